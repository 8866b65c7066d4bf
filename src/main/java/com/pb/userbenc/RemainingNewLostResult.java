/*
 * Carries one result as a set of doubles: a benefit, an xBenefit, three user values and three
 * rider values, each with a getter and setter and no logic of its own. All start at zero until
 * set.
 */
package com.pb.userbenc;

public class RemainingNewLostResult {
	
    double benefit;
    double  xBenefit;
    double  eUser;
    double  nUser;
    double  lUser;
    /**
     * MatrixWriter.writeRiderOutputMatrix reads the three rider values only when nRiders or
     * lRiders is positive, writing a line for each whose value times 10000, truncated to an int,
     * is above zero.
     */
    double  eRiders;
    double  nRiders;
    double  lRiders;
    public double getBenefit() {
        return benefit;
    }
    public void setBenefit(double benefit) {
        this.benefit = benefit;
    }
    public double getxBenefit() {
        return xBenefit;
    }
    public void setxBenefit(double xBenefit) {
        this.xBenefit = xBenefit;
    }
    public double geteUser() {
        return eUser;
    }
    public void seteUser(double eUser) {
        this.eUser = eUser;
    }
    public double getnUser() {
        return nUser;
    }
    public void setnUser(double nUser) {
        this.nUser = nUser;
    }
    public double getlUser() {
        return lUser;
    }
    public void setlUser(double lUser) {
        this.lUser = lUser;
    }
    public double geteRiders() {
        return eRiders;
    }
    public void seteRiders(double eRiders) {
        this.eRiders = eRiders;
    }
    public double getnRiders() {
        return nRiders;
    }
    public void setnRiders(double nRiders) {
        this.nRiders = nRiders;
    }
    public double getlRiders() {
        return lRiders;
    }
    public void setlRiders(double lRiders) {
        this.lRiders = lRiders;
    }	

}
