/*
 * Group parameterized by ChannelIdentifier with no state of its own, reporting its type as HOME.
 */
package de.eq3.base.android.data.model.groups;

import de.eq3.base.android.data.model.Group;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;
import de.eq3.cbcs.platform.api.dto.model.groups.IHomeGroup;

public class HomeGroup extends Group implements IHomeGroup<ChannelIdentifier> {

    @Override
    public GroupType getType() {
        return GroupType.HOME;
    }
}
