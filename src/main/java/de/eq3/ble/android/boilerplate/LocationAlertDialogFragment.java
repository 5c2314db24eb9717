/*
 * Shows a hint dialog that calls an optional listener each time the fragment is stopped. The
 * listener is set only through setListener and is not written to the state bundle.
 */
package de.eq3.ble.android.boilerplate;

import java.io.Serializable;

public class LocationAlertDialogFragment extends HintAlertDialogFragment {

  public interface ILocationCallbackListener extends Serializable {
    void locationCallback();
  }

  ILocationCallbackListener listener;


  // This does not survive orientation change
  public void setListener(ILocationCallbackListener listener) {
    this.listener = listener;
  }

  /**
   * Same setup as the parent factory, but it returns this subclass so setListener is reachable.
   */
  public static LocationAlertDialogFragment createInstance(String title, String message, boolean showOkButton, boolean cancelable) {
    LocationAlertDialogFragment instance = new LocationAlertDialogFragment();
    instance.message = message;
    instance.title = title;
    instance.showOkButton = showOkButton;
    instance.cancelable = cancelable;
    return instance;
  }

  @Override
  public void onStop() {
    if (this.listener != null) {
      // The callback runs before the superclass stop handling.
      this.listener.locationCallback();
    }
    super.onStop();
  }
}
