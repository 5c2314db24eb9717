/*
 * Request contract that carries an absence period as start and end times held as strings, both
 * marked not-null for bean validation.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinghome;

import javax.validation.constraints.NotNull;

public interface IActivateAbsenceWithPeriodRequest {

    @NotNull
    String getEndTime();

    @NotNull
    String getStartTime();

    void setEndTime(String endTime);

    void setStartTime(String startTime);

}
