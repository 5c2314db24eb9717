/*
 * Builds a confirm-or-cancel dialog whose title and text depend on a confirmation type stored in
 * the fragment arguments. On confirm, the hosting activity's ConfirmListener gets that same type
 * back, so one activity can tell delete-device, update-device and delete-room apart. Cancel only
 * cancels the dialog.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;

public class ConfirmDialogFragment extends AlertDialogFragment {

    /**
     * Confirmation types; the listener receives exactly these values to choose its action.
     */
    public static final int EXTRA_CONFIRMATION_TYPE_DELETE_DEVICE = 0x01;
    public static final int EXTRA_CONFIRMATION_TYPE_UPDATE_DEVICE = 0x02;
    public static final int EXTRA_CONFIRMATION_TYPE_DELETE_ROOM = 0x03;

    /**
     * Bundle key under which newInstance stores the confirmation type.
     */
    private static final String EXTRA_CONFIRMATION_TYPE = "EXTRA_CONFIRMATION_TYPE";

	@BindView(R.id.instructionText) TextView instructionText;

    private int confirmationType;
	/**
	 * Package-private and set in setupDialog from the activity.
	 */
	ConfirmListener listener;

    public static ConfirmDialogFragment newInstance(int confirmationType) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_CONFIRMATION_TYPE, confirmationType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
	protected void setupDialog(AlertDialog.Builder builder) {
        builder.setView(inflate(R.layout.dialog_fragment_confirmation));

        // Read from the arguments rather than a field, so the type survives the fragment being
        // recreated.
        confirmationType = getArguments().getInt(EXTRA_CONFIRMATION_TYPE);

        // Example: type 0x02 gives the update title and a text of the update message, a blank
        // line, then the pairing hint. An unknown type leaves the title and text empty.
        switch (confirmationType) {
            case EXTRA_CONFIRMATION_TYPE_DELETE_DEVICE:
                builder.setTitle(R.string.confirm_delete_device_title);
                instructionText.setText(R.string.confirm_delete_reset_device_text);
                break;
            case EXTRA_CONFIRMATION_TYPE_UPDATE_DEVICE:
                builder.setTitle(R.string.confirm_update_device_title);
                String message = getString(R.string.confirm_update_device_text) + "\n\n"
                        + getString(R.string.confirm_update_device_pairing_hint);
                instructionText.setText(message);
                break;
            case EXTRA_CONFIRMATION_TYPE_DELETE_ROOM:
                builder.setTitle(R.string.confirm_delete_room_title);
                instructionText.setText(R.string.confirm_delete_room_text);
                break;
            default:
                builder.setTitle("");
                instructionText.setText("");
                break;
        }

		// The lambda reads listener and confirmationType when clicked, so assigning listener after
		// this line still takes effect.
		builder.setPositiveButton(R.string.confirm,
				(dialog, which) -> {
                    if (listener != null) {
						listener.confirmationReceived(confirmationType);
					}

					dialog.dismiss();
				});

		builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        // The hosting activity must implement ConfirmListener, or this cast throws.
        listener = (ConfirmListener) getActivity();
	}

	interface ConfirmListener {
        void confirmationReceived(int confirmationType);
    }

}
