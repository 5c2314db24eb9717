package de.eq3.base.android.view.listener;

/**
 * Notified when an arc's value changes, whether by the user or otherwise.
 */
public interface IArcValueChangeListener {
    /**
     * @param value    Current value
     * @param fromUser {@code true} if this is a value changed by user action
     */
    void onArcValueChanged(final float value, final boolean fromUser);
}
