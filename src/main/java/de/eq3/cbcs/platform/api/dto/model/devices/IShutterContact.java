package de.eq3.cbcs.platform.api.dto.model.devices;

import de.eq3.cbcs.platform.api.dto.model.IDevice;

import javax.validation.constraints.NotNull;

/**
 * Model of a shutter contact.
 */
public interface IShutterContact extends IDevice {

	/**
	 * @return <code>True</code> if the shutter is currently open, otherwise <code>False</code>.
	 */
	Boolean isOpen();

	/**
	 * Is updated from CBCS-context.
	 * @param aOpenState Open-state
	 */
	void setOpen(Boolean aOpenState);

	/**
	 * @return Configured event-delay.<br>Defines waiting time before generating a state-change event. Valid values: {2, 15, 30} seconds
	 */
	@NotNull
	int getEventDelay();

	/**
	 * @param eventDelay Configured event-delay
	 */
	void setEventDelay(int eventDelay);
}
