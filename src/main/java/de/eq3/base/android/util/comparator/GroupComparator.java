package de.eq3.base.android.util.comparator;

import de.eq3.base.android.data.model.Group;

import java.util.Comparator;

/**
 * Einfacher Comparator für Groups, welcher auf die Property Bezeichnug testet
 */
public class GroupComparator implements Comparator<Group> {

    @Override
    public int compare(Group lhs, Group rhs) {
        // Null groups and groups without label come first, two of a kind being equal; otherwise
        // the labels decide in their natural order.
        int result = 0;
        if (lhs == null) {
            result = (rhs == null) ? 0 : -1;
        } else if (rhs == null) {
            result = 1;
        } else if (lhs.getLabel() == null) {
            result = (rhs.getLabel() == null) ? 0 : -1;
        } else if (rhs.getLabel() == null) {
            result = 1;
        } else {
            result = lhs.getLabel().compareTo(rhs.getLabel());
        }
        return result;
    }
}
