/*
 * Shows a dialog with a text field holding a device name, passes the edited text to the host
 * activity on confirm, and keeps the edit across pause and recreation. The name comes from the
 * arguments set by newInstance, or from the saved state when the fragment is recreated. onResume
 * puts it into the field and focuses it so the soft keyboard can come up, and onPause reads the
 * field back. A delete icon empties the field.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;

public class RenameDeviceDialogFragment extends AlertDialogFragment {

  private static final String EXTRA_DEVICE_NAME = "EXTRA_DEVICE_NAME";

  @BindView(R.id.rename_device_textview)
  TextView deviceNameTextView;

  private String deviceName;

  RenameDeviceListener listener;

  /**
   * The name travels in the arguments so a recreated fragment can still read it.
   */
  public static RenameDeviceDialogFragment newInstance(String deviceName) {

    RenameDeviceDialogFragment fragment = new RenameDeviceDialogFragment();

    Bundle args = new Bundle();
    args.putString(EXTRA_DEVICE_NAME, deviceName);
    fragment.setArguments(args);

    return fragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    // Saved state wins over the arguments, since it holds the text as edited when the fragment was
    // last paused.
    if (savedInstanceState != null) {
      deviceName = savedInstanceState.getString(EXTRA_DEVICE_NAME);
    } else {
      deviceName = getArguments().getString(EXTRA_DEVICE_NAME);
    }
    return dialog;
  }

  @Override
  protected void setupDialog(AlertDialog.Builder builder) {
    builder.setTitle(R.string.rename_device_dialog_title);

    builder.setMessage(R.string.rename_room_dialog_text);

    builder.setView(inflate(R.layout.dialog_fragment_rename_device));

    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int id) {

        // Sends the field's text as it stands, so an emptied field sends an empty string.
        if (listener != null) {
          listener.renameDevice(deviceNameTextView.getText().toString());
        }
        dialog.dismiss();
      }
    });

    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
      }
    });

    // The host activity must implement RenameDeviceListener, or this cast throws
    // ClassCastException.
    listener = (RenameDeviceListener) getActivity();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The next resume, or the dialog recreated from the saved state, shows the name as edited.
    deviceName = deviceNameTextView.getText().toString();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(EXTRA_DEVICE_NAME, deviceName);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Setting the text on each resume, not once in setupDialog, restores the edit kept by onPause.
    deviceNameTextView.setText(deviceName);

    // show the soft keyboard once the text field gains focus
    deviceNameTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Runs on focus loss as well as gain, since hasFocus is not checked. Posting moves the
        // keyboard request to after the focus change, so it asks the view's context: the dialog
        // may have left its activity by then.
        deviceNameTextView.post(new Runnable() {
          @Override
          public void run() {
            InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(deviceNameTextView, InputMethodManager.SHOW_IMPLICIT);
          }
        });
      }
    });

    // Requesting focus after the listener is attached lets the resulting focus change show the
    // keyboard.
    deviceNameTextView.requestFocus();
  }

  /**
   * Empties the field; onPause then keeps the empty text like any other edit.
   */
  @OnClick(R.id.rename_device_deleteicon_layout) public void onDeleteTextIconClicked() {
    deviceNameTextView.setText("");
  }

  interface RenameDeviceListener {
    void renameDevice(String text);
  }
}
