/*
 * Finds one member group of a meta group. It walks the meta group's group ids in order, looks each
 * up in the provider's cache, and returns the first match. Ids the cache does not know are
 * skipped, and null is returned when nothing matches.
 */
package de.eq3.ble.android.data.util;

import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.cache.CacheProvider;
import de.eq3.ble.android.data.model.Group;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.data.model.groups.MetaGroup;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;

public abstract class MetaGroupUtil {

    public static HeatingGroup getHeatingGroup(CacheProvider provider, MetaGroup metaGroup) {
        Cache cache = provider.getCache();
        for (String groupId : metaGroup.getGroups()) {
            Group group = cache.getGroup(groupId);
            // instanceof is false for null, so a missing group needs no separate check; the first
            // HeatingGroup wins.
            if (group instanceof HeatingGroup) {
                return (HeatingGroup) group;
            }
        }
        return null;
    }

    public static <G extends Group> G getGroupOfType(CacheProvider provider, MetaGroup metaGroup, GroupType type) {
        Cache cache = provider.getCache();
        for (String groupId : metaGroup.getGroups()) {
            Group group = cache.getGroup(groupId);
            if (group != null && group.getType().equals(type)) {
                // The cast is unchecked, so G must match the class of groups of this type, or a
                // ClassCastException appears where the caller uses the result.
                return (G) group;
            }
        }
        return null;
    }

}
