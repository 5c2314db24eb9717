/*
 * Request type for activating a permanent absence; it declares no fields.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinghome;

public interface IActivateAbsencePermanentRequest {
}
