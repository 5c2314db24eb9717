/*
 * Defines a generic request contract for copying a group's profile: a source ProfileIndex and a
 * list of target profile metadata of type T, both required non-null, with the group fields
 * inherited from IGroupRequest.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.model.profiles.IProfileMetaData;
import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;
import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * ICopyProfileRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ICopyProfileRequest<T extends IProfileMetaData> extends IGroupRequest {

    @NotNull
    ProfileIndex getProfileIndex();

    void setProfileIndex(ProfileIndex profileIndex);

    // @NotNull checks only the list reference, so an empty list or null elements still pass.
    @NotNull
    List<T> getTargetProfiles();

    void setTargetProfiles(List<T> targetProfiles);

}
