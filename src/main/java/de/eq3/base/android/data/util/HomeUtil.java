/*
 * Answers whether any group id in the set refers to a cached heating group that reports an open
 * window; the scan stops at the first such group.
 */
package de.eq3.base.android.data.util;

import de.eq3.base.android.data.cache.Cache;
import de.eq3.base.android.data.cache.CacheProvider;
import de.eq3.base.android.data.model.Group;
import de.eq3.base.android.data.model.groups.HeatingGroup;

import java.util.Set;

/**
 * Utility class when working with the home-model.
 *
 */
abstract public class HomeUtil {

    public static boolean isWindowOpen(final CacheProvider cacheProvider, final Set<String> groups) {
        final Cache cache = cacheProvider.getCache();
        boolean result = false;

        for (final String groupId : groups) {
            final Group group = cache.getGroup(groupId);

            // Ids with no cached group are skipped.
            if (group != null) {
                switch (group.getType()) {

                    case HEATING:

                        // Boolean.TRUE.equals treats a null window state like false.
                        if (Boolean.TRUE.equals(((HeatingGroup) group).isWindowOpen())) {
                            result = true;
                        }

                        break;
                    default:

                        // take no actions on other group-types.

                }

                // one group with open window detected: return immediately.
                if (result) {
                    break;
                }
            }
        }

        // False for an empty set or when no heating group reports an open window.
        return result;
    }

}
