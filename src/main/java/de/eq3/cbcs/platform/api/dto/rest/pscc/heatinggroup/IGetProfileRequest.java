/*
 * Defines a request contract that selects one profile of a group by ProfileIndex, plus whatever
 * IGroupRequest declares.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;
import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * IGetProfileRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface IGetProfileRequest extends IGroupRequest {

    // Validation fails when no index is set.
    @NotNull
    ProfileIndex getProfileIndex();

    void setProfileIndex(ProfileIndex profileIndex);

}
