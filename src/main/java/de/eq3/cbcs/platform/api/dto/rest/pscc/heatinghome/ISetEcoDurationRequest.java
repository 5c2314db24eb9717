/*
 * Request contract that carries an EcoDuration value, marked not-null so bean validation rejects a
 * request with no duration.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinghome;

import de.eq3.cbcs.platform.api.dto.model.common.EcoDuration;

import javax.validation.constraints.NotNull;

public interface ISetEcoDurationRequest {

    @NotNull
    EcoDuration getEcoDuration();

    void setEcoDuration(EcoDuration ecoDuration);
}
