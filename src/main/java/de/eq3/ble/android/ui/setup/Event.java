/*
 * Inputs that drive the setup wizard's state machine; fragments and pairing callbacks fire them.
 */
package de.eq3.ble.android.ui.setup;

public enum Event
{
    BACK,
    CONTINUE,
    CONTINUE_NO_VALIDATION,
    SERIALNUMBER_INVALID,
    SKIP_PAIRING,
    TIMEOUT
}
