/*
 * Cache.update calls update under its write lock, then sendNotifications unlocked.
 */
package de.eq3.ble.android.data.cache;

import de.eq3.ble.android.data.model.Container;

public interface CacheUpdateCommand {
    void update(Container container);

    void sendNotifications(Notifier notifier);
}
