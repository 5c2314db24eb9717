/*
 * Holds the REST path for setting a switching group's state, built from one base path.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.switchinggroup;

public interface SwitchingGroupPaths {

    String SWITCHINGGROUP_BASE = "/hmip/pscc/switchinggroup/";

    String SET_SWITCH_STATE = SWITCHINGGROUP_BASE + "setState";

}
