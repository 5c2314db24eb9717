package de.eq3.base.android.ui.boilerplate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import de.eq3.base.android.data.cache.Cache;
import de.eq3.base.android.data.cache.CacheProvider;
import de.eq3.base.android.view.HoloColorizer;

/**
 * Convenient methods/classes for fragment-implementations that
 * provide an AlertDialog.
 *
 */
public abstract class AlertDialogFragment extends DialogFragment implements CacheProvider {

    /**
     * Inflate a layout for this Activity, without a root view and automatically inject
     * its view-fields.
     */
    protected View inflate(final int rowlayoutResourceId) {
        // With a null root, the layout's own root layout params are not applied.
        final View v = this.getActivity().getLayoutInflater().inflate(rowlayoutResourceId, null, false);

        // Inject after inflating, so the fields bind to views of this layout.
        ButterKnife.inject(this, v);

        return v;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this.getActivity());
        // Subclasses configure the builder before create(), since the dialog is built from the
        // builder's state at that moment.
        this.setupDialog(dlgBuilder);

        return dlgBuilder.create();
    }

    /**
     * Must be implemented to create/supply your desired dialog-instance.
     */
    abstract protected void setupDialog(AlertDialog.Builder dlgBuilder);

    @Override
    public void onResume() {
        super.onResume();

        // Colorizing happens in onResume, after the dialog has been created. The instanceof check
        // also skips a null dialog.
        if (this.getDialog() instanceof AlertDialog) {
            HoloColorizer.colorize((AlertDialog) this.getDialog());
        }
    }

    @Override
    public Cache getCache() {
        // The hosting activity must implement CacheProvider, otherwise this cast throws
        // ClassCastException.
        final CacheProvider cp = (CacheProvider) this.getActivity();

        return cp.getCache();
    }

}
