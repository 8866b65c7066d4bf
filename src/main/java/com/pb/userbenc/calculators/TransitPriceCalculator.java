/*
 * Computes two price measures for one zone pair and market. It turns transit shares back into
 * exponentiated utilities and converts their logarithms into eqvmin values by dividing by the
 * header's transit in-vehicle time. The transit-only difference becomes TPrice and the
 * transit-plus-auto difference becomes PPrice. The walkOrDrive string selects walk/drive or
 * must-drive fields. Along the way it reports the selected interchange and any above-threshold
 * difference, and keeps static counts and extreme values shared by all calls.
 */
package com.pb.userbenc.calculators;

import com.pb.common.summit.SummitHeader;
import com.pb.common.summit.SummitRecord;
import com.pb.userbenc.PriceResult;
import com.pb.userbenc.ReportFileNumbers;

public class TransitPriceCalculator {
   
   /**
    * Extremes start at 0, so only a positive diff can set a maximum and only a negative diff can
    * set a minimum.
    */
   static double wMaxPrice = 0;
   static int[] wMaxPriceData = new int[3];
   static int nWalkRecordsAboveMaxPrice = 0;
   static double dMaxPrice = 0;
   static int[] dMaxPriceData = new int[3];
   static int nDriveRecordsAboveMaxPrice = 0;
   static double wMinPrice = 0;
   static int[] wMinPriceData = new int[3];
   static double dMinPrice = 0;
   static int[] dMinPriceData = new int[3];

   public PriceResult calculateMarketPrice(String walkOrDrive, PriceResult resultObj, SummitHeader baseHeader, SummitRecord base_record, SummitRecord alt_record, Reporter reporter) {
      
      int bItaz = base_record.getPtaz();
      int bJtaz = base_record.getAtaz();
      double ediff = 0;
      double totalDiff = 0;
      float baseTransitShare;
      float altTransitShare;
      float altAvailableShare;
      String header;
      float personTransitTrips;
      double maxPrice;
      double minPrice;
      int[] reportFile;
      // Any string other than exactly "WALK/DRIVE" selects the must-drive fields.
      if (walkOrDrive.equals("WALK/DRIVE")) {
         baseTransitShare = base_record.getTransitShareOfWalkTransit();
         altTransitShare = alt_record.getTransitShareOfWalkTransit();
         altAvailableShare = alt_record.getWalkTransitAvailableShare();
         header = "SELECTED ZONE PAIR: WALK/DRIVE MARKET PRICE COMPUTATIONS";
         personTransitTrips = base_record.getMotorizedTrips() * base_record.getWalkTransitAvailableShare();
         // Snapshot of the static extremes for this call's comparisons.
         maxPrice = wMaxPrice;
         minPrice = wMinPrice;
         reportFile = new int[] { ReportFileNumbers.WALKPRICE };
         
      } else {
         baseTransitShare = base_record.getTransitShareOfDriveTransitOnly();
         altTransitShare = alt_record.getTransitShareOfDriveTransitOnly();
         altAvailableShare = alt_record.getDriveTransitOnlyShare();
         header = "SELECTED ZONE PAIR: MUST DRIVE MARKET PRICE COMPUTATIONS";
         personTransitTrips = base_record.getMotorizedTrips() * base_record.getDriveTransitOnlyShare();
         maxPrice = dMaxPrice;
         minPrice = dMinPrice;
         reportFile = new int[] { ReportFileNumbers.DRIVEPRICE };
      }
      
      // Base case transit benefit 
      double expUtilTransit_base = baseTransitShare * base_record.getExpAuto() / (1 - baseTransitShare);

      // Solves share s = T/(T+A) for T = s*A/(1-s), e.g. s 0.2 and auto 4 give transit 1.
      double expUtilTransit_alt = altTransitShare * alt_record.getExpAuto() / (1 - altTransitShare);
      
      double eqvmin_base = 0;
      double eqvmin_alt = 0;
      // Log of zero is skipped, leaving eqvmin at 0.
      if (expUtilTransit_base != 0)
         eqvmin_base = Math.log(expUtilTransit_base) / baseHeader.getTransitInVehicleTime();
      if (expUtilTransit_alt != 0)
         eqvmin_alt = Math.log(expUtilTransit_alt) / baseHeader.getTransitInVehicleTime();

      // If either eqvmin is 0, including a utility of exactly 1 whose log is 0, ediff stays 0.
      if ((eqvmin_base != 0) && (eqvmin_alt != 0))
         ediff = eqvmin_base - eqvmin_alt;
      
      // Adds auto so the total compares the transit-plus-auto choice, not transit alone.
      double expUtilTotal_base = expUtilTransit_base + base_record.getExpAuto();
      double expUtilTotal_alt = expUtilTransit_alt + alt_record.getExpAuto();

      double total_eqvmin_base = 0;
      double total_eqvmin_alt = 0;
      if (expUtilTotal_base != 0) 
         total_eqvmin_base = Math.log(expUtilTotal_base) / baseHeader.getTransitInVehicleTime(); 
      if (expUtilTotal_alt != 0) 
         total_eqvmin_alt = Math.log(expUtilTotal_alt) / baseHeader.getTransitInVehicleTime();

      totalDiff = total_eqvmin_base - total_eqvmin_alt;
      
      // set price results
      resultObj.setTPrice(ediff);
      resultObj.setPPrice(totalDiff); 
      
      // write select interchange data
      if ((reporter.getSiz() == bItaz) && (reporter.getSjz() == bJtaz))
         reporter.writeSelectInterchangeData(header, personTransitTrips, expUtilTransit_base, expUtilTransit_alt, eqvmin_base,
               eqvmin_alt, ediff, expUtilTotal_base, expUtilTotal_alt, total_eqvmin_base, total_eqvmin_alt, totalDiff, base_record, alt_record);
      
      // check for large differences and write them to the report
      double diff = 0;
      double maxPriceThreshold = reporter.getMaxTransitPriceThreshold();
      // With a threshold of zero or less, diff stays 0; at zero neither comparison below holds, so
      // nothing is reported.
      if (maxPriceThreshold > 0f)
         diff = ediff;
      // Outside the band on either side, e.g. threshold 30 with ediff -45 is reported.
      if (diff > maxPriceThreshold || diff < -maxPriceThreshold) {
         // Only pairs with alternative trips and available share are written and counted.
         if((alt_record.getTrips() > 0) && (altAvailableShare > 0)) {
            String lineOfText = String.format(" IZ=%4d JZ=%4d K=%2d PRICE DIFF=%9.2f TOTAL PERSON TRIPS=%8.4f MARKET SHARE=%8.4f", bItaz, bJtaz, base_record.getMarket(), diff, alt_record.getTrips(), altAvailableShare);
            reporter.writeToReport(reportFile, lineOfText);
            if (walkOrDrive.equals("WALK/DRIVE")) 
               nWalkRecordsAboveMaxPrice++;
            else 
               nDriveRecordsAboveMaxPrice++;  
            
            // The new maximum is compared with the snapshot taken at entry.
            if (diff > maxPrice) {
               if (walkOrDrive.equals("WALK/DRIVE")) {
                  wMaxPrice = diff;
                  wMaxPriceData[0] = bItaz;
                  wMaxPriceData[1] = bJtaz;
                  wMaxPriceData[2] = base_record.getMarket();
               } else {
                  dMaxPrice = diff;
                  dMaxPriceData[0] = bItaz;
                  dMaxPriceData[1] = bJtaz;
                  dMaxPriceData[2] = base_record.getMarket();
               }
            }            
            if (diff < minPrice) {
               if (walkOrDrive.equals("WALK/DRIVE")) {
                  wMinPrice = diff;
                  wMinPriceData[0] = bItaz;
                  wMinPriceData[1] = bJtaz;
                  wMinPriceData[2] = base_record.getMarket();
               } else {
                  dMinPrice = diff;
                  dMinPriceData[0] = bItaz;
                  dMinPriceData[1] = bJtaz;
                  dMinPriceData[2] = base_record.getMarket();  
               }                
            }
         }
      }            	
      // Runs after the prices are set, so the result keeps the negative ediff while the caller's
      // alt_record gets the base share.
      if (reporter.getRemoveNegativeBenefits() == true && ediff < 0) {
    	  if (walkOrDrive.equals("WALK/DRIVE")) 
    		  alt_record.setTransitShareOfWalkTransit(base_record.getTransitShareOfWalkTransit());    		  
    	    else 
    	    	alt_record.setTransitShareOfDriveTransitOnly(base_record.getTransitShareOfDriveTransitOnly());
    	  
      }
      
      // Returns the same object passed in, now holding both prices.
      return resultObj;
   }

}
