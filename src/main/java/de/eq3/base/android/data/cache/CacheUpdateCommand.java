/*
 * A change to the Container run by Cache.update under the write lock, followed by notifications
 * after release.
 */
package de.eq3.base.android.data.cache;

import de.eq3.base.android.data.model.Container;

public interface CacheUpdateCommand {

    public void update(Container container);

    public void sendNotifications(Notifier notifier);
}
