/*
 * Error body carrying a required ErrorCode for a failed request.
 */
package de.eq3.cbcs.platform.api.dto.rest.common;

import javax.validation.constraints.NotNull;

public interface IErrorResponse {

	@NotNull
	ErrorCode getErrorCode();

	void setErrorCode(ErrorCode errorCode);
}
