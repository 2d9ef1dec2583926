/*
 * Generic list adapter: subclasses supply the row layout for each item and a holder. The base
 * keeps the list, inflates rows, attaches one shared click and long-click handler to every row and
 * routes taps to the item now at that position. The mutators change the list and notify
 * RecyclerView.
 */
package com.zenverix.tgzw.baselibrary.widget.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Adapter over a list of Data. The view type is the layout id of the row: onCreateViewHolder
 * inflates it, lets the subclass make the holder, binds the holder's views and reports taps on the
 * row to the AdapterListener.
 */
public abstract class BaseRecyclerAdapter<Data> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder<Data>>
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Final and handed out by getData, so edits made outside change what is shown without any
     * notify call.
     */
    private final List<Data> mDataList = new ArrayList<>();
    private AdapterListener<Data> mListener;

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as view type lets onCreateViewHolder inflate it directly; items
        // with the same layout share recycled holders.
        return getItemViewType(position, mDataList.get(position));
    }

    /**
     * @return the layout id of the row
     */
    protected abstract int getItemViewType(int position, Data data);

    @NonNull
    @Override
    public ViewHolder<Data> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        // The holder is stored as a tag on the row so the shared click handlers can find it from
        // the clicked view.
        root.setTag(R.id.base_recycler_holder, holder);
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);
        // Binding happens after the subclass creates the holder, so the holder's annotated view
        // fields are still null inside its constructor.
        ButterKnife.bind(holder, root);
        return holder;
    }

    protected abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<Data> holder, int position) {
        holder.onBind(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The live list the adapter shows.
     */
    public List<Data> getData() {
        return mDataList;
    }

    public void add(Data data) {
        mDataList.add(data);
        // Appending at the end notifies only the new position, so RecyclerView can animate the
        // insert.
        notifyItemInserted(mDataList.size() - 1);
    }

    public void add(int index, Data data) {
        // An index outside 0 to size throws IndexOutOfBoundsException before any notify.
        mDataList.add(index, data);
        notifyDataSetChanged();
    }

    public void add(Collection<Data> dataList) {
        // Null or empty input changes nothing and sends no notification.
        if (dataList != null && dataList.size() > 0) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the items before the ones already shown, keeping their order.
     */
    public void addFirst(Collection<Data> dataList) {
        if (dataList != null && dataList.size() > 0) {
            mDataList.addAll(0, dataList);
            notifyDataSetChanged();
        }
    }

    public void replace(int index, Data data) {
        mDataList.set(index, data);
        notifyItemChanged(index);
    }

    /**
     * Shows exactly these items.
     */
    public void replace(Collection<Data> dataList) {
        mDataList.clear();
        // Null clears the list; unlike add, an empty or null collection still triggers a full
        // refresh.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the item shown at index.
     */
    public void remove(int index, Data data) {
        // The item removed is chosen by index alone; the data argument is not read.
        mDataList.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setListener(AdapterListener<Data> adapterListener) {
        this.mListener = adapterListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        ViewHolder<Data> holder = (ViewHolder<Data>) v.getTag(R.id.base_recycler_holder);
        // getAdapterPosition is NO_POSITION while an update waits for layout, so taps in that
        // window are dropped instead of reading a stale index.
        int pos = holder.getAdapterPosition();
        if (mListener != null && pos != RecyclerView.NO_POSITION) {
            mListener.onItemClick(holder, mDataList.get(pos));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onLongClick(View v) {
        ViewHolder<Data> holder = (ViewHolder<Data>) v.getTag(R.id.base_recycler_holder);
        int pos = holder.getAdapterPosition();
        if (mListener != null && pos != RecyclerView.NO_POSITION) {
            mListener.onItemLongClick(holder, mDataList.get(pos));
            // The long press is consumed only when a listener handled it; otherwise the system may
            // go on to other handling.
            return true;
        }
        return false;
    }

    public interface AdapterListener<Data> {
        void onItemClick(BaseRecyclerAdapter.ViewHolder holder, Data data);

        void onItemLongClick(BaseRecyclerAdapter.ViewHolder holder, Data data);
    }

    /**
     * Rows implement onBind to fill their views for one item and its position.
     */
    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onBind(Data data, int position);
    }

    /**
     * A listener that needs only some of the callbacks.
     */
    public static abstract class AdapterListenerImpl<Data> implements AdapterListener<Data> {

        @Override
        public void onItemClick(ViewHolder holder, Data data) {
        }

        @Override
        public void onItemLongClick(ViewHolder holder, Data data) {
        }
    }
}
