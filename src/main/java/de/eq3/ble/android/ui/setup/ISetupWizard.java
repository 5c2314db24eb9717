/*
 * Contract the setup fragments use to reach their host: stock step titles, texts and images, the
 * expected code, bonding, adding the new device to a room, and firing wizard events.
 */
package de.eq3.ble.android.ui.setup;

import android.content.res.TypedArray;

import de.eq3.ble.android.data.model.groups.HeatingGroup;

public interface ISetupWizard
{

    String[] getWizardTitles();

    String[] getWizardTexts();

    TypedArray getWizardImages();

    String getExpectedCode();

    void acceptedCodeEntered();

    String getDeviceTypeName();

    void addDeviceToRoom(String label, HeatingGroup heatingGroup);

    void addDeviceToRoom(String label, String newHeatingGroupLabel);


    void fatalSetupErrorOccurred(int reason);

    void fire(Event event);
}
