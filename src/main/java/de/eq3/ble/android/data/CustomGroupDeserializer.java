/*
 * Turns a JSON object into the concrete Group subclass named by its "type" field. The object is
 * read once as a tree, and that tree is bound to HeatingGroup for HEATING or MetaGroup for META.
 * Unlike the device deserializer, failures are swallowed without logging and the method returns
 * null.
 */
package de.eq3.ble.android.data;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import de.eq3.ble.android.data.model.Group;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.data.model.groups.MetaGroup;
import de.eq3.cbcs.platform.api.dto.model.groups.GroupType;

import java.io.IOException;

/**
 * Deserializer for the abstract Group type
 */
final class CustomGroupDeserializer extends JsonDeserializer<Group> {

    @Override
    public Group deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // parse the tree for the type property
        final JsonNode node = p.getCodec().readTree(p);
        final String type = node.get("type").asText();

        // Load the appropriate Java type
        try {
            final GroupType groupType = GroupType.valueOf(type);
            final Class<? extends Group> clazz = getGroupClass(groupType);
            return p.getCodec().treeToValue(node, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any GroupType other than HEATING and META falls through the switch to the exception, which
     * deserialize catches and turns into null.
     */
    private Class<? extends Group> getGroupClass(GroupType deviceType) {
        switch (deviceType) {
            case HEATING:
                return HeatingGroup.class;
            case META:
                return MetaGroup.class;
        }
        throw new IllegalArgumentException();
    }
}
