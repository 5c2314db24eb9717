/*
 * Identifies one channel of a device, or all of its channels, by a device id plus a channel index.
 * It gives that pair value semantics through equals and hashCode, so it can serve as a map or set
 * key.
 */
package de.eq3.ble.android.data.model.groups;

import de.eq3.cbcs.platform.api.dto.model.IChannelIdentifier;

public class ChannelIdentifier implements IChannelIdentifier{
    // ========================================================== Fields
    // 256 marks "no specific channel"
    private String deviceId;
    private int channelIndex = CHANNEL_INDEX_ALL;
    private boolean specificChannel = false;

    // ========================================================== Getter & Setter

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int getChannelIndex() {
        return channelIndex;
    }

    @Override
    public boolean isSpecificChannel() {
        // Computed from channelIndex on every call, so it is true for any index except
        // CHANNEL_INDEX_ALL.
        return channelIndex != CHANNEL_INDEX_ALL;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else {
            if(o != null) {
                Class clazz = o.getClass();
                // Requires an exact class match rather than instanceof, so a subclass instance is
                // never equal to a ChannelIdentifier.
                if(ChannelIdentifier.class == clazz) {
                    ChannelIdentifier identifier = (ChannelIdentifier)o;
                    if(this.channelIndex != identifier.channelIndex) {
                        return false;
                    } else {
                        String deviceId = this.deviceId;
                        String otherDeviceId = identifier.deviceId;
                        // Two null device ids count as equal; a null id against a non-null one
                        // does not.
                        if(deviceId != null) {
                            return deviceId.equals(otherDeviceId);
                        } else if(otherDeviceId != null) {
                            return false;
                        }

                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for example, a null deviceId with channelIndex 3
        // hashes to 0 * 31 + 3 = 3.
        int result = deviceId != null?deviceId.hashCode():0;
        result = 31 * result + channelIndex;
        return result;
    }
}
