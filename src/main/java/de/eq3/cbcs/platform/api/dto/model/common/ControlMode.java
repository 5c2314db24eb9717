/*
 * Lists the three control modes a heating group can report.
 */
package de.eq3.cbcs.platform.api.dto.model.common;

/**
 * Control mode of a heating group: following its weekly profile, a manual set point, or eco.
 */
public enum ControlMode {
	AUTOMATIC,
	MANUAL,
	ECO
}
