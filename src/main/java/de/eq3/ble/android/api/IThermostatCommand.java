package de.eq3.ble.android.api;

/**
 * Commands reach peripherals only as raw bytes.
 */
public interface IThermostatCommand {

    /**
     * Will be used to pass commands as byte arrays to the
     * peripherals.
     *
     * @return The interpreted data.
     */
    byte[] getCommandData();
}
