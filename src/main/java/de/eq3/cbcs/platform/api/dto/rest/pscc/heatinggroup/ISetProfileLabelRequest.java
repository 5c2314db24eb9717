/*
 * Defines a request contract that relabels one profile: a ProfileIndex picks the profile and a
 * label string gives the text, both non-null under validation.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;
import de.eq3.cbcs.platform.api.dto.rest.common.group.IGroupRequest;

import javax.validation.constraints.NotNull;

/**
 * ISetProfileLabelRequest.
 *
 */
@SuppressWarnings({"checkstyle:JavadocMethod"})
public interface ISetProfileLabelRequest extends IGroupRequest {

    @NotNull
    ProfileIndex getProfileIndex();

    void setProfileIndex(ProfileIndex profileIndex);

    // An empty string still passes @NotNull.
    @NotNull
    String getLabel();

    void setLabel(String label);

}
