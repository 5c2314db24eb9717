/*
 * Shows a dialog with a text field holding a room name, passes the edited text to the host
 * activity on confirm, and keeps the edit across pause and recreation. newInstance puts the name
 * into the arguments, and the saved state replaces it when the fragment is recreated. onResume
 * fills and focuses the field so the soft keyboard can come up, and onPause reads the field back
 * into roomName. A delete icon clears the field.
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

public class RenameRoomDialogFragment extends AlertDialogFragment {

  private static final String EXTRA_ROOM_NAME = "EXTRA_ROOM_NAME";

  @BindView(R.id.rename_room_textview)
  TextView roomNameTextView;

  private String roomName;

  RenameRoomListener listener;

  /**
   * The name travels in the arguments so a recreated fragment can still read it.
   */
  public static RenameRoomDialogFragment newInstance(String roomName) {

    RenameRoomDialogFragment fragment = new RenameRoomDialogFragment();

    Bundle args = new Bundle();
    args.putString(EXTRA_ROOM_NAME, roomName);
    fragment.setArguments(args);

    return fragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    // Saved state comes first, since it holds the text as edited when the fragment was last
    // paused.
    if (savedInstanceState != null) {
      roomName = savedInstanceState.getString(EXTRA_ROOM_NAME);
    } else {
      roomName = getArguments().getString(EXTRA_ROOM_NAME);
    }
    return dialog;
  }

  @Override
  protected void setupDialog(AlertDialog.Builder builder) {
    builder.setTitle(R.string.rename_room_dialog_title);

    builder.setMessage(R.string.rename_room_dialog_text);

    builder.setView(inflate(R.layout.dialog_fragment_rename_room));

    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int id) {

        // Sends the field's text as it stands, so an emptied field sends an empty string.
        if (listener != null) {
          listener.renameRoom(roomNameTextView.getText().toString());
        }
        dialog.dismiss();
      }
    });

    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
      }
    });

    // The host activity must implement RenameRoomListener, or this cast throws ClassCastException.
    listener = (RenameRoomListener) getActivity();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The next resume, or the dialog recreated from the saved state, shows the name as edited.
    roomName = roomNameTextView.getText().toString();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(EXTRA_ROOM_NAME, roomName);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Setting the text on each resume, not once in setupDialog, restores the edit kept by onPause.
    roomNameTextView.setText(roomName);

    // show the soft keyboard once the text field gains focus
    roomNameTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Runs on focus loss as well as gain, since hasFocus is not checked. Posting moves the
        // keyboard request to after the focus change, so it asks the view's context: the dialog
        // may have left its activity by then.
        roomNameTextView.post(new Runnable() {
          @Override
          public void run() {
            InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(roomNameTextView, InputMethodManager.SHOW_IMPLICIT);
          }
        });
      }
    });
    // Requesting focus after the listener is attached lets the resulting focus change show the
    // keyboard.
    roomNameTextView.requestFocus();

  }

  /**
   * Clears the field; onPause then keeps the empty text like any other edit.
   */
  @OnClick(R.id.rename_room_deleteicon_layout)
  public void onDeleteTextIconClicked(){
      roomNameTextView.setText("");
  }

  interface RenameRoomListener {
        void renameRoom(String text);
      }
}
