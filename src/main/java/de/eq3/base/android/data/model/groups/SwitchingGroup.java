/*
 * Group with a single on flag, initialised to false, reporting its type as SWITCHING.
 */
package de.eq3.base.android.data.model.groups;

import de.eq3.base.android.data.model.Group;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;
import de.eq3.cbcs.platform.api.dto.model.groups.ISwitchingGroup;

public class SwitchingGroup extends Group implements ISwitchingGroup<ChannelIdentifier> {

    boolean on = false;

    /**
     * The primitive field is autoboxed, so unlike PlugableSwitch.isOn this never returns null.
     */
    @Override
    public Boolean isOn() {
        return on;
    }

    @Override
    public GroupType getType() {
        return GroupType.SWITCHING;
    }

    public void setOn(final boolean on) {
        this.on = on;
    }
}
