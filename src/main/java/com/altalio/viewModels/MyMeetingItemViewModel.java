/*
 * Wraps one meeting for a list row, exposing its title, description and formatted date to data
 * binding and handling taps and cancellation. Cancelling reports back to the owning list through
 * the delete callback given at construction.
 */
package com.altalio.viewModels;

import android.annotation.SuppressLint;
import android.databinding.Bindable;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.Meeting;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.Dialogs;
import com.altalio.utils.ICallback;

import java.text.SimpleDateFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMeetingItemViewModel extends BaseViewModel {
    private String title;
    private Meeting meeting;
    private ICallback<MyMeetingItemViewModel> deleteCallback;

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    public void click() {
        navigationService.goEditMeeting(meeting);
    }

    /**
     * The meeting is flagged inactive and sent as an edit rather than deleted. Only on success
     * does the callback tell the owner to drop this row; a failure shows the default error text
     * instead.
     */
    public void cancelMeeting() {
        meeting.setActive(false);
        dataService.editMeeting(meeting, meeting.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> deleteCallback.onResponse(this),
                        throwable -> Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error)));
    }

    @Bindable
    public String getDesc(){
        return meeting.getDescription();
    }

    @Bindable
    @SuppressLint("SimpleDateFormat")
    public String getDateString(){
        // Returns null when the meeting has no date; otherwise it gives day, month and four-digit
        // year separated by dots.
        String dateStr = null;
        if (meeting.getMeetingDate() != null) {
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd.MM.yyyy");
            dateStr = fmtOut.format(meeting.getMeetingDate());
        }
        return dateStr;
    }

    public MyMeetingItemViewModel(Meeting meeting, ICallback<MyMeetingItemViewModel> deleteCallback) {
        super();
        setTitle(meeting.getTitle());
        this.meeting = meeting;
        this.deleteCallback = deleteCallback;
    }
}
