/*
 * Walks a raw advertising record one AD structure at a time and stops at the first manufacturer
 * specific entry that holds at least a full company id; the bytes after the id become the serial
 * number.
 */
package de.eq3.ble.android.api.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The serial number a thermostat advertises in the manufacturer specific data of its scan record
 * (AD type 0xFF): two bytes of company id, then the serial number in ASCII, e.g. "ABC1234567".
 */
public class SerialNumber {

    private static final int TYPE_MANUFACTURER_DATA = 0xFF;
    private static final int COMPANY_ID_LENGTH = 2;

    /**
     * False when the record holds no manufacturer specific data.
     */
    public final boolean valid;
    public final byte[] serialNumberBytes;
    /**
     * The serial number's bytes as text; empty when the data ends after the company id.
     */
    public final String serialNumberPart;

    private SerialNumber(boolean valid, byte[] serialNumberBytes) {
        this.valid = valid;
        this.serialNumberBytes = serialNumberBytes;
        this.serialNumberPart = new String(serialNumberBytes, StandardCharsets.US_ASCII);
    }

    public static SerialNumber from(byte[] scanRecord) {
        // Each AD structure is a length byte (counting the type and the data), a type byte and
        // the data. A zero length or a structure running past the end ends the record.
        int i = 0;
        // i + 1 < length makes sure the type byte after the length byte exists before it is read.
        while (i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            if (i + 1 + length > scanRecord.length) {
                break;
            }
            // Length counts the type byte, so a length of 3 is type plus company id alone and
            // gives empty serial bytes; shorter manufacturer entries are passed over.
            if ((scanRecord[i + 1] & 0xFF) == TYPE_MANUFACTURER_DATA && length > COMPANY_ID_LENGTH) {
                // Example at i = 0 with length 11: bytes 4 up to 12, exclusive, which are the
                // eight serial bytes.
                return new SerialNumber(true, Arrays.copyOfRange(scanRecord, i + 2 + COMPANY_ID_LENGTH, i + 1 + length));
            }
            i += 1 + length;
        }
        return new SerialNumber(false, new byte[0]);
    }
}
