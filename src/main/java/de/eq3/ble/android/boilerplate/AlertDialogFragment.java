/*
 * Builds an AlertDialog through a subclass hook, colors its buttons and forwards cache requests to
 * the hosting activity. onCreateDialog creates a builder for the activity and hands it to
 * setupDialog, where inflate can supply a custom view whose annotated fields ButterKnife fills.
 * Once the dialog exists, onStart gives the positive and negative buttons the primary color and
 * onResume passes the dialog to HoloColorizer.
 */
package de.eq3.ble.android.boilerplate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import de.eq3.ble.android.R;
import de.eq3.ble.android.data.cache.Cache;
import de.eq3.ble.android.data.cache.CacheProvider;
import de.eq3.ble.android.view.HoloColorizer;

public abstract class AlertDialogFragment extends DialogFragment implements CacheProvider {

  protected View inflate(final int layoutResId) {
    final LayoutInflater inflater = getActivity().getLayoutInflater();
    // The view is inflated without a parent because the dialog does not exist yet; binding right
    // after fills this fragment's annotated fields from the new view.
    final View view = inflater.inflate(layoutResId, null, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    setupDialog(builder);

    return builder.create();
  }

  @Override
  public void onStart() {
    super.onStart();

    // This runs in onStart because the buttons exist only after the dialog has been created.
    final int color =
        getResources().getColor(R.color.primary);
    ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
        .setTextColor(color);
    ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE)
        .setTextColor(color);
  }

  /**
   * Set up the dialog using the builder, e.g. set
   * all references of UI-Elements, assign listeners etc.
   *
   * @param builder
   *          The AlertDialog.Builder to configure
   */
  protected abstract void setupDialog(AlertDialog.Builder builder);

  @Override
  public void onResume() {
    super.onResume();
    if (getDialog() instanceof AlertDialog) {
      HoloColorizer.colorize((AlertDialog) getDialog());
    }
  }

  @Override
  public Cache getCache() {
    // The host activity must implement CacheProvider, or this cast throws ClassCastException.
    return ((CacheProvider) getActivity()).getCache();
  }

}
