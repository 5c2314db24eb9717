/*
 * Kinds of source that a push event's IOrigin can report.
 */
package de.eq3.cbcs.platform.api.dto.push.origin;

public enum OriginType {
	CLIENT, DEVICE, MOM, DAD, LORD, INTERNAL;
}
