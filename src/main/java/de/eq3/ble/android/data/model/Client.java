/*
 * Plain mutable holder of a client's id, label and home id, all null until set; setId, unlike the
 * other setters, carries no @Override. Nothing is checked on the way in.
 */
package de.eq3.ble.android.data.model;

import de.eq3.cbcs.platform.api.dto.model.IClient;

/**
 * POJO model for a client of the home
 */
public class Client implements IClient {

    private String id;
    private String label;
    private String homeId;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    @Override
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
}
