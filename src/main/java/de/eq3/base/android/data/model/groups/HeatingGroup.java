/*
 * Holds the state of a heating group: profiles keyed by ProfileIndex with one active index,
 * set-point, actual and window-open temperatures, allowed minimum and maximum, boost state,
 * control mode and next switch point. Every accessor reads or writes its field directly, with no
 * validation or derived values, and getType always reports HEATING.
 */
package de.eq3.base.android.data.model.groups;

import de.eq3.base.android.data.model.Group;
import de.eq3.base.android.data.model.profile.ProfileMetaData;
import de.eq3.cbcs.platform.api.dto.model.common.ControlMode;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;
import de.eq3.cbcs.platform.api.dto.model.groups.IHeatingGroup;
import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;

import java.util.HashMap;

public class HeatingGroup extends Group implements
		IHeatingGroup<ProfileMetaData, ChannelIdentifier> {

	/**
	 * getProfiles returns this map itself, so callers that change it change the group; it is null
	 * until setProfiles is called.
	 */
	private HashMap<ProfileIndex, ProfileMetaData> profiles;
	/**
	 * Not checked against the keys of profiles, so it may name an index that has no metadata.
	 */
	private ProfileIndex activeProfile;
	private double windowOpenTemperature;
	/**
	 * The boxed fields setPointTemperature, windowOpen and actualTemperature may be null, while
	 * the primitives below start at 0, 0.0 or false.
	 */
	private Double setPointTemperature;
	private Boolean windowOpen;
	private Double actualTemperature;
	private int boostDuration;
	private boolean boostMode;
	/**
	 * Stored independently of setPointTemperature; nothing here keeps the set point between the
	 * minimum and maximum.
	 */
	private double minTemperature;
	private double maxTemperature;
	private ControlMode controlMode;
	private String nextSwitchPoint;

	@Override
	public HashMap<ProfileIndex, ProfileMetaData> getProfiles() {
		return profiles;
	}

	public void setProfiles(HashMap<ProfileIndex, ProfileMetaData> profiles) {
		this.profiles = profiles;
	}

	@Override
	public ProfileIndex getActiveProfile() {
		return activeProfile;
	}

	@Override
	public void setActiveProfile(ProfileIndex activeProfile) {
		this.activeProfile = activeProfile;
	}

	@Override
	public double getWindowOpenTemperature() {
		return windowOpenTemperature;
	}

	@Override
	public void setWindowOpenTemperature(double windowOpenTemperature) {
		this.windowOpenTemperature = windowOpenTemperature;
	}

	@Override
	public double getMinTemperature() {
		return minTemperature;
	}

	@Override
	public void setMinTemperature(double minTemperature) {
		this.minTemperature = minTemperature;
	}

	@Override
	public double getMaxTemperature() {
		return maxTemperature;
	}

	@Override
	public void setMaxTemperature(double maxTemperature) {
		this.maxTemperature = maxTemperature;
	}

	@Override
	public Double getSetPointTemperature() {
		return setPointTemperature;
	}

	@Override
	public void setSetPointTemperature(Double setPointTemperature) {
		this.setPointTemperature = setPointTemperature;
	}

	/**
	 * Returns a Boolean that may be null, so using it directly in an if unboxes it and throws
	 * NullPointerException before setWindowOpen has stored a value.
	 */
	@Override
	public Boolean isWindowOpen() {
		return windowOpen;
	}

	@Override
	public void setWindowOpen(Boolean windowOpen) {
		this.windowOpen = windowOpen;
	}

	@Override
	public int getBoostDuration() {
		return boostDuration;
	}

	@Override
	public void setBoostDuration(int boostDuration) {
		this.boostDuration = boostDuration;
	}

	@Override
	public boolean isBoostMode() {
		return boostMode;
	}

	@Override
	public void setBoostMode(boolean boostMode) {
		this.boostMode = boostMode;
	}

	@Override
	public ControlMode getControlMode() {
		return controlMode;
	}

	@Override
	public void setControlMode(ControlMode controlMode) {
		this.controlMode = controlMode;
	}

	@Override
	public String getNextSwitchPoint() {
		return nextSwitchPoint;
	}

	@Override
	public void setNextSwitchPoint(String nextSwitchPoint) {
		this.nextSwitchPoint = nextSwitchPoint;
	}

	@Override
	public Double getActualTemperature() {
		return actualTemperature;
	}

	@Override
	public void setActualTemperature(Double actualTemperature) {
		this.actualTemperature = actualTemperature;
	}

	@Override
	public GroupType getType() {
		return GroupType.HEATING;
	}

}
