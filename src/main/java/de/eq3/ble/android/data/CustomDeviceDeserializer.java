/*
 * Turns a JSON object into the concrete Device subclass named by its "type" field. The whole
 * object is read once as a tree, the type text is matched to a DeviceType constant, that constant
 * is mapped to a class, and the same tree is then bound to that class. Any failure in those steps
 * is logged and yields null instead of an exception.
 */
package de.eq3.ble.android.data;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.devices.HeatingThermostat;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;

import java.io.IOException;

import timber.log.Timber;

/**
 * Deserializer for the abstract Device type
 */
final class CustomDeviceDeserializer extends JsonDeserializer<Device> {

    @Override
    public Device deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // parse the tree for the type property
        final JsonNode node = p.getCodec().readTree(p);
        final String type = node.get("type").asText();

        // Load the appropriate Java type
        try {
            // An unknown type name makes valueOf throw IllegalArgumentException, which the catch
            // below turns into null.
            final DeviceType deviceType = DeviceType.valueOf(type);
            final Class<? extends Device> clazz = getDeviceClass(deviceType);
            return p.getCodec().treeToValue(node, clazz);
        } catch (Exception e) {
            Timber.tag("JACKSON").w(e, "CustomDeserializer parse error.");
            return null;
        }
    }

    private Class<? extends Device> getDeviceClass(DeviceType deviceType) {
        switch (deviceType) {
            case HEATING_THERMOSTAT:
                return HeatingThermostat.class;
        }
        throw new IllegalArgumentException();
    }
}
