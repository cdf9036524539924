/*
 * Edits a meeting through SetMeetingViewModel: it picks the constructor from the intent, binds the
 * title and description fields, the category spinner and the date button, and saves on the save
 * button. The spinner reads the view model's items list and reports selections by position. The
 * view model's property changes come back to refresh the adapter and select the current type. The
 * date button runs a date dialog and then a time dialog, and shows the result in short date and
 * time style.
 */
package com.altalio.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingArrayAdapter;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.databinding.ActivitySetMeetingBinding;
import com.altalio.entities.Meeting;
import com.altalio.entities.MeetingType;
import com.altalio.entities.PickedDate;
import com.altalio.viewModels.SetMeetingViewModel;
import com.google.gson.Gson;

import java.text.DateFormat;

/**
 * The details of a meeting: a new one at the extras "lat", "lng", or the extra "meeting" (Gson
 * JSON) to edit.
 */
public class SetMeetingActivity extends BaseActivity {

    private SetMeetingViewModel setMeetingViewModel;
    private Button dateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySetMeetingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_set_meeting);
        String meeting = getIntent().getStringExtra("meeting");
        // With a "meeting" extra, the JSON is parsed into the meeting to edit; otherwise a new
        // meeting is placed at "lat" and "lng", each 0 when absent.
        setMeetingViewModel = meeting != null
                ? new SetMeetingViewModel(new Gson().fromJson(meeting, Meeting.class))
                : new SetMeetingViewModel(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        binding.setSetViewModel(setMeetingViewModel);
        // pickedDate is also bound on its own, so the layout can read it directly.
        binding.setPickedDate(setMeetingViewModel.pickedDate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This toolbar is not made the action bar; its navigation click only finishes the screen.
        toolbar.setNavigationOnClickListener((v) -> finish());
        BindingViewAdapters.bindEditText(findViewById(R.id.title), setMeetingViewModel.title);
        BindingViewAdapters.bindEditText(findViewById(R.id.description), setMeetingViewModel.description);

        Spinner spinner = findViewById(R.id.category);
        BindingArrayAdapter<MeetingType> adapter = new BindingArrayAdapter<>(this);
        adapter.setViewLayoutResource(R.layout.item_spinner_category);
        adapter.setBindingVariableId(BR.item);
        // The adapter is given the view model's own list, so types added while loading become the
        // spinner's items once the adapter is notified.
        adapter.setItems(setMeetingViewModel.items);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner position equals an index in items, because the adapter shows that list
                // in order.
                setMeetingViewModel.selectedCallback.onResponse(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The types arrive while progress shows; the view model's changes (progress, current
        // type) redraw the spinner and select the current type.
        setMeetingViewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any property change refreshes the adapter, because the loaded types are added
                // without the spinner being told.
                adapter.notifyDataSetChanged();
                // indexOf gives -1 while the current type is null or not yet loaded, and the
                // selection is then left alone.
                int position = setMeetingViewModel.items.indexOf(setMeetingViewModel.getCurrentType());
                // The selection changes only when it differs. That stops the loop in which
                // setSelection calls the listener, the listener sets the same type again, and that
                // change comes back here: if the current type is at 2 and the spinner shows 2,
                // nothing happens.
                if (position >= 0 && position != spinner.getSelectedItemPosition())
                    spinner.setSelection(position);
            }
        });

        dateButton = findViewById(R.id.date);
        dateButton.setOnClickListener((v) -> pickDate());
        // Shows the starting date at once, before any pick.
        showDate();
        findViewById(R.id.save).setOnClickListener((v) -> setMeetingViewModel.save());
    }

    private void pickDate() {
        PickedDate date = setMeetingViewModel.pickedDate;
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            date.setDate(year, month, dayOfMonth);
            // The time dialog opens only after the date is stored, starting from the stored hour
            // and minute in 24-hour form.
            new TimePickerDialog(this, (timeView, hourOfDay, minute) -> {
                date.setTime(hourOfDay, minute);
                showDate();
            }, date.getHourOfDay(), date.getMinute(), true).show();
        }, date.getYear(), date.getMonth(), date.getDayOfMonth()).show();
    }

    private void showDate() {
        // Short style for both date and time, in the default locale.
        dateButton.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(setMeetingViewModel.pickedDate.getDate()));
    }
}
