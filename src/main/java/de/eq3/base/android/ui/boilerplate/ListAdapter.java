package de.eq3.base.android.ui.boilerplate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Convenient ViewAdapter for a simple/dynamic ListView.
 * <p>
 * This Adapter implements the ViewHolder pattern.
 */
public abstract class ListAdapter<DataType, VH extends ViewHolder<DataType>> extends BaseAdapter {

    private final Context ctx;
    private final int rowlayoutResourceId;
    private List<DataType> data;

    /**
     * The list is kept by reference and must be non-null, since getCount() reads its size.
     */
    public ListAdapter(final Context ctx, final List<DataType> data, final int rowlayoutResourceId) {
        super();

        this.ctx = ctx;
        this.data = data;
        this.rowlayoutResourceId = rowlayoutResourceId;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public DataType getItem(final int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they are not stable across setData.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A reused convertView already carries its holder in its tag; only new rows are inflated.
        final VH holder = this.setupConvertView(convertView, parent, this.rowlayoutResourceId);

        // direct single-round bind-data here.
        holder.bindData(position, this.getItem(position));

        return holder.getView();
    }

    /**
     * Handle inflating/setup the given convertView, essentially creating a
     * ValueHolder instance if necessary.
     */
    protected VH setupConvertView(final View convertView, final ViewGroup parent,
                                  final int rowlayoutResourceId) {
        VH holder;

        if (convertView == null) {
            final View v = LayoutInflater.from(this.ctx).inflate(rowlayoutResourceId, parent, false);
            holder = this.newViewHolderInstance();
            holder.injectView(v);
            v.setTag(holder);
        }
        else {
            // Unchecked: convertView must come from this adapter, whose rows always carry a VH as
            // tag.
            holder = (VH) convertView.getTag();
        }

        return holder;
    }

    /**
     * Provide a new instance of a concrete ViewHolder indepent of any existing instances.
     */
    abstract protected VH newViewHolderInstance();

    public void setData(final List<DataType> data) {
        // The old size must be read before the list is replaced. Whether the size stays or
        // changes, for example from 5 rows to 3, notifyDataSetChanged rebinds the rows; an
        // invalidation would leave the list empty until the next change notification.
        final int oldSize = this.data.size();
        this.data = data;

        if (data.size() == oldSize) {
            this.notifyDataSetChanged();
        }
        else {
            this.notifyDataSetChanged();
        }
    }

}
