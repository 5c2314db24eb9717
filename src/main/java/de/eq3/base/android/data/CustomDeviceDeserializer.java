/*
 * Turns a JSON device object into the matching Device subclass, chosen by the object's "type"
 * field. deserialize reads the object into a tree once and turns the type text into a DeviceType.
 * It asks getDeviceClass for the model class and has the parser's codec bind the same tree to that
 * class. A type name that DeviceType lacks, a type with no mapping, or a binding error is logged
 * and gives null instead of an exception.
 */
package de.eq3.base.android.data;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import de.eq3.base.android.data.model.Device;
import de.eq3.base.android.data.model.devices.HeatingThermostat;
import de.eq3.base.android.data.model.devices.PlugableSwitch;
import de.eq3.base.android.data.model.devices.PlugableSwitchMeasuring;
import de.eq3.base.android.data.model.devices.PushButton;
import de.eq3.base.android.data.model.devices.ShutterContact;
import de.eq3.base.android.data.model.devices.WallMountedThermostat;
import de.eq3.cbcs.platform.api.dto.model.devices.DeviceType;

import java.io.IOException;

/**
 * Diese Klasse bestimmt durch den devicetype den
 * korrekten Object type des json device Elements und liefert ein passendes Element zurück.
 * Bei einem Fehler wird null zurück geliefert.
 */
final class CustomDeviceDeserializer extends JsonDeserializer<Device> {

    @Override
    public Device deserialize(final JsonParser jp, final DeserializationContext ctx) throws IOException {
        // The whole object is read into a tree first, so "type" can be read before the target
        // class is known, and the same tree can then be bound.
        JsonNode node = jp.getCodec().readTree(jp);
        // This runs before the try block, so a missing "type" field, where get returns null, is
        // not caught here.
        String deviceType = node.get("type").asText();

        Device parsedObject = null;
        try {
            // valueOf matches the exact constant name, so "heating_thermostat" or an unknown name
            // throws IllegalArgumentException, which is caught below and gives null.
            DeviceType dtype = DeviceType.valueOf(deviceType);
            parsedObject = jp.getCodec().treeToValue(node, getDeviceClass(dtype));
        } catch (Exception e) {
            // The failure is only logged, and the caller gets null for this element.
            Log.w("JACKSON", "CustomDeserializer parse error.", e);
        }
        return parsedObject;
    }

    /**
     * Maps each supported DeviceType to its model class. Any other constant reaches the default
     * case and throws, which deserialize turns into null, so a new device type needs a case here.
     */
    private Class<? extends Device> getDeviceClass(DeviceType dtype) {
        Class<? extends Device> returnClass;
        switch (dtype) {
            case HEATING_THERMOSTAT:
                returnClass = HeatingThermostat.class;
                break;
            case SHUTTER_CONTACT:
                returnClass = ShutterContact.class;
                break;
            case PUSH_BUTTON:
                returnClass = PushButton.class;
                break;
            case PLUGABLE_SWITCH_MEASURING:
                returnClass = PlugableSwitchMeasuring.class;
                break;
            case PLUGABLE_SWITCH:
                returnClass = PlugableSwitch.class;
                break;
            case WALL_MOUNTED_THERMOSTAT:
                returnClass = WallMountedThermostat.class;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return returnClass;
    }
}
