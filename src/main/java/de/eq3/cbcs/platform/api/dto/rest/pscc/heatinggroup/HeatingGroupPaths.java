package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinggroup;

import de.eq3.cbcs.platform.api.dto.rest.pscc.PSCC;

/**
 * HeatingGroupPaths.
 *
 */
public interface HeatingGroupPaths {

    /**
     * Base path for API path.
     */
    String HEATINGGROUP_BASE = PSCC.PSCC_BASE + "heatinggroup/";

    /**
     * Path for copy profile request.
     */
    String COPY_PROFILE = HEATINGGROUP_BASE + "copyProfile";

    /**
     * Path for get profile request.
     */
    String GET_PROFILE = HEATINGGROUP_BASE + "getProfile";

    /**
     * Path for set active profile request.
     */
    String SET_ACTIVE_PROFILE = HEATINGGROUP_BASE + "setActiveProfile";

    /**
     * Path for set boost request.
     */
    String SET_BOOST = HEATINGGROUP_BASE + "setBoost";

    /**
     * Path for set boost duration request.
     */
    String SET_BOOST_DURATION = HEATINGGROUP_BASE + "setBoostDuration";

    /**
     * Path for set control mode request.
     */
    String SET_CONTROL_MODE = HEATINGGROUP_BASE + "setControlMode";

    /**
     * Path for set max temperature request.
     */
    String SET_MAX_TEMPERATURE = HEATINGGROUP_BASE + "setMaxTemperature";

    /**
     * Path for set min temperature request.
     */
    String SET_MIN_TEMPERATURE = HEATINGGROUP_BASE + "setMinTemperature";

    /**
     * Path for set profile label request.
     */
    String SET_PROFILE_LABEL = HEATINGGROUP_BASE + "setProfileLabel";

    /**
     * Path for set profile visibility request.
     */
    String SET_PROFILE_VISIBLE = HEATINGGROUP_BASE + "setProfileVisible";

    /**
     * Path for set set point temperature request.
     */
    String SET_SET_POINT_TEMPERATURE = HEATINGGROUP_BASE + "setSetPointTemperature";

    /**
     * Path for set window open temperature request.
     */
    String SET_WINDOW_OPEN_TEMPERATURE = HEATINGGROUP_BASE + "setWindowOpenTemperature";

    /**
     * Path for update profile request.
     */
    String UPDATE_PROFILE = HEATINGGROUP_BASE + "updateProfile";

}
