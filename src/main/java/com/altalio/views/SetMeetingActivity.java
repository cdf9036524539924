package com.altalio.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
        setMeetingViewModel = meeting != null
                ? new SetMeetingViewModel(new Gson().fromJson(meeting, Meeting.class))
                : new SetMeetingViewModel(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        binding.setSetViewModel(setMeetingViewModel);
        binding.setPickedDate(setMeetingViewModel.pickedDate);
        ((ViewGroup) binding.getRoot()).addView(createForm(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * activity_set_meeting binds no views, so the form is built here.
     */
    private View createForm() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.colorPrimary);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle(R.string.title_meeting);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener((v) -> finish());
        form.addView(toolbar);

        EditText title = new EditText(this);
        title.setHint(R.string.hint_meeting_title);
        BindingViewAdapters.bindEditText(title, setMeetingViewModel.title);
        form.addView(title);

        EditText description = new EditText(this);
        description.setHint(R.string.hint_meeting_description);
        BindingViewAdapters.bindEditText(description, setMeetingViewModel.description);
        form.addView(description);

        Spinner spinner = new Spinner(this);
        BindingArrayAdapter<MeetingType> adapter = new BindingArrayAdapter<>(this);
        adapter.setViewLayoutResource(R.layout.item_spinner_category);
        adapter.setBindingVariableId(BR.item);
        adapter.setItems(setMeetingViewModel.items);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setMeetingViewModel.selectedCallback.onResponse(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        form.addView(spinner);
        // The types arrive while progress shows; the view model's changes (progress, current
        // type) redraw the spinner and select the current type.
        setMeetingViewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                int position = setMeetingViewModel.items.indexOf(setMeetingViewModel.getCurrentType());
                if (position >= 0)
                    spinner.setSelection(position);
            }
        });

        dateButton = new Button(this);
        dateButton.setOnClickListener((v) -> pickDate());
        showDate();
        form.addView(dateButton);

        Button save = new Button(this);
        save.setText(R.string.string_button_save);
        save.setOnClickListener((v) -> setMeetingViewModel.save());
        form.addView(save);
        return form;
    }

    private void pickDate() {
        PickedDate date = setMeetingViewModel.pickedDate;
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            date.setDate(year, month, dayOfMonth);
            new TimePickerDialog(this, (timeView, hourOfDay, minute) -> {
                date.setTime(hourOfDay, minute);
                showDate();
            }, date.getHourOfDay(), date.getMinute(), true).show();
        }, date.getYear(), date.getMonth(), date.getDayOfMonth()).show();
    }

    private void showDate() {
        dateButton.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(setMeetingViewModel.pickedDate.getDate()));
    }
}
