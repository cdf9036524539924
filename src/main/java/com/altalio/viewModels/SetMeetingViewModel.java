/*
 * Holds the form state of the meeting screen: title, description, the picked date and the meeting
 * types loaded from the data service. Either constructor fills that state and then starts the type
 * load. The load adds types to items one at a time and makes the type matching the meeting's
 * category the current one. save copies the form back into the meeting and sends it, choosing edit
 * or create by how the view model was built, and navigates back on success. Failures of either
 * request are logged and shown as the default error message.
 */
package com.altalio.viewModels;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.Coordinates;
import com.altalio.entities.Meeting;
import com.altalio.entities.MeetingType;
import com.altalio.entities.MyObservableString;
import com.altalio.entities.PickedDate;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.Dialogs;
import com.altalio.utils.ICallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The details of a new meeting at a picked place, or of an existing meeting being edited.
 */
public class SetMeetingViewModel extends BaseViewModel {

    /**
     * The object save writes the form into and sends; when editing it is the meeting passed in, so
     * its id and unedited fields go back with the request.
     */
    private Meeting meeting;
    /**
     * Set only by the editing constructor; save chooses editMeeting over createMeeting by it.
     */
    private boolean editing;
    /**
     * Null until a type is chosen or matched, and while it is null save leaves the meeting's
     * category as it was.
     */
    private MeetingType currentType;

    public MyObservableString title = new MyObservableString();

    public MyObservableString description = new MyObservableString();

    public PickedDate pickedDate;

    @Bindable
    public ObservableArrayList<MeetingType> items = new ObservableArrayList<>();

    /**
     * object is an index into items.
     */
    public ICallback<Integer> selectedCallback = new ICallback<Integer>() {
        @Override
        public void onResponse(Integer object) {
            // The index must be a valid position in items, or get throws; the spinner's positions
            // match the list because the adapter shows items in order.
            setCurrentType(items.get(object));
        }
    };

    public SetMeetingViewModel(double lat, double lng) {
        meeting = new Meeting();
        meeting.setCoordinates(new Coordinates(lat, lng));
        pickedDate = new PickedDate();
        getTypes();
    }

    public SetMeetingViewModel(Meeting meeting) {
        this.meeting = meeting;
        editing = true;
        title.set(meeting.getTitle());
        description.set(meeting.getDescription());
        // The date picker starts from the stored meeting date, so saving without picking a new one
        // keeps it.
        pickedDate = new PickedDate(meeting.getMeetingDate());
        getTypes();
    }

    /**
     * When editing, the meeting's own type becomes the current one as the types arrive.
     */
    private void getTypes() {
        setProgress(true);
        // flatMap turns the single response into one emission per type, so types reach items one
        // by one on the main thread.
        dataService.getTypes()
                .subscribeOn(Schedulers.io())
                .flatMap(response -> Observable.from(response.getData()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> {
                    items.add(type);
                    if (type.getCode().equals(meeting.getCategory()))
                        setCurrentType(type);
                }, throwable -> {
                    Crashlytics.logException(throwable);
                    // Progress is cleared here as well as on completion, because an error ends the
                    // stream without the completion callback.
                    setProgress(false);
                    Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
                }, () -> setProgress(false));
    }

    public void save() {
        meeting.setTitle(title.get());
        meeting.setDescription(description.get());
        meeting.setMeetingDate(pickedDate.getDate());
        if (currentType != null)
            meeting.setCategory(currentType.getCode());
        setProgress(true);
        // Both requests carry the whole meeting; the edit request also passes its id.
        Observable<?> request = editing
                ? dataService.editMeeting(meeting, meeting.getId())
                : dataService.createMeeting(meeting);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    setProgress(false);
                    // Back navigation happens only after a successful response; on failure the
                    // screen and its input stay.
                    navigationService.back();
                }, throwable -> {
                    Crashlytics.logException(throwable);
                    setProgress(false);
                    Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
                });
    }

    @Bindable
    public MeetingType getCurrentType() {
        return currentType;
    }

    private void setCurrentType(MeetingType currentType) {
        this.currentType = currentType;
        // Notifying BR.currentType reaches SetMeetingActivity's property callback, which selects
        // this type in the spinner.
        notifyPropertyChanged(BR.currentType);
    }
}
