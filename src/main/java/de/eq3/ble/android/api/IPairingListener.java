package de.eq3.ble.android.api;

/**
 * Pairing callbacks for peripherals, keyed by address. BlePairingClient calls the passkey method
 * when a bond goes from bonding to bonded.
 */
public interface IPairingListener {
    /**
     * This method is called if a peripheral is available, that is not yet paired
     * and carries a firmware without silent bonding.
     *
     * @param address Address of the peripheral.
     * @param expectedCode Code expected for pairing, derived from the serial number.
     */
    void legacyDeviceRequestedPairing(String address, String expectedCode);

    /**
     * This method is called when bonding with a device has completed.
     *
     * @param address Address of the peripheral.
     */
    void passkeyDeviceRequestedPairing(String address);

    /**
     * Called when the new device has been paired.
     *
     * @param address Address of the peripheral.
     */
    void devicePaired(String address);
}
