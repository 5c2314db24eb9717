/*
 * Shows a message dialog with an optional title, an optional OK button and a cancelable flag.
 * createInstance sets the four fields directly. onSaveInstanceState writes them to the state
 * bundle, and onCreate reads them back from that bundle, or from the fragment arguments on first
 * creation, before setupDialog applies them to the builder. The title travels together with an
 * INTERN_HAS_TITLE flag, so a missing title is recorded explicitly.
 */
package de.eq3.ble.android.boilerplate;

import android.app.AlertDialog;
import android.os.Bundle;

import de.eq3.ble.android.R;

import timber.log.Timber;

public class HintAlertDialogFragment extends AlertDialogFragment {

  public static final String EXTRA_MSG_RES_ID = "EXTRA_MSG_RES_ID";
  public static final String EXTRA_TITLE_RES_ID = "EXTRA_TITLE_RES_ID";
  public static final String EXTRA_SHOW_OK_BUTTON = "EXTRA_SHOW_OK_BUTTON";
  public static final String EXTRA_CANCELABLE = "EXTRA_CANCELABLE";
  public static final String INTERN_HAS_TITLE = "INTERN_HAS_TITLE";

  protected boolean cancelable;
  protected String message;
  protected String title;
  protected boolean showOkButton;

  /**
   * The fields are set directly, not through arguments, so they outlive recreation only through
   * onSaveInstanceState.
   */
  public static HintAlertDialogFragment createInstance(String title, String message, boolean showOkButton, boolean cancelable) {
    HintAlertDialogFragment instance = new HintAlertDialogFragment();
    instance.message = message;
    instance.title = title;
    instance.showOkButton = showOkButton;
    instance.cancelable = cancelable;
    return instance;
  }

  /**
   * The keys ending in RES_ID hold plain strings here, not resource ids.
   */
  private static void writeArgs(final Bundle args, String title, String message, boolean showOkButton, boolean cancelable) {
    if (title != null) {
      args.putBoolean(INTERN_HAS_TITLE, true);
      args.putString(EXTRA_TITLE_RES_ID, title);
    } else {
      args.putBoolean(INTERN_HAS_TITLE, false);
    }
    args.putString(EXTRA_MSG_RES_ID, message);
    args.putBoolean(EXTRA_SHOW_OK_BUTTON, showOkButton);
    args.putBoolean(EXTRA_CANCELABLE, cancelable);
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    Timber.tag("FOO").d("onSaveInstanceState");
    // The fields are written before the superclass call, and subclasses add their own extras to
    // the same bundle afterwards.
    writeArgs(outState, this.title, this.message, this.showOkButton, this.cancelable);
    super.onSaveInstanceState(outState);
  }

  private void readArgs(final Bundle args) {
    if (args != null) {
      // Defaults apply for absent keys: no title, OK button shown, not cancelable.
      final boolean hasTitle = args.getBoolean(INTERN_HAS_TITLE, false);
      if (hasTitle) {
        this.title = args.getString(EXTRA_TITLE_RES_ID);
      }
      this.message = args.getString(EXTRA_MSG_RES_ID);
      this.showOkButton = args.getBoolean(EXTRA_SHOW_OK_BUTTON, true);
      this.cancelable = args.getBoolean(EXTRA_CANCELABLE, false);
    } else {
      Timber.d("args null");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On first creation savedInstanceState is null, so the arguments are read. If no arguments
    // were set, readArgs only logs and the values from createInstance stay. After recreation the
    // saved state is used instead.
    readArgs(savedInstanceState == null ? getArguments() : savedInstanceState);
    Timber.d("onCreate");
  }

  @Override
  protected void setupDialog(AlertDialog.Builder builder) {
    Timber.tag("FOO").d("setupDialog");
    builder.setMessage(message);
    if (title != null) {
      builder.setTitle(title);
    }
    if (showOkButton) {
      // The OK button has no listener, so a click only dismisses the dialog.
      builder.setPositiveButton(R.string.ok, null);
    } else {
      builder.setCancelable(true);
    }
    // This runs last, so the cancelable flag alone decides whether the dialog can be cancelled.
    // The fragment applies its own flag to the dialog when it shows, so it gets the same one.
    if (cancelable) {
      builder.setCancelable(true);
    } else {
      builder.setCancelable(false);
    }
    setCancelable(cancelable);
  }

}
