/*
 * Writes a user-benefit file as little-endian binary in the byte layout that SummitFileReader
 * parses, and uses the reader's size constants so both sides agree. The constructor opens the
 * file, writeHeader comes first, then one writeRecord per record, and closeFile flushes the
 * buffered stream. Each call packs a fixed-size buffer and writes it in one piece.
 */
package com.pb.common.summit;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Writes a user-benefit file in the layout that SummitFileReader reads.
 */
public class SummitFileWriter {

    /**
     * Buffered, so bytes reach the file only as the buffer fills or when closeFile runs.
     */
    private OutputStream out;

    public SummitFileWriter(String fileName) {
        try {
            out = new BufferedOutputStream(new FileOutputStream(fileName));
        } catch (FileNotFoundException e) {
            // A path that cannot be opened surfaces as an unchecked exception, so constructing a
            // writer declares no IOException.
            throw new UncheckedIOException("Could not open user-benefit file " + fileName, e);
        }
    }

    public void writeHeader(SummitHeader h) throws IOException {
        // Fields go in the order SummitFileReader.openFile reads them: 4+4+4+4+6+6+60 = 88 bytes,
        // which fills the buffer exactly.
        ByteBuffer b = buffer(SummitFileReader.HEADER_BYTES);
        b.putInt(h.getZones());
        b.putInt(h.getMarketSegments());
        b.putFloat(h.getTransitInVehicleTime());
        b.putFloat(h.getAutoInVehicleTime());
        putText(b, h.getPurpose(), SummitFileReader.PURPOSE_BYTES);
        putText(b, h.getTimeOfDay(), SummitFileReader.TIME_OF_DAY_BYTES);
        putText(b, h.getTitle(), SummitFileReader.TITLE_BYTES);
        out.write(b.array());
    }

    public void writeRecord(SummitRecord r) throws IOException {
        // Three ints and seven floats, 12 + 28 = 40 bytes, matching RECORD_BYTES.
        ByteBuffer b = buffer(SummitFileReader.RECORD_BYTES);
        b.putInt(r.getPtaz());
        b.putInt(r.getAtaz());
        b.putInt(r.getMarket());
        b.putFloat(r.getExpAuto());
        b.putFloat(r.getTrips());
        b.putFloat(r.getMotorizedTrips());
        b.putFloat(r.getWalkTransitAvailableShare());
        b.putFloat(r.getTransitShareOfWalkTransit());
        b.putFloat(r.getDriveTransitOnlyShare());
        b.putFloat(r.getTransitShareOfDriveTransitOnly());
        out.write(b.array());
    }

    public void closeFile() {
        try {
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static ByteBuffer buffer(int length) {
        return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Space-padded, or cut, to its field's length. */
    private static void putText(ByteBuffer b, StringBuffer text, int length) {
        // For example "HBW" in a 6-byte field is written as HBW and three spaces, and a
        // 70-character title keeps only its first 60 characters.
        byte[] field = new byte[length];
        Arrays.fill(field, (byte) ' ');
        byte[] bytes = text.toString().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length));
        b.put(field);
    }
}
