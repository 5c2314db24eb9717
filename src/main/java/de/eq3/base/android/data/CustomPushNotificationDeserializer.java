/*
 * Turns a JSON push notification object into the matching PushNotification subclass. The subclass
 * is chosen by the "notificationType" field, not by "type" as for devices and groups. deserialize
 * reads the object into a tree, resolves the text to a PushNotificationType, and has the codec
 * bind the tree to the class from getPushNotificationClass. An unknown type, an unmapped type, or
 * a binding failure gives null with no log.
 */
package de.eq3.base.android.data;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import de.eq3.base.android.data.model.gcm.ClientAddedPushNotification;
import de.eq3.base.android.data.model.gcm.GenericTextPushNotification;
import de.eq3.base.android.data.model.gcm.LowBatPushNotification;
import de.eq3.base.android.data.model.gcm.MaintenancePushNotification;
import de.eq3.base.android.data.model.gcm.PushNotification;
import de.eq3.cbcs.platform.api.dto.push.eventtype.PushNotificationType;

import java.io.IOException;

/**
 * Diese Klasse bestimmt durch den notificationType den
 * korrekten Object type des json notification Elements und liefert ein passendes Element zurück.
 * Bei einem Fehler wird null zurück geliefert.
 */
public class CustomPushNotificationDeserializer extends JsonDeserializer<PushNotification> {
    @Override
    public PushNotification deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException, JsonProcessingException {
        JsonNode node = jp.getCodec().readTree(jp);
        // The key is "notificationType". A missing key makes get return null, and that throw
        // happens outside the try block.
        String notificationType = node.get("notificationType").asText();

        PushNotification parsedObject = null;
        try {
            // Only exact constant names resolve. For example, "LOW_BATTERY" resolves, while
            // "low_battery" throws and ends up as null.
            PushNotificationType pnt = PushNotificationType.valueOf(notificationType);
            parsedObject = jp.getCodec().treeToValue(node, getPushNotificationClass(pnt));
        } catch (Exception e) {
            // Do nothing.
        }

        return parsedObject;
    }

    /**
     * Four event types have a class here. Any other PushNotificationType throws
     * IllegalArgumentException, caught by deserialize, so that notification is returned as null.
     */
    private Class<? extends PushNotification> getPushNotificationClass(PushNotificationType eventType) {
        Class<? extends PushNotification> returnClass;
        switch (eventType) {
            case LOW_BATTERY:
                returnClass = LowBatPushNotification.class;
                break;
            case CLIENT_ADDED:
                returnClass = ClientAddedPushNotification.class;
                break;
            case MAINTENANCE:
                returnClass = MaintenancePushNotification.class;
                break;
            case GENERIC_TEXT:
                returnClass = GenericTextPushNotification.class;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return returnClass;
    }
}
