package de.eq3.cbcs.platform.api.dto.rest.common.home;

import javax.validation.constraints.NotNull;

/**
 * ISetPowerMeterUnitPriceRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetPowerMeterUnitPriceRequest {

    /**
     * Getter for Power Meter Unit Price.
     *
     * @return Power Meter Unit Price.
     */
    @NotNull
    double getPowerMeterUnitPrice();

    // Takes a primitive double, so the price can be zero or negative but never null.
    void setPowerMeterUnitPrice(double powerMeterUnitPrice);

}
