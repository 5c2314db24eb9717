/*
 * Defines the device REST endpoint paths, each joining the shared device base with an action
 * suffix. The deprecated assignment paths sit beside their replacements, which also take
 * solutions.
 */
package de.eq3.cbcs.platform.api.dto.rest.common.device;

public interface DevicePaths {

    String DEVICE_BASE = "/hmip/device/";

    @Deprecated
    String ASSIGN_DEVICE_TO_GROUP = DEVICE_BASE + "assignDeviceToGroup";

    String ASSIGN_DEVICE_TO_GROUP_AND_SOLUTIONS = DEVICE_BASE + "assignDeviceToGroupAndSolutions";

    @Deprecated
    String ASSIGN_DEVICE_TO_NEW_GROUP = DEVICE_BASE + "assignDeviceToNewGroup";

    /**
     * The path segment is spelled differently from this constant's name, and clients must send it
     * exactly as written here.
     */
    String ASSIGN_DEVICE_TO_NEW_GROUP_AND_SOLUTIONS = DEVICE_BASE + "assigneDeviceToNewGroupAndSolutions";

    String AUTHORIZE_UPDATE = DEVICE_BASE + "authorizeUpdate";

    String DELETE_DEVICE = DEVICE_BASE + "deleteDevice";

    String GET_DEVICE = DEVICE_BASE + "getDevice";

    String IS_UPDATE_APPLICABLE = DEVICE_BASE + "isUpdateApplicable";

    String REASSIGN_DEVICE_TO_SOLUTIONS = DEVICE_BASE + "reassignDeviceToSolutions";

    String RESET_ENERGY_COUNTER = DEVICE_BASE + "resetEnergyCounter";

    String SET_DEVICE_LABEL = DEVICE_BASE + "setDeviceLabel";

    /**
     * From here through the temperature offset path, the suffix drops the set prefix that the
     * constant's name carries.
     */
    String SET_EVENT_DELAY = DEVICE_BASE + "eventDelay";

    String SET_OPERATION_LOCK = DEVICE_BASE + "operationLock";

    String SET_SWITCH_STATE = DEVICE_BASE + "switchState";

    String SET_TEMPERATURE_OFFSET = DEVICE_BASE + "temperatureOffset";

    String SWITCH_CLIMATE_CONTROL_DISPLAY = DEVICE_BASE + "switchClimateControlDisplay";
}
