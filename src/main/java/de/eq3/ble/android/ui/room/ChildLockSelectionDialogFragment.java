/*
 * Shows a child-lock dialog whose switch starts at a value set through newInstance and whose label
 * follows the switch state. When the dialog is built, the hosting activity is taken as the
 * listener. Confirm passes the switch's current state to that listener and dismisses; cancel only
 * cancels. The starting value lives in a plain field, so it must be set before setupDialog runs.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;

public class ChildLockSelectionDialogFragment extends AlertDialogFragment implements CompoundButton.OnCheckedChangeListener {

    public static final int EXTRA_VALUE_LOCKED_VALUE = 0x01;
    @BindView(R.id.child_lock_state) TextView childLockState;
    @BindView(R.id.child_lock_switch) SwitchMaterial childLockSwitch;

    /**
     * Host activity as callback target; assigned in setupDialog, and stays null if no dialog was
     * built.
     */
    private ChildLockSelectionListener listener;
    /**
     * Starting switch state only; the confirmed result is read from the switch, not from this
     * field.
     */
    private boolean lockedValue;


    /**
     * Factory that stores the starting state directly on the new fragment instead of in its
     * arguments.
     */
    public static ChildLockSelectionDialogFragment newInstance(boolean locked) {
        ChildLockSelectionDialogFragment fragment = new ChildLockSelectionDialogFragment();
        fragment.setLockedValue(locked);
        return fragment;
    }

    @Override
    protected void setupDialog(AlertDialog.Builder builder) {
        builder.setPositiveButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Sends the switch state at click time, so the user's toggles win over
                    // lockedValue.
                    listener.setChildLock(childLockSwitch.isChecked());
                }

                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setView(inflate(R.layout.dialog_child_lock));

        builder.setTitle(getResources().getString(R.string.sidemenu_child_lock));

        // The hosting activity must implement ChildLockSelectionListener, or this cast throws
        // ClassCastException.
        listener = (ChildLockSelectionListener) getActivity();

        // The listener is attached before setChecked so that a state change fills the label. A
        // CompoundButton only notifies on a real change, so with lockedValue false on an unchecked
        // switch the label keeps its layout text.
        childLockSwitch.setOnCheckedChangeListener(this);
        childLockSwitch.setChecked(lockedValue);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the switch to text: on shows the active string, off shows the inactive string.
        if (isChecked) {
            childLockState.setText(R.string.active);
        } else {
            childLockState.setText(R.string.inactive);
        }
    }

    public boolean isLockedValue() {
        return lockedValue;
    }

    public void setLockedValue(boolean lockedValue) {
        this.lockedValue = lockedValue;
    }

    public interface ChildLockSelectionListener {
        void setChildLock(boolean locked);
    }

}
