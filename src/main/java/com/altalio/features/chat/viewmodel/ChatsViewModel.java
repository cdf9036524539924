/*
 * Holds the chat list screen state: a bindable list of row view models, a loader view model, and a
 * flag telling the view to show a payment prompt instead of chats. refreshChatList asks the user
 * repository whether payment is needed and either raises that flag or loads the chats and clears
 * it. loadChats streams chats from the data service, wraps each one in a row view model, and
 * reports the end of the load to the loader as success or failure.
 */
package com.altalio.features.chat.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.features.core.ResourceManager;
import com.altalio.features.profile.data.UserRepository;
import com.altalio.services.IDataService;
import com.altalio.services.INavigationService;
import com.altalio.viewModels.LoaderViewModel;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatsViewModel extends BaseObservable {
    private IDataService dataService;
    private INavigationService navigationService;
    private UserRepository userRepository;
    private ResourceManager resourceManager;
    /**
     * Stays false until refreshChatList runs; it changes only through setNeedNolog, so bound views
     * are notified.
     */
    private boolean needNolog = false;
    public LoaderViewModel loaderViewModel;
    /**
     * Kept so that the next loadChats can unsubscribe a load still in flight before it clears the
     * list.
     */
    private Subscription chatsSubscription;


    @Bindable
    public ObservableArrayList<ChatsItemViewModel> items = new ObservableArrayList<>();

    public ChatsViewModel(IDataService dataService, INavigationService navigationService,
                          UserRepository userRepository, ResourceManager resourceManager) {
        this.dataService = dataService;
        this.navigationService = navigationService;
        this.userRepository = userRepository;
        this.resourceManager = resourceManager;
        // The loader's callback ignores its state and calls loadChats directly, so a reload
        // started from the loader skips the payment check in refreshChatList.
        loaderViewModel = new LoaderViewModel(state-> loadChats());
    }

    public void toolbarNavIconClick() {
        navigationService.openDrawer();
    }

    public void refreshChatList() {
        // When payment is needed no request is made, and the list keeps whatever it held before.
        if (userRepository.isNeedPayment()) {
            setNeedNolog(true);
        } else {
            loadChats();
            setNeedNolog(false);
        }
    }

    public void startBilling() {
        navigationService.goNolog();
    }

    /**
     * Clearing first, and dropping a load still running, keeps a reload from appending duplicate
     * rows. Rows are built on the io thread and added on the main thread, because adding to the
     * list notifies bound views.
     */
    private void loadChats() {
        if (chatsSubscription != null)
            chatsSubscription.unsubscribe();
        if (items.size()>0) {
            items.clear();
        }
        loaderViewModel.startLoading();

        // flatMap turns each collection the service emits into one item per chat, so rows appear
        // one by one rather than as a whole list.
        chatsSubscription = dataService.getChatList()
                .flatMap(Observable::from)
                .subscribeOn(Schedulers.io())
                .map(chat -> new ChatsItemViewModel(navigationService, chat))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chat -> {
                            items.add(chat);
                        },
                        throwable -> {
                            loaderViewModel.finishLoading(false);
                            // The message getter returns the same text every time, so this only
                            // makes bound views read it now that the load has failed.
                            notifyPropertyChanged(BR.message);

                        },
                        () -> loaderViewModel.finishLoading(true));
    }

    @Bindable
    public String getMessage() {
        return resourceManager.getString(R.string.err_load);
    }

    @Bindable
    public boolean isNeedNolog() {
        return needNolog;
    }

    private void setNeedNolog(boolean needNolog) {
        this.needNolog = needNolog;
        notifyPropertyChanged(BR.needNolog);
    }

}
