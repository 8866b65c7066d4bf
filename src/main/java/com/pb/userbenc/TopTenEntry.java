/*
 * Holds one benefit with its zone pair, market segment and optional total price, ordered so that
 * sorting puts larger benefit magnitudes first.
 */
package com.pb.userbenc;

public class TopTenEntry implements Comparable<TopTenEntry>{
    static double  maxPositive = 0;
    static double  maxNegative = 0;
	double  benefit;
    int     iZone;
    int     jZone;
    int    marketSegment;
    double tPrice;
	
	/**
	 * This constructor leaves tPrice at 0.
	 */
	public TopTenEntry(double benefit, int iZone, int jZone, int marketSegment){
		this.benefit           = benefit;
		this.iZone             = iZone;
		this.jZone             = jZone;
		this.marketSegment     = marketSegment;
	}

	public TopTenEntry(double benefit, int iZone, int jZone, int marketSegment, double tPrice){
		this.benefit           = benefit;
		this.iZone             = iZone;
		this.jZone             = jZone;
		this.marketSegment     = marketSegment;
		this.tPrice            = tPrice;
	}
	public double getBenefit(){
		return benefit;
	}
	public int getiZone() {
	    return iZone;
	}
	public int getjZone() {
	    return jZone;
	}
	public int getMarketSegment() {
	    return marketSegment;
	}
    public double getTotalPrice() {
        return tPrice;
    }
	public int compareTo(TopTenEntry obj){

		double d = obj.getBenefit();

		// Example: this benefit -5 against 3 gives -1, so this entry sorts first; 2 against 7
		// gives 1; equal benefits give 0.
		return Math.abs( d ) < Math.abs( benefit ) ? -1 : d == benefit ? 0 : 1;

	}

}
