package de.eq3.base.android.util.comparator;

import de.eq3.base.android.data.model.Device;

import java.util.Comparator;

/**
 * Einfacher Comparator für Devices, welcher auf die Property Bezeichnug und Type testet
 */
public class DeviceComparator implements Comparator<Device> {

    @Override
    public int compare(Device lhs, Device rhs) {
        // Null devices come first, then devices without type, then by type; equal types go by
        // label, a missing label first. Two nulls, two missing types or two missing labels are
        // equal.
        int result;
        if (lhs == null) {
            result = (rhs == null) ? 0 : -1;
        } else if (rhs == null) {
            result = 1;
        } else if (lhs.getType() == null) {
            result = (rhs.getType() == null) ? 0 : -1;
        } else if (rhs.getType() == null) {
            result = 1;
        } else {
            result = lhs.getType().compareTo(rhs.getType());
            if (result == 0) {
                if (lhs.getLabel() == null) {
                    result = (rhs.getLabel() == null) ? 0 : -1;
                } else if (rhs.getLabel() == null) {
                    result = 1;
                } else {
                    result = lhs.getLabel().compareTo(rhs.getLabel());
                }
            }
        }
        return result;
    }
}
