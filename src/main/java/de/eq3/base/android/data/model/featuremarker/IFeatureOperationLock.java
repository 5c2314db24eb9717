/*
 * Marks a device whose operation lock flag can be read and toggled.
 */
package de.eq3.base.android.data.model.featuremarker;

public interface IFeatureOperationLock {
	boolean isOperationLockActive();

	void setOperationLockActive(boolean operationLockActive);
}
