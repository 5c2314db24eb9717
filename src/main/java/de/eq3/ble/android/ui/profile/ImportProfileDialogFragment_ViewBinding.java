/*
 * Attaches an ImportProfileDialogFragment to its layout by storing the profile ListView in its
 * profileListView field, and nulls that field on unbind, which throws if called a second time.
 */
package de.eq3.ble.android.ui.profile;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class ImportProfileDialogFragment_ViewBinding implements Unbinder {
    private ImportProfileDialogFragment target;

    @UiThread
    public ImportProfileDialogFragment_ViewBinding(ImportProfileDialogFragment target, View source) {
        this.target = target;

        target.profileListView = Utils.findRequiredViewAsType(source, R.id.profileListView, "field 'profileListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportProfileDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileListView = null;
    }
}
