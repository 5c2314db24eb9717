/*
 * Defines a request contract naming, by ProfileIndex, the profile to make active for a group, with
 * the group fields inherited from IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;
import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetActiveProfileRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetActiveProfileRequest extends IGroupRequest {

    // Validation fails when no index is set.
    @NotNull
    ProfileIndex getProfileIndex();

    void setProfileIndex(ProfileIndex profileIndex);

}
