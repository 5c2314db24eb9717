package de.eq3.ble.android.util.comparator;

import de.eq3.ble.android.data.model.Group;

import java.util.Comparator;

/**
 * The Class GroupComparator. Its purpose is to compare two groups according to their
 * labels.
 */
public class GroupComparator implements Comparator<Group> {

	@Override
	public int compare(Group lhs, Group rhs) {
		// Null groups and groups without a label sort before labelled ones, two of a kind being
		// equal. Labels compare case-sensitively through String.compareTo.
		if(lhs == null) {
			return rhs == null ? 0 : -1;
		}
		
		if(rhs == null) {
			return 1;
		}
		
		if(lhs.getLabel() == null) {
			return rhs.getLabel() == null ? 0 : -1;
		}
		
		if(rhs.getLabel() == null) {
			return 1;
		}
		return lhs.getLabel().compareTo(rhs.getLabel());
	}
}
