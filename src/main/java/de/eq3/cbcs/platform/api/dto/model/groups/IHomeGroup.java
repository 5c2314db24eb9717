/*
 * Marks a home group; it adds nothing to IGroup beyond its own type.
 */
package de.eq3.cbcs.platform.api.dto.model.groups;

import de.eq3.cbcs.platform.api.dto.model.IChannelIdentifier;
import de.eq3.cbcs.platform.api.dto.model.IGroup;

public interface IHomeGroup<CI extends IChannelIdentifier> extends IGroup<CI> {

}
