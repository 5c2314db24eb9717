/*
 * Carries one push event: the affected ids, its EventType and IOrigin, plus the home, devices and
 * groups it concerns.
 */
package de.eq3.cbcs.platform.api.dto.push;

import de.eq3.cbcs.platform.api.dto.model.IDevice;
import de.eq3.cbcs.platform.api.dto.model.IGroup;
import de.eq3.cbcs.platform.api.dto.model.IHome;
import de.eq3.cbcs.platform.api.dto.push.eventtype.EventType;
import de.eq3.cbcs.platform.api.dto.push.origin.IOrigin;

import java.util.Set;

import javax.validation.constraints.NotNull;

public interface IPushEvent<H extends IHome, D extends IDevice, G extends IGroup, O extends IOrigin> {

	@NotNull
	Set<String> getIds();

	@NotNull
	EventType getEventType();

	@NotNull
	O getOrigin();

	H getHome();

	@NotNull
	Set<D> getDevices();

	@NotNull
	Set<G> getGroups();
}
