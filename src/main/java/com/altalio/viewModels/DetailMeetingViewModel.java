package com.altalio.viewModels;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import com.altalio.utils.Dialogs;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailMeetingViewModel extends BaseViewModel {

    @Bindable
    public ObservableArrayList<UserItemViewModel> items;

    public DetailMeetingViewModel(String slug) {
        items=new ObservableArrayList<>();
        getUsers(slug);
    }

    /**
     * Appends one UserItemViewModel per user as the users arrive; progress clears when the first
     * user comes in, or at the end of an empty list.
     */
    public void getUsers(String slug){
        setProgress(true);
        dataService.getUsers(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .doOnNext(owner -> {
                    setProgress(false);
                    items.add(new UserItemViewModel(owner));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(owner -> {

                },throwable -> {
                    // The progress stops and a message is shown; users already added stay in items.
                    setProgress(false);
                    Dialogs.showMessage("Failed to load data");
                }, () -> setProgress(false));

    }

}
