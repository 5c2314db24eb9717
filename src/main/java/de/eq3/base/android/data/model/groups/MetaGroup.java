/*
 * Group that keeps a string metaGroupId and a set of strings, reporting its type as META.
 */
package de.eq3.base.android.data.model.groups;

import de.eq3.base.android.data.model.Group;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;
import de.eq3.cbcs.platform.api.dto.model.groups.IMetaGroup;

import java.util.Set;

public class MetaGroup extends Group implements
		IMetaGroup<ChannelIdentifier> {
	private String metaGroupId;
	private Set<String> groups;

	/**
	 * Returns the stored set itself, so changes made through it affect this group.
	 */
	@Override
	public Set<String> getGroups() {
		return groups;
	}

	@Override
	public String getMetaGroupId() {
		return metaGroupId;
	}

	@Override
	public void setMetaGroupId(String metaGroupId) {
		this.metaGroupId = metaGroupId;
	}

	@Override
	public GroupType getType() {
		return GroupType.META;
	}
}
