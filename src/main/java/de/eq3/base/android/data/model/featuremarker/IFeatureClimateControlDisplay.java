/*
 * Lets a device expose a readable and writable ClimateControlDisplay setting independent of its
 * concrete class.
 */
package de.eq3.base.android.data.model.featuremarker;

import de.eq3.cbcs.platform.api.dto.model.devices.ClimateControlDisplay;

public interface IFeatureClimateControlDisplay {
	ClimateControlDisplay getDisplay();

	void setDisplay(ClimateControlDisplay display);
}
