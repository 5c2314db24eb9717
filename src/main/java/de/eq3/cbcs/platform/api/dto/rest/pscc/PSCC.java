package de.eq3.cbcs.platform.api.dto.rest.pscc;

/**
 * Ends with a slash, so a segment like "heatinggroup/" appends directly, giving
 * "/hmip/pscc/heatinggroup/".
 */
public interface PSCC {

    /**
     * Base path for API path.
     */
    String PSCC_BASE = "/hmip/pscc/";

}
