/*
 * PagerAdapter that inflates one data-binding layout per page, sets that page's item on it through
 * variableId and adds its root to the container. setItems swaps the observable list and moves the
 * change callback from the old list to the new one. Every kind of list event just calls
 * notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, each notification
 * makes the ViewPager destroy and rebuild every page it holds, so page views are never kept across
 * data changes.
 */
package com.altalio.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager adapter whose pages are the given layout bound to one item through variableId; any
 * change of the observable list rebuilds the pages.
 */
public class BindingPagerAdapter<T> extends PagerAdapter {

    private final int layoutId;
    private final int variableId;
    private ObservableList<T> items;

    /**
     * The callback ignores the position arguments, because the pager rebuilds all its pages
     * anyway.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<T>> listCallback =
            new ObservableList.OnListChangedCallback<ObservableList<T>>() {
                @Override
                public void onChanged(ObservableList<T> sender) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            };

    public BindingPagerAdapter(int layoutId, int variableId) {
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    public void setItems(ObservableList<T> items) {
        // Passing the same list again, including null twice, returns early, so the callback is
        // never registered twice on one list.
        if (this.items == items)
            return;
        if (this.items != null)
            this.items.removeOnListChangedCallback(listCallback);
        this.items = items;
        if (items != null)
            items.addOnListChangedCallback(listCallback);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for an item from it.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching it, because it is added to the container just
        // below. Its root view doubles as the key object handed back to the pager.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), layoutId, container, false);
        binding.setVariable(variableId, items.get(position));
        // Binding at once makes the page show its item as soon as it is added, instead of on the
        // next frame.
        binding.executePendingBindings();
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page's root view, so removing it undoes the addView in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page view matches its key only when they are the same object, since the key is the
        // root view itself.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that no page keeps its place after a data change, so every
        // page is recreated.
        return POSITION_NONE;
    }
}
