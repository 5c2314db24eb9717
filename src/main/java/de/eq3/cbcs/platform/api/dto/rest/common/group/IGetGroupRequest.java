package de.eq3.cbcs.platform.api.dto.rest.common.group;

/**
 * Requests information about a group.
 */
public interface IGetGroupRequest extends IGroupRequest {
}
