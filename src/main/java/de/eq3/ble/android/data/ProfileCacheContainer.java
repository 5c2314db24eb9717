/*
 * Wraps the map of cached profiles keyed by group id. Putting an existing id replaces its profile,
 * and getProfiles hands out the live map.
 */
package de.eq3.ble.android.data;

import de.eq3.ble.android.data.model.profile.Profile;

import java.util.HashMap;

public class ProfileCacheContainer {
    HashMap<String, Profile> profiles = new HashMap<>();

    public HashMap<String, Profile> getProfiles() {
        return profiles;
    }

    public void putProfile(String groupId, Profile profile) {
        this.profiles.put(groupId, profile);
    }

    public void removeProfile(String groupId) {
        profiles.remove(groupId);
    }
}
