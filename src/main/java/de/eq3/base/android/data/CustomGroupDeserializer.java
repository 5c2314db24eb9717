/*
 * Turns a JSON group object into the matching Group subclass, chosen by its "type" field.
 * deserialize reads the object into a tree, turns the type text into a GroupType, and asks
 * getGroupClass for the model class to bind the tree to. Any failure in that step gives null with
 * no log.
 */
package de.eq3.base.android.data;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import de.eq3.base.android.data.model.Group;
import de.eq3.base.android.data.model.groups.HeatingGroup;
import de.eq3.base.android.data.model.groups.HomeGroup;
import de.eq3.base.android.data.model.groups.InboxGroup;
import de.eq3.base.android.data.model.groups.MetaGroup;
import de.eq3.base.android.data.model.groups.SwitchingGroup;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;

import java.io.IOException;

/**
 * Diese Klasse bestimmt durch den grouptype den
 * korrekten Object type des json group Elements und liefert ein passendes Element zurück.
 * Bei einem Fehler wird null zurück geliefert.
 */
final class CustomGroupDeserializer extends JsonDeserializer<Group> {

    @Override
    public Group deserialize(final JsonParser jp, final DeserializationContext ctx) throws IOException {
        JsonNode node = jp.getCodec().readTree(jp);
        // This runs outside the try block, so an object with no "type" field is not caught here.
        String groupType = node.get("type").asText();

        Group parsedObject = null;
         try {
            // An exact, case-sensitive constant name is needed, and any other text throws
            // IllegalArgumentException.
            GroupType gtype = GroupType.valueOf(groupType);
            // Exceptions from the lookup or the binding are swallowed below, so the result is
            // null.
            parsedObject = jp.getCodec().treeToValue(node, getGroupClass( gtype ));
        } catch (Exception e) {
            // Do nothing.
        }

        return parsedObject;
    }

    /**
     * Maps five GroupType constants to their model classes. Any other constant throws
     * IllegalArgumentException, which deserialize catches.
     */
    private Class<? extends Group> getGroupClass( GroupType gtype ) {
        Class<? extends Group> returnClass;
        switch ( gtype ){
            case HEATING : returnClass = HeatingGroup.class;
                break;
            case INBOX : returnClass = InboxGroup.class;
                break;
            case HOME : returnClass = HomeGroup.class;
                break;
            case META : returnClass = MetaGroup.class;
                break;
            case SWITCHING : returnClass = SwitchingGroup.class;
                break;
            default: throw new IllegalArgumentException();
        }
        return returnClass;
    }

}
