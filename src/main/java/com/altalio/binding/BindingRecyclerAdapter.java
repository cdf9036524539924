/*
 * RecyclerView adapter that inflates one data-binding layout per view holder and, on bind, sets
 * the row's item through variableId. The list callback is registered only while the adapter is
 * attached to a RecyclerView: the attach and detach hooks add and remove it, and setItems moves it
 * between lists only when attached. A detached adapter therefore leaves no callback behind on its
 * list. Insertions, removals and range changes become ranged notifications so rows can animate,
 * while moves and whole-list changes fall back to notifyDataSetChanged.
 */
package com.altalio.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * RecyclerView adapter whose rows are the given layout bound to one item through variableId. It
 * follows the changes of the observable list while attached.
 */
public class BindingRecyclerAdapter<T> extends RecyclerView.Adapter<BindingRecyclerAdapter.BindingHolder> {

    private final int layoutId;
    private final int variableId;
    private final boolean scrollToEnd;
    private ObservableList<T> items;
    /**
     * This is set only between attach and detach, and a non-null value means the callback is
     * registered on items.
     */
    private RecyclerView recyclerView;

    private final ObservableList.OnListChangedCallback<ObservableList<T>> listCallback =
            new ObservableList.OnListChangedCallback<ObservableList<T>>() {
                @Override
                public void onChanged(ObservableList<T> sender) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                    // getItemCount minus one is the last row: after adding 2 rows to a list of 5,
                    // the view scrolls to position 6.
                    if (scrollToEnd && recyclerView != null)
                        recyclerView.scrollToPosition(getItemCount() - 1);
                }

                @Override
                public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
                    // A moved range has no ranged notify call, so the whole list is redrawn.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            };

    /**
     * scrollToEnd scrolls to the last row whenever rows are added.
     */
    public BindingRecyclerAdapter(int layoutId, int variableId, boolean scrollToEnd) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.scrollToEnd = scrollToEnd;
    }

    public void setItems(ObservableList<T> items) {
        if (this.items == items)
            return;
        // When detached, the callback is not on the old list, so there is nothing to remove.
        if (recyclerView != null && this.items != null)
            this.items.removeOnListChangedCallback(listCallback);
        this.items = items;
        // When detached, registration waits for onAttachedToRecyclerView, which adds the callback
        // to whatever list is current at that point.
        if (recyclerView != null && items != null)
            items.addOnListChangedCallback(listCallback);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (items != null)
            items.addOnListChangedCallback(listCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Removing the callback here means a list that outlives the view no longer calls into this
        // adapter.
        if (items != null)
            items.removeOnListChangedCallback(listCallback);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Binding at once gives the row its final content before the RecyclerView measures it,
        // rather than on the next frame.
        holder.binding.setVariable(variableId, items.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * The holder keeps the row's binding, so a recycled view can take a new item without being
         * inflated again.
         */
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
