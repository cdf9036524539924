/*
 * Builds the filter screen from a FilterViewModel bound to the layout, one row per meeting type in
 * the types container, and a gender radio group. Rows are added from the view model's
 * property-change callback, which fires as types load. Each row's tap first resets the status of
 * every row, then hands the value on to the view model's selectedCallback. The gender choice
 * reaches the view model as 1, 0 or 2.
 */
package com.altalio.views;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.altalio.R;
import com.altalio.databinding.ActivityFilterBinding;
import com.altalio.databinding.ItemFilterBinding;
import com.altalio.utils.ICallback;
import com.altalio.viewModels.FilterItemViewModel;
import com.altalio.viewModels.FilterViewModel;

/**
 * Filter for the map's meetings. FilterViewModel.apply returns the answer map as this screen's
 * result (NavigationService.SETTINGS).
 */
public class FilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFilterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        FilterViewModel filterVM = new FilterViewModel();
        binding.setFilterVM(filterVM);
        setBackToolbar(binding.toolbar);

        // The types arrive one by one while progress shows; each new one gets its row. A tapped row
        // clears the others' status first, so only the type that will be sent shows as chosen.
        LinearLayout types = findViewById(R.id.types);
        ICallback<Integer> select = code -> {
            for (int i = 0; i < types.getChildCount(); i++)
                DataBindingUtil.<ItemFilterBinding>getBinding(types.getChildAt(i)).getItem().setStatus(false);
            filterVM.selectedCallback.onResponse(code);
        };
        filterVM.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Starting at the current child count inflates only rows for types not yet shown,
                // so repeated notifications such as progress changes add no duplicates; with 3
                // rows and 5 items, only items 3 and 4 get rows.
                for (int i = types.getChildCount(); i < filterVM.items.size(); i++)
                    ItemFilterBinding.inflate(getLayoutInflater(), types, true)
                            .setItem(new FilterItemViewModel(filterVM.items.get(i), select));
            }
        });
        // The backend reads 1 as male owners and 0 as female; 2 filters nothing.
        ((RadioGroup) findViewById(R.id.gender)).setOnCheckedChangeListener((group, checkedId) ->
                filterVM.setGender(checkedId == R.id.male ? 1 : checkedId == R.id.female ? 0 : 2));
    }
}
