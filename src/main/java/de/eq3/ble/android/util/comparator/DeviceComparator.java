package de.eq3.ble.android.util.comparator;

import android.content.Context;

import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.util.DeviceUtil;

import java.util.Comparator;

/**
 * The Class DeviceComparator. Its purpose is to compare two devices according to their
 * type name first and label second.
 */
public class DeviceComparator implements Comparator<Device> {
	
	/**
	 * Used only to resolve the display type names that decide the order.
	 */
	private final Context context;
	
	
	public DeviceComparator(final Context context) {
		this.context = context;
	}

	@Override
	public int compare(Device lhs, Device rhs) {
		// Null devices sort first, then devices without a type, two of a kind being equal. Ordering
		// is by resolved type name, not by the type value itself.
		if(lhs == null) {
			return rhs == null ? 0 : -1;
		}
		
		if(rhs == null) {
			return 1;
		}
		
		if(lhs.getType() == null) {
			return rhs.getType() == null ? 0 : -1;
		}
		
		if(rhs.getType() == null) {
			return 1;
		}
		
		final String lhsTypeName = DeviceUtil.getDeviceTypeName(context, lhs.getType());
		final String rhsTypeName = DeviceUtil.getDeviceTypeName(context, rhs.getType());
		
		final int typeNameCompareResult = lhsTypeName.compareTo(rhsTypeName);
		
		// Labels decide only between equal type names. A null label sorts first; two are equal.
		if(typeNameCompareResult == 0) {
			// type names are equal -> compare labels
			
			if(lhs.getLabel() == null) {
				return rhs.getLabel() == null ? 0 : -1;
			}
			
			if(rhs.getLabel() == null) {
				return 1;
			}
			return lhs.getLabel().compareTo(rhs.getLabel());
		} else {
			return typeNameCompareResult;
		}
	}
}
