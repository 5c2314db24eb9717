/*
 * Callback the host activity implements to import the profile identified by its group UUID.
 */
package de.eq3.ble.android.ui.profile;

public interface ImportProfileListener {
    void importProfile(String groupUUID);
}
