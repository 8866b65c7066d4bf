/*
 * Writes the text outputs of a transit user benefit comparison: one main report plus several side
 * files, each opened under a file name taken from a ResourceBundle. The constructor first reads
 * optional settings into boolean flags and then opens every file and writes its header, so those
 * flags decide which header lines appear and whether the urban-rail file exists at all. The report
 * methods read public static results held by TransitPriceCalculator,
 * BenefitsForRemainNewLostRidersCalculator and Summarizer, and several of them write grand totals
 * back into those Summarizer arrays. Callers send single lines to chosen files through
 * writeToReport using ReportFileNumbers codes, and closeAllFiles ends the run.
 */
package com.pb.userbenc.calculators;

import com.pb.common.summit.SummitHeader;
import com.pb.common.summit.SummitRecord;
import com.pb.common.util.OutTextFile;
import com.pb.common.util.ResourceUtil;
import com.pb.userbenc.PriceResult;
import com.pb.userbenc.RemainingNewLostResult;
import com.pb.userbenc.ReportFileNumbers;
import com.pb.userbenc.TopTenEntry;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Holds one OutTextFile per output and the run settings read from the bundle. All writes go
 * through these fields, so the files must stay open from construction until closeAllFiles.
 */
public class Reporter {
	
	/**
	 * Main report file. It receives the input summary header, the summary tables, the top ten
	 * lists and the selected zone pair data.
	 */
	private OutTextFile report;
	private OutTextFile userbenc_error;
	private OutTextFile zeroshare;
	private OutTextFile proport;
	private OutTextFile mktdiff;
	private OutTextFile walkprice;
	private OutTextFile driveprice;
	private OutTextFile noTransitCanWalk;
	private OutTextFile noTransitMustDrive;
	private OutTextFile negshare;
	/**
	 * Stays null unless primary.mode.indicator.matrix was given a non-empty value, because
	 * createNoLRTFile runs only in that case.
	 */
	private OutTextFile nolrt;
	
	static Logger logger = Logger.getLogger(Reporter.class);
	private ResourceBundle rb;
	/**
	 * Built once in the constructor and never advanced, so the date line holds the moment
	 * Calendar.getInstance returned.
	 */
	private Calendar calendar;
	DateFormat df;
	/**
	 * Used as a rule under section titles. Printing it with print and then println gives a rule
	 * twice as long on one line.
	 */
	public static String lineSeparator = "------------------------------------------";
	
	
	/**
	 * Each flag stays false unless setUserPreferences finds its setting. A missing key leaves the
	 * flag false rather than stopping construction.
	 */
	boolean primaryModeIndicatorFileSpecified = false;
	boolean riderOutputMatrixSpecified = false;
	boolean userBenefitOutputMatrixSpecified = false;
	boolean cappedBenefitMatrixSpecified = false;
	boolean removeNegativeBenefits = false;
	boolean reportNoTransitTransit = false;
	boolean writeRemainingNewLostUserTrips_walk = false;
	boolean generateTopTenPositive = false;
	/**
	 * Stays 0.0 when max.value is absent or cannot be read, and getMaxTransitPriceThreshold then
	 * returns 0.0.
	 */
	double transitPriceThreshold;
	boolean zonesSelected = false;
	/**
	 * Both stay 0 unless selected.i.zone and selected.j.zone are both greater than zero.
	 */
	int siz, sjz;
	
	/**
	 * Fixes the report time, reads the settings and opens every output file with its header. A
	 * bundle that lacks one of the required file-name keys makes construction throw, because
	 * createReportFiles does not catch that exception.
	 */
	public Reporter(ResourceBundle rb) {
		this.rb = rb;
		calendar = Calendar.getInstance();
		df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		df.setCalendar(calendar);
		// Must run before createReportFiles, because the main report header and the choice to open
		// the nolrt file both read the flags set here.
		setUserPreferences();
		this.createReportFiles();
	}

	/**
	 * Reads each optional setting in its own try block. A missing key makes
	 * ResourceBundle.getString throw MissingResourceException, which the block catches and logs,
	 * so only that one flag keeps its default and the remaining settings are still read.
	 */
	private void setUserPreferences(){
		
		try {
			// A key that is present but has an empty value counts the same as an absent key: the
			// flag stays false.
			if(!rb.getString("primary.mode.indicator.matrix").isEmpty()) {
				primaryModeIndicatorFileSpecified = true;
				}
			} catch (RuntimeException e) {
				logger.info("No primary mode indicator matrix has been specified");
			}
		
		try{
			if(ResourceUtil.getBooleanProperty(rb,"neg")){
				removeNegativeBenefits = true;
			}
		} catch(RuntimeException e){
			logger.info(e);
		}

		try{
			// usr.out and cap.out are only tested for a non-empty value here; the names themselves
			// are printed later in the main report header.
			if(!rb.getString("usr.out").isEmpty()){
				userBenefitOutputMatrixSpecified = true;
			}
		} catch(Exception e){
			logger.info("User Benefit Matrices will not be written");
		}
		
		try{
			if(!rb.getString("cap.out").isEmpty()){
				cappedBenefitMatrixSpecified = true;
			}
		} catch(RuntimeException e){
			logger.info("Capped benefit matrices will not be written");
		}
		
		try{
			if(ResourceUtil.getBooleanProperty(rb,"no.trn")){
				reportNoTransitTransit = true;
			}
		} catch(Exception e){
			logger.info("Zones going from no transit to transit will not be reported");
		}
		
		try {
			// riderOutputMatrixSpecified is set only after out.wlk is read. If reading out.wlk
			// throws, both flags stay false and no rider matrix is written.
			if(!rb.getString("trp.out").isEmpty()){
				if(ResourceUtil.getBooleanProperty(rb,"out.wlk")) {
					writeRemainingNewLostUserTrips_walk = true;
				}
				riderOutputMatrixSpecified = true;
			} 
		} catch (RuntimeException e) {
			logger.info("Rider matrices will not be written");
		}
		
		try{
			// top.ten is read as a boolean only when its text is non-empty, so an empty value
			// leaves generateTopTenPositive false.
			if(!rb.getString("top.ten").isEmpty()){
				generateTopTenPositive = ResourceUtil.getBooleanProperty(rb,"top.ten");
			}
		} catch(Exception e){
			logger.info(e);
		}
		
		try {
			// Both zones must be positive. For example, selected.i.zone=12 with selected.j.zone=0
			// leaves zonesSelected false and siz and sjz at 0, and the SIZ and SJZ header lines
			// are then omitted.
			if(ResourceUtil.getIntegerProperty(rb, "selected.i.zone") > 0 && ResourceUtil.getIntegerProperty(rb, "selected.j.zone") > 0){
				zonesSelected = true;
				siz = ResourceUtil.getIntegerProperty(rb, "selected.i.zone");
				sjz = ResourceUtil.getIntegerProperty(rb, "selected.j.zone");
			} 
		} catch (RuntimeException e) {
			logger.info("No zones were selected");
		}
		
		
		try {
			// When the text is non-empty, the || short-circuits and only getDoubleProperty parses
			// the value. An empty value falls through to getIntegerProperty instead. If either
			// call throws, the threshold keeps 0.0.
			if(!rb.getString("max.value").isEmpty() || ResourceUtil.getIntegerProperty(rb,"max.value") != 0){
				transitPriceThreshold = ResourceUtil.getDoubleProperty(rb, "max.value");
			} 
		} catch (Exception e) {
			logger.info("Transit prices were not capped");
		}
	}
	
	/**
	 * Opens the files in a fixed order, and each one needs its own bundle key. The ten
	 * unconditional keys are report, userbenc_error, zeroshare, proport, mktdiff, walkprice,
	 * driveprice, noTransitCanWalk, noTransitMustDrive and negshare. The key nolrt is needed only
	 * when a primary mode indicator matrix is set.
	 */
	public void createReportFiles(){
		
		createMainReportFile();
		createUserbenc_errorFile();
		createZeroShareFile();
		createProportFile();
		createMktDiffFile();
		createWalkPriceFile();
		createDrivePriceFile();
		createNTCWFile();
		createNTMDFile();
		createNegShareFile();
		if(primaryModeIndicatorFileSpecified){
			createNoLRTFile();
		}
		
	}
	
	/**
	 * Writes the fixed title block, then the list of input and output files, then the option
	 * values. The optional file lines depend on the flags that setUserPreferences has already set.
	 */
	public void createMainReportFile(){
		
		report = new OutTextFile();
		// The report key is read again for the REPORT line below, so both lines show the same
		// name.
		report.open(rb.getString("report"));
		try {
			report.println();
			report.println("     TRANSIT USER BENEFIT");
			report.println("  DATA INPUT COMPARISON PROGRAM");
			report.println("        PROGRAM: USERBENC");
			report.println("        VERSION: 15Apr11_JAVA");
			report.println();
			report.println("Date and Time: " + df.format(calendar.getTime()));
			report.println();
			report.println();
			report.println("SUMMARY OF FILE INPUTS & OUTPUTS");
			report.println(lineSeparator);
			// base.case and build.case are read with getString and nothing catches
			// MissingResourceException here. Both keys must therefore exist, or construction
			// fails.
			report.println("BASECASE   " + rb.getString("base.case") + "  BASELINE USER BENEFIT FILE");
			report.println("BUILDCASE  " + rb.getString("build.case") + "   BUILD USER BENEFIT FILE");
			if(primaryModeIndicatorFileSpecified) {report.println("LRTIND     " + rb.getString("primary.mode.indicator.matrix") + "   PRIMARY MODE INDICATOR FILE");}
			if(riderOutputMatrixSpecified) {report.println("TRPOUT     " + rb.getString("trp.out") + "   EXISTING, NEW, AND LOST RIDER OUTPUT MATRIX");}
			if(userBenefitOutputMatrixSpecified) {report.println("USROUT     " + rb.getString("usr.out") + "   USER BENEFIT OUTPUT MATRIX");}
			report.println("REPORT     " + rb.getString("report")+ "   STANDARD REPORT FILE");
			if(cappedBenefitMatrixSpecified) {report.println("CAPOUT     " + rb.getString("cap.out") + "  CAPPED BENEFIT MATRIX");}
			report.println();
			report.println();
			// This line is printed only when no primary mode indicator matrix was given. It is the
			// counterpart of the LRTIND line above.
			if(!primaryModeIndicatorFileSpecified) {report.println("RDFILES(W) 8002 FIXED-GUIDEWAY INDICATOR MATRIX UNAVAILABLE");}
			report.println();
			report.println();
			// max.value, neg, no.trn and top.ten may be missing, as in setUserPreferences; a missing
			// one prints as blank. %28S upper-cases its label, unlike the %28s used on the other
			// lines.
			report.println(String.format("MAXVAL=%6s %10s %28S",optionalValue("max.value"),"","TRANSIT PRICE THRESHOLD"));
			// These lines show the raw bundle text of both zone keys, which setUserPreferences has
			// already confirmed are positive integers.
			if(zonesSelected) {
			report.println(String.format("SIZ   =%6s %10s %28s",rb.getString("selected.i.zone"),"","SELECTED ORIGIN ZONE"));
			report.println("SJZ   = " + rb.getString("selected.j.zone") + "          SELECTED DESTINATION ZONE");
			}
			report.println(String.format("NEG   = %6s %10s %28s" ,optionalValue("neg") ,"","REMOVE NEGATIVE BENEFITS"));
			report.println(String.format("NOTRN = %6s %10s %28s" ,optionalValue("no.trn"),"","NO TRANSIT TO TRANSIT MATRIX"));
			// riderOutputMatrixSpecified is true only after out.wlk was read without an exception,
			// so getString here finds the key.
			if(riderOutputMatrixSpecified) {report.println(String.format("OUTWLK= %6s %10s %28s" ,rb.getString("out.wlk"),"","WALK/DRIVE TRIP OUTPUT"));} //Only applicable if trp.out is specified
			report.println(String.format("TOPTEN= %6s %10s %28s",optionalValue("top.ten"),"","GENERATE TOP TEN POSITIVE"));
			// The extra notice appears only when neg read as true. The NEG line above shows the
			// raw value either way.
			if(removeNegativeBenefits){
				report.println();
				report.println("All Negative User Benefit Interchanges Will Be Reset to Baseline Mode Share");
			}
			
			report.println();
			report.println();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The value of a key that the preferences treat as optional, or "" when the bundle lacks it.
	 */
	private String optionalValue(String key){
		return rb.containsKey(key) ? rb.getString(key) : "";
	}
	
	/**
	 * The error file gets no header. Lines reach it only through writeToReport with
	 * ReportFileNumbers.USERBENC_ERR.
	 */
	private void createUserbenc_errorFile(){
		userbenc_error = new OutTextFile();
		userbenc_error.open(rb.getString("userbenc_error"));
	}

	private void createZeroShareFile(){
		zeroshare = new OutTextFile();
		zeroshare.open(rb.getString("zeroshare"));
		try {
			zeroshare.println("THE FOLLOWING INTERCHANGES CONTAIN AN UNEXPECTED ZERO PROBABILITY FOR EITHER THE BASELINE OR BUILD ALTERNATIVE");
			// print followed by println puts two separators on one line, which makes the rule
			// under the title twice as long.
			zeroshare.print(lineSeparator);
			zeroshare.println(lineSeparator);
			zeroshare.println();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void createProportFile(){
		proport = new OutTextFile();
		proport.open(rb.getString("proport"));
		try {
			// The title states the rule the caller uses to pick records. This method only writes
			// the header, and rows come from writeToProport.
			proport.println("THE FOLLOWING RECORDS HAVE A MARKET SHARE GREATER THAN 1.0 OR A TRANSIT SHARE GREATER THAN 0.99");
			proport.print(lineSeparator);
			proport.println(lineSeparator);
			proport.println();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void createMktDiffFile(){
		mktdiff = new OutTextFile();
		mktdiff.open(rb.getString("mktdiff"));
		try {
			mktdiff.println("THE FOLLOWING RECORDS CONTAIN A DIFFERENCE IN MARKET SHARE");
			mktdiff.print(lineSeparator);
			mktdiff.println(lineSeparator);
			mktdiff.println();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void createWalkPriceFile(){
		walkprice = new OutTextFile();
		walkprice.open(rb.getString("walkprice"));
		try {
			// The walk and drive price files hold records beyond transitPriceThreshold. Rows come
			// through writeToReport with WALKPRICE or DRIVEPRICE.
			walkprice.println("WALK/DRIVE INTERCHANGES WHICH EXCEED THE TRANSIT PRICE THRESHOLD");
			walkprice.print(lineSeparator);
			walkprice.println(lineSeparator);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void createDrivePriceFile(){
		driveprice = new OutTextFile();
		driveprice.open(rb.getString("driveprice"));
		try {
			driveprice.println("MUST DRIVE INTERCHANGES WHICH EXCEED THE TRANSIT PRICE THRESHOLD");
			driveprice.print(lineSeparator);
			driveprice.println(lineSeparator);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void createNTCWFile(){
		noTransitCanWalk = new OutTextFile();
		noTransitCanWalk.open(rb.getString("noTransitCanWalk"));
		try {
			noTransitCanWalk.println("THE FOLLOWING INTERCHANGES ARE DEFINED AS NO TRANSIT IN THE BASELINE, BUT PROVIDE CAN-WALK/DRIVE TRANSIT IN THE BUILD");
			noTransitCanWalk.print(lineSeparator);
			noTransitCanWalk.println(lineSeparator);
			noTransitCanWalk.println();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void createNTMDFile(){
		noTransitMustDrive = new OutTextFile();
		noTransitMustDrive.open(rb.getString("noTransitMustDrive"));
		try {
			noTransitMustDrive.println("THE FOLLOWING INTERCHANGES ARE DEFINED AS NO TRANSIT IN THE BASELINE, BUT PROVIDE MUST DRIVE TRANSIT IN THE BUILD");
			noTransitMustDrive.print(lineSeparator);
			noTransitMustDrive.println(lineSeparator);
			noTransitMustDrive.println();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void createNegShareFile(){
		negshare = new OutTextFile();
		negshare.open(rb.getString("negshare"));
		try {
		negshare.println("THE FOLLOWING INTERCHANGES HAVE A NEGATIVE TRANSIT SHARE");
		negshare.print(lineSeparator);
		negshare.println(lineSeparator);
		negshare.println();
		negshare.println();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void createNoLRTFile(){
		nolrt = new OutTextFile();
		// Opened only when primaryModeIndicatorFileSpecified is true. closeAllFiles checks the
		// same flag before closing this file.
		nolrt.open(rb.getString("nolrt"));
		try {
			nolrt.println("THE FOLLOWING INTERCHANGES DISPLAY USER BENEFITS BUT URBAN RAIL SERVICE IS NOT AVAILABLE");
			nolrt.println(lineSeparator);
		} catch (IOException e) {

			e.printStackTrace();
		}
		

	}
	
	////////////////////
	// Report Writers //
	////////////////////
	
	public void reportHeader(SummitHeader header, String baseOrBuild){
		// Prints the input file summary for one alternative to the main report only. baseOrBuild
		// is placed at the start of the title, for example "BASE" gives "BASE INPUT FILE SUMMARY
		// STATISTICS".
		int zones = header.getZones();
		int segments = header.getMarketSegments();
		float tivt = header.getTransitInVehicleTime();
		float aivt = header.getAutoInVehicleTime();
		StringBuffer purp = header.getPurpose();
		StringBuffer tod = header.getTimeOfDay();
		StringBuffer title = header.getTitle();
		
		int[] fileNums = { ReportFileNumbers.REPORT };
		String headerLine = baseOrBuild + " INPUT FILE SUMMARY STATISTICS";
		writeToReport(fileNums, headerLine);
		writeToReport(fileNums, lineSeparator);
	
		// One string with embedded newlines goes through a single println, so it prints as seven
		// lines. The StringBuffer values are joined through their toString.
		String line = "ZONES                     " + zones + "\n" +
		              "MARKETS                   " + segments + "\n" +
				      "TRANSIT IN-VEHICLE COEFF  " + tivt + "\n" +
				      "AUTO    IN-VEHICLE COEFF  " + aivt + "\n" +
				      "TRIP PURPOSE              " + purp + "\n" +
				      "TIME PERIOD               " + tod + "\n" +
				      "ALTERNATIVE NAME          " + title;
		
		writeToReport(fileNums, line);
		// Each empty string becomes one blank line, so three follow the block.
		writeToReport(fileNums, "");
		writeToReport(fileNums, "");
		writeToReport(fileNums, "");
	}
	
	
	
	
	/**
	 * Formats one record as a single line and sends it to every file listed in fileNums. The
	 * columns are, in order: origin zone, destination zone, market, auto exponentiated utility,
	 * trips, motorized trips, and the four walk and drive share fields.
	 */
	public void writeToReport(int[] fileNums, SummitRecord rec){
		writeToReport(fileNums, 
				String.format(" IZ=%5d JZ=%5d K=%2d BLSUM= %10.5f %10.5f %10.5f %10.5f %10.5f %10.5f %10.5f",
					rec.getPtaz(),
					rec.getAtaz(),
					rec.getMarket(),
					rec.getExpAuto(),
					rec.getTrips(),
					rec.getMotorizedTrips(),
					rec.getWalkTransitAvailableShare(),
					rec.getTransitShareOfWalkTransit(),
					rec.getDriveTransitOnlyShare(),
					rec.getTransitShareOfDriveTransitOnly()
				)
		);
	}
	
	/**
	 * Walk variant: it prints the base and build transit shares of walk transit side by side.
	 * Trips and walk market share come from the base record only, and zone and market come from
	 * base.
	 */
	public void writeToReport(int[] fileNums, SummitRecord base, SummitRecord alt){
		writeToReport(fileNums, 
				String.format(" IZ=%5d JZ=%5d K=%2d BASE PROB= %10.4e BUILD PROB= %10.4e TOTAL PERSON TRIPS=%8.4f WALK/DRIVE MARKET SHARE=%8.4f",
					base.getPtaz(),
					base.getAtaz(),
					base.getMarket(),
					base.getTransitShareOfWalkTransit(),
					alt.getTransitShareOfWalkTransit(),
					base.getTrips(), 
					base.getWalkTransitAvailableShare()
				)
		);
	}
	
	/**
	 * Drive-only counterpart of the overload above. It prints the drive transit shares of both
	 * records, with trips and drive market share taken from base.
	 */
	public void writeToReport(int[] fileNums, SummitRecord base, SummitRecord alt, String user){
		writeToReport(fileNums, 
				String.format(" IZ=%5d JZ=%5d K=%2d BASE PROB= %10.4e BUILD PROB= %10.4e TOTAL PERSON TRIPS=%8.4f DRIVE ONLY MARKET SHARE=%8.4f",
					base.getPtaz(),
					base.getAtaz(),
					base.getMarket(),
					base.getTransitShareOfDriveTransitOnly(),
					alt.getTransitShareOfDriveTransitOnly(),
					base.getTrips(), 
					base.getDriveTransitOnlyShare()
				)
		);
	}
	
	/**
	 * Write two lines.  First line contains data from base alternative, second line contains data for build alt.
	 * 
	 * @param rec1 one summit record (probably base)
	 * @param rec2 another summit record (probably build)
	 * @param label1 label alternative one
	 * @param label2 label alternative 2
	 */
	public void writeToProport(SummitRecord rec1, SummitRecord rec2, String label1, String label2){
		// Zone and market are taken from rec1 only, and the second printed line carries no zone
		// fields.
		int i = rec1.getPtaz();
		int j = rec1.getAtaz();
		int k = rec1.getMarket();
		float trips1 = rec1.getTrips();
		float expUtil1 = rec1.getExpAuto();
		float wlkAvail1 = rec1.getWalkTransitAvailableShare();
		float wlkShare1 = rec1.getTransitShareOfWalkTransit();
		float drvAvail1 = rec1.getDriveTransitOnlyShare();
		float drvShare1 = rec1.getTransitShareOfDriveTransitOnly();
		
		float trips2 = rec2.getTrips();
		float expUtil2 = rec2.getExpAuto();
		float wlkAvail2 = rec2.getWalkTransitAvailableShare();
		float wlkShare2 = rec2.getTransitShareOfWalkTransit();
		float drvAvail2 = rec2.getDriveTransitOnlyShare();
		float drvShare2 = rec2.getTransitShareOfDriveTransitOnly();
		
		try {
			proport.println(String.format(" IZ=%5d JZ=%5d MRK=%2d %5s= %10.5f %10.6f %10.5f %10.5f %10.5f %10.5f", i,j,k,label1,trips1,expUtil1,wlkAvail1,wlkShare1,drvAvail1,drvShare1));
			// Padding the second line by 25 spaces lines its label up with the first. In " IZ=%5d
			// JZ=%5d MRK=%2d", the parts take 9, 9 and 7 characters, which makes 25, so both
			// labels start in the same column.
			proport.println(String.format("%25s %5s= %10.5f %10.6f %10.5f %10.5f %10.5f %10.5f",	"",label2,trips2,expUtil2,wlkAvail2,wlkShare2,drvAvail2,drvShare2));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes only a fixed warning block to the main report. The caller decides when a market share
	 * difference was found.
	 */
	public void reportOnMarketShareDiffs(){
		try {
			report.println();
			report.println();
			report.println(lineSeparator);
			report.println("WARNING -- TOTAL NON-CAPPED USER BENEFITS WILL NOT EQUAL THE SUMMIT VALUE");
			report.println("DIFFERENCE IN MARKET SHARE VALUES ENCOUNTERED");
			report.println(lineSeparator);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the counts, extremes and locations that TransitPriceCalculator keeps in public
	 * statics, so that calculator must have filled them first. Each data array holds origin at
	 * index 0, destination at index 1 and market segment at index 2.
	 */
	public void reportOnMaxPriceDifferences(String walkOrDrive){
		String header;
		int nRecords;
		int maxPriceOrig, maxPriceDest, maxPriceMktSeg;
		int minPriceOrig, minPriceDest, minPriceMktSeg;
		double maxPrice, minPrice; 
		
		// Only the exact string "WALK" picks the walk values. Any other argument, including
		// "walk", reports the must-drive values.
		if(walkOrDrive.equals("WALK")){
			header = " RECORDS HAD WALK/DRIVE PRICE DIFF BEYOND THRESHOLD";
			nRecords = TransitPriceCalculator.nWalkRecordsAboveMaxPrice;
			
			maxPriceOrig = TransitPriceCalculator.wMaxPriceData[0];
			maxPriceDest = TransitPriceCalculator.wMaxPriceData[1];
			maxPriceMktSeg = TransitPriceCalculator.wMaxPriceData[2];
			maxPrice = TransitPriceCalculator.wMaxPrice;
			minPriceOrig = TransitPriceCalculator.wMinPriceData[0];
			minPriceDest = TransitPriceCalculator.wMinPriceData[1];
			minPriceMktSeg = TransitPriceCalculator.wMinPriceData[2];
			minPrice = TransitPriceCalculator.wMinPrice;
		}
		
		else{
			header = " RECORDS HAD MUST DRIVE PRICE DIFF BEYOND THRESHOLD";
			nRecords = TransitPriceCalculator.nDriveRecordsAboveMaxPrice;
			
			maxPriceOrig = TransitPriceCalculator.dMaxPriceData[0];
			maxPriceDest = TransitPriceCalculator.dMaxPriceData[1];
			maxPriceMktSeg = TransitPriceCalculator.dMaxPriceData[2];
			maxPrice = TransitPriceCalculator.dMaxPrice;
			minPriceOrig = TransitPriceCalculator.dMinPriceData[0];
			minPriceDest = TransitPriceCalculator.dMinPriceData[1];
			minPriceMktSeg = TransitPriceCalculator.dMinPriceData[2];
			minPrice = TransitPriceCalculator.dMinPrice;
		}
		
		try {
			report.println();
			report.println();
			// The count prints directly in front of the header text, for example "37 RECORDS HAD
			// WALK/DRIVE PRICE DIFF BEYOND THRESHOLD".
			report.println(nRecords + header);
			report.println(String.format(" MAXPRICE FOUND AT IZ=%5d JZ=%5d K=%2d PRICE=%8.2f\n MINPRICE FOUND AT IZ=%5d JZ=%5d K=%2d PRICE=%8.2f", maxPriceOrig, maxPriceDest, maxPriceMktSeg, maxPrice, minPriceOrig, minPriceDest, minPriceMktSeg, minPrice));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the largest and smallest benefit and where they occur from statics on
	 * BenefitsForRemainNewLostRidersCalculator. The index layout matches the price report: origin,
	 * destination, segment.
	 */
	public void reportOnMaxBenefitDifferences(String walkOrDrive){
		String header;
		int  maxBenefitOrig, maxBenefitDest, maxBenefitMktSeg;
		int  minBenefitOrig, minBenefitDest, minBenefitMktSeg;
		double maxBenefit, minBenefit;
		
		// As in the price report, only "WALK" picks walk data and every other value gives
		// drive-only data.
		if(walkOrDrive.equals("WALK")){
			header = "TOTAL USER BENEFIT SUMMARY FOR WALK/DRIVE"; 
			maxBenefitOrig = BenefitsForRemainNewLostRidersCalculator.wMaxBenefitData[0];
			maxBenefitDest = BenefitsForRemainNewLostRidersCalculator.wMaxBenefitData[1];
			maxBenefitMktSeg = BenefitsForRemainNewLostRidersCalculator.wMaxBenefitData[2];
			maxBenefit = BenefitsForRemainNewLostRidersCalculator.wMaxBenefit;
			minBenefitOrig = BenefitsForRemainNewLostRidersCalculator.wMinBenefitData[0];
			minBenefitDest = BenefitsForRemainNewLostRidersCalculator.wMinBenefitData[1];
			minBenefitMktSeg = BenefitsForRemainNewLostRidersCalculator.wMinBenefitData[2];
			minBenefit = BenefitsForRemainNewLostRidersCalculator.wMinBenefit;
		} 
		else{
			header = "TOTAL USER BENEFIT SUMMARY FOR DRIVE ONLY";
			maxBenefitOrig = BenefitsForRemainNewLostRidersCalculator.dMaxBenefitData[0];
			maxBenefitDest = BenefitsForRemainNewLostRidersCalculator.dMaxBenefitData[1];
			maxBenefitMktSeg = BenefitsForRemainNewLostRidersCalculator.dMaxBenefitData[2];
			maxBenefit = BenefitsForRemainNewLostRidersCalculator.dMaxBenefit;
			minBenefitOrig = BenefitsForRemainNewLostRidersCalculator.dMinBenefitData[0];
			minBenefitDest = BenefitsForRemainNewLostRidersCalculator.dMinBenefitData[1];
			minBenefitMktSeg = BenefitsForRemainNewLostRidersCalculator.dMinBenefitData[2];
			minBenefit = BenefitsForRemainNewLostRidersCalculator.dMinBenefit;
		} 
		
		try {
			report.println();
			report.println();
			report.println(header);
			report.println(String.format(" MAXBENEF FOUND AT IZ=%5d JZ=%5d K=%3d VALUE=%8.2f\n MINBENEF FOUND AT IZ=%5d JZ=%5d K=%3d VALUE=%8.2f", maxBenefitOrig, maxBenefitDest, maxBenefitMktSeg, maxBenefit, minBenefitOrig, minBenefitDest, minBenefitMktSeg, minBenefit));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The arguments are placed verbatim into the header and also select one of four static sets.
	 * Only "WALK/DRIVE" picks the walk sets and only "NEGATIVE" picks a negative set; any other
	 * value picks drive or positive.
	 */
	public void reportTopTens(String negOrPos, String walkOrDrive){
		
		String header = "TOP TEN "+ negOrPos +" USER BENEFIT INTERCHANGES FOR "+ walkOrDrive +" ACCESS";
		TreeSet<TopTenEntry> topTenEntries = null;
		
		if(walkOrDrive.equals("WALK/DRIVE")){
			if(negOrPos.equals("NEGATIVE")){
				topTenEntries = BenefitsForRemainNewLostRidersCalculator.topTenNegative_walk;
			}
			else{
				topTenEntries = BenefitsForRemainNewLostRidersCalculator.topTenPositive_walk;
			}
		}
		else{
			if(negOrPos.equals("NEGATIVE")){
				topTenEntries = BenefitsForRemainNewLostRidersCalculator.topTenNegative_drive;
			}
			else{
				topTenEntries = BenefitsForRemainNewLostRidersCalculator.topTenPositive_drive;
			}
		}
		try {
			report.println();
			report.println();
			report.println(header);
			report.println(lineSeparator);
			// Entries print in the TreeSet's sort order, and the number of lines is however many
			// entries the set holds.
			for(TopTenEntry entry : topTenEntries){
				int orig, dest, mktSeg;
				double benefit, tPrice;
				
				orig = entry.getiZone();
				dest = entry.getjZone();
				mktSeg = entry.getMarketSegment();
				benefit = entry.getBenefit();
				tPrice = entry.getTotalPrice();
				
				// The PRICE column is dropped only when the total price is exactly 0.
				if(tPrice == 0){
					report.println(String.format("IZ=%5d JZ=%5d K=%3d VALUE=%10.2f", orig, dest, mktSeg, benefit));
				} else {
					report.println(String.format("IZ=%5d JZ=%5d K=%3d VALUE=%10.2f PRICE=%10.2f", orig, dest, mktSeg, benefit,tPrice));
				}
			} //for loop
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * cBen is indexed [column][segment]. Column 0 is walk/drive, 1 is must drive and 2 is total,
	 * and segments run from 1 to nMarkets. Index 0 of each column collects the grand total here.
	 */
	public void reportSummaryOfExcessUBs(int nMarkets){
		
		try {
			report.println();
			report.println();
			report.println("SUMMARY OF EXCESS USER BENEFITS");
			report.println(lineSeparator);
			report.println("                         WALK/DRIVE            MUST DRIVE              TOTAL");
			report.println("                         -----------           -----------            --------");
			for(int i = 1; i<=nMarkets; i++){
				report.println(String.format(" MARKET SEGM %3d     %15.2f     %15.2f     %15.2f", i, Summarizer.cBen[0][i], Summarizer.cBen[1][i], Summarizer.cBen[2][i]));
				// The grand totals add onto whatever index 0 already holds, so calling this twice
				// counts every segment again. For example, walk segments of 3.00 and 4.50 starting
				// from 0 give a walk grand total of 7.50.
				Summarizer.cBen[0][0] += Summarizer.cBen[0][i];
				Summarizer.cBen[1][0] += Summarizer.cBen[1][i];
				Summarizer.cBen[2][0] += Summarizer.cBen[2][i];
			}		
			report.println("                           -----------           -----------           --------");
			report.println(String.format("     GRAND TOTAL     %15.2f     %15.2f     %15.2f", Summarizer.cBen[0][0], Summarizer.cBen[1][0], Summarizer.cBen[2][0]));
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
	
	/**
	 * uBen is indexed [row][column][segment]. Rows are remaining, new, lost and total, in that
	 * order, and columns are walk/drive, must drive and total. Segment 0 receives totals over
	 * segments 1 to nMarkets.
	 */
	public void reportUBsForExistingNewTransitRiders(int nMarkets){
		try {
			report.println();
			report.println();
			report.println("SUMMARY OF USER BENEFITS FOR REMAINING, NEW, AND LOST RIDERS");
			report.println(lineSeparator);
			for(int i=1; i<=nMarkets; i++){
				report.println();
				report.println(String.format(" MARKET SEGM %3d     WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------", i));
				report.println(String.format(" REMAINING RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.uBen[0][0][i],Summarizer.uBen[0][1][i],Summarizer.uBen[0][2][i]));
				report.println(String.format("       NEW RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.uBen[1][0][i],Summarizer.uBen[1][1][i],Summarizer.uBen[1][2][i]));
				report.println(String.format("      LOST RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.uBen[2][0][i],Summarizer.uBen[2][1][i],Summarizer.uBen[2][2][i]));
				report.println(String.format("            TOTAL    %10.2f     %10.2f     %10.2f",Summarizer.uBen[3][0][i],Summarizer.uBen[3][1][i],Summarizer.uBen[3][2][i]));
				
				//make row totals:
				Summarizer.uBen[0][0][0] += Summarizer.uBen[0][0][i];
				// For the remaining, new and lost rows, only the walk and drive columns are summed
				// over segments. For the total row, all three columns are summed. The += means
				// totals build on the existing contents of index 0.
				Summarizer.uBen[0][1][0] += Summarizer.uBen[0][1][i];
				Summarizer.uBen[1][0][0] += Summarizer.uBen[1][0][i];
				Summarizer.uBen[1][1][0] += Summarizer.uBen[1][1][i];
				Summarizer.uBen[2][0][0] += Summarizer.uBen[2][0][i];
				Summarizer.uBen[2][1][0] += Summarizer.uBen[2][1][i];
				Summarizer.uBen[3][0][0] += Summarizer.uBen[3][0][i];
				Summarizer.uBen[3][1][0] += Summarizer.uBen[3][1][i];
				Summarizer.uBen[3][2][0] += Summarizer.uBen[3][2][i];
			}
			//make column totals: (use total for walk and drive then add).
			Summarizer.uBen[0][2][0] = Summarizer.uBen[0][0][0] + Summarizer.uBen[0][1][0];
			// These use = rather than +=, so they overwrite index 0 of the total column with walk
			// plus drive. For example, remaining walk 10.00 plus drive 5.00 gives 15.00 whatever
			// the per-segment totals were.
			Summarizer.uBen[1][2][0] = Summarizer.uBen[1][0][0] + Summarizer.uBen[1][1][0];
			Summarizer.uBen[2][2][0] = Summarizer.uBen[2][0][0] + Summarizer.uBen[2][1][0];
			
			//summary report:
			report.println();
			report.println("            TOTAL    WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------");
			report.println(String.format(" REMAINING RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.uBen[0][0][0],Summarizer.uBen[0][1][0],Summarizer.uBen[0][2][0]));
			report.println(String.format("       NEW RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.uBen[1][0][0],Summarizer.uBen[1][1][0],Summarizer.uBen[1][2][0]));
			report.println(String.format("      LOST RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.uBen[2][0][0],Summarizer.uBen[2][1][0],Summarizer.uBen[2][2][0]));
			report.println(String.format("            TOTAL    %10.2f     %10.2f     %10.2f",Summarizer.uBen[3][0][0],Summarizer.uBen[3][1][0],Summarizer.uBen[3][2][0]));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Same layout and totalling as the benefit summary, applied to rider counts in trid. Its
	 * per-segment total row is labelled R+N-L.
	 */
	public void reportNumberOfExistingAndNewRiders(int nMarkets){
		try {
			report.println();
			report.println();
			report.println("SUMMARY OF THE NUMBER OF REMAINING, NEW, AND LOST RIDERS");
			report.println(lineSeparator);
			for(int i=1; i<=nMarkets; i++){
				report.println();
				report.println(String.format(" MARKET SEGM %3d     WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------", i));
				report.println(String.format(" REMAINING RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.trid[0][0][i],Summarizer.trid[0][1][i],Summarizer.trid[0][2][i]));
				report.println(String.format("       NEW RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.trid[1][0][i],Summarizer.trid[1][1][i],Summarizer.trid[1][2][i]));
				report.println(String.format("      LOST RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.trid[2][0][i],Summarizer.trid[2][1][i],Summarizer.trid[2][2][i]));
				report.println(String.format("    TOTAL (R+N-L)    %10.2f     %10.2f     %10.2f",Summarizer.trid[3][0][i],Summarizer.trid[3][1][i],Summarizer.trid[3][2][i]));
				
				//make row totals:
				Summarizer.trid[0][0][0] += Summarizer.trid[0][0][i];
				Summarizer.trid[0][1][0] += Summarizer.trid[0][1][i];
				Summarizer.trid[1][0][0] += Summarizer.trid[1][0][i];
				Summarizer.trid[1][1][0] += Summarizer.trid[1][1][i];
				Summarizer.trid[2][0][0] += Summarizer.trid[2][0][i];
				Summarizer.trid[2][1][0] += Summarizer.trid[2][1][i];
				Summarizer.trid[3][0][0] += Summarizer.trid[3][0][i];
				Summarizer.trid[3][1][0] += Summarizer.trid[3][1][i];
				Summarizer.trid[3][2][0] += Summarizer.trid[3][2][i];
			}
			//make column totals: (use total for walk and drive then add).
			Summarizer.trid[0][2][0] = Summarizer.trid[0][0][0] + Summarizer.trid[0][1][0];
			Summarizer.trid[1][2][0] = Summarizer.trid[1][0][0] + Summarizer.trid[1][1][0];
			Summarizer.trid[2][2][0] = Summarizer.trid[2][0][0] + Summarizer.trid[2][1][0];
			
			//summary report:
			report.println();
			report.println("            TOTAL    WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------");
			report.println(String.format(" REMAINING RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.trid[0][0][0],Summarizer.trid[0][1][0],Summarizer.trid[0][2][0]));
			report.println(String.format("       NEW RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.trid[1][0][0],Summarizer.trid[1][1][0],Summarizer.trid[1][2][0]));
			report.println(String.format("      LOST RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.trid[2][0][0],Summarizer.trid[2][1][0],Summarizer.trid[2][2][0]));
			report.println(String.format("            TOTAL    %10.2f     %10.2f     %10.2f",Summarizer.trid[3][0][0],Summarizer.trid[3][1][0],Summarizer.trid[3][2][0]));
			
			//print number of existing riders (calculated earlier)
			report.println();
			// These existing-rider totals come from the calculator's statics, not from trid. The
			// third column is their sum, for example 120.00 walk plus 30.00 drive gives 150.00.
			report.println(String.format("  EXISTING RIDERS    %10.2f     %10.2f     %10.2f  WITH NO CHANGE IN BENEFITS", BenefitsForRemainNewLostRidersCalculator.totalERiders_walk, BenefitsForRemainNewLostRidersCalculator.totalERiders_drive, BenefitsForRemainNewLostRidersCalculator.totalERiders_drive + BenefitsForRemainNewLostRidersCalculator.totalERiders_walk));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Unlike the benefit and rider tables, nothing is summed here. The index 0 rows print the ubpt
	 * values exactly as Summarizer holds them.
	 */
	public void reportRatioOfUBsPerTrip(int nMarkets){
		try {
			report.println();
			report.println();
			report.println("SUMMARY OF USER BENEFITS PER TRANSIT RIDER");
			report.println(lineSeparator);
			for(int i=1; i<=nMarkets; i++){
				report.println();
				report.println(String.format(" MARKET SEGM %3d     WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------", i));
				report.println(String.format(" REMAINING RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.ubpt[0][0][i],Summarizer.ubpt[0][1][i],Summarizer.ubpt[0][2][i]));
				report.println(String.format("       NEW RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.ubpt[1][0][i],Summarizer.ubpt[1][1][i],Summarizer.ubpt[1][2][i]));
				report.println(String.format("      LOST RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.ubpt[2][0][i],Summarizer.ubpt[2][1][i],Summarizer.ubpt[2][2][i]));
				report.println(String.format("            TOTAL    %8.4f     %10.4f     %10.4f",Summarizer.ubpt[3][0][i],Summarizer.ubpt[3][1][i],Summarizer.ubpt[3][2][i]));
			}
			//summary report:
			report.println();
			report.println("            TOTAL    WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------");
			report.println(String.format(" REMAINING RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.ubpt[0][0][0],Summarizer.ubpt[0][1][0],Summarizer.ubpt[0][2][0]));
			report.println(String.format("       NEW RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.ubpt[1][0][0],Summarizer.ubpt[1][1][0],Summarizer.ubpt[1][2][0]));
			report.println(String.format("      LOST RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.ubpt[2][0][0],Summarizer.ubpt[2][1][0],Summarizer.ubpt[2][2][0]));
			report.println(String.format("            TOTAL    %8.4f     %10.4f     %10.4f",Summarizer.ubpt[3][0][0],Summarizer.ubpt[3][1][0],Summarizer.ubpt[3][2][0]));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Same accumulation pattern as the remaining, new and lost benefit table, applied to nBen. It
	 * likewise adds onto index 0, so a single call per run keeps the grand totals right.
	 */
	public void reportUBsSelectedModeAvailable(int nMarkets){
		try {
			report.println();
			report.println();
			report.println("SUMMARY OF USER BENEFITS FOR EXISTING AND NEW RIDERS WITH \nSELECTED MODE AVAILABLE");
			report.println(lineSeparator);
			for(int i=1; i<=nMarkets; i++){
				report.println();
				report.println(String.format(" MARKET SEGM %3d     WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------", i));
				report.println(String.format(" REMAINING RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.nBen[0][0][i],Summarizer.nBen[0][1][i],Summarizer.nBen[0][2][i]));
				report.println(String.format("       NEW RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.nBen[1][0][i],Summarizer.nBen[1][1][i],Summarizer.nBen[1][2][i]));
				report.println(String.format("      LOST RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.nBen[2][0][i],Summarizer.nBen[2][1][i],Summarizer.nBen[2][2][i]));
				report.println(String.format("            TOTAL    %10.2f     %10.2f     %10.2f",Summarizer.nBen[3][0][i],Summarizer.nBen[3][1][i],Summarizer.nBen[3][2][i]));
				
				//make row totals:
				Summarizer.nBen[0][0][0] += Summarizer.nBen[0][0][i];
				Summarizer.nBen[0][1][0] += Summarizer.nBen[0][1][i];
				Summarizer.nBen[1][0][0] += Summarizer.nBen[1][0][i];
				Summarizer.nBen[1][1][0] += Summarizer.nBen[1][1][i];
				Summarizer.nBen[2][0][0] += Summarizer.nBen[2][0][i];
				Summarizer.nBen[2][1][0] += Summarizer.nBen[2][1][i];
				Summarizer.nBen[3][0][0] += Summarizer.nBen[3][0][i];
				Summarizer.nBen[3][1][0] += Summarizer.nBen[3][1][i];
				Summarizer.nBen[3][2][0] += Summarizer.nBen[3][2][i];
			}
			//make column totals: (use total for walk and drive then add).
			Summarizer.nBen[0][2][0] = Summarizer.nBen[0][0][0] + Summarizer.nBen[0][1][0];
			Summarizer.nBen[1][2][0] = Summarizer.nBen[1][0][0] + Summarizer.nBen[1][1][0];
			Summarizer.nBen[2][2][0] = Summarizer.nBen[2][0][0] + Summarizer.nBen[2][1][0];
			
			//summary report:
			report.println();
			report.println("            TOTAL    WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------");
			report.println(String.format(" REMAINING RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.nBen[0][0][0],Summarizer.nBen[0][1][0],Summarizer.nBen[0][2][0]));
			report.println(String.format("       NEW RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.nBen[1][0][0],Summarizer.nBen[1][1][0],Summarizer.nBen[1][2][0]));
			report.println(String.format("      LOST RIDERS    %10.2f     %10.2f     %10.2f",Summarizer.nBen[2][0][0],Summarizer.nBen[2][1][0],Summarizer.nBen[2][2][0]));
			report.println(String.format("            TOTAL    %10.2f     %10.2f     %10.2f",Summarizer.nBen[3][0][0],Summarizer.nBen[3][1][0],Summarizer.nBen[3][2][0]));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints nbpt per segment and at index 0 without computing any totals, like the per-rider
	 * ratio table.
	 */
	public void reportPercentUBsWithPrimaryModeAvailable(int nMarkets){
		try {			
			report.println();
			report.println();
			report.println("SUMMARY OF PERCENT OF USER BENEFITS WITH PRIMARY MODE AVAILABLE");
			report.println(lineSeparator);
			for(int i=1; i<=nMarkets; i++){
				report.println();
				report.println(String.format(" MARKET SEGM %3d     WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------", i));
				report.println(String.format(" REMAINING RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.nbpt[0][0][i],Summarizer.nbpt[0][1][i],Summarizer.nbpt[0][2][i]));
				report.println(String.format("       NEW RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.nbpt[1][0][i],Summarizer.nbpt[1][1][i],Summarizer.nbpt[1][2][i]));
				report.println(String.format("      LOST RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.nbpt[2][0][i],Summarizer.nbpt[2][1][i],Summarizer.nbpt[2][2][i]));
				report.println(String.format("            TOTAL    %8.4f     %10.4f     %10.4f",Summarizer.nbpt[3][0][i],Summarizer.nbpt[3][1][i],Summarizer.nbpt[3][2][i]));
			}
			//summary report:
			report.println();
			report.println("            TOTAL    WALK/DRIVE     MUST DRIVE     TOTAL \n                    ------------   ------------    ------");
			report.println(String.format(" REMAINING RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.nbpt[0][0][0],Summarizer.nbpt[0][1][0],Summarizer.nbpt[0][2][0]));
			report.println(String.format("       NEW RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.nbpt[1][0][0],Summarizer.nbpt[1][1][0],Summarizer.nbpt[1][2][0]));
			report.println(String.format("      LOST RIDERS    %8.4f     %10.4f     %10.4f",Summarizer.nbpt[2][0][0],Summarizer.nbpt[2][1][0],Summarizer.nbpt[2][2][0]));
			report.println(String.format("            TOTAL    %8.4f     %10.4f     %10.4f",Summarizer.nbpt[3][0][0],Summarizer.nbpt[3][1][0],Summarizer.nbpt[3][2][0]));
	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Lists the zones whose flag in ntrn is positive, five characters per zone. ntrn needs rows 1
	 * through nZones, with column 0 for origin and column 1 for destination.
	 */
	public void summarizeZonesWithNoTransitTransit(String origOrDest, int[][]ntrn, int nZones){
		try {
			String otherEnd = "DESTINATION";
			// Any value other than "DESTINATION" is treated as origin, and the other end is then
			// named DESTINATION.
			if(origOrDest.equals("DESTINATION")){
				otherEnd = "ORIGIN";
			}
			report.println();
			report.println();
			report.println(String.format("THE FOLLOWING %s ZONES HAVE AT LEAST ONE %s ZONE THAT SHIFTS FROM NT TO CW OR MD",origOrDest,otherEnd));
			report.println(lineSeparator);
			
			int pos = 0;
			if(origOrDest.equals("DESTINATION")){
				pos = 1;
			}
			int counter = 1;
			
			for(int i=1; i<=nZones; i++){
				// Only zones with a positive value are listed. counter counts printed zones, not
				// scanned ones, so the line breaks follow the list rather than zone numbers.
				if(ntrn[i][pos]>0){
					//print the zone number in a 5-character field:
					report.print(String.format("%5d",i));
					
					//if counter is multiple of 10, do new line.
					if(counter%10 == 0){
						// A newline follows every tenth printed zone. With 23 listed zones, lines
						// break after the 10th and the 20th, and the last three stay on an open
						// line that the next section's blank println ends.
						report.print("\n");
					}
					counter++;
				}
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
		
	/////////////////////////////
	// Single Interchange Data //
	/////////////////////////////
	
	public void writeSelectInterchangeData(String type, SummitRecord base, SummitRecord alt){
		// Only the type "SUMMARY" prints the input block. Any other type writes just the two blank
		// lines. Values print base first and build second, and zone and market come from base.
		try {
			report.println();
			if(type.equals("SUMMARY")){
				report.println("SELECTED ZONE PAIR: BASIC INPUT DATA SUMMARY");
				report.println(lineSeparator);
				report.println(String.format(" IZ=%5d JZ=%5d K=%3d", base.getPtaz(), base.getAtaz(), base.getMarket()));
				// PER TRP shows motorized trips, not total trips, for both alternatives.
				report.println(String.format(" PER  TRP= %10.5f  %10.5f", base.getMotorizedTrips(), alt.getMotorizedTrips()));
				report.println(String.format(" AUTO EXP= %10.5f  %10.5f", base.getExpAuto(), alt.getExpAuto()));
				report.println(String.format(" WPER MKT= %10.5f  %10.5f", base.getWalkTransitAvailableShare(), alt.getWalkTransitAvailableShare()));
				report.println(String.format(" WALK SHR= %10.5f  %10.5f", base.getTransitShareOfWalkTransit(), alt.getTransitShareOfWalkTransit()));
				report.println(String.format(" DPER MKT= %10.5f  %10.5f", base.getDriveTransitOnlyShare(), alt.getDriveTransitOnlyShare()));
				report.println(String.format(" DRV  SHR= %10.5f  %10.5f", base.getTransitShareOfDriveTransitOnly(), alt.getTransitShareOfDriveTransitOnly()));
			} 
			report.println();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Prints the utilities, equivalent minutes and price changes that the caller has already
	 * computed for the selected zone pair. This method does no arithmetic, so the arguments print
	 * in the order they are passed.
	 */
	public void writeSelectInterchangeData(String header,  
			float transitTrips, 	
			double EUTILB, 
			double EUTILA, 
			double EQVMINB, 
			double EQVMINA, 
			double EDIFF, 
			double TUTILB, 
			double TUTILA, 
			double TEQVMINB, 
			double TEQVMINA, 
			double TDIFF, 
			SummitRecord base, SummitRecord alt){

	try{
		report.println();
		report.println(header);
		report.println(lineSeparator);
		report.println(String.format(" IZ=%5d JZ=%5d K=%3d", base.getPtaz(), base.getAtaz(), base.getMarket()));
		report.println(String.format(" PERSON TRIPS= %10.5f", transitTrips));
		report.println(String.format(" BASE TRANSIT EXPONENTIATED UTILITY=%10.5f", EUTILB));
		report.println(String.format(" BUILD TRANSIT EXPONENTIATED UTILITY=%10.5f", EUTILA));
		report.println(String.format(" BASE EQ IVT MINUTES OF TRAVEL TIME=%10.5f", EQVMINB));
		report.println(String.format(" BUILD EQ IVT MINUTES OF TRAVEL TIME=%10.5f", EQVMINA));
		report.println(String.format(" CHANGE IN TRANSIT PRICE=%10.5f", EDIFF));
		report.println(String.format("\n BASE TOTAL EXPONENTIATED UTILITY=%10.5f", TUTILB));
		report.println(String.format(" BUILD TOTAL EXPONENTIATED UTILITY=%10.5f", TUTILA));
		report.println(String.format(" BASE EQ IVT MINUTES OF TRAVEL TIME=%10.5f", TEQVMINB));
		report.println(String.format(" BUILD EQ IVT MINUTES OF TRAVEL TIME=%10.5f", TEQVMINA));
		report.println(String.format(" CHANGE IN TOTAL PRICE=%10.5f", TDIFF));
		
		report.println();
	} catch (IOException e) {
		e.printStackTrace();
	}
	}

	/**
	 * Builds the selected zone pair summary from walk and drive results. Per-trip benefits are
	 * computed for the walk market only, and the drive block has no per-trip lines.
	 */
	public void writeSelectInterchangeData(RemainingNewLostResult wRemainNewLostUBResult,RemainingNewLostResult dRemainNewLostUBResult, PriceResult wPriceResult, PriceResult dPriceResult){
		
		// mode indicator values are always reported as zero
		int wPurp = 0;
		int wMaxout = 0;
		// per-trip benefits for remaining, new and lost walk riders
		double remainingPerTrip = 0, newPerTrip = 0, lostPerTrip = 0;
		
		// Each division is guarded, so a category with zero riders reports 0 per trip instead of
		// dividing by zero. For example, remaining benefits of 12.0 over 4.0 riders give 3.0.
		if(wRemainNewLostUBResult.geteRiders() != 0) {remainingPerTrip = wRemainNewLostUBResult.geteUser() / wRemainNewLostUBResult.geteRiders();}
		if(wRemainNewLostUBResult.getnRiders() != 0) {newPerTrip = wRemainNewLostUBResult.getnUser() / wRemainNewLostUBResult.getnRiders();}
		if(wRemainNewLostUBResult.getlRiders() != 0) {lostPerTrip = wRemainNewLostUBResult.getlUser() / wRemainNewLostUBResult.getlRiders();}

		try {
			report.println();
			report.println("SELECTED ZONE PAIR: SUMMARY OF USER BENEFIT COMPUTATIONS");
			report.println(lineSeparator);
			// This one format takes 21 %12.5f values followed by two %3d values, and the arguments
			// must follow the same order. Adding or moving a line means moving its argument too.
			report.println(String.format(" WALK  MARKET - TOTAL CHANGE IN PRICE    =%12.5f \n"+
                                         "              - TRANSIT PRICE CHANGE     =%12.5f \n"+
                                         "              - TOTAL USER BENEFITS      =%12.5f \n"+
                                         "              - REMAINING RIDER BENEFITS =%12.5f \n"+
                                         "                                PER TRIP =%12.5f \n"+
                                         "              - NEW  RIDER BENEFITS      =%12.5f \n"+
                                         "                                PER TRIP =%12.5f \n"+
                                         "              - LOST RIDER BENEFITS      =%12.5f \n"+
                                         "                                PER TRIP =%12.5f \n"+
                                         "              - REMAINING RIDERS         =%12.5f \n"+
                                         "              - NEW RIDERS               =%12.5f \n"+
                                         "              - LOST RIDERS              =%12.5f \n"+
                  " DRIVE MARKET - TOTAL CHANGE IN PRICE    =%12.5f \n"+
                  "              - TRANSIT PRICE CHANGE     =%12.5f \n"+
                  "              - TOTAL USER BENEFITS      =%12.5f \n"+
                  "              - REMAINING RIDER BENEFITS =%12.5f \n"+
                  "              - NEW  RIDER BENEFITS      =%12.5f \n"+
                  "              - LOST RIDER BENEFITS      =%12.5f \n"+
                  "              - REMAINING RIDERS         =%12.5f \n"+
                  "              - NEW RIDERS               =%12.5f \n"+
                  "              - LOST RIDERS              =%12.5f \n\n"+
                  "SELECTED ZONE PAIR: MODE INDICATOR VALUES \n"+
                  " --------------------- \n"+
                  " WALK  MARKET INDICATOR                  =%3d \n"+
                  " DRIVE MARKET INDICATOR                  =%3d",wPriceResult.getPPrice(),
                        wPriceResult.getTPrice(), wRemainNewLostUBResult.getBenefit(), wRemainNewLostUBResult.geteUser(), 
                        remainingPerTrip, wRemainNewLostUBResult.getnUser(), newPerTrip, wRemainNewLostUBResult.getlUser(), 
                        lostPerTrip, wRemainNewLostUBResult.geteRiders(), wRemainNewLostUBResult.getnRiders(), 
                        wRemainNewLostUBResult.getlRiders(), dPriceResult.getPPrice(), dPriceResult.getTPrice(), 
                        dRemainNewLostUBResult.getBenefit(), dRemainNewLostUBResult.geteUser(), 
                        dRemainNewLostUBResult.getnUser(), dRemainNewLostUBResult.getlUser(), 
                        dRemainNewLostUBResult.geteRiders(), dRemainNewLostUBResult.getnRiders(), 
                        dRemainNewLostUBResult.getlRiders(), wPurp, wMaxout ));
			
			// The excess benefit section appears only when cap.out was given, and it reads
			// getxBenefit from both results.
			if(cappedBenefitMatrixSpecified) {
			report.println();
			report.println("SELECTED ZONE PAIR: EXCESS BENEFIT VALUES");
			report.println(" ---------------------");
			report.println(String.format(" WALK  MARKET BENEFITS                   =%10.5f\n DRIVE MARKET BENEFITS                   =%10.5f", wRemainNewLostUBResult.getxBenefit(), dRemainNewLostUBResult.getxBenefit()));
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	//////////////
	// Utility  //
	//////////////
	
	public void writeToReport(int[] fileNums, String lineOfText){
		// Routes one line of text to each listed file by its ReportFileNumbers number. The
		// numbers are handled in array order, so files earlier in the array are already written
		// when a later unknown number throws.
		for(int fileNum : fileNums){
			// ReportFileNumbers values are used as case labels, so they must be compile-time
			// constants and distinct from one another.
			switch(fileNum){
			case ReportFileNumbers.REPORT:
				printLineOfText(report, lineOfText);
				break;
			case ReportFileNumbers.USERBENC_ERR:
				printLineOfText(userbenc_error, lineOfText);
				break;
			case ReportFileNumbers.ZEROSHR:
				printLineOfText(zeroshare, lineOfText);
				break;
			case ReportFileNumbers.PROPORT:
				printLineOfText(proport, lineOfText);
				break;
			case ReportFileNumbers.MKTDIFF:
				printLineOfText(mktdiff, lineOfText);
				break;
			case ReportFileNumbers.WALKPRICE:
				printLineOfText(walkprice, lineOfText);
				break;
			case ReportFileNumbers.DRIVEPRICE:
				printLineOfText(driveprice, lineOfText);
				break;
			case ReportFileNumbers.NT_CW:
				printLineOfText(noTransitCanWalk, lineOfText);
				break;
			case ReportFileNumbers.NT_MD:
				printLineOfText(noTransitMustDrive, lineOfText);
				break;
			case ReportFileNumbers.NEGSHR:
				printLineOfText(negshare, lineOfText);
				break;
			case ReportFileNumbers.NOLRT:
				// nolrt exists only when a primary mode indicator matrix was specified; without
				// one, NOLRT reaches printLineOfText with a null file and throws
				// NullPointerException.
				printLineOfText(nolrt, lineOfText);
				break;
			default:
				throw new RuntimeException("Undefined report file: " + fileNum);
			}
		}
	}
	/**
	 * An IOException is printed and swallowed, so writeToReport goes on to the next file in the
	 * array.
	 */
	private void printLineOfText(OutTextFile outFile, String lineOfText){
		try {
			outFile.println(lineOfText);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean getRemoveNegativeBenefits(){
		return removeNegativeBenefits;
	}
	
	public boolean getUserBenefitOutputMatrixSpecified(){
		return userBenefitOutputMatrixSpecified;
	}
	
	public boolean getCappedBenefitMatrixSpecified(){
		return cappedBenefitMatrixSpecified;
	}
	
	public boolean getRiderOutputMatrixSpecified(){
		return riderOutputMatrixSpecified;
	}
	
	public boolean getPrimaryModeFileIndicator(){
		return primaryModeIndicatorFileSpecified;
	}
	
	public boolean getReportNoTransitTransit(){
		return reportNoTransitTransit;
	}
	
	public int getSiz(){
		return siz;
	}
	
	public int getSjz(){
		return sjz;
	}
	
	/**
	 * Returns 0.0 when max.value was missing or could not be read.
	 */
	public double getMaxTransitPriceThreshold(){
		return transitPriceThreshold;
	}
	
	/**
	 * Sends one record to the log at info level, not to any report file. Fields are separated by
	 * tabs.
	 */
	public void logRecord(SummitRecord r) {
		String msg = "P:" + r.getPtaz() +
		             " A:" + r.getAtaz() +
		             " Mkt:" + r.getMarket() +
		             " ExpAuto: " + r.getExpAuto() +
		             "\tTrips: " + r.getTrips() +
		             "\tMotorizedTrips: " + r.getMotorizedTrips() +
		             "\tWlk-Trn-Avail-Share: " + r.getWalkTransitAvailableShare() +
		             "\tTrn-Share-Wlk-Transit: " + r.getTransitShareOfWalkTransit() +
		             "\tDrv-Trn-Only-Share: " + r.getDriveTransitOnlyShare() +
		             "\tTrn-Share-Drv-Transit: " + r.getTransitShareOfDriveTransitOnly();
		logger.info(msg);
		
	}
	
	/**
	 * Closes in the same order the files were opened, and nolrt only under the same flag that
	 * created it. All the closes share one try block, so an IOException from one close skips the
	 * closes that follow it.
	 */
	public void closeAllFiles(){
		try {
			report.close();
			userbenc_error.close();
			zeroshare.close();
			proport.close();
			mktdiff.close();
			walkprice.close();
			driveprice.close();
			noTransitCanWalk.close();
			noTransitMustDrive.close();
			negshare.close();
			if(primaryModeIndicatorFileSpecified){
			nolrt.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
