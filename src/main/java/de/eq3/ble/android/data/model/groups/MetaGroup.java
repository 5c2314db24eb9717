/*
 * Model of a meta group: a Group reporting type META that refers to other groups through a set of
 * string ids and carries its own metaGroupId. getGroups hands back the held set itself, which
 * stays null until it is assigned.
 */
package de.eq3.ble.android.data.model.groups;

import de.eq3.ble.android.data.model.Group;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;
import de.eq3.cbcs.platform.api.dto.model.groups.IMetaGroup;

import java.util.Set;

public class MetaGroup extends Group implements IMetaGroup<ChannelIdentifier> {
	// ========================================================== Fields
	private Set<String> groups;
	private String metaGroupId;

	// ========================================================== Inherited

	@Override
	public Set<String> getGroups() {
		return groups;
	}

	@Override
	public String getMetaGroupId() {
		return metaGroupId;
	}

	@Override
	public void setMetaGroupId( String metaGroupId ) {
		this.metaGroupId = metaGroupId;
	}

	@Override
	public GroupType getType() {
		return GroupType.META;
	}

}
