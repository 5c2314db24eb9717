/*
 * Request contract that carries the eco temperature as a double through a getter and setter.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinghome;

import javax.validation.constraints.NotNull;

public interface ISetEcoTemperatureRequest {

    @NotNull
    double getEcoTemperature();

    void setEcoTemperature(double ecoTemperature);

}
