/*
 * Connects a CopyProfileDayDialog to its inflated layout: the constructor finds the weekday grid
 * in the source view and stores it in the dialog's field, and unbind clears that field again.
 */
package de.eq3.ble.android.ui.profile;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class CopyProfileDayDialog_ViewBinding implements Unbinder {
    private CopyProfileDayDialog target;

    @UiThread
    public CopyProfileDayDialog_ViewBinding(CopyProfileDayDialog target, View source) {
        this.target = target;

        target.weekdayList = Utils.findRequiredViewAsType(source, R.id.weekdayList, "field 'weekdayList'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CopyProfileDayDialog target = this.target;
        // target is nulled below, so a second unbind lands here and throws; each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.weekdayList = null;
    }
}
