/*
 * Names the five kinds of group, one constant per kind.
 */
package de.eq3.cbcs.platform.api.dto.model.groups;

public enum GroupType {
	HEATING(), INBOX(), HOME(), META(), SWITCHING();
}
