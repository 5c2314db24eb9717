/*
 * Defines a generic request contract that pairs a ProfileIndex with a replacement profile of type
 * T. T is bounded to IProfile with any type argument, and both values must be non-null under
 * validation.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.model.profiles.IProfile;
import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;
import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * IUpdateProfileRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface IUpdateProfileRequest<T extends IProfile<?>> extends IGroupRequest {

    @NotNull
    ProfileIndex getProfileIndex();

    void setProfileIndex(ProfileIndex profileIndex);

    // @NotNull checks only the reference, not the profile's contents.
    @NotNull
    T getProfile();

    void setProfile(T profile);

}
