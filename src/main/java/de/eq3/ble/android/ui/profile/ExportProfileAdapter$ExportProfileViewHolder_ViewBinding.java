/*
 * Fills an export row holder's profileName text view from the row layout when constructed and
 * releases it on unbind; the holder's bindData needs this lookup to have run first.
 */
package de.eq3.ble.android.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class ExportProfileAdapter$ExportProfileViewHolder_ViewBinding implements Unbinder {
    private ExportProfileAdapter.ExportProfileViewHolder target;

    @UiThread
    public ExportProfileAdapter$ExportProfileViewHolder_ViewBinding(ExportProfileAdapter.ExportProfileViewHolder target, View source) {
        this.target = target;

        target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportProfileAdapter.ExportProfileViewHolder target = this.target;
        // Reading and clearing target before the field is reset means a repeated unbind throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileName = null;
    }
}
