/*
 * Adapts a flat list that mixes section headers and entries; a subclass decides per item, through
 * isHeader, which row layout and ViewHolder to use. Each row carries two keyed tags: its row type
 * and its holder. getView reuses a recycled view only when its type tag matches the current item;
 * otherwise createNewView inflates the matching layout and createNewHolder creates, injects and
 * tags a holder. The raw data list starts empty, and setData does not call notifyDataSetChanged
 * itself.
 */
package de.eq3.ble.android.boilerplate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.eq3.ble.android.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class SectionedListAdapter<SectionHeaderType, SectionEntryType, HeaderViewHolder extends ViewHolder, ValueViewHolder extends ViewHolder>
    extends BaseAdapter {

  private enum ViewType {
    VALUE, HEADER
  }

  private final Context context;
  private static final ViewType VIEW_TYPE_HEADER = ViewType.HEADER;
  private static final ViewType VIEW_TYPE_VALUE = ViewType.VALUE;
  protected List data;
  private final int headerRowlayoutResourceId;
  private final int valueRowlayoutResourceId;
  /**
   * Keyed view tags need ids defined as resources, which is why these come from R.id.
   */
  private int tagKeyViewType = R.id.sectioned_list_adapter_tag_key_view_type;
  private int tagKeyViewHolder = R.id.sectioned_list_adapter_tag_key_view_holder;

  public SectionedListAdapter(Context context, final int headerRowlayoutResourceId, final int valueRowlayoutResourceId) {
    this.context = context;
    this.headerRowlayoutResourceId = headerRowlayoutResourceId;
    this.valueRowlayoutResourceId = valueRowlayoutResourceId;
    // The list starts empty so getCount returns 0 before setData is called.
    this.data = new ArrayList(0);
  }

  public void setData(final List data) {
    // Only the reference is kept; every item must be one that isHeader can classify.
    this.data = data;
  }

  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public Object getItem(final int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  protected abstract HeaderViewHolder newHeaderViewHolderInstance();

  protected abstract boolean isHeader(final Object item);

  protected abstract ValueViewHolder newValueViewHolderInstance();

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    ViewHolder viewHolder;
    final View view;

    // getViewTypeCount is not overridden and BaseAdapter's default is one type, so the list can
    // hand back a recycled row of either kind; the tag check in each branch handles that.
    if (isHeader(data.get(position))) {

      // a recycled view can only be reused if it has the same row type
      if (convertView == null || convertView.getTag(tagKeyViewType).equals(VIEW_TYPE_VALUE)) {
        view = createNewView(VIEW_TYPE_HEADER, context, parent);
        viewHolder = createNewHolder(VIEW_TYPE_HEADER, view);
      } else {
        view = convertView;
        // The holder comes from the keyed tag that createNewHolder set on this view.
        viewHolder = (ViewHolder) convertView.getTag(tagKeyViewHolder);
      }

      viewHolder.bindData(position, getItem(position));

    } else {

      // This mirrors the header branch: a recycled header row is dropped and a value row is
      // inflated instead.
      if (convertView == null || convertView.getTag(tagKeyViewType).equals(VIEW_TYPE_HEADER)) {
        view = createNewView(VIEW_TYPE_VALUE, context, parent);
        viewHolder = createNewHolder(VIEW_TYPE_VALUE, view);
      } else {
        view = convertView;
        viewHolder = (ViewHolder) convertView.getTag(tagKeyViewHolder);
      }

      viewHolder.bindData(position, getItem(position));
    }

    return view;
  }

  private View createNewView(final ViewType viewType, final Context context, final ViewGroup parent) {
    final View view;

    switch (viewType) {
      case VALUE:
        view = LayoutInflater.from(context).inflate(valueRowlayoutResourceId, parent, false);
        // getView compares against this type tag to decide whether a recycled row can be reused.
        view.setTag(tagKeyViewType, VIEW_TYPE_VALUE);
        break;
      case HEADER:
        view = LayoutInflater.from(context).inflate(headerRowlayoutResourceId, parent, false);
        view.setTag(tagKeyViewType, VIEW_TYPE_HEADER);
        break;
      // Reached only for a ViewType outside the two handled cases, which the two-value enum does
      // not allow.
      default:
        view = null;
        Timber.tag("SectionedListAdapter").d("View type not supported.");
        break;
    }

    return view;
  }

  private ViewHolder createNewHolder(final ViewType viewType, final View view) {
    final ViewHolder viewHolder;

    switch (viewType) {
      case VALUE:
        viewHolder = newValueViewHolderInstance();
        break;
      case HEADER:
        viewHolder = newHeaderViewHolderInstance();
        break;
      default:
        viewHolder = null;
        break;
    }

    // The holder looks up its child views in the row before it is stored on it.
    viewHolder.injectView(view);
    view.setTag(tagKeyViewHolder, viewHolder);

    return viewHolder;
  }

}
