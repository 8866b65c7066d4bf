/*
 * Holds one record of a user-benefit file: three ints for the zone pair and market, then seven
 * floats. SummitFileReader sets the fields directly. Only the two transit shares have setters, so
 * a caller can change them before the record goes to SummitFileWriter.
 */
package com.pb.common.summit;

/**
 * One zone pair and market of a user-benefit file; SummitFileReader fills its fields directly.
 */
public class SummitRecord {

    /**
     * Taken from the first and second int of a record, which the reader's layout calls origin and
     * destination zone.
     */
    int ptaz;
    int ataz;
    int market;
    float expAuto;
    float trips;
    float motorizedTrips;
    float walkTransitAvailableShare;
    float transitShareOfWalkTransit;
    float driveTransitOnlyShare;
    float transitShareOfDriveTransitOnly;

    public int getPtaz() {
        return ptaz;
    }

    public int getAtaz() {
        return ataz;
    }

    public int getMarket() {
        return market;
    }

    public float getExpAuto() {
        return expAuto;
    }

    public float getTrips() {
        return trips;
    }

    public float getMotorizedTrips() {
        return motorizedTrips;
    }

    public float getWalkTransitAvailableShare() {
        return walkTransitAvailableShare;
    }

    public float getTransitShareOfWalkTransit() {
        return transitShareOfWalkTransit;
    }

    public void setTransitShareOfWalkTransit(float transitShareOfWalkTransit) {
        this.transitShareOfWalkTransit = transitShareOfWalkTransit;
    }

    public float getDriveTransitOnlyShare() {
        return driveTransitOnlyShare;
    }

    public float getTransitShareOfDriveTransitOnly() {
        return transitShareOfDriveTransitOnly;
    }

    public void setTransitShareOfDriveTransitOnly(float transitShareOfDriveTransitOnly) {
        this.transitShareOfDriveTransitOnly = transitShareOfDriveTransitOnly;
    }
}
