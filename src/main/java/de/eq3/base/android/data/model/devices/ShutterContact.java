/*
 * Holds a shutter contact's nullable open state and an integer event delay, exposes the delay
 * through the event-delay feature marker, and reports SHUTTER_CONTACT.
 */
package de.eq3.base.android.data.model.devices;

import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.featuremarker.IFeatureEventDelay;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;
import de.eq3.cbcs.platform.api.dto.model.devices.IShutterContact;

public class ShutterContact extends Device implements IShutterContact, IFeatureEventDelay {
	/**
	 * Boxed, so it stays null until setOpen stores a value.
	 */
	private Boolean open;
	/**
	 * Defaults to 0 and is stored as given; no unit or range is fixed here.
	 */
	private int eventDelay;

    @Override
    public DeviceType getType() {
        return DeviceType.SHUTTER_CONTACT;
    }

    @Override
    public Boolean isOpen() {
        return open;
    }

    @Override
    public void setOpen(final Boolean open) {
        this.open = open;
    }

	@Override
	public int getEventDelay() {
		return eventDelay;
	}

	@Override
	public void setEventDelay(int eventDelay) {
		this.eventDelay = eventDelay;
	}
}
