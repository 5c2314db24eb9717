package de.eq3.base.android.data.util;

import de.eq3.base.android.data.cache.Cache;
import de.eq3.base.android.data.cache.CacheProvider;
import de.eq3.base.android.data.model.Group;
import de.eq3.base.android.data.model.groups.HeatingGroup;
import de.eq3.base.android.data.model.groups.MetaGroup;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;

/**
 * Utility class when working with the meta-group-model.
 *
 */
abstract public class MetaGroupUtil {

    /**
     * @return the heating-group of a meta-group.
     */
    public static HeatingGroup getHeatingGroup(final CacheProvider cacheProvider,
                                               final MetaGroup metaGroup) {
        // Returns the first HeatingGroup in metaGroup.getGroups() order. The instanceof test also
        // skips ids the cache does not resolve.
        final Cache cache = cacheProvider.getCache();

        for (final String groupId : metaGroup.getGroups()) {
            final Group grp = cache.getGroup(groupId);

            if (grp instanceof HeatingGroup) {
                return (HeatingGroup) grp;
            }
        }

        return null;
    }

    /**
     * Get the first contained group of a given group-type.Can be used as a general getGroup method.
     *
     * @param cacheProvider provider for a cache instance.
     * @param metaGroup     the meta-group to work on.
     * @return The group if found, otherwise null.
     */
    @SuppressWarnings("unchecked")
    public static <G extends Group> G getGroupOfType(final CacheProvider cacheProvider,
                                                     final MetaGroup metaGroup, final GroupType groupType) {
        final Cache cache = cacheProvider.getCache();

        for (final String groupId : metaGroup.getGroups()) {
            final Group grp = cache.getGroup(groupId);

            // The null check must stay before getType(), since unresolved ids yield null here.
            if (grp != null && grp.getType().equals(groupType)) {
                // Unchecked: G is chosen by the caller and must match the class behind groupType,
                // otherwise the ClassCastException appears at the caller's assignment.
                return (G) grp;
            }
        }

        return null;
    }

}
