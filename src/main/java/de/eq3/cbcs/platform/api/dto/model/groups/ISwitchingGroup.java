/*
 * Describes a switching group; isOn returns a boxed Boolean, so null must be handled.
 */
package de.eq3.cbcs.platform.api.dto.model.groups;

import de.eq3.cbcs.platform.api.dto.model.IChannelIdentifier;
import de.eq3.cbcs.platform.api.dto.model.IGroup;

public interface ISwitchingGroup<CI extends IChannelIdentifier> extends IGroup<CI> {

	Boolean isOn();

}
