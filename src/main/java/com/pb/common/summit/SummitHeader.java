/*
 * Holds the header values of a user-benefit file; the package-private fields are set by
 * SummitFileReader, while other callers and SummitFileWriter use the getters.
 */
package com.pb.common.summit;

/**
 * The header of a user-benefit file; SummitFileReader fills its fields directly.
 */
public class SummitHeader {

    int zones;
    int marketSegments;
    float transitInVehicleTime;
    float autoInVehicleTime;
    /**
     * The reader trims the padding spaces from these fields, and SummitFileWriter pads them back
     * to 6, 6 and 60 bytes.
     */
    StringBuffer purpose;
    StringBuffer timeOfDay;
    StringBuffer title;

    public int getZones() {
        return zones;
    }

    public int getMarketSegments() {
        return marketSegments;
    }

    public float getTransitInVehicleTime() {
        return transitInVehicleTime;
    }

    public float getAutoInVehicleTime() {
        return autoInVehicleTime;
    }

    public StringBuffer getPurpose() {
        return purpose;
    }

    public StringBuffer getTimeOfDay() {
        return timeOfDay;
    }

    public StringBuffer getTitle() {
        return title;
    }
}
