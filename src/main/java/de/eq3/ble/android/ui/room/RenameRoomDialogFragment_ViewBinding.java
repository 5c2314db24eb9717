/*
 * Connects the dialog's name field to the view with id rename_room_textview and routes clicks on
 * the delete icon layout to onDeleteTextIconClicked, undoing both in unbind.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class RenameRoomDialogFragment_ViewBinding implements Unbinder {
  private RenameRoomDialogFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View deleteIconLayoutView;

  @UiThread
  public RenameRoomDialogFragment_ViewBinding(final RenameRoomDialogFragment target,
      View source) {
    this.target = target;

    target.roomNameTextView = Utils.findRequiredViewAsType(source, R.id.rename_room_textview, "field 'roomNameTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rename_room_deleteicon_layout, "method 'onDeleteTextIconClicked'");
    deleteIconLayoutView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteTextIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameRoomDialogFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomNameTextView = null;

    deleteIconLayoutView.setOnClickListener(null);
    deleteIconLayoutView = null;
  }
}
