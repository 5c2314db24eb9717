/*
 * Defines a request contract holding one boolean boost flag, read through the is-prefixed getter,
 * plus the fields of IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetBoostRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetBoostRequest extends IGroupRequest {

    @NotNull
    boolean isBoost();

    void setBoost(boolean boost);

}
