/*
 * Binds the export dialog's four widgets to its fields and routes their events to the dialog's
 * handlers. The two radio buttons get debounced click listeners that call the mode handlers. The
 * spinner and text field get touch listeners that return whatever the handler returns. Each bound
 * view is also kept in its own field, so unbind can detach the listeners and drop all references;
 * unbind may run only once.
 */
package de.eq3.ble.android.ui.profile;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class ExportProfileDialogFragment_ViewBinding implements Unbinder {
    private ExportProfileDialogFragment target;

    /**
     * The view fields hold the views that carry listeners, so that unbind can remove those
     * listeners later.
     */
    private View view2131296421;

    private View view2131296422;

    private View view2131296423;

    private View view2131296420;

    /**
     * Touch listeners that never call performClick raise an accessibility lint warning, which is
     * suppressed here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public ExportProfileDialogFragment_ViewBinding(final ExportProfileDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.exportProfileRadioChoose, "field 'radioButtonExistingExport' and method 'onClickRadioButtonExistingExport'");
        target.radioButtonExistingExport = Utils.castView(view, R.id.exportProfileRadioChoose, "field 'radioButtonExistingExport'", RadioButton.class);
        view2131296421 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRadioButtonExistingExport();
            }
        });
        view = Utils.findRequiredView(source, R.id.exportProfileRadioNew, "field 'radioButtonNewExport' and method 'onClickRadioButtonNewExport'");
        target.radioButtonNewExport = Utils.castView(view, R.id.exportProfileRadioNew, "field 'radioButtonNewExport'", RadioButton.class);
        view2131296422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRadioButtonNewExport();
            }
        });
        view = Utils.findRequiredView(source, R.id.exportProfileSpinnerChoose, "field 'spinnerExistingExport' and method 'exportSpinnerTouched'");
        target.spinnerExistingExport = Utils.castView(view, R.id.exportProfileSpinnerChoose, "field 'spinnerExistingExport'", Spinner.class);
        view2131296423 = view;
        // A touch listener rather than a click listener makes any touch switch to existing-profile
        // mode; the handler returns false, so the spinner's own touch handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.exportSpinnerTouched();
            }
        });
        view = Utils.findRequiredView(source, R.id.exportProfileEditNew, "field 'editTextNewExport' and method 'onClickEditNewExport'");
        target.editTextNewExport = Utils.castView(view, R.id.exportProfileEditNew, "field 'editTextNewExport'", EditText.class);
        view2131296420 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onClickEditNewExport();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportProfileDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioButtonExistingExport = null;
        target.radioButtonNewExport = null;
        target.spinnerExistingExport = null;
        target.editTextNewExport = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // point back at the unbound dialog.
        view2131296421.setOnClickListener(null);
        view2131296421 = null;
        view2131296422.setOnClickListener(null);
        view2131296422 = null;
        view2131296423.setOnTouchListener(null);
        view2131296423 = null;
        view2131296420.setOnTouchListener(null);
        view2131296420 = null;
    }
}
