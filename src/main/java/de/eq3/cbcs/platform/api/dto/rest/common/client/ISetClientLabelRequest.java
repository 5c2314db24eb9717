package de.eq3.cbcs.platform.api.dto.rest.common.client;

import javax.validation.constraints.NotNull;

/**
 * Sets the label of the client.
 */
public interface ISetClientLabelRequest extends IClientRequest {

    /**
     * The desired label of the client.
     *
     * @return Client label
     */
    @NotNull
    String getLabel();

    /**
     * The label is required in addition to the inherited client ID.
     */
    void setLabel(String label);
}
