package com.pb.userbenc.calculators;

import com.pb.common.matrix.Matrix;
import com.pb.common.matrix.MatrixReader;
import com.pb.common.matrix.MatrixType;
import com.pb.common.summit.SummitFileReader;
import com.pb.common.summit.SummitHeader;
import com.pb.common.summit.SummitRecord;
import com.pb.common.util.ResourceUtil;
import com.pb.userbenc.MatrixWriter;
import com.pb.userbenc.PriceResult;
import com.pb.userbenc.RemainingNewLostResult;
import com.pb.userbenc.ReportFileNumbers;
import com.pb.userbenc.SummitWriterHelper;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class Runner {
    
    public static Logger logger = Logger.getLogger(Runner.class);

 	private SummitFileReader userBenFileReader_base;
    private SummitFileReader userBenFileReader_build;
    Matrix indicatorMatrix_walk;
	Matrix indicatorMatrix_drive;

    SummitHeader baseHeader = null;
    SummitHeader buildHeader = null;
    
    private Reporter reporter;
 	private MatrixWriter matrixWriter;
 	private Summarizer summarizer;
 	private SummitWriterHelper summitWriterHelper;
 	
    public Runner(ResourceBundle rb) {
 		
    	userBenFileReader_base = new SummitFileReader();
        userBenFileReader_build = new SummitFileReader();

        reporter = new Reporter(rb);
        
        if ( reporter.primaryModeIndicatorFileSpecified ) {
			
        	String fileName = rb.getString ("primary.mode.indicator.matrix");
			String coreName = rb.getString ("walk.core");
			String coreName2 = rb.getString ("drive.core");
			// Both cores come from the same TPPLUS file, named by the walk.core and drive.core
			// keys.
			MatrixReader indMtxReader = MatrixReader.createReader (MatrixType.TPPLUS, new File (fileName));
			indicatorMatrix_walk = indMtxReader.readMatrix (coreName);
	        indicatorMatrix_drive = indMtxReader.readMatrix (coreName2);
        }
        
        matrixWriter = new MatrixWriter(reporter, rb);
        summarizer = new Summarizer(reporter, matrixWriter );
        
        if (reporter.getRemoveNegativeBenefits() == true ){
            // This helper stays null unless negative benefits are to be removed. Every use of it
            // is guarded by the same flag.
            summitWriterHelper = new SummitWriterHelper(reporter, rb);
        }
        
 	}

    /**
     *  Method will read header records for the Userben
     *
     */
    public void readUserBenHeaders(String baseFileName, String buildFileName) {
        
    	// This method must run before processUserBenRecords. It opens both readers and sets
    	// baseHeader and buildHeader, which that method reads.
    	int totmtx;
        int totcap;
        
        try {
            userBenFileReader_base.openFile(baseFileName);
            baseHeader = userBenFileReader_base.getHeader();
            reporter.reportHeader(baseHeader,"BASELINE");
            
            userBenFileReader_build.openFile(buildFileName);
            buildHeader = userBenFileReader_build.getHeader();
            reporter.reportHeader(buildHeader,"BUILD");
            
        } catch (IOException e) {
            // An IOException is only printed, so the method goes on with whatever headers were
            // read.
            e.printStackTrace();
        }
        
        
        // set up the UserBenAfterRevision files if they will be created
        if ( reporter.getRemoveNegativeBenefits() == true ){
            // The revision files get their headers here, before processUserBenRecords writes any
            // record to them.
            summitWriterHelper.writeHeadersToRevisions(baseHeader,buildHeader);
        }
        

        
        // Test to determine if the number of zones is not greater than 6000
        if (baseHeader.getZones() > 6000){
            // The 6000 limit matches mkdiff in processUserBenRecords, which is indexed directly by
            // zone number 1 to 6000. Only the baseline header is checked here; the build zone
            // count is only compared for a report line below.
            throw new RuntimeException("NUMBER OF ZONES IS GREATER THAN 6,000");
        }
        
        // Test to determine if the number of market segments is less than 7
        if (baseHeader.getMarketSegments() > 6){
            throw new RuntimeException("NUMBER OF MARKET SEGMENTS IS GREATER THAN 6");
        }
        
        matrixWriter.setnMarkets(baseHeader.getMarketSegments());
        matrixWriter.setnZones(baseHeader.getZones());
        
        if ( (reporter.getUserBenefitOutputMatrixSpecified() == true)){
        	matrixWriter.prepareUBOutputFiles();
        	// There are two matrices per market segment; for example, 6 segments give 12.
        	totmtx = 2 * baseHeader.getMarketSegments();
            reporter.writeToReport(new int[] { ReportFileNumbers.REPORT }, "TOTAL NUMBER OF OUTPUT MATRICES= "+Integer.toString(totmtx));
        }
        
        if (reporter.getCappedBenefitMatrixSpecified() == true ){
        	totcap = 2 * baseHeader.getMarketSegments();
            reporter.writeToReport(new int[] { ReportFileNumbers.REPORT }, "TOTAL NUMBER OF EXCESS BENEFIT MATRICES= "+Integer.toString(totcap));
        }
        
        // A mismatch here is only reported. The record-by-record comparison during processing is
        // what stops the run.
        if (baseHeader.getZones() != buildHeader.getZones()  || baseHeader.getMarketSegments() != buildHeader.getMarketSegments() ) {
            reporter.writeToReport(new int[] { ReportFileNumbers.REPORT }, "NUMBER OF ZONES OR CATEGORIES NOT EQUAL"  );
        }
        
    }
    
    /**
     *  Method will process the UserBen records
     */
    public void processUserBenRecords() {
    	
        // Reads both userben files in step and checks each pair. For each pair it computes
        // walk/drive and must-drive prices and user benefits, then writes the reports and matrices
        // after the last record.
        int  iZoneIndex          = 1;
        
        int  zizLastLogged       = 0;
        
    	boolean mkDiffIndicator = false;
    	
        TransitPriceCalculator priceCalculator = new TransitPriceCalculator();
        BenefitsForRemainNewLostRidersCalculator remainNewLostUserBenCalculator = new BenefitsForRemainNewLostRidersCalculator(  );
        
        int  nMarkets        = 0,
             nZones          = 0,
             totcap          = 0,
             counter;
        
        int[][] ntrn;
        int[][][] mkdiff;
        
        double[] outben  = null;
        
        counter = 0;
        nMarkets = baseHeader.getMarketSegments();
        nZones   = baseHeader.getZones();
        // Two capped-benefit slots per market, the same count reported from the headers.
        totcap   = 2*nMarkets;
        // ntrn is indexed by zone number, so it has nZones+1 rows and row 0 is unused. Column 0
        // flags the zone as an origin, column 1 as a destination.
        ntrn     = new int[nZones+1][2];

        if (reporter.cappedBenefitMatrixSpecified == true){
            outben   = new double[totcap];
        }
            
        // zone numbers run from 1 to 6000
        mkdiff = new int[6001][2][2];
            
        SummitRecord base_record = null;
        SummitRecord alt_record  = null;
		
        int bMark = 0;
        int bItaz = 0;
        int bJtaz = 0;
        
        int aMark = 0;
        int aItaz = 0;
        int aJtaz = 0;
        
     //   -------------------------------------------------------------------
	 //   Process the loaded zone block
     //   -------------------------------------------------------------------
		
        while ( true ) {

            try {
                // Both readers advance together on every pass, so the two files must list the same
                // IZ/JZ/K triples in the same order. The counter counts record pairs read.
                base_record = userBenFileReader_base.readRecord();
                alt_record = userBenFileReader_build.readRecord();
                counter++;
                
       		} catch (EOFException e) {
       			break;
       		}
           
            //TODO I need to study this process a little bit move the build stuff into the read method for the summit file reader
            bItaz = base_record.getPtaz();
            bJtaz = base_record.getAtaz();
            aItaz = alt_record.getPtaz();
            aJtaz = alt_record.getAtaz();
            
            bMark = base_record.getMarket();
            aMark = alt_record.getMarket();
            
            // --- Test to see if there is an mismatch in the userben
            //     files.
            // Log an error report and exit if there is a mismatch
            if ( bItaz != aItaz || bJtaz != aJtaz || bMark != aMark ) {
                
            	//Write out the current IZ, etc
            	String baseString = " INCONSISTENT RECORD MATCH \n BASELINE IZ= "+bItaz+"\tJZ= "+bJtaz+"\t"+"K= "+bMark;
            	String altString  = " BUILD    IZ= "+aItaz+"\tJZ= "+aJtaz+"\t"+"K= "+aMark;
            	
            	reporter.writeToReport(new int[] { ReportFileNumbers.REPORT }, baseString  );
            	reporter.writeToReport(new int[] { ReportFileNumbers.REPORT }, altString  );                                
            	
            	// Records are paired only by position, so one missing or extra record in either
            	// file shifts every later pair. The run stops at the first pair whose zones or
            	// market differ, after writing both keys to the main report.
            	throw new RuntimeException("Files are not sorted in the same order, program cannot continue");
            }
            
            // Records for one origin come in a run: when the origin changes, the previous one is
            // complete and its matrix rows are written before this record's values replace them.
            if ( bItaz != iZoneIndex && counter > 1 ) {
                writeOriginMatrices(iZoneIndex, outben);
            }
            iZoneIndex = bItaz;
            
            // Log the number of iz processed to the screen every 100 zones
            if ( (bItaz > zizLastLogged) && (bItaz%100 == 0) )  {
                // Records for one origin zone come in a run, so zizLastLogged keeps zone 300 from
                // being logged again for each of its destinations.
                zizLastLogged = bItaz;
                logger.info("Processing zone: "+bItaz);
            }

            boolean mdewlk       = false,
                    mdedrv       = false;

            if (reporter.primaryModeIndicatorFileSpecified) {
            	
            	// Only a value of exactly 1 marks the mode as available; any other value leaves
            	// the flag false. The matrices exist only when the indicator file was configured,
            	// which is why the check is guarded.
            	if (indicatorMatrix_walk.getValueAt (bItaz, bJtaz) == 1) mdewlk       = true;
				
            	if (indicatorMatrix_drive.getValueAt (bItaz, bJtaz) == 1) mdedrv       = true;
            	
			}
            
            // --- Log the select interchange for the summary file
            if( (reporter.getSiz()== bItaz) && (reporter.getSjz()== bJtaz) ){
                // This is written before the checks below alter any shares, so it shows the values
                // as read. The computed results for the same interchange are written further down.
                reporter.writeSelectInterchangeData( "SUMMARY", base_record, alt_record);
            }

            // ---------------------------------------------------------------
            //  I am here looking for negative MSA benefits.  If any are found 
            //  change them to zero
            // ---------------------------------------------------------------
            base_record = checkForNegativeTransitShare(base_record);
            // These checks change the records in place, and the changed shares feed the price and
            // benefit calculations and the revised summit file. Negative shares are zeroed first,
            // so the zero-share test below sees them as zero.
            alt_record  = checkForNegativeTransitShare(alt_record );
            
            // ---------------------------------------------------------------
            // Test for zero transit shares.  If any are found, produce a 
            // report record containing the baseline and computed build values.
            // ---------------------------------------------------------------
            checkForZeroTransitShare( base_record, alt_record );
            

            // ---------------------------------------------------------------
            // See if baseline had no transit(walk or drive) and build has 
            // transit 
            // ---------------------------------------------------------------
            ntrn = checkForNoTransitToTransit( base_record, alt_record , ntrn);
            
            // ---------------------------------------------------------------
            // Do QA on the market proportions 
            // ---------------------------------------------------------------
            checkForErrorsInMarketProportions( base_record, alt_record );
          
            // ---------------------------------------------------------------
            // --- Check for error in total person trips between the two records
            // ---------------------------------------------------------------
            if (base_record.getTrips() != alt_record.getTrips() ) {
            	
                // Trips are compared for exact equality. A difference is only written to USERBENC_ERR
                // and processing continues.
                String reportString = String.format(" TOTAL PERSON TRIP ERROR IZ=%5d JZ=%5d K=%3d BASE(1)=%10.5f BUILD(1)=%10.5f",
                		base_record.getPtaz(), base_record.getAtaz(),  base_record.getMarket(), base_record.getTrips(), alt_record.getTrips());
                                
                reporter.writeToReport(new int[] { ReportFileNumbers.USERBENC_ERR }, reportString  );

            }
            
            // ---------------------------------------------------------------
			// Check for discrepancies in the auto utilities
            // ---------------------------------------------------------------
            if ( base_record.getExpAuto() != alt_record.getExpAuto() ) {
        	
        		String reportString =  String.format(" AUTO UTILITY ERROR IZ=%5d JZ=%5d K=%3d BASE= %10.6f BUILD=%10.6f",   
                		  base_record.getPtaz(), base_record.getAtaz(),  base_record.getMarket(), base_record.getExpAuto(), alt_record.getExpAuto());
                                                
                reporter.writeToReport(new int[] { ReportFileNumbers.USERBENC_ERR }, reportString  );                
            }
            
            // ---------------------------------------------------------------
			// Check for discrepancies in the walk-access/drive-access markets 
            // ---------------------------------------------------------------
            if ( base_record.getWalkTransitAvailableShare() != alt_record.getWalkTransitAvailableShare() ) {
            	
                String reportString = String.format("DIFF IN WALK/DRIVE MARKET IZ=%5d JZ=%5d K=%3d BASE=%10.6f BUILD=%10.6f",   
              		  base_record.getPtaz(), base_record.getAtaz(),  base_record.getMarket(), base_record.getWalkTransitAvailableShare(), alt_record.getWalkTransitAvailableShare());

                reporter.writeToReport(new int[] { ReportFileNumbers.MKTDIFF }, reportString  );                

                // mkdiff is indexed by zone number, so zones above 6000 would fall outside it;
                // readUserBenHeaders rejects such files. Second index: 0 counts the zone as
                // origin, 1 as destination. Third index: 0 is the walk/drive market, 1 is must
                // drive.
                mkdiff[bItaz][0][0]++;
                mkdiff[bJtaz][1][0]++;
                // This flag makes the market-share difference report run after the loop.
                mkDiffIndicator = true;
            }
                      
            // ---------------------------------------------------------------
			// --- Check for discrepancies in the must drive markets
            // ---------------------------------------------------------------
            if ( base_record.getDriveTransitOnlyShare() != alt_record.getDriveTransitOnlyShare() ) {
            	            
            	String reportString = String.format("DIFF IN MUST DRIVE MARKET IZ=%5d JZ=%5d K=%3d BASE=%10.5f BUILD=%10.5f", 
              		  base_record.getPtaz(), base_record.getAtaz(),  base_record.getMarket(), base_record.getDriveTransitOnlyShare(), alt_record.getDriveTransitOnlyShare());
            	
                reporter.writeToReport(new int[] { ReportFileNumbers.MKTDIFF }, reportString  );                
                mkdiff[bItaz][0][1]++;
                mkdiff[bJtaz][1][1]++;
                mkDiffIndicator = true;
            }
            
            // ---------------------------------------------------------------
            //  CALCULATE MARKET SEGMENT PRICES
            //  (Calculate the Market prices)
            // ---------------------------------------------------------------
        	PriceResult wPriceResult = new PriceResult();
        	PriceResult dPriceResult = new PriceResult();

        	// Both calls differ only in the market label, and each price result is passed to
        	// calculateUserBens for the same market below.
        	wPriceResult = priceCalculator.calculateMarketPrice( "WALK/DRIVE", wPriceResult, baseHeader, base_record, 
                                                                          alt_record, reporter );                        
        	dPriceResult = priceCalculator.calculateMarketPrice( "MUST DRIVE", dPriceResult, baseHeader, base_record, 
                                                                          alt_record, reporter );  
            
        	// ---------------------------------------------------------------
            //  Calculate the user benefits for walk-access, must-drive riders,
            //  and transit price adjustment for changing riders.
        	//
			//  This method will calculate the walk user benefits and price adjust
			//  the  transit riders.
            // ---------------------------------------------------------------
        	RemainingNewLostResult wRemainNewLostUBResult = new RemainingNewLostResult();
        	wRemainNewLostUBResult = remainNewLostUserBenCalculator.calculateUserBens("WALK/DRIVE", wRemainNewLostUBResult, wPriceResult, 
                                                                        base_record, alt_record, reporter );
             
            // This method calculates the drive/transit-only user benefits
            // and price adjust the riders.
        	RemainingNewLostResult dRemainNewLostUBResult = new RemainingNewLostResult();            
            dRemainNewLostUBResult = remainNewLostUserBenCalculator.calculateUserBens("MUST DRIVE", dRemainNewLostUBResult, dPriceResult, 
            																			base_record, alt_record, reporter );
            
			// ---------------------------------------------------------------
            // Summarize the walk-access and must-drive calcs for the reports
            // ---------------------------------------------------------------
        	summarizer.summarizeCalcs( wRemainNewLostUBResult, dRemainNewLostUBResult, 
                     					bMark, bItaz, bJtaz, mdewlk, mdedrv );

   			// ---------------------------------------------------------------
			// Write data for the select interchange, if requested
   			// ---------------------------------------------------------------
            if( (reporter.getSiz()== bItaz) && (reporter.getSjz()== bJtaz) ){
                reporter.writeSelectInterchangeData( wRemainNewLostUBResult, dRemainNewLostUBResult, 
                                                            wPriceResult, dPriceResult);
            }
            
			// ---------------------------------------------------------------
            // write a USERBENS file without any negative user benefits
   			// ---------------------------------------------------------------
            if (reporter.getRemoveNegativeBenefits() == true ){
                // This is written after every in-place adjustment, so the revised file holds the
                // zeroed, copied or clamped shares.
                summitWriterHelper.writeSummitRecord(  base_record, alt_record );
            }
            
			// --------------------------------------------------------
			//  User Ben output matrices for walk-access and must-drive
			// --------------------------------------------------------
            if ( reporter.getRiderOutputMatrixSpecified() ) {
              
            	// Only one market reaches the rider matrices, chosen by
            	// writeRemainingNewLostUserTrips_walk.
            	if ( reporter.writeRemainingNewLostUserTrips_walk ) {
					//  Write for walk-access riders
                	//  write remaining and new walk-access rider user bens
                	matrixWriter.writeRiderOutputMatrix( bItaz, bJtaz, bMark, wRemainNewLostUBResult );
                } else {
                	//  Must-drive riders
                	//  write remaining and new must drive rider user bens  
                	matrixWriter.writeRiderOutputMatrix( bItaz, bJtaz, bMark, dRemainNewLostUBResult );
                }
            }
            
        }
        
	 // -------------------------------------------------------------------
	 // Generate a report of max price differences
     // -------------------------------------------------------------------

     if ( counter > 0 ) writeOriginMatrices(iZoneIndex, outben);

     if ( mkDiffIndicator ) reporter.reportOnMarketShareDiffs(); 
 	 // These reports run only after the whole file has been read, from totals gathered in the
 	 // loop.
 	 reporter.reportOnMaxPriceDifferences( "WALK");
	 reporter.reportOnMaxPriceDifferences( "DRIVE");
	 reporter.reportOnMaxBenefitDifferences( "WALK");
	 reporter.reportOnMaxBenefitDifferences( "DRIVE");

	 // --------------------------------------------------------------------
	 // Generate reports on the top ten user benefits/disbenefits  
	 // -------------------------------------------------------------------- 
        
     reporter.reportTopTens( "NEGATIVE", "WALK/DRIVE");
     reporter.reportTopTens( "NEGATIVE", "MUST DRIVE");
     if (reporter.generateTopTenPositive == true ) {
    	 reporter.reportTopTens( "POSITIVE", "WALK/DRIVE");
    	 reporter.reportTopTens( "POSITIVE", "MUST DRIVE");
     }

	 // -------------------------------------------------------------------
	 // Generate a report of the amount of capped/excess user benefits
	 // -------------------------------------------------------------------
     if (reporter.cappedBenefitMatrixSpecified == true) {
    	 
    	// Report sorting the zones with the most excess benefits
        reporter.reportSummaryOfExcessUBs(nMarkets );
    }
        
     
	 // -------------------------------------------------------------------
	 //  Reporting for existing and new transit rider UBs
	 // -------------------------------------------------------------------
     reporter.reportUBsForExistingNewTransitRiders(nMarkets );

	 // -------------------------------------------------------------------
	 // Report on the number of existing and new walk-access/drive only riders
	 // -------------------------------------------------------------------
     reporter.reportNumberOfExistingAndNewRiders(nMarkets );
        
	 // -------------------------------------------------------------------            
	 // Summarize and report the user benefits and number of remaining,
	 // new, and lost riders per wtw/dto trip            
	 // -------------------------------------------------------------------
     summarizer.calculateUBsPerTrip();
        
     // The per-trip figures are computed by the summarizer just before this ratio report.
     reporter.reportRatioOfUBsPerTrip(nMarkets );
        
     if ( reporter.primaryModeIndicatorFileSpecified ) {
    	 
    	 // Report the total UBs where the primary access mode is also available   
    	 reporter.reportUBsSelectedModeAvailable(nMarkets   );
    	 summarizer.calculateUBsPerTripSelectedMode();
         reporter.reportPercentUBsWithPrimaryModeAvailable(nMarkets );
     }

	 // -------------------------------------------------------------------
     // Summarize the origin and destination zones with no transit to transit
	 // -------------------------------------------------------------------
     reporter.summarizeZonesWithNoTransitTransit( "ORIGIN", ntrn, nZones);
     // Origin and destination summaries read columns 0 and 1 of ntrn.
     reporter.summarizeZonesWithNoTransitTransit( "DESTINATION", ntrn, nZones);
     
	 return;
   
    }

    /**
     * Writes the user-benefit and excess-benefit matrix rows of an origin whose records are all
     * processed, for the outputs that were requested.
     */
    private void writeOriginMatrices(int iZone, double[] outben) {
        if ( reporter.getUserBenefitOutputMatrixSpecified() ) matrixWriter.writeUserBenefitMatrix(iZone);
        if ( reporter.getCappedBenefitMatrixSpecified() ) matrixWriter.writeCappedBenefitMatrix(iZone, outben);
    }

    /**
     * @param rec
	 * ---------------------------------------------------------------
     *  I am here looking for negative MSA benefits.  If any are found 
     *  change them to zero
     * ---------------------------------------------------------------
     */
    private SummitRecord checkForNegativeTransitShare( SummitRecord rec ) {
    	
    	// Each share is checked on its own. A record with both shares negative is written to
    	// NEGSHR twice, each time before the value is set to 0. The same object is changed and
    	// returned.
    	int[] reportFile = new int[] { ReportFileNumbers.NEGSHR };
    	
		//Write a warning about negative MSA user-benefits, then set the
        //negative value equal to zero.
        if ( rec.getTransitShareOfWalkTransit() < 0) {
        	
			reporter.writeToReport(reportFile, rec);
			rec.setTransitShareOfWalkTransit (0);
        }
        
          //Write a warning about negative MSA user-benefits (must-drive
          //then set the negative value equal to zero.
          if ( rec.getTransitShareOfDriveTransitOnly() < 0) {
              
          	reporter.writeToReport(reportFile, rec);
			  rec.setTransitShareOfDriveTransitOnly (0);
		  }

          return rec;
          
	}
    
   	// ---------------------------------------------------------------
	// Test for a zero transit shares on the base case.  If any are found, 
    // produce a report record containing the baseline and computed build values.
	 // ---------------------------------------------------------------
    private void checkForZeroTransitShare( SummitRecord base, SummitRecord alt  ) {
    	
    	// All four tests use the baseline trips and market share. Only the cases where the
    	// baseline share is positive and the build share is zero may be altered. The
    	// zero-to-positive cases are only reported.
    	int[] zeroTransitShareReport = new int[] { ReportFileNumbers.ZEROSHR };
    	
        if ( base.getTransitShareOfWalkTransit()>0 && alt.getTransitShareOfWalkTransit()==0 ) {
            
        	if ( base.getTrips()>0 && base.getWalkTransitAvailableShare()>0) {
            
        		reporter.writeToReport(zeroTransitShareReport, base, alt);
                                
                if (reporter.removeNegativeBenefits == true) {
                	
                    // Zero Transit Share of Walk Transit have been found, and negative
                	// benefits are to be removed, so I will not let benefits go negative
                	// by setting the transit share in the build equal to the transit share
                	// in the baseline, setting its benefit to zero.
                    alt.setTransitShareOfWalkTransit (base.getTransitShareOfWalkTransit());
                    logger.info("The zero transit share of walk transit in the alternative has been changed to equal the base transit share");
                }
            }
        }
        
        if ( alt.getTransitShareOfWalkTransit()>0 && base.getTransitShareOfWalkTransit()==0 ) {
            if ( base.getTrips()>0 && base.getWalkTransitAvailableShare()>0) {
                reporter.writeToReport(zeroTransitShareReport, base, alt);
            }
        }
        
        if ( base.getTransitShareOfDriveTransitOnly()>0 && alt.getTransitShareOfDriveTransitOnly()==0 ) {
            if ( base.getTrips()>0 && base.getDriveTransitOnlyShare()>0) {
                // The "DRIVE ONLY" label marks the line as the must-drive case.
                reporter.writeToReport(zeroTransitShareReport, base, alt,"DRIVE ONLY");
                
                if (reporter.removeNegativeBenefits == true) {
                	
                	// A zero transit share of must drive transit has been found, and since I do
                	// not want to let benefits go negative, I have set the alternative transit
                	// share equal to base transit share, zero'ing the benefit.
                    alt.setTransitShareOfDriveTransitOnly (base.getTransitShareOfDriveTransitOnly());
                    logger.info("The zero transit share of drive only transit in the alternative has been changed to equal the base transit share");
                }
            }
        }
        
        //Test for a zero transit share on the build
        if ( alt.getTransitShareOfDriveTransitOnly()>0 && base.getTransitShareOfDriveTransitOnly()==0 ) {
            if ( base.getTrips()>0 && base.getDriveTransitOnlyShare()>0) {
                reporter.writeToReport(zeroTransitShareReport, base, alt,"DRIVE ONLY");
            }
        }
    }

    /**
	 * ---------------------------------------------------------------
     * See if baseline had no transit (walk or drive) and build has 
     * transit.  If this occurrence is found, write a report.
	 * ---------------------------------------------------------------
     * @param base
     * @param alt
     */
 	private int[][] checkForNoTransitToTransit( SummitRecord base, SummitRecord alt, int[][] ntrn ) {
 		
 		// A pair is flagged only when the baseline has zero transit share in both markets. ntrn
 		// marks the origin in column 0 and the destination in column 1. The same array is changed
 		// and returned.
 		String   lineOfText     = null;
 		int      ntwlk, ntdrv;
 		
 		int[] nt_cw_report = new int[] { ReportFileNumbers.NT_CW };
 		int[] nt_dr_report = new int[] { ReportFileNumbers.NT_MD };
 		
        if (base.getTransitShareOfWalkTransit()==0 && base.getTransitShareOfDriveTransitOnly() == 0) {
            if (alt.getTransitShareOfWalkTransit()>0 && alt.getTrips() > 0 
            			&& alt.getWalkTransitAvailableShare() > 0 )  {
                lineOfText = String.format(" IZ=%4d  JZ=%4d  K=%3d  BASELINE SHARES=%8.5f  %8.5f  BUILD SHARES=%8.5f %8.5f TOTAL PERSON TRIPS=%10.4f  MARKET SHARES=%8.4f %8.4f",
                		                   base.getPtaz(), base.getAtaz(), base.getMarket(),
                		                   base.getTransitShareOfWalkTransit(), base.getTransitShareOfDriveTransitOnly(),
                		                   alt.getTransitShareOfWalkTransit(), alt.getTransitShareOfDriveTransitOnly(), 
                		                   alt.getTrips(), alt.getWalkTransitAvailableShare(), alt.getDriveTransitOnlyShare() );             
                reporter.writeToReport(nt_cw_report, lineOfText);
                ntrn[base.getPtaz()][0] = 1;
                ntrn[base.getAtaz()][1] = 1;
                
                if (reporter.reportNoTransitTransit == true) {
                	
                	// Write file reporting occurrences where the base was not transit ( modeChoiceModeCode 0)
                	// and alternative is transit (modeChoiceModeCode 1) AND (WALK,DRIVE,TRANSIT) OR (DRIVE,DRIVE,TRANSIT). 
                	// The count of from zone, to zone, modeCode and demand are written to this file.
                    
                	//Walk-Walk-Transit
                    ntwlk = (int)(base.getTrips()*base.getWalkTransitAvailableShare()*alt.getTransitShareOfWalkTransit()*1000.0);
                    // Demand is trips times walk market share times build transit share times
                    // 1000, truncated to int. For example, 2.5 trips x 0.4 x 0.05 x 1000 = 50. Any
                    // product under 1 truncates to 0 and no line is written.
                    if (ntwlk > 0) {
                    	
                		// Line layout is origin zone, destination zone, mode code (1 here, 2 in
                		// the must-drive block) and the scaled demand.
                		lineOfText = String.format("%3d  %3d  1  %5d", base.getPtaz(), base.getAtaz(), ntwlk);
                		
            			matrixWriter.writeToNoTransitToTransitMatrix(lineOfText);
            		}
                }
            }
        }
        
        if (base.getTransitShareOfWalkTransit()==0 && base.getTransitShareOfDriveTransitOnly() == 0) {
            if (alt.getTransitShareOfDriveTransitOnly()>0 && alt.getTrips() > 0 
            		&& alt.getDriveTransitOnlyShare() > 0 ) {
                lineOfText = String.format(" IZ=%4d JZ=%4d  K=%3d  BASELINE SHARES=%8.5f  %8.5f  BUILD SHARES=%8.5f %8.5f TOTAL PERSON TRIPS=%10.4f  MARKET SHARES=%8.4f %8.4f",
                                 base.getPtaz(), base.getAtaz(), base.getMarket(),
                                 base.getTransitShareOfWalkTransit(), base.getTransitShareOfDriveTransitOnly(),
                                 alt.getTransitShareOfWalkTransit(), alt.getTransitShareOfDriveTransitOnly(), 
                                 alt.getTrips(), alt.getWalkTransitAvailableShare(), alt.getDriveTransitOnlyShare());
                reporter.writeToReport(nt_dr_report, lineOfText);
                ntrn[base.getPtaz()][0] = 1;
                ntrn[base.getAtaz()][1] = 1;

                if (reporter.reportNoTransitTransit) {
                    
                	//Must Drive - Drive - Transit
                    ntdrv = (int)(base.getTrips()*base.getDriveTransitOnlyShare()*alt.getTransitShareOfDriveTransitOnly()*1000.0);
                    if (ntdrv > 0) {
                    	
                		lineOfText = String.format("%3d  %3d  2  %5d", base.getPtaz(), base.getAtaz(),ntdrv );
                		matrixWriter.writeToNoTransitToTransitMatrix(lineOfText);
                		
                    }
                }
            }
        }
        
        return ntrn;
 	}
 	
    /**
	 * ---------------------------------------------------------------
     * Do QA on the market proportions
     * ---------------------------------------------------------------
     */
	private void checkForErrorsInMarketProportions( SummitRecord base,  SummitRecord alt ) {
		
		// Market shares above 1 are only reported. Transit shares above 0.99 are reported when the
		// market has trips, and a share of 1 or more is clamped to 0.99999, which keeps every
		// share strictly below 1. The record being tested is passed to writeToProport first.
		int[] proport = new int[] { ReportFileNumbers.PROPORT };
		
		// Walk-access proportions greater than 1 in the baseline
		if (base.getWalkTransitAvailableShare() > 1 ) {

		    reporter.writeToProport(base, alt, "BLSUM", "ALSUM");
		    
		}

		// Baseline walk-access proportions 
		if ( base.getTransitShareOfWalkTransit() > 0.99F ) {  
			
		    if ( base.getTrips() * base.getWalkTransitAvailableShare() > 0 ) {
			    reporter.writeToProport(base, alt, "BLSUM", "ALSUM");
		    }
		    
		    if ( base.getTransitShareOfWalkTransit() >= 1 ) {
		        // The clamp is made on the record itself, so the price and benefit calculations
		        // and the revised summit file all see 0.99999.
		        base.setTransitShareOfWalkTransit (   0.99999F );
		    }
		}
				
		// Must drive proportions greater than 1 in the baseline
		if ( base.getDriveTransitOnlyShare() > 1 ) {
			
		    reporter.writeToProport(base, alt, "BLSUM", "ALSUM");
		}

		// Baseline must drive proportions
		if ( base.getTransitShareOfDriveTransitOnly() > 0.99F ) {
			
		    if ( base.getTrips() * base.getDriveTransitOnlyShare() > 0 ) {
			    reporter.writeToProport(base, alt, "BLSUM", "ALSUM");

		    }
		    
		    if (base.getTransitShareOfDriveTransitOnly() >= 1) {
		        base.setTransitShareOfDriveTransitOnly (   0.99999F );
				
			 }
		}


		// build Walk-access calc
		if ( alt.getWalkTransitAvailableShare() > 1 ) {
		    
		    reporter.writeToProport(alt, base, "ALSUM", "BLSUM");
		}


		// Build walk-access proportions
		if ( alt.getTransitShareOfWalkTransit() > 0.99F ) {
			
		    if ( alt.getTrips() * alt.getWalkTransitAvailableShare() > 0 ) {
		        reporter.writeToProport(alt, base, "ALSUM", "BLSUM");
		    }
		    
		    if ( alt.getTransitShareOfWalkTransit() >= 1 ) {
	    		 alt.setTransitShareOfWalkTransit ( 0.99999F );
		    }
		}

		// Must drive proportions calc for build
		if ( alt.getDriveTransitOnlyShare() > 1 ) {
			
		    reporter.writeToProport(alt, base, "ALSUM", "BLSUM");
		}

		
		// Build Must drive proportions
		if ( alt.getTransitShareOfDriveTransitOnly() > 0.99F) {
			
		    if ( alt.getTrips() * alt.getDriveTransitOnlyShare() > 0 ) {
			    reporter.writeToProport(alt, base, "ALSUM", "BLSUM");
		    }
		    
		    if ( alt.getTransitShareOfDriveTransitOnly() >= 1 ) {
	    		alt.setTransitShareOfDriveTransitOnly ( 0.99999F );
		    }
		}
		
		return;
	}

	
	
	// ---------------------------------------------------------------
	//  Finish up...Close the opened files
	// ---------------------------------------------------------------
	public void closeAllFiles() {
		
        // Closes both readers, then the reporter, then the matrix writer, which is given the
        // reporter, then the revised userben files. main calls this in a finally block.
        userBenFileReader_base.closeFile();
        userBenFileReader_build.closeFile();
        
        reporter.closeAllFiles();
        matrixWriter.closeAllFiles(reporter);
        if (reporter.getRemoveNegativeBenefits() == true) summitWriterHelper.closeFiles();
        
	}
	 
	
    public static void main(String[] args) {
    	
        String baseCaseUBFile;
        String buildCaseUBFile;

        // args[0] names the resource bundle holding base.case, build.case and the other keys read
        // here.
        ResourceBundle rb = ResourceUtil.getResourceBundle(args[0]);

        Runner runner = new Runner(rb);
        
       // Read headers files
        logger.info("Reading Base and UserBen file headers");
        baseCaseUBFile = rb.getString("base.case");
        buildCaseUBFile = rb.getString("build.case");
        // Headers must be read before records. The files are closed also when a run stops with an
        // exception, so the report keeps what was written before it.
        try {
            runner.readUserBenHeaders(baseCaseUBFile, buildCaseUBFile);
            runner.processUserBenRecords();
        } finally {
            runner.closeAllFiles();
        }
        
        
   }
    
}
