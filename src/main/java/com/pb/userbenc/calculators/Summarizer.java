/*
 * Adds up user benefits and rider counts for each market segment over every zone pair passed to
 * summarizeCalcs, keeping separate columns for wResult, for dResult and for their sum. The
 * constructor reads the Reporter's flags once and allocates only the optional arrays those flags
 * require. The totals live in static arrays, so every Summarizer instance adds into the same sums.
 * After the last summarizeCalcs call, calculateUBsPerTrip and calculateUBsPerTripSelectedMode turn
 * the finished totals into per-trip and selected-pair ratios.
 */
package com.pb.userbenc.calculators;

import com.pb.userbenc.MatrixWriter;
import com.pb.userbenc.RemainingNewLostResult;
import com.pb.userbenc.ReportFileNumbers;

public class Summarizer {
   /**
    * Indexed [measure][column][marketSegment]: measure 0..3 is eUser, nUser, lUser, benefit;
    * column 0 takes wResult, 1 dResult, 2 both; segments 0..6. No shown code resets it, so sums
    * carry over across calls.
    */
   static double[][][] uBen = new double[4][3][7];
   /**
    * Rider counts in the same layout as uBen; measure 3 holds eRiders + nRiders - lRiders.
    */
   static double[][][] trid = new double[4][3][7];
   /**
    * Filled only by calculateUBsPerTrip.
    */
   static double[][][] ubpt = new double[4][3][7];
   /**
    * Filled only by calculateUBsPerTripSelectedMode.
    */
   static double[][][] nbpt = new double[4][3][7];

   /**
    * Running excess-benefit totals indexed [column][marketSegment], with column 2 the sum of the
    * other two.
    */
   static double[][] cBen;
   /**
    * Indexed [jZone][0 = wResult, 1 = dResult][marketSegment]; 6001 rows allow jZone values up to
    * 6000, and there is no combined column.
    */
   public static double[][][] xBen;
   /**
    * Same layout as uBen, but gets only the pairs whose mdewlk or mdedrv flag is set.
    */
   static double[][][] nBen;
   /**
    * Per-destination copy of the four uBen measures, indexed [jZone][measure][0 = wResult, 1 =
    * dResult][marketSegment], stored as float.
    */
   public static float[][][][] oBen;

   boolean indicatorMatrixSpecified;
   boolean userBenOutputSpecified;
   boolean excessBenefitsCalculated;

   Reporter reporter;
   MatrixWriter matrixWriter;

   public Summarizer(Reporter reporter, MatrixWriter writer) {
      // Summarizer is used to track benefits
      this.reporter = reporter;
      this.matrixWriter = writer;
      // Both flags are copied once here, so later changes to the Reporter's fields have no effect
      // on this instance.
      this.indicatorMatrixSpecified = reporter.primaryModeIndicatorFileSpecified;
      this.userBenOutputSpecified = reporter.userBenefitOutputMatrixSpecified;
      // Excess benefits are tracked only for a positive threshold; with a threshold of zero cBen
      // and xBen are allocated only for a capped benefit matrix, which then holds zeros.
      if (reporter.getMaxTransitPriceThreshold() > 0D)
          excessBenefitsCalculated = true;
      
      if (indicatorMatrixSpecified)
          nBen = new double[4][3][7];

      
      if (userBenOutputSpecified)
          oBen = new float[6001][4][2][7];
      
      if (excessBenefitsCalculated || reporter.cappedBenefitMatrixSpecified) {
          cBen = new double[3][7];
          xBen = new double[6001][2][7];
      }
   }

   /**
    * Call once per zone pair and segment. The sums in uBen, trid and nBen grow with every call.
    * xBen and oBen are assigned by jZone for the current iZone; MatrixWriter clears them as it
    * writes that origin's rows.
    */
   public void summarizeCalcs(RemainingNewLostResult wResult, RemainingNewLostResult dResult, int marketSegment, int iZone, int jZone, boolean mdewlk, boolean mdedrv) {
      // sum remaining, new, lost
      uBen[0][0][marketSegment] = uBen[0][0][marketSegment] + wResult.geteUser();
      uBen[1][0][marketSegment] = uBen[1][0][marketSegment] + wResult.getnUser();
      uBen[2][0][marketSegment] = uBen[2][0][marketSegment] + wResult.getlUser();
      uBen[3][0][marketSegment] = uBen[3][0][marketSegment] + wResult.getBenefit();
      
      // dResult fills column 1 the same way wResult fills column 0; column 2 then gets both, so it
      // stays equal to columns 0 plus 1.
      uBen[0][1][marketSegment] = uBen[0][1][marketSegment] + dResult.geteUser();
      uBen[1][1][marketSegment] = uBen[1][1][marketSegment] + dResult.getnUser();
      uBen[2][1][marketSegment] = uBen[2][1][marketSegment] + dResult.getlUser();
      uBen[3][1][marketSegment] = uBen[3][1][marketSegment] + dResult.getBenefit();
      
      //data by remaining, new, lost and total
      uBen[0][2][marketSegment] = uBen[0][2][marketSegment] + (wResult.geteUser() + dResult.geteUser());
      uBen[1][2][marketSegment] = uBen[1][2][marketSegment] + (wResult.getnUser() + dResult.getnUser());
      uBen[2][2][marketSegment] = uBen[2][2][marketSegment] + (wResult.getlUser() + dResult.getlUser());
      uBen[3][2][marketSegment] = uBen[3][2][marketSegment] + (wResult.getBenefit() + dResult.getBenefit());
      
      // collect excess benefit data
      if (excessBenefitsCalculated) {
          // cBen keeps a running sum, but xBen is overwritten, so each jZone row holds only the
          // latest pair's value.
          cBen[0][marketSegment] = cBen[0][marketSegment] + wResult.getxBenefit();
          xBen[jZone][0][marketSegment] = wResult.getxBenefit();
          
          cBen[1][marketSegment] = cBen[1][marketSegment] + dResult.getxBenefit();
          xBen[jZone][1][marketSegment] = dResult.getxBenefit();
          
          cBen[2][marketSegment] = cBen[2][marketSegment] + (wResult.getxBenefit() + dResult.getxBenefit());
      }
      
      if (userBenOutputSpecified) {
         // Plain assignment with a narrowing cast to float: each call replaces the row for this
         // jZone rather than adding to it.
         oBen[jZone][0][0][marketSegment] = (float) wResult.geteUser();
         oBen[jZone][1][0][marketSegment] = (float) wResult.getnUser();
         oBen[jZone][2][0][marketSegment] = (float) wResult.getlUser();
         oBen[jZone][3][0][marketSegment] = (float) wResult.getBenefit();
         
         oBen[jZone][0][1][marketSegment] = (float) dResult.geteUser();
         oBen[jZone][1][1][marketSegment] = (float) dResult.getnUser();
         oBen[jZone][2][1][marketSegment] = (float) dResult.getlUser();
         oBen[jZone][3][1][marketSegment] = (float) dResult.getBenefit();
      }
      
      // sum number in each category for average
      if (wResult.getnRiders() > 0 || wResult.getlRiders() > 0) {
         // Riders are counted only when the side has new or lost riders; a pair with only
         // remaining riders still adds to uBen but not to trid, which raises that cell's per-trip
         // average.
         trid[0][0][marketSegment] = trid[0][0][marketSegment] + wResult.geteRiders();
         trid[0][2][marketSegment] = trid[0][2][marketSegment] + wResult.geteRiders();  
         trid[1][0][marketSegment] = trid[1][0][marketSegment] + wResult.getnRiders();
         trid[1][2][marketSegment] = trid[1][2][marketSegment] + wResult.getnRiders();
         trid[2][0][marketSegment] = trid[2][0][marketSegment] + wResult.getlRiders();
         trid[2][2][marketSegment] = trid[2][2][marketSegment] + wResult.getlRiders();
         
         
         // Net riders after the change, e.g. eRiders 10, nRiders 2, lRiders 1 adds 11.
         trid[3][0][marketSegment] = trid[3][0][marketSegment] + (wResult.geteRiders() + wResult.getnRiders() - wResult.getlRiders());
         trid[3][2][marketSegment] = trid[3][2][marketSegment] + (wResult.geteRiders() + wResult.getnRiders() - wResult.getlRiders());
      }
      
      if (dResult.getnRiders() > 0 || dResult.getlRiders() > 0) {
         trid[0][1][marketSegment] = trid[0][1][marketSegment] + dResult.geteRiders(); 
         trid[0][2][marketSegment] = trid[0][2][marketSegment] + dResult.geteRiders();  
         trid[1][1][marketSegment] = trid[1][1][marketSegment] + dResult.getnRiders();
         trid[1][2][marketSegment] = trid[1][2][marketSegment] + dResult.getnRiders();
         trid[2][1][marketSegment] = trid[2][1][marketSegment] + dResult.getlRiders();
         trid[2][2][marketSegment] = trid[2][2][marketSegment] + dResult.getlRiders();
         
         trid[3][1][marketSegment] = trid[3][1][marketSegment] + (dResult.geteRiders() + dResult.getnRiders() - dResult.getlRiders());
         trid[3][2][marketSegment] = trid[3][2][marketSegment] + (dResult.geteRiders() + dResult.getnRiders() - dResult.getlRiders());
      }
      
      if (indicatorMatrixSpecified) {
         // With mdewlk set the pair adds to nBen; otherwise a mode indicator record may be written
         // instead.
         if (mdewlk) {
            nBen[0][0][marketSegment] = nBen[0][0][marketSegment] + wResult.geteUser();
            nBen[1][0][marketSegment] = nBen[1][0][marketSegment] + wResult.getnUser();
            nBen[2][0][marketSegment] = nBen[2][0][marketSegment] + wResult.getlUser();
            nBen[3][0][marketSegment] = nBen[3][0][marketSegment] + wResult.getBenefit();
         } else {
            // Scales by 1000 and truncates toward zero, e.g. 0.0123 riders gives 12, while 0.0009
            // gives 0 and writes nothing.
            int trpwlk = (int) (wResult.getnRiders() * 1000);
            // Walk records get odd codes: marketSegment 3 gives (3-1)*2+1 = 5.
            int purp = ((marketSegment-1) * 2) + 1;
            String line;
            if (trpwlk > 0) {
               // Fixed-width columns for the mode indicator matrix, with the scaled integer count
               // last.
               line = String.format(" %4d %4d %3d %7d", iZone, jZone, purp, trpwlk);
               matrixWriter.writeModeIndicatorMatrix(line);
               line = String.format(" WALK/DRIVE MARKET BIZ=%4d BJZ=%4d BKC=%3d NEW RIDERS=%10.4f", iZone, jZone, marketSegment, wResult.getnRiders());
               // The same event goes to the NOLRT report with the unscaled rider value.
               reporter.writeToReport(new int[] { ReportFileNumbers.NOLRT }, line);
            }
         }
         
         if (mdedrv) {
            nBen[0][1][marketSegment] = nBen[0][1][marketSegment] + dResult.geteUser();
            nBen[1][1][marketSegment] = nBen[1][1][marketSegment] + dResult.getnUser();
            nBen[2][1][marketSegment] = nBen[2][1][marketSegment] + dResult.getlUser();
            nBen[3][1][marketSegment] = nBen[3][1][marketSegment] + dResult.getBenefit();
         } else {
            int trpdrv = (int)(dResult.getnRiders() * 1000);
            // Must-drive records get even codes: marketSegment 3 gives (3-1)*2+2 = 6.
            int purp = ((marketSegment-1) * 2) + 2;
            String line;
            if (trpdrv > 0) {
               line = String.format(" %4d %4d %3d %7d", iZone, jZone, purp, trpdrv);
               matrixWriter.writeModeIndicatorMatrix(line);
               line = String.format(" MUST DRIVE MARKET BIZ=%4d BJZ=%4d BKC=%3d NEW RIDERS=%10.4f", iZone, jZone, marketSegment, dResult.getnRiders());
               reporter.writeToReport(new int[] { ReportFileNumbers.NOLRT }, line);
            }  
         }
         
         // Assigned rather than added: column 2 is rebuilt from the running columns 0 and 1, so it
         // stays their sum after every call.
         nBen[0][2][marketSegment] = nBen[0][0][marketSegment] + nBen[0][1][marketSegment];
         nBen[1][2][marketSegment] = nBen[1][0][marketSegment] + nBen[1][1][marketSegment];
         nBen[2][2][marketSegment] = nBen[2][0][marketSegment] + nBen[2][1][marketSegment];
         nBen[3][2][marketSegment] = nBen[3][0][marketSegment] + nBen[3][1][marketSegment];
      }
   }

   /**
    * Call after all summarizeCalcs calls: divides each benefit total by its rider count, e.g. 500
    * / 20 riders gives 25; cells with no riders keep their previous ubpt value.
    */
   public void calculateUBsPerTrip() {
	   for (int i = 0; i < 4; i++) {
         for (int j = 0; j < 3; j++) {
            for (int k = 0; k < 7; k++) {
               if (trid[i][j][k] > 0)
                  ubpt[i][j][k] = uBen[i][j][k] / trid[i][j][k];
            }
         }
      }
   }

   /**
    * Share of each benefit total that comes from the mdewlk/mdedrv pairs, e.g. 30 / 120 gives
    * 0.25. It reads nBen, which the constructor allocates only when a mode indicator file is
    * specified; zero uBen cells are skipped.
    */
   public void calculateUBsPerTripSelectedMode() {
	   for (int i = 0; i < 4; i++) {
         for (int j = 0; j < 3; j++) {
            for (int k = 0; k < 7; k++) {
               if (uBen[i][j][k] != 0)
                  nbpt[i][j][k] = nBen[i][j][k] / uBen[i][j][k];
            }
         }
      }
   }
}
