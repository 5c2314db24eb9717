package de.eq3.ble.android.view.listener;

/**
 * Listener for value changes of an arc view; fromUser is passed with each new value.
 */
public interface IArcValueChangeListener
{
    /**
     * Is called on value change.
     *
     * @param newValue New adjusted temperature value.
     */
    void onArcValueChanged(float newValue, boolean fromUser);
}
