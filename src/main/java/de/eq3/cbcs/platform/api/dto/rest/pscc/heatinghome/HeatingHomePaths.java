/*
 * Collects the REST paths for home-level heating actions as string constants, each built by
 * appending an action name to one shared base.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinghome;

public interface HeatingHomePaths {

    /**
     * The trailing slash lets each constant append its name directly, giving for example
     * /hmip/pscc/home/setEcoDuration.
     */
    String HOME_BASE = "/hmip/pscc/home/";

    String ACTIVATE_ABSENCE_PERMANENT = HOME_BASE + "activateAbsencePermanent";
    String ACTIVATE_ABSENCE_WITH_DURATION = HOME_BASE + "activateAbsenceWithDuration";
    String ACTIVATE_ABSENCE_WITH_PERIOD = HOME_BASE + "activateAbsenceWithPeriod";
    String DEACTIVATE_ABSENCE = HOME_BASE + "deactivateAbsence";
    String SET_ECO_DURATION = HOME_BASE + "setEcoDuration";
    String SET_ECO_TEMPERATURE = HOME_BASE + "setEcoTemperature";
    String SET_NON_ABSENCE_GROUPS = HOME_BASE + "setNonAbsenceGroups";

}
