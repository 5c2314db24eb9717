package de.eq3.base.android.ui.boilerplate;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.eq3.base.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An generic implementation of a BaseAdapter that supports different view-layouts
 * inside a ListView eg. to create simple headers inside a ListView.
 * <p>
 * Usage: specifiy for both targetted view-types a ViewHolder implementation, e.g.
 *
 * <code>
 * public class MyAdapter extends SectionedListAdapter<String, String, MyHeaderViewHolder, MyValueViewHolder>
 *
 */
public abstract class SectionedListAdapter<SectionHeaderType, SectionEntryType, HeaderViewHolder extends ViewHolder, ValueViewHolder extends ViewHolder> extends BaseAdapter {

    /**
     * View-type for heading-views.
     */
    private static final ViewType VIEW_TYPE_HEADER = ViewType.HEADER;

    /**
     * View-type for value-views.
     */
    private static final ViewType VIEW_TYPE_VALUE = ViewType.VALUE;

    /**
     * List of all data shown by the parent ListView.
     */
    protected List data;

    /**
     * The context of this adapters creation time.
     */
    private final Context context;

    /**
     * Resource-id of the rowlayout to use when displaying a value-item.
     */
    private final int valueRowlayoutResourceId;

    /**
     * Resource-id of the rowlayout to use when displaying a header-item.
     */
    private final int headerRowlayoutResourceId;

    /**
     * Id to use to store a viewtype inside the tag-field of a view.
     */
    private int tagKeyViewType = R.id.sectioned_list_adapter_tag_key_view_type;

    /**
     * Id to use to store a corresponding viewholder inside the tag-field of
     * a view.
     */
    private int tagKeyViewHolder = R.id.sectioned_list_adapter_tag_key_view_holder;

    public SectionedListAdapter(final Context context, final int headerRowlayoutResourceId, final int valueRowlayoutResourceId) {
        super();

        this.context = context;
        this.headerRowlayoutResourceId = headerRowlayoutResourceId;
        this.valueRowlayoutResourceId = valueRowlayoutResourceId;
        // Starts with an empty list, so getCount() returns 0 before setData is called.
        this.data = new ArrayList(0);
    }

    /**
     * Complete set the data-source of this adapter.
     */
    public void setData(final List data) {
        // No notify call is made here, so the caller must call notifyDataSetChanged after
        // replacing the data. Header and value items may be mixed in one list.
        this.data = data;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they are not stable across setData.
        return position;
    }

    /**
     * Get a view that displays the data at the specified position in the data set.
     * In this case both header/value-view-types are supported using the ViewHolder
     * pattern within this Adapter-implementation.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parentViewGroup) {
        // The kind of each item is decided per position by isHeader, so headers and values can be
        // interleaved freely.
        final Object item = this.data.get(position);

        if (this.isHeader(item)) {

            // (re-)use an old convertView if available and if it matches the
            // desired type-header. Create a new one otherwise.
            HeaderViewHolder headerViewHolder;

            // A convertView is reused for a header unless its type tag says VALUE. Otherwise a
            // fresh header view and holder replace it.
            if (convertView != null && !convertView.getTag(this.tagKeyViewType).equals(VIEW_TYPE_VALUE)) {
                headerViewHolder = (HeaderViewHolder) convertView.getTag(this.tagKeyViewHolder);
            }
            else {
                convertView = this.createNewView(VIEW_TYPE_HEADER, this.context, parentViewGroup);
                headerViewHolder = (HeaderViewHolder) this.createNewHolder(VIEW_TYPE_HEADER, convertView);
            }

            // direct single-round bind-data here.
            headerViewHolder.bindData(position, this.getItem(position));
        }
        else {

            // (re-)use an old convertView if available and if it matched the
            // desired type-value.
            ValueViewHolder valueViewHolder;

            // This mirrors the header case: reuse unless tagged HEADER. Together the two tags keep
            // a header holder from being bound to a value row.
            if (convertView != null && !convertView.getTag(this.tagKeyViewType).equals(VIEW_TYPE_HEADER)) {
                valueViewHolder = (ValueViewHolder) convertView.getTag(this.tagKeyViewHolder);
            }
            else {
                convertView = this.createNewView(VIEW_TYPE_VALUE, this.context, parentViewGroup);
                valueViewHolder = (ValueViewHolder) this.createNewHolder(VIEW_TYPE_VALUE, convertView);
            }

            // direct single-round bind-data here.
            valueViewHolder.bindData(position, this.getItem(position));
        }

        // Returns the possibly replaced convertView rather than the view passed in.
        return convertView;
    }

    /**
     * Answer if the given item at a certain position is to be considered a
     * header-element.
     */
    abstract protected boolean isHeader(Object item);

    /**
     * @return an ''empty'' View object that is created by inflating
     *         the corresponding rowlayout, optionally by type.
     */
    private View createNewView(final ViewType targetViewType, final Context context, final ViewGroup parentViewGroup) {
        // The type tag is stored under a resource-id key, so it and the holder tag can live on one
        // view without using the plain tag.
        View view = null;

        switch (targetViewType) {

            case VALUE:
                view = LayoutInflater.from(context).inflate(this.valueRowlayoutResourceId, parentViewGroup, false);
                view.setTag(this.tagKeyViewType, VIEW_TYPE_VALUE);
                break;

            case HEADER:
                view = LayoutInflater.from(context).inflate(this.headerRowlayoutResourceId, parentViewGroup, false);
                view.setTag(this.tagKeyViewType, VIEW_TYPE_HEADER);
                break;

            default:
                Log.d("SectionedListAdapter", "View type not supported.");
        }

        return view;
    }

    /**
     * Factory-method to view from a view,  and initialize it with the
     * corresponding viewholder by a starget-view-type.
     */
    private ViewHolder createNewHolder(final ViewType targetType, final View view) {
        ViewHolder holder = null;

        switch (targetType) {

            case VALUE:
                holder = this.newValueViewHolderInstance();
                break;

            case HEADER:
                holder = this.newHeaderViewHolderInstance();
                break;

            default:
            }

        // The holder is stored under its own key; getView reads it back only when the type tag
        // matches.
        holder.injectView(view);
        view.setTag(this.tagKeyViewHolder, holder);

        return holder;
    }

    /**
     * Provide a new instance of a concrete ViewHolder indepent of any existing instances.
     */
    abstract protected HeaderViewHolder newHeaderViewHolderInstance();

    /**
     * Provide a new instance of a concrete ViewHolder indepent of any existing instances.
     */
    abstract protected ValueViewHolder newValueViewHolderInstance();

    // ----
    // private inner classes
    // ----

    /**
     * Specification for the types of supported/used views by this Adapter.
     */
    private enum ViewType {

        /**
         * These constants are stored as view tags and compared with equals in getView, so every
         * view this adapter inflates carries one of them.
         */
        VALUE, HEADER;
    }

}
