/*
 * Builds one shared, statically initialised Jackson ObjectMapper. It routes Device, Group and
 * PushNotification values through the type-switching deserializers and ignores JSON properties
 * that no model field takes.
 */
package de.eq3.base.android.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.Group;
import de.eq3.base.android.data.model.gcm.PushNotification;

public class JsonSingleton {
    /**
     * Set once in the static block and used by Cache to read and write the persisted container.
     */
    public static final ObjectMapper JACKSON;

    static {
        final CustomDeviceDeserializer customDeviceDeserializer = new CustomDeviceDeserializer();
        final CustomGroupDeserializer customGroupDeserializer = new CustomGroupDeserializer();
        final CustomPushNotificationDeserializer customPushNotificationDeserializer = new CustomPushNotificationDeserializer();

        final SimpleModule module = new SimpleModule();
        // Each deserializer is tied to an abstract base type, so fields declared as that type are
        // resolved through its type switch.
        module.addDeserializer(Device.class, customDeviceDeserializer);
        module.addDeserializer(Group.class, customGroupDeserializer);
        module.addDeserializer( PushNotification.class, customPushNotificationDeserializer );
        JACKSON = new ObjectMapper();
        // With this off, JSON properties that a model class lacks are skipped instead of failing
        // the whole read.
        JACKSON.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        JACKSON.registerModule(module);
    }

}
