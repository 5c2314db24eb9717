/*
 * Binds an import row holder's container layout and its radio button, which is stored as
 * profileName, from the row view, and clears both on unbind. The radio button carries the profile
 * name text and the checked state that marks the selected row.
 */
package de.eq3.ble.android.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class ImportProfileAdapter$ImportProfileViewHolder_ViewBinding implements Unbinder {
    private ImportProfileAdapter.ImportProfileViewHolder target;

    @UiThread
    public ImportProfileAdapter$ImportProfileViewHolder_ViewBinding(ImportProfileAdapter.ImportProfileViewHolder target, View source) {
        this.target = target;

        target.rowLayout = Utils.findRequiredViewAsType(source, R.id.rowlayout_profile_import_adapter_layout, "field 'rowLayout'", ViewGroup.class);
        target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportProfileAdapter.ImportProfileViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw IllegalStateException.
        this.target = null;

        target.rowLayout = null;
        target.profileName = null;
    }
}
