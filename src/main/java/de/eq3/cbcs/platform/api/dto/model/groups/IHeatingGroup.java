/*
 * Defines the data contract for a heating group: its control mode, set-point and measured
 * temperatures, window state, boost settings, temperature limits and the weekly profiles it can
 * run. Profile metadata of type PMD is kept in a map keyed by ProfileIndex, and the active profile
 * uses the same ProfileIndex type, so it can be looked up in that map. Channels come through the
 * IGroup base typed by CI.
 */
package de.eq3.cbcs.platform.api.dto.model.groups;

import de.eq3.cbcs.platform.api.dto.model.IChannelIdentifier;
import de.eq3.cbcs.platform.api.dto.model.IGroup;
import de.eq3.cbcs.platform.api.dto.model.common.ControlMode;
import de.eq3.cbcs.platform.api.dto.model.profiles.IProfileMetaData;
import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;

import java.util.Map;

import javax.validation.constraints.NotNull;

public interface IHeatingGroup<PMD extends IProfileMetaData, CI extends IChannelIdentifier> extends IGroup<CI> {

	@NotNull
	ControlMode getControlMode();

	void setControlMode(ControlMode controlMode);

	/**
	 * Boxed Double, unlike the primitive limits below, so it may be null and must be checked
	 * before unboxing.
	 */
	Double getSetPointTemperature();

	void setSetPointTemperature(Double setPointTemperature);

	Double getActualTemperature();

	void setActualTemperature(Double actualTemperature);

	Boolean isWindowOpen();

	void setWindowOpen(Boolean windowOpen);

	String getNextSwitchPoint();

	void setNextSwitchPoint(String nextSwitchPoint);

	@NotNull
	ProfileIndex getActiveProfile();

	void setActiveProfile(ProfileIndex idx);

	@NotNull
	Map<ProfileIndex, PMD> getProfiles();

	@NotNull
	double getMaxTemperature();

	void setMaxTemperature(double maxTemperature);

	@NotNull
	double getMinTemperature();

	void setMinTemperature(double minTemperature);

	@NotNull
	boolean isBoostMode();

	void setBoostMode(boolean boostMode);

	@NotNull
	int getBoostDuration();

	void setBoostDuration(int boostDuration);

	@NotNull
	double getWindowOpenTemperature();

	void setWindowOpenTemperature(double windowOpenTemperature);
}
