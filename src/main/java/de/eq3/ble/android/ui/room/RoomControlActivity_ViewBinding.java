/*
 * Connects a RoomControlActivity to its views. The constructor looks up each required view by id
 * under the source view, casts it and stores it in the activity's fields. It also attaches
 * listeners that forward boost, warning, eco, comfort and mode clicks and device-list item
 * selections to the activity's handler methods. unbind undoes all of this once: it clears the
 * activity fields and detaches every listener. A second call throws IllegalStateException.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.OpenArcView;
import de.eq3.ble.android.view.StyledTemperature;

public class RoomControlActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; the null check in unbind relies on
   * this.
   */
  private RoomControlActivity target;

  /**
   * This field and the five click-view fields below keep each view that got a listener, so unbind
   * can detach it. Eco, comfort and mode have no field on the activity, so these fields are their
   * only references.
   */
  private View boostClickView;

  private View sideMenuDevicesClickView;

  private View warningClickView;

  private View ecoClickView;

  private View comfortClickView;

  private View modeClickView;

  @UiThread
  public RoomControlActivity_ViewBinding(RoomControlActivity target) {
    // Uses the window's decor view as the lookup root, so every required view must already be in
    // the activity's layout when this runs; a missing id makes the lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomControlActivity_ViewBinding(final RoomControlActivity target, View source) {
    this.target = target;

    View view;
    target.temperatureArea = Utils.findRequiredViewAsType(source, R.id.temperatureArea, "field 'temperatureArea'", StyledTemperature.class);
    target.boostState = Utils.findRequiredViewAsType(source, R.id.boostState, "field 'boostState'", TextView.class);
    target.arcView = Utils.findRequiredViewAsType(source, R.id.temperatureArcView, "field 'arcView'", OpenArcView.class);
    // Looks up the view once under a description naming both the field and the handler, then casts
    // it, because the same view is both stored on the activity and given a click listener.
    view = Utils.findRequiredView(source, R.id.roomControlBoost, "field 'boost' and method 'onBoostClick'");
    target.boost = Utils.castView(view, R.id.roomControlBoost, "field 'boost'", Button.class);
    boostClickView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls onBoostClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoostClick();
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.sideMenu = Utils.findRequiredViewAsType(source, R.id.sideMenu, "field 'sideMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sideMenuDevices, "field 'sideMenuDevices' and method 'onDevicesMenuItemClick'");
    target.sideMenuDevices = Utils.castView(view, R.id.sideMenuDevices, "field 'sideMenuDevices'", ListView.class);
    sideMenuDevicesClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onDevicesMenuItemClick( p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_warning, "field 'warningButton' and method 'onWarningClicked'");
    target.warningButton = Utils.castView(view, R.id.btn_warning, "field 'warningButton'", ImageButton.class);
    warningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarningClicked();
      }
    });
    target.vacationModeImage = Utils.findRequiredViewAsType(source, R.id.vacation_mode, "field 'vacationModeImage'", ImageView.class);
    // Eco, comfort and mode are bound only to handler methods; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_eco, "method 'onEcoClicked'");
    ecoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEcoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comfort, "method 'onComfortClicked'");
    comfortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComfortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mode, "method 'onModeClicked'");
    modeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomControlActivity target = this.target;
    // Reading the target first and then nulling it means a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so it holds no views after unbinding.
    target.temperatureArea = null;
    target.boostState = null;
    target.arcView = null;
    target.boost = null;
    target.drawerLayout = null;
    target.sideMenu = null;
    target.sideMenuDevices = null;
    target.warningButton = null;
    target.vacationModeImage = null;

    // Removing each listener stops the views from calling back into the activity once it is
    // unbound.
    boostClickView.setOnClickListener(null);
    boostClickView = null;
    ((AdapterView<?>) sideMenuDevicesClickView).setOnItemClickListener(null);
    sideMenuDevicesClickView = null;
    warningClickView.setOnClickListener(null);
    warningClickView = null;
    ecoClickView.setOnClickListener(null);
    ecoClickView = null;
    comfortClickView.setOnClickListener(null);
    comfortClickView = null;
    modeClickView.setOnClickListener(null);
    modeClickView = null;
  }
}
