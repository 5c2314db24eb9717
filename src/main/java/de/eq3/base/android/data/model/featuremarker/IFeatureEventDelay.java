/*
 * Marks a device whose integer event delay can be read and set.
 */
package de.eq3.base.android.data.model.featuremarker;

public interface IFeatureEventDelay {
    int getEventDelay();

    void setEventDelay(int eventDelay);
}
