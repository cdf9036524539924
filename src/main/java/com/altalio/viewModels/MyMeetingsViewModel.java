/*
 * Loads the user's meetings once on construction and turns each into a row model in a bindable
 * list, with the inherited progress flag set around the load. Every row shares one callback that
 * removes it from the list, so a successful cancel in a row shrinks the list here.
 */
package com.altalio.viewModels;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.utils.Dialogs;
import com.altalio.utils.ICallback;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMeetingsViewModel extends BaseViewModel {
    private boolean haveMeetings = false;

    @Bindable
    public ObservableArrayList<MyMeetingItemViewModel> items = new ObservableArrayList<>();

    /**
     * Method reference to the list's remove, handed to every row so a row can take itself out.
     */
    private ICallback<MyMeetingItemViewModel> meetingICallback = items::remove;

    public MyMeetingsViewModel() {
        getMeetings();
    }

    private void getMeetings() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("only_my", "123");
        setProgress(true);
        dataService.getLocalMeetingList(parameters)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(meeting -> {
                    items.add(new MyMeetingItemViewModel(meeting, meetingICallback));
                })
                .subscribe(
                        meeting -> {
                            // Fires once per emitted meeting, so the flag becomes true only when
                            // at least one meeting arrives.
                            setHaveMeetings(true);
                        }, throwable -> {
                            Crashlytics.logException(throwable);
                            setProgress(false);
                            // Any exception from showing the dialog is caught and printed, so the
                            // error handler itself does not throw.
                            try {
                                Dialogs.showMessage("Failed to load data");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        },
                        () -> setProgress(false)
                );
    }

    public void createMeeting() {
        navigationService.goCreateMeeting();
    }

    @Bindable
    public boolean isHaveMeetings() {
        return haveMeetings;
    }

    public void setHaveMeetings(boolean haveMeetings) {
        this.haveMeetings = haveMeetings;
        notifyPropertyChanged(BR.haveMeetings);
    }
}
