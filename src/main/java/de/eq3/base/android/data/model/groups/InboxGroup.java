/*
 * Group parameterized by ChannelIdentifier with no state of its own, reporting its type as INBOX.
 */
package de.eq3.base.android.data.model.groups;

import de.eq3.base.android.data.model.Group;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;
import de.eq3.cbcs.platform.api.dto.model.groups.IInboxGroup;

public class InboxGroup extends Group implements IInboxGroup<ChannelIdentifier> {

    @Override
    public GroupType getType() {
        return GroupType.INBOX;
    }
}
