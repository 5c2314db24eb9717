/*
 * Request type for ending an absence; it declares no fields.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinghome;

public interface IDeactivateAbsenceRequest {
}
