/*
 * Backs a screen of pending confirms. On construction it starts two separate background loads. One
 * fills a bindable list of confirm item models and sets the published count. The other only
 * decides whether the user has any meetings. Results reach the view through data-binding
 * notifications and the progress flag inherited from the base model.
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

public class MyConfirmsViewModel extends BaseViewModel {

    /**
     * List bound to the view; items are appended on the main thread as the load emits them, and
     * each item's own callback removes it.
     */
    @Bindable
    public ObservableArrayList<ConfirmItemViewModel> confirms = null;
    private Integer count = 0;
    private boolean haveConfirms = false;
    private boolean haveMeetings = false;

    public MyConfirmsViewModel() {
        confirms = new ObservableArrayList<>();
        // The two requests run concurrently and neither waits for the other, so haveConfirms and
        // haveMeetings may change in either order.
        loadConfirms();
        getMeetings();

    }

    private void loadConfirms() {
        setProgress(true);
        // The whole list is counted before flatMap splits it into single confirms, so count keeps
        // the loaded total even after items are removed.
        dataService.getConfirms()
                .subscribeOn(Schedulers.newThread())
                .doOnNext(confirms -> setCount(confirms.size()))
                .flatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(confirm -> {
                    // The current size is the index this item takes once appended; for example,
                    // the third confirm receives 2.
                    ConfirmItemViewModel confirmItemViewModel = new ConfirmItemViewModel(confirm, confirms.size(), new ICallback<ConfirmItemViewModel>() {
                        @Override
                        public void onResponse(ConfirmItemViewModel item) {
                            confirms.remove(item);
                        }
                    });
                    confirms.add(confirmItemViewModel);
                })
                .subscribe(confirm -> {
                }, throwable -> {
                    setProgress(false);
                    Crashlytics.logException(throwable);
                    Dialogs.showMessage("Failed to load data");
                }, () -> {
                    // Runs only on successful completion, so an empty result or a failure leaves
                    // haveConfirms false.
                    if (confirms.size() > 0)
                        setHaveConfirms(true);

                    setProgress(false);
                });
    }


    @Bindable
    public int getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
        notifyPropertyChanged(BR.count);
    }

    private void getMeetings() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("only_my", "123");

        dataService.getLocalMeetingList(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        meetings -> {
                            // Only a non-empty result sets the flag; an empty result or an error
                            // leaves it false, and errors are only logged.
                            if (meetings.size() > 0) {
                                setHaveMeetings(true);
                            }
                        }
                        , Crashlytics::logException
                );
    }

    @Bindable
    public boolean isHaveConfirms() {
        return haveConfirms;
    }

    public void setHaveConfirms(boolean haveConfirms) {
        this.haveConfirms = haveConfirms;
        notifyPropertyChanged(BR.haveConfirms);
    }

    @Bindable
    public boolean isHaveMeetings() {
        return haveMeetings;
    }

    public void setHaveMeetings(boolean haveMeetings) {
        this.haveMeetings = haveMeetings;
        notifyPropertyChanged(BR.haveMeetings);
    }


    public void createMeeting() {
        navigationService.goCreateMeeting();
    }
}
