/*
 * Shows one row per list element through a subclass-supplied ViewHolder. getView asks
 * setupConvertView for a holder. With no recycled view, that method inflates the row layout,
 * creates a holder and stores it in the view's tag; otherwise it takes the holder back from the
 * recycled view's tag. The holder is then bound to the item and supplies the view to return. The
 * list is read on every call, so it must not be null.
 */
package de.eq3.ble.android.boilerplate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter<DataType, VH extends ViewHolder<DataType>> extends BaseAdapter {

  private final Context ctx;
  private List<DataType> data;
  private final int rowlayoutResourceId;

  public ListAdapter(Context ctx, List<DataType> data, final int rowlayoutResourceId) {
    this.ctx = ctx;
    this.data = data;
    this.rowlayoutResourceId = rowlayoutResourceId;
  }

  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public DataType getItem(final int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(final int position) {
    // The position serves as the id, so ids are not stable when the data changes.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    final VH viewHolder = setupConvertView(convertView, parent, rowlayoutResourceId);

    viewHolder.bindData(position, getItem(position));

    return viewHolder.getView();
  }

  protected VH setupConvertView(final View convertView, final ViewGroup parent, final int layoutResourceId) {
    ViewHolder holder;
    View view;
    if (convertView == null) {
      view = LayoutInflater.from(ctx).inflate(layoutResourceId, parent, false);
      holder = newViewHolderInstance();
      // Tagging the view with its holder lets a recycled convertView skip inflation; getView
      // relies on every recycled row having been tagged here.
      holder.injectView(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // This is an unchecked cast; the holder's real type is whatever newViewHolderInstance
    // returned.
    return (VH) holder;
  }

  protected abstract VH newViewHolderInstance();

  /**
   * The list is kept by reference. The old and new lists must both be non-null because their sizes
   * are read. Either size triggers a change notification: invalidating would leave the list view
   * with no rows until the next change.
   */
  public void setData(final List<DataType> data) {
    final int oldSize = this.data.size();
    this.data = data;
    final int newSize = this.data.size();
    if (newSize == oldSize) {
      this.notifyDataSetChanged();
    } else {
      this.notifyDataSetChanged();
    }
  }

}
