package de.eq3.cbcs.platform.api.dto.rest.common.group;

/**
 * Deletes a group.
 */
public interface IDeleteGroupRequest extends IGroupRequest {
}
