/*
 * Identifies the source of a push event by id and OriginType.
 */
package de.eq3.cbcs.platform.api.dto.push.origin;

public interface IOrigin {
	public String getId();
	public OriginType getOriginType();
}
