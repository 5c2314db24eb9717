/*
 * Describes a group that refers to other groups, given as a non-null set of strings, so duplicates
 * collapse.
 */
package de.eq3.cbcs.platform.api.dto.model.groups;

import de.eq3.cbcs.platform.api.dto.model.IChannelIdentifier;
import de.eq3.cbcs.platform.api.dto.model.IGroup;

import java.util.Set;

import javax.validation.constraints.NotNull;

public interface IMetaGroup<CI extends IChannelIdentifier> extends IGroup<CI> {

	@NotNull
	Set<String> getGroups();
}
