/*
 * Marks a device that carries a readable and writable temperature offset as a double.
 */
package de.eq3.base.android.data.model.featuremarker;

public interface IFeatureTemperatureOffset {
	double getTemperatureOffset();

	void setTemperatureOffset(double temperatureOffset);
}
