/*
 * Backs an AdapterView with a list of items, inflating each row through Android data binding and
 * handing that row's item to the binding under one variable id. Callers set the list, the row
 * layout, an optional drop-down layout and the variable id before the adapter is asked for views.
 * getView and getDropDownView both reuse a recycled view's existing binding when one is passed in,
 * and inflate a new one otherwise. getFilter hands out a filter whose results are empty and whose
 * publish step does nothing.
 */
package com.altalio.binding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class BindingArrayAdapter<T> extends BaseAdapter implements Filterable {

    private LayoutInflater layoutInflater;

    @LayoutRes
    private int viewLayoutResource;
    @LayoutRes
    private int dropDownViewLayoutResource;
    private int bindingVariableId;
    /**
     * Starts as an empty list, so getCount is 0 before setItems is called; setItems keeps the
     * caller's list reference, and getCount and getItem read it directly.
     */
    private List<T> items = new ArrayList<>();


    public BindingArrayAdapter(Context context) {
        super();
        layoutInflater = LayoutInflater.from(context);
    }
    public void setItems(List<T> items) {
        this.items = items;
        // Makes the attached view query the count and row views again after the list is replaced.
        notifyDataSetChanged();
    }
    public void setViewLayoutResource(int viewLayoutResource) {
        this.viewLayoutResource = viewLayoutResource;
    }


    public void setDropDownViewLayoutResource(int dropDownViewLayoutResource) {
        this.dropDownViewLayoutResource = dropDownViewLayoutResource;
    }

    public void setBindingVariableId(int bindingVariableId) {
        this.bindingVariableId = bindingVariableId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewDataBinding dataBinding;
        // A recycled view already carries the binding it was inflated with, so the binding is
        // looked up rather than inflated again; convertView is expected to come from this
        // adapter's own row layout.
        if (convertView != null) {
            dataBinding = DataBindingUtil.getBinding(convertView);
        } else {
            dataBinding = DataBindingUtil.inflate(layoutInflater, viewLayoutResource, parent, false);
        }
        // Setting the variable on every call replaces whatever item the recycled row showed
        // before.
        dataBinding.setVariable(bindingVariableId, items.get(position));
        return dataBinding.getRoot();
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View result;
        // Zero means no drop-down layout was set; BaseAdapter's default is used then, which builds
        // the row through getView.
        if (dropDownViewLayoutResource != 0) {
            ViewDataBinding dataBinding;
            if (convertView != null) {
                dataBinding = DataBindingUtil.getBinding(convertView);
            } else {
                dataBinding = DataBindingUtil.inflate(layoutInflater, dropDownViewLayoutResource, parent, false);
            }
            dataBinding.setVariable(bindingVariableId, items.get(position));
            result = dataBinding.getRoot();
        } else
            result = super.getDropDownView(position, convertView, parent);
        return result;
    }
    @NonNull
    @Override
    public Filter getFilter() {
        // Each call builds a new filter instance.
        return new DummyFilter();
    }
    private class FilterWrapper extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }
    private class DummyFilter extends  Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return  new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }
}
