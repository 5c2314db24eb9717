/*
 * Request contract that carries a set of group strings; because it is a set, duplicate entries
 * collapse to one.
 */
package de.eq3.cbcs.platform.api.dto.rest.pscc.heatinghome;

import java.util.Set;

import javax.validation.constraints.NotNull;

public interface ISetNonAbsenceGroupsRequest {
    
    @NotNull
    Set<String> getNonAbsenceGroups();
    
    void setNonAbsenceGroups(Set<String> groups);
}
