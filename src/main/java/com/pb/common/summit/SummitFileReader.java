package com.pb.common.summit;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads a user-benefit file: a header, then one record per zone pair and market, little-endian.
 * Header, 88 bytes: zones, market segments (int32); transit and auto in-vehicle time coefficients
 * (float32); purpose and time of day (6 ASCII bytes each); title (60 ASCII bytes).
 * Record, 40 bytes: origin zone, destination zone, market (int32); expAuto, trips,
 * motorizedTrips, walkTransitAvailableShare, transitShareOfWalkTransit, driveTransitOnlyShare,
 * transitShareOfDriveTransitOnly (float32).
 */
public class SummitFileReader {

    static final int HEADER_BYTES = 88;
    static final int RECORD_BYTES = 40;
    static final int PURPOSE_BYTES = 6;
    static final int TIME_OF_DAY_BYTES = 6;
    static final int TITLE_BYTES = 60;

    private DataInputStream in;
    private SummitHeader header;

    public void openFile(String fileName) throws IOException {
        in = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));
        ByteBuffer b = read(HEADER_BYTES);
        header = new SummitHeader();
        header.zones = b.getInt();
        header.marketSegments = b.getInt();
        header.transitInVehicleTime = b.getFloat();
        header.autoInVehicleTime = b.getFloat();
        header.purpose = text(b, PURPOSE_BYTES);
        header.timeOfDay = text(b, TIME_OF_DAY_BYTES);
        header.title = text(b, TITLE_BYTES);
    }

    public SummitHeader getHeader() {
        return header;
    }

    /**
     * @throws EOFException at the end of the file
     */
    public SummitRecord readRecord() throws EOFException {
        ByteBuffer b;
        try {
            b = read(RECORD_BYTES);
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SummitRecord r = new SummitRecord();
        r.ptaz = b.getInt();
        r.ataz = b.getInt();
        r.market = b.getInt();
        r.expAuto = b.getFloat();
        r.trips = b.getFloat();
        r.motorizedTrips = b.getFloat();
        r.walkTransitAvailableShare = b.getFloat();
        r.transitShareOfWalkTransit = b.getFloat();
        r.driveTransitOnlyShare = b.getFloat();
        r.transitShareOfDriveTransitOnly = b.getFloat();
        return r;
    }

    public void closeFile() {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ByteBuffer read(int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static StringBuffer text(ByteBuffer b, int length) {
        byte[] bytes = new byte[length];
        b.get(bytes);
        return new StringBuffer(new String(bytes, StandardCharsets.US_ASCII).trim());
    }
}
