/*
 * Holds an editable copy of the user's profile for two-way binding and sends it back as an
 * EditableUser. The constructor fills the fields from the User; a birthday that does not parse as
 * yyyy-MM-dd counts as unset. openPicker stores the picked day and notifies dateText, which shows
 * it as dd.MM.yyyy. sendChanges shows progress and calls setUserData on an io thread; back on the
 * main thread it hides progress, then goes back on success, or logs the error and shows a default
 * message on failure.
 */
package com.altalio.features.profile.viewmodel;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.databinding.Bindable;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.EditableUser;
import com.altalio.entities.MyObservableString;
import com.altalio.entities.User;
import com.altalio.features.profile.data.ProfileRepository;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.Dialogs;
import com.altalio.viewModels.BaseViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Editing one's own profile: name, about, birth date and gender (true for the first radio button,
 * male).
 */
@SuppressLint("SimpleDateFormat")
public class EditViewModel extends BaseViewModel {

    private static final SimpleDateFormat SERVER_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TEXT_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    private ProfileRepository profileRepository;
    private Calendar birthday;

    public MyObservableString firstName = new MyObservableString();

    public MyObservableString about = new MyObservableString();

    @Bindable
    public boolean gender;

    public EditViewModel(ProfileRepository profileRepository, User user) {
        this.profileRepository = profileRepository;
        firstName.set(user.getFirstName());
        about.set(user.getAbout());
        // A null gender reads as false, so the second radio button is the one selected.
        gender = user.getGender() != null && user.getGender();
        if (user.getBirthday() != null) {
            try {
                // Created before parsing; a failure resets it to null, so dateText shows nothing
                // and no birthday is sent.
                birthday = Calendar.getInstance();
                birthday.setTime(SERVER_FORMAT.parse(user.getBirthday()));
            } catch (ParseException e) {
                birthday = null;
            }
        }
    }

    @Bindable
    public String getDateText() {
        return birthday != null ? TEXT_FORMAT.format(birthday.getTime()) : null;
    }

    /**
     * Starts from the current birth date, or from today when there is none.
     */
    public void openPicker() {
        // Uses the stored Calendar only to read the starting year, month and day; the listener
        // replaces it instead of changing it.
        Calendar date = birthday != null ? birthday : Calendar.getInstance();
        new DatePickerDialog(ContextUtill.GetTopContext(), (view, year, month, dayOfMonth) -> {
            birthday = Calendar.getInstance();
            // clear zeroes every field, so the stored day carries no hour, minute or second left
            // over from now.
            birthday.clear();
            birthday.set(year, month, dayOfMonth);
            notifyPropertyChanged(BR.dateText);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void changeGender(boolean gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.gender);
    }

    public void sendChanges() {
        EditableUser user = new EditableUser();
        user.setFirstName(firstName.get());
        user.setAbout(about.get());
        user.setGender(gender);
        // With no birthday the field stays null, and Gson's defaults then leave it out.
        if (birthday != null)
            user.setBirthday(SERVER_FORMAT.format(birthday.getTime()));
        setProgress(true);
        profileRepository.setUserData(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setProgress(false);
                    // Goes back only on success, so a failed save leaves the edits on screen for
                    // another try.
                    navigationService.back();
                }, throwable -> {
                    Crashlytics.logException(throwable);
                    setProgress(false);
                    Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
                });
    }
}
