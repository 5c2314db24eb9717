package de.eq3.cbcs.platform.api.dto.rest.common.home;

import javax.validation.constraints.NotNull;

/**
 * ISetPowerMeterCurrencyRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetPowerMeterCurrencyRequest {

    /**
     * Getter for Power Meter Currency.
     *
     * @return Power Meter Currency.
     */
    @NotNull
    String getPowerMeterCurrency();

    // Null fails validation; @NotNull checks presence only, not the currency format.
    void setPowerMeterCurrency(String powerMeterCurrency);

}
