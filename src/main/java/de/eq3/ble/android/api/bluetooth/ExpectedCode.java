/*
 * Builds the pairing code from serial number bytes; the constructor is private, so every instance
 * comes from from() and holds four hex digits.
 */
package de.eq3.ble.android.api.bluetooth;

import java.util.Locale;

/**
 * The code a legacy thermostat shows for pairing: a 16-bit check value over its serial number's
 * bytes (each step multiplies by 31 and adds the next byte), written as four hex digits, e.g.
 * "0A3F".
 */
public class ExpectedCode {

    public final String value;

    private ExpectedCode(String value) {
        this.value = value;
    }

    public static ExpectedCode from(byte[] serialNumberBytes) {
        int check = 0;
        for (byte b : serialNumberBytes) {
            // The mask keeps check in 0..65535 at every step; bytes count as unsigned, so 0x80
            // adds 128.
            check = (check * 31 + (b & 0xFF)) & 0xFFFF;
        }
        return new ExpectedCode(String.format(Locale.US, "%04X", check));
    }
}
