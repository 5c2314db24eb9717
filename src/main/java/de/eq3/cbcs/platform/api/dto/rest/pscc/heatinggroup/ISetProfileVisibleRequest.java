/*
 * Defines a request contract that maps each ProfileIndex to a Boolean visibility flag, so one
 * request can cover several profiles of a group.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;
import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * ISetProfileVisibleRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetProfileVisibleRequest extends IGroupRequest {

    // @NotNull checks only the map itself, so null keys, null values or an empty map are not
    // rejected by it.
    @NotNull
    Map<ProfileIndex, Boolean> getProfileVisibility();

    void setProfileVisibility(Map<ProfileIndex, Boolean> profileVisibility);

}
