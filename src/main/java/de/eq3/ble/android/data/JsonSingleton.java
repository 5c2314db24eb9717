/*
 * Builds one shared ObjectMapper whose static setup routes every Device and Group read through the
 * type-switching deserializers.
 */
package de.eq3.ble.android.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.Group;

public class JsonSingleton {
    public static final ObjectMapper JACKSON = new ObjectMapper();

    static {
        final SimpleModule module = new SimpleModule();
        module.addDeserializer(Device.class, new CustomDeviceDeserializer());
        module.addDeserializer(Group.class, new CustomGroupDeserializer());
        // JSON fields without a matching property are skipped instead of failing the read.
        JACKSON.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        JACKSON.registerModule(module);
    }

}
