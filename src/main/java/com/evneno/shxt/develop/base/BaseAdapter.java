/*
 * Fills list rows from a layout and a view holder that a subclass supplies. getView inflates a row
 * only when no recycled view is given. It then lets xUtils inject the holder's annotated fields
 * from that row and keeps the holder as the row's tag. A recycled row reuses its tag. Every row,
 * new or recycled, then gets setData with its item.
 */
package com.evneno.shxt.develop.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

import java.util.List;

/** A list adapter whose rows are the layout getView() names, filled by a holder that xUtils injects. */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    private final List<T> mDatas;

    public BaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** The row layout. */
    public abstract int getView();

    /** A new holder for one row. */
    public abstract BaseViewHolder<T> getViewHolder();

    @Override
    public int getCount() {
        // A null list counts as empty, although getItem still needs a list that is not null.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when the item moves in the list.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getView(), parent, false);
            holder = getViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            // This unchecked cast relies on the recycled row having been inflated here and
            // carrying its holder as the tag.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    public abstract static class BaseViewHolder<T> {
        public abstract void setData(T item);
    }
}
