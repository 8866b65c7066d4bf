package com.pb.userbenc;

import com.pb.common.util.OutTextFile;
import com.pb.userbenc.calculators.Reporter;
import com.pb.userbenc.calculators.Summarizer;

import java.io.IOException;
import java.util.ResourceBundle;

/**
 * Each optional output is opened only when its Reporter flag is set; otherwise its writer stays
 * null.
 */
public class MatrixWriter {
    public static final int WORDSIZE = 4;
	int nMarkets;
    int nZones;
    ResourceBundle rb;
	private OutTextFile modeind;
	private OutTextFile noTransitTransit;
	private OutTextFile eNLUserTrips;
	private OutTextFile[] usrBenOutMatrices;
	private OutTextFile capOutFile;

	public MatrixWriter (Reporter reporter, ResourceBundle rb) {

		this.rb      = rb;

		if ( reporter.getPrimaryModeFileIndicator() ){
			 modeind = new OutTextFile();
		     modeind.open( rb.getString("modeind") );
        }

		if ( reporter.getReportNoTransitTransit() ){
			 noTransitTransit = new OutTextFile();
		     noTransitTransit.open( rb.getString("notrn") );
        }

        if ( reporter.getCappedBenefitMatrixSpecified() ) {
        	capOutFile = new OutTextFile();
        	capOutFile.open( rb.getString("cap.out") );
        }

        if ( reporter.getRiderOutputMatrixSpecified() ) {
        	eNLUserTrips = new OutTextFile();
        	eNLUserTrips.open( rb.getString("trp.out") );
        }


	}

	public void prepareUBOutputFiles() {

        // Two files per market, first the "WD" set then the "MD" set; marketSeg cycles 1 to
        // nMarkets, so nMarkets 3 gives WD1-WD3 then MD1-MD3.
        int nFiles = 2 * nMarkets;
        usrBenOutMatrices = new OutTextFile[nFiles];
		String path = rb.getString("usr.out.temp");
		String accessMode = "WD";
		for (int i=0; i<nFiles; i++) {
			if (i >= nMarkets) accessMode = "MD";
			int marketSeg = i % nMarkets + 1;
			usrBenOutMatrices[i] = new OutTextFile();
			usrBenOutMatrices[i].open( path + accessMode + marketSeg );
		}

	}

	public void writeModeIndicatorMatrix( String line ) {

		try{
			modeind.println( line );
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}

	public void writeToNoTransitToTransitMatrix( String line ) {

		try{
			noTransitTransit.println( line );
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public void writeUserBenefitMatrix ( int iZone ) {


			for (int i=0; i<2; i++) {   //   2 access modes : walk & drive
				for (int k=1; k<=nMarkets; k++) {    //   market segment
					// Walk takes the first nMarkets files and drive the next nMarkets, matching
					// prepareUBOutputFiles's order.
					int fileNumber = nMarkets * i + k - 1;
					for (int jZone=1; jZone <= nZones; jZone++) { // All destinations
					      // Zone and segment indexes are 1-based, so oBen must be sized past
					      // nZones and nMarkets.
					      float e = Summarizer.oBen[jZone][0][i][k];
					      float n = Summarizer.oBen[jZone][1][i][k];
					      float l = Summarizer.oBen[jZone][2][i][k];
					      // Cleared once written, so a destination that the next origin lacks is
					      // written as zeros.
					      Summarizer.oBen[jZone][0][i][k] = Summarizer.oBen[jZone][1][i][k] = Summarizer.oBen[jZone][2][i][k] = 0;
					      try {
					          usrBenOutMatrices[fileNumber].println(String.format("%4d %4d %8.4f %6.4f %6.4f",iZone,jZone,e,n,l));
					      }
					      catch(IOException ex){
						      ex.printStackTrace();
					      }

				    }
				}
			}
		
	}

	/**
	 * Writes one line per destination of origin bItaz: the excess benefit of each slot, walk
	 * markets 1 to nMarkets then must-drive 1 to nMarkets, gathered in outben.
	 */
	public void writeCappedBenefitMatrix ( int bItaz, double[] outben ) {

		for (int jZone=1; jZone <= nZones; jZone++) {
			StringBuilder line = new StringBuilder(String.format("%4d %4d", bItaz, jZone));
			for (int i=0; i<2; i++) {   //   2 access modes : walk & drive
				for (int k=1; k<=nMarkets; k++) {
					int slot = nMarkets * i + k - 1;
					outben[slot] = Summarizer.xBen[jZone][i][k];
					// Cleared once written, like the user-benefit rows.
					Summarizer.xBen[jZone][i][k] = 0;
					line.append(String.format(" %10.4f", outben[slot]));
				}
			}
			try {
				capOutFile.println(line.toString());
			}
			catch(IOException ex){
				ex.printStackTrace();
			}
		}

	}

	public void writeRiderOutputMatrix (int iZone, int jZone, int mktSeg, RemainingNewLostResult riderResults) {

		  double riders = 0;

          // Rows are written only if the n or l rider count is positive; a positive e count alone
          // writes nothing.
          if (riderResults.getnRiders() > 0 || riderResults.getlRiders() > 0) {
        	  for (int loop=1; loop<=3; loop++) {
        		  // Three purposes per segment: mktSeg 2, loop 3 gives tPurp 6.
        		  int tPurp = (mktSeg - 1) * 3 + loop;
        		  if (loop == 1)
        		     riders = riderResults.geteRiders();
        		  else if (loop == 2)
        			  riders = riderResults.getnRiders();
        		  else if (loop == 3)
        			  riders = riderResults.getlRiders();

        		  // Kept to four decimals and truncated: 0.00012 becomes 1, and anything under
        		  // 0.0001 becomes 0 and writes no row.
        		  int intRiders = (int) (riders * 10000);
        		  try {
                      if( intRiders > 0 ){
                          eNLUserTrips.println(String.format("%4d %4d %3d %7d",iZone,jZone,tPurp,intRiders));
                      }
                  } catch(IOException e){
        	           e.printStackTrace();
                  }
        	  }
          }
		
	}

	/**
	 * @param nMarkets The nMarkets to set.
	 */
	public void setnMarkets(int nMarkets) {
		this.nMarkets = nMarkets;
	}
	/**
	 * @param nZones The nZones to set.
	 */
	public void setnZones(int nZones) {
		this.nZones = nZones;
	}
	
	/**
	 * Closes follow the same flags that opened the files; the first IOException skips every close
	 * after it.
	 */
	public void closeAllFiles(Reporter reporter) {
		try {
		  if ( reporter.getCappedBenefitMatrixSpecified() )
	          capOutFile.close();
	      if ( reporter.getRiderOutputMatrixSpecified() )
		      eNLUserTrips.close();
	      if ( reporter.getPrimaryModeFileIndicator() )
		      modeind.close();
	      if ( reporter.getReportNoTransitTransit() )
		      noTransitTransit.close();
	      if ( reporter.getUserBenefitOutputMatrixSpecified() ) {
              for (int i=0; i<2*nMarkets; i++)
              usrBenOutMatrices[i].close();
	      }
		}
		catch(IOException e) {
			e.printStackTrace();
		}		
		
	}

}
