package de.eq3.cbcs.platform.api.dto.model.devices;

import de.eq3.cbcs.platform.api.dto.model.IDevice;

/**
 * Model of a push button.
 */
public interface IPushButton extends IDevice {

}
