/*
 * Shows a hint dialog with custom positive and negative buttons whose clicks go to a Serializable
 * listener. The button text resource ids and the listener are written to the saved state and read
 * back in onCreate, from the saved state or else the arguments, so they survive recreation when
 * the listener serializes. setupDialog first applies the parent's message, title and cancel
 * settings, then sets both buttons, replacing any OK button the parent added.
 */
package de.eq3.ble.android.boilerplate;

import android.app.AlertDialog;
import android.os.Bundle;

import java.io.Serializable;

import timber.log.Timber;

public class TwoButtonAlertDialog extends HintAlertDialogFragment {

  public interface ITwoButtonListener extends Serializable {
    void onPositiveButtonClick();

    void onNegativeButtonClick();
  }

  ITwoButtonListener listener;

  protected int posButtonResId;
  protected int negButtonResId;

  private static final String EXTRA_LISTENER = "EXTRA_LISTENER";
  public static final String EXTRA_POSITIVE_BUTTON_TEXT = "EXTRA_POSITIVE_BUTTON_TEXT";
  public static final String EXTRA_NEGATIVE_BUTTON_TEXT = "EXTRA_NEGATIVE_BUTTON_TEXT";

  public void setListener(ITwoButtonListener listener) {
    this.listener = listener;
  }

  public static TwoButtonAlertDialog createInstance(String title, String message, boolean showOkButton, boolean cancelable, int posButtonResId, int negButtonResId) {
    TwoButtonAlertDialog instance = new TwoButtonAlertDialog();
    instance.message = message;
    instance.title = title;
    instance.showOkButton = showOkButton;
    instance.cancelable = cancelable;
    instance.posButtonResId = posButtonResId;
    instance.negButtonResId = negButtonResId;

    return instance;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The parent writes its fields first; the listener and button ids go into the same bundle.
    super.onSaveInstanceState(outState);
    if (listener != null) {
      outState.putSerializable(EXTRA_LISTENER, listener);
    }
    outState.putInt(EXTRA_POSITIVE_BUTTON_TEXT, posButtonResId);
    outState.putInt(EXTRA_NEGATIVE_BUTTON_TEXT, negButtonResId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = savedInstanceState;

    if (b == null) {
      b = getArguments();
    }

    if (b != null) {
      if (b.containsKey(EXTRA_LISTENER)) {
        // The key exists only if a listener was set when the state was saved; otherwise the field
        // is left as it is.
        listener = (ITwoButtonListener) b.getSerializable(EXTRA_LISTENER);
      }
      // A missing key reads as 0 and replaces the value from createInstance; with no bundle at
      // all, the factory values stay.
      posButtonResId = b.getInt(EXTRA_POSITIVE_BUTTON_TEXT);
      negButtonResId = b.getInt(EXTRA_NEGATIVE_BUTTON_TEXT);
    }

    Timber.d("onCreate");
  }

  @Override
  protected void setupDialog(AlertDialog.Builder builder) {
    super.setupDialog(builder);
    // The listener is read at click time, so setListener still works after the dialog is built;
    // the dialog is dismissed after the callback.
    builder.setPositiveButton(posButtonResId, (d, w) -> {
      if (listener != null)
        listener.onPositiveButtonClick();

    });
    builder.setNegativeButton(negButtonResId, (d, w) -> {
      if (listener != null)
        listener.onNegativeButtonClick();
    });
  }
}
