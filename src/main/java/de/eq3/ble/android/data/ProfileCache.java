package de.eq3.ble.android.data;

import android.content.Context;

import de.eq3.ble.android.data.model.profile.Profile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import timber.log.Timber;

/**
 * Profiles keyed by group id, mirrored to profiles.json in the app's private "data" directory.
 * Every change rewrites the whole file.
 */
public class ProfileCache {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    private File profileCache;
    private ProfileCacheContainer container;

    public ProfileCache(Context context) {
        profileCache = new File(context.getDir("data", 0), "profiles.json");
        // Set before load, so a missing or unreadable file leaves an empty cache rather than null.
        container = new ProfileCacheContainer();
        load();
    }

    /**
     * Gets the profile for the given group
     */
    public Profile getProfile(String groupId) {
        readLock.lock();
        try {
            return container.getProfiles().get(groupId);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Gets all cached profiles
     */
    public List<Profile> getProfiles() {
        readLock.lock();
        try {
            // Returns a copy of the list, so callers can iterate while the cache changes. The
            // Profile objects themselves are shared.
            return new ArrayList<>(container.getProfiles().values());
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Adds a profile to the cache
     * If there was an old profile, it will be replaced
     */
    public void addProfile(Profile profile) {
        writeLock.lock();
        try {
            // Keyed by the profile's own group id.
            container.putProfile(profile.getGroupId(), profile);
        } finally {
            writeLock.unlock();
        }
        // Written after the write lock is released. persist takes the write lock itself.
        persist();
    }

    /**
     * Removes a profile from the cache
     */
    public void removeProfile(String groupId) {
        writeLock.lock();
        try {
            container.removeProfile(groupId);
        } finally {
            writeLock.unlock();
        }
        persist();
    }

    private void load() {
        try {
            if (profileCache.exists()) {
                container = JsonSingleton.JACKSON
                        .readValue(profileCache, ProfileCacheContainer.class);
            } else {
                Timber.tag(getClass().getSimpleName()).d("No profile cache existing, create one");
                // Writes the empty container so the file exists on the next start.
                persist();
            }
        } catch (IOException e) {
            Timber.tag(ProfileCache.class.getSimpleName()).d(e, "Could not load profile cache");
        }
    }

    /**
     * Persists the current cache to the file system
     */
    public void persist() {
        // The write lock keeps a second persist, and any change, out while the file is written.
        writeLock.lock();
        try {
            JsonSingleton.JACKSON.writeValue(profileCache, this.container);
        } catch (IOException e) {
            Timber.tag(ProfileCache.class.getSimpleName()).e(e, "Could not persist profile cache");
        } finally {
            writeLock.unlock();
        }
    }
}
