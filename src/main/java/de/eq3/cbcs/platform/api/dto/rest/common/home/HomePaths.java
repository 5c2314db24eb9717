package de.eq3.cbcs.platform.api.dto.rest.common.home;

/**
 * HomePaths.
 *
 */
public interface HomePaths {

    /**
     * Base path for API path.
     */
    String HOME_BASE = "/hmip/home/";

    /**
     * Path for get current state request.
     */
    String GET_CURRENT_STATE = HOME_BASE + "getCurrentState";

    /**
     * Path for set pin request.
     */
    String SET_PIN = HOME_BASE + "setPin";

    /**
     * Path for set timezone request.
     */
    String SET_TIMEZONE = HOME_BASE + "setTimezone";

    /**
     * Path for set location request.
     */
    String SET_LOCATION = HOME_BASE + "setLocation";

    /**
     * Path for set power meter unit price request.
     */
    String SET_POWER_METER_UNIT_PRICE = HOME_BASE + "setPowerMeterUnitPrice";

    /**
     * Path for set power meter currency request.
     */
    String SET_POWER_METER_CURRENCY = HOME_BASE + "setPowerMeterCurrency";

    /**
     * Path for set device update strategy request.
     */
    String SET_DEVICE_UPDATE_STRATEGY = HOME_BASE + "setDeviceUpdateStrategy";

    /**
     * Path for perform Access Point firmware update request.
     */
    String PERFORM_AP_FIRMWARE_UPDATE = HOME_BASE + "performFirmwareUpdate";

    /**
     * Path for start inclusion mode request.
     */
    String START_INCLUSION_MODE_FOR_DEVICE = HOME_BASE + "startInclusionModeForDevice";

    /**
     * Path for start device inclusion process request.
     */
    String START_DEVICE_INCLUSION_PROCESS = HOME_BASE + "startDeviceInclusionProcess";

}
