/*
 * Defines a request contract holding one timezone identifier string, which Bean Validation
 * requires to be non-null.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.home;

import javax.validation.constraints.NotNull;

/**
 * ISetTimezoneRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetTimezoneRequest {

    /**
     * Getter for TimezoneId.
     *
     * @return TimezoneId.
     */
    @NotNull
    String getTimezoneId();

    void setTimezoneId(String timezoneId);

}
