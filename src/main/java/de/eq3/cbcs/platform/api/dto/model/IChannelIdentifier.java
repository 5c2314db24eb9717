/*
 * Identifies one device channel by a required device id and an int channel index.
 */
package de.eq3.cbcs.platform.api.dto.model;

import javax.validation.constraints.NotNull;

public interface IChannelIdentifier {

	public static final int CHANNEL_INDEX_ALL = 256;

	@NotNull
	String getDeviceId();

	@NotNull
	int getChannelIndex();

	@NotNull
	boolean isSpecificChannel();
}
