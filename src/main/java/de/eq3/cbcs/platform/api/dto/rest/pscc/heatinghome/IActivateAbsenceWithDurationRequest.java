/*
 * Request contract that carries an integer absence duration through a getter and setter pair.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinghome;

import javax.validation.constraints.NotNull;

public interface IActivateAbsenceWithDurationRequest {

    @NotNull
    int getDuration();

    void setDuration(int duration);

}
