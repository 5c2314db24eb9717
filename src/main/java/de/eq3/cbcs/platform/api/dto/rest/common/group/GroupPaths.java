/*
 * Holds the group REST endpoint paths, each the shared group base plus an action name.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.group;

public interface GroupPaths {

    String GROUP_BASE = "/hmip/group/";

    @Deprecated
    String CREATE_GROUP = GROUP_BASE + "createGroup";

    String DELETE_GROUP = GROUP_BASE + "deleteGroup";

    String GET_GROUP = GROUP_BASE + "getGroup";

    String SET_GROUP_LABEL = GROUP_BASE + "setGroupLabel";
}
