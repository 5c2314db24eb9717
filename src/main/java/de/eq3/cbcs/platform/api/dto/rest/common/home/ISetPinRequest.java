/*
 * Defines a request contract holding one pin string, which Bean Validation requires to be
 * non-null.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.home;

import javax.validation.constraints.NotNull;

/**
 * ISetPinRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetPinRequest {

    /**
     * Getter for Pin.
     *
     * @return Pin.
     */
    @NotNull
    String getPin();

    void setPin(String pin);

}
