/*
 * Identifies a device channel by device ID and index, using 256 as the no-specific-channel value,
 * with value-based equals and hashCode so it can serve as a map key or set element.
 */
package de.eq3.base.android.data.model.groups;

import de.eq3.cbcs.platform.api.dto.model.IChannelIdentifier;

public class ChannelIdentifier implements IChannelIdentifier {
	private String deviceId;
	// 256 marks "no specific channel"
	private int channelIndex = 256;
	private boolean specificChannel = false;

	@Override
	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public int getChannelIndex() {
		return channelIndex;
	}

	@Override
	public boolean isSpecificChannel() {
		// Derived from channelIndex alone: the default 256 gives false, and an index of 3 gives
		// true.
		return channelIndex != 256;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing getClass means an instance of a subclass is never equal to a
		// ChannelIdentifier.
		if (o == null || getClass() != o.getClass())
			return false;

		ChannelIdentifier that = (ChannelIdentifier) o;

		if (channelIndex != that.channelIndex)
			return false;
		if (deviceId != null ? !deviceId.equals(that.deviceId)
				: that.deviceId != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals; a null deviceId with the default index yields 31 * 0 +
		// 256 = 256.
		int result = deviceId != null ? deviceId.hashCode() : 0;
		result = 31 * result + channelIndex;
		return result;
	}
}
