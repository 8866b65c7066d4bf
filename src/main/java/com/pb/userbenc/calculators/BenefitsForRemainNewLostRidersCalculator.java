/*
 * Splits the user benefit of one market record into existing, new and lost transit users and
 * riders, for either the walk/drive-to-transit case or the drive-only case. calculateUserBens
 * reads a price result and a base and an alternative record, fills the given result object and
 * returns it. It also updates static state that every instance shares: rider totals for records
 * with a zero price, the benefit extremes with their zones and market, and bounded sorted lists of
 * entries. Nothing here resets that state, so it builds up over every call in a run.
 */
package com.pb.userbenc.calculators;

import com.pb.common.summit.SummitRecord;
import com.pb.userbenc.PriceResult;
import com.pb.userbenc.RemainingNewLostResult;
import com.pb.userbenc.TopTenEntry;

import java.util.TreeSet;

public class BenefitsForRemainNewLostRidersCalculator {
	
    /**
     * Sums of existing riders from records whose pPrice is exactly zero, counted here instead of
     * in that record's result.
     */
    static double totalERiders_walk;
    static double totalERiders_drive;
    /**
     * Running benefit extremes per mode, each with the origin zone, destination zone and market of
     * the record that set it. Since each starts at 0, the maximum moves only on a positive benefit
     * and the minimum only on a negative one.
     */
    static double wMaxBenefit    = 0;
    static int[]  wMaxBenefitData = new int[3];
    static double dMaxBenefit    = 0;
    static int[]  dMaxBenefitData = new int[3];
    static double wMinBenefit    = 0;
    static int[]  wMinBenefitData = new int[3];
    static double dMinBenefit    = 0;
    static int[]  dMinBenefitData = new int[3]; 
	/**
	 * Ordered by TopTenEntry's ordering and held to ten entries by topTenList, one set per sign of
	 * benefit and per mode.
	 */
	static TreeSet<TopTenEntry> topTenNegative_drive = new TreeSet<TopTenEntry>();
	static TreeSet<TopTenEntry> topTenNegative_walk = new TreeSet<TopTenEntry>();
	static TreeSet<TopTenEntry> topTenPositive_drive = new TreeSet<TopTenEntry>();
	static TreeSet<TopTenEntry> topTenPositive_walk = new TreeSet<TopTenEntry>();
	
	
	//for the selected zones
	static TreeSet<TopTenEntry> selectedZone_TopTenNegative_drive = new TreeSet<TopTenEntry>();
	static TreeSet<TopTenEntry> selectedZone_TopTenPositive_drive = new TreeSet<TopTenEntry>();
	static TreeSet<TopTenEntry> selectedZone_TopTenNegative_walk = new TreeSet<TopTenEntry>();
	static TreeSet<TopTenEntry> selectedZone_TopTenPositive_walk = new TreeSet<TopTenEntry>();
    
    static double nUserWalkDrive = 0;

	 /**
	  * Any walkOrDrive other than exactly "WALK/DRIVE" is handled as the drive case. The sign of
	  * the benefit decides whether the record has new users or lost users.
	  */
	 public RemainingNewLostResult calculateUserBens(String walkOrDrive, 
			 RemainingNewLostResult resultObj,
			 PriceResult priceObj,
			 SummitRecord base_record, SummitRecord alt_record, Reporter reporter){
		 
	        float tAvail_total;
	        double pPrice;
	        double tPrice;
	        // Only xBenefit starts at a value, and it stays 0 unless the capping step runs.
	        double benefit,eUser,nUser,lUser,eRiders,nRiders,lRiders,xBenefit = 0;
	        float tShareAvail, tShareB, tShareA;

	        pPrice = priceObj.getPPrice();
	        tPrice = priceObj.getTPrice();
	        tAvail_total = base_record.getMotorizedTrips();
	        double maxBenefit, minBenefit;

	        
	        if (walkOrDrive.equals("WALK/DRIVE")){
	            tShareAvail=base_record.getWalkTransitAvailableShare();
	            tShareB=base_record.getTransitShareOfWalkTransit();
	            tShareA=alt_record.getTransitShareOfWalkTransit();
	            maxBenefit = wMaxBenefit;
	            minBenefit = wMinBenefit;
	        }
	        else{
	            tShareAvail=base_record.getDriveTransitOnlyShare();
	            tShareB=base_record.getTransitShareOfDriveTransitOnly();
	            tShareA=alt_record.getTransitShareOfDriveTransitOnly();
	            maxBenefit = dMaxBenefit;
	            minBenefit = dMinBenefit;
	        }

	        // Example: pPrice 2, 100 motorized trips and an available share of 0.5 give a benefit
	        // of 100.
	        benefit=pPrice*tAvail_total*tShareAvail;

	        if ( benefit >= 0 ){
	            // Existing users are valued at tPrice and the rest of the benefit goes to new
	            // users. Continuing with tPrice 1 and base share 0.4, eUser = 1*100*0.5*0.4 = 20
	            // and nUser = 80.
	            eUser=tPrice*tAvail_total*tShareAvail*tShareB;
	            nUser=benefit-eUser;
	            lUser=0;

	            eRiders=tAvail_total*tShareAvail*tShareB;
	            // With a zero price, existing riders still go into the running total for the mode,
	            // but the result reports zero for them.
	            if ( pPrice == 0 ){
                    if (walkOrDrive.equals("WALK/DRIVE")){
                    	totalERiders_walk += eRiders;
                     }
                    else{
                    	totalERiders_drive += eRiders;
                    }
	                eRiders = 0;
	            }
	            // New riders are the change from base share to alternative share. With alternative
	            // share 0.6 this is 30 - 20 = 10; it goes negative if the alternative share is
	            // lower.
	            nRiders=tAvail_total*tShareAvail*tShareA - tAvail_total*tShareAvail*tShareB;
	            lRiders=0;

	            //check for capped transit alternative and apply cap if necessary
	            if ( reporter.cappedBenefitMatrixSpecified && tPrice > reporter.transitPriceThreshold ){
	                // Values existing riders and nUser/tPrice at the threshold instead of tPrice,
	                // and xBenefit is the benefit above that. With threshold 0.5, 20*0.5 +
	                // 80/1*0.5 = 50, so xBenefit = 100 - 50 = 50.
	                xBenefit = eRiders*reporter.transitPriceThreshold +
	                                  nUser/tPrice*reporter.transitPriceThreshold;
	                xBenefit = benefit - xBenefit;
	            }
	            //create top ten list
	            if(benefit > 0 && tPrice > reporter.transitPriceThreshold){
	            	// Only a strictly positive benefit with tPrice above the threshold is listed
	            	// here; a zero benefit is never listed. Only this entry carries tPrice.
	            	this.topTenList(walkOrDrive, new TopTenEntry(benefit,base_record.getPtaz(),base_record.getAtaz(), base_record.getMarket(), tPrice));

	            	//create list for selected zones, if any
	            	if(reporter.zonesSelected && (reporter.getSiz() == base_record.getPtaz() || reporter.getSjz() == base_record.getAtaz())){
	            		// A match on either the origin with getSiz() or the destination with
	            		// getSjz() is enough.
	            		this.topTenListForSelected(walkOrDrive, new TopTenEntry(benefit,base_record.getPtaz(),base_record.getAtaz(), base_record.getMarket()));
	            	}
	            }
	        }
	        else{
	            // For a negative benefit the alternative share defines existing users, and the
	            // remainder goes to lost users. Lost riders are the drop from base share to
	            // alternative share, and the lists take the entry without a price test.
	            eUser=tPrice*tAvail_total*tShareAvail*tShareA;
	            nUser=0;
	            lUser=benefit-eUser;

	            eRiders=tAvail_total*tShareAvail*tShareA;
	            if ( pPrice == 0 ){
                    if (walkOrDrive.equals("WALK/DRIVE")){
                    	totalERiders_walk += eRiders;
                     }
                    else{
                    	totalERiders_drive += eRiders;
                    }

	                eRiders = 0;
	            }
	            nRiders=0;
	            lRiders= tAvail_total*tShareAvail*tShareB - tAvail_total*tShareAvail*tShareA;
	            this.topTenList(walkOrDrive, new TopTenEntry(benefit,base_record.getPtaz(),base_record.getAtaz(), base_record.getMarket()));
	            
            	//create list for selected zones, if any
            	if(reporter.zonesSelected && (reporter.getSiz() == base_record.getPtaz() || reporter.getSjz() == base_record.getAtaz())){
            		this.topTenListForSelected(walkOrDrive, new TopTenEntry(benefit,base_record.getPtaz(),base_record.getAtaz(), base_record.getMarket()));
            	}
	        }

	        // A tie does not replace the stored record.
	        if (benefit > maxBenefit){
	            if (walkOrDrive.equals("WALK/DRIVE")){
	                wMaxBenefit = benefit;
	                wMaxBenefitData[0] = base_record.getPtaz();
	                wMaxBenefitData[1] = base_record.getAtaz();
	                wMaxBenefitData[2] = base_record.getMarket();
	            }
	            else{
	                dMaxBenefit = benefit;
	                dMaxBenefitData[0] = base_record.getPtaz();
	                dMaxBenefitData[1] = base_record.getAtaz();
	                dMaxBenefitData[2] = base_record.getMarket();
	            }
	        }
	        if (benefit < minBenefit){
	            if (walkOrDrive.equals("WALK/DRIVE")){
	                wMinBenefit = benefit;
	                wMinBenefitData[0] = base_record.getPtaz();
	                wMinBenefitData[1] = base_record.getAtaz();
	                wMinBenefitData[2] = base_record.getMarket();
	            }
	            else{
	                dMinBenefit = benefit;
	                dMinBenefitData[0] = base_record.getPtaz();
	                dMinBenefitData[1] = base_record.getAtaz();
	                dMinBenefitData[2] = base_record.getMarket();
	            }
	        }

		   resultObj.setBenefit(benefit);
		   resultObj.setxBenefit(xBenefit);
		   resultObj.seteUser(eUser);
		   resultObj.setnUser(nUser);
		   resultObj.setlUser(lUser);
		   resultObj.seteRiders(eRiders);
		   resultObj.setnRiders(nRiders);
		   resultObj.setlRiders(lRiders);
			        
		   return(resultObj);
		   
	 }

	 /**
	  * Adds the entry to the set for its sign and mode, then removes the last element under
	  * TopTenEntry's ordering once the set holds more than ten. As with any TreeSet, an entry that
	  * compares equal to one already held is not added.
	  */
	 private void topTenList(String walkOrDrive, TopTenEntry entry){
		 if(entry.getBenefit() < 0){  //negative entry
			 if(walkOrDrive.equals("WALK/DRIVE")){
				 topTenNegative_walk.add(entry);
				 if(topTenNegative_walk.size() > 10)
					 topTenNegative_walk.remove(topTenNegative_walk.last()); //keep only the first ten entries
			 }
			 else{
				 topTenNegative_drive.add(entry);
				 if(topTenNegative_drive.size() > 10)
					 topTenNegative_drive.remove(topTenNegative_drive.last());
			 }
		 }
		 else{  //positive entry
			 if(walkOrDrive.equals("WALK/DRIVE")){
				 topTenPositive_walk.add(entry);
				 if(topTenPositive_walk.size() > 10)
					 topTenPositive_walk.remove(topTenPositive_walk.last());
			 }
			 else{
				 topTenPositive_drive.add(entry);
				 if(topTenPositive_drive.size() > 10)
					 topTenPositive_drive.remove(topTenPositive_drive.last());
			 }
		 }
	 }
	 /**
	  * Same bounding as topTenList, applied to the separate sets for the selected zones.
	  */
	 private void topTenListForSelected(String walkOrDrive, TopTenEntry entry){
		 if(entry.getBenefit() < 0){  //negative entry
			 if(walkOrDrive.equals("WALK/DRIVE")){
				 selectedZone_TopTenNegative_walk.add(entry);
				 if(selectedZone_TopTenNegative_walk.size() > 10)
					 selectedZone_TopTenNegative_walk.remove(selectedZone_TopTenNegative_walk.last()); //keep only the first ten entries
			 }
			 else{
				 selectedZone_TopTenNegative_drive.add(entry);
				 if(selectedZone_TopTenNegative_drive.size() > 10)
					 selectedZone_TopTenNegative_drive.remove(selectedZone_TopTenNegative_drive.last());
			 }
		 }
		 else{  //positive entry
			 if(walkOrDrive.equals("WALK/DRIVE")){
				 selectedZone_TopTenPositive_walk.add(entry);
				 if(selectedZone_TopTenPositive_walk.size() > 10)
					 selectedZone_TopTenPositive_walk.remove(selectedZone_TopTenPositive_walk.last());
			 }
			 else{
				 selectedZone_TopTenPositive_drive.add(entry);
				 if(selectedZone_TopTenPositive_drive.size() > 10)
					 selectedZone_TopTenPositive_drive.remove(selectedZone_TopTenPositive_drive.last());
			 }
		 }
	 }	 
}
