/*
 * Backs the chat screen. It holds a bindable list of MessageViewModel, filled from both the
 * history request and the live socket, plus flags for empty input, loading, mute, the emoji panel
 * and the payment requirement. openChat first makes sure there is a current user, then either
 * raises needNolog when payment is needed or calls loadChat. loadChat stops the previous requests
 * and socket, fetches history and subscribes to the socket. sendMessage reopens the chat with the
 * unsent text when the socket is not open. Mute changes go to the server and, once complete, are
 * signalled through menuUpdates.
 */
package com.altalio.features.chat.viewmodel;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.MyObservableString;
import com.altalio.entities.SocketMessage;
import com.altalio.features.chat.data.ChatService;
import com.altalio.features.core.ResourceManager;
import com.altalio.features.profile.data.UserRepository;
import com.altalio.services.NavigationService;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.Dialogs;
import com.altalio.viewModels.BaseViewModel;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

public class ChatViewModel extends BaseViewModel {

    /**
     * Filled by both the history and the socket handlers, each adding on the main thread.
     */
    public @Bindable ObservableArrayList<MessageViewModel> messages;

    private boolean emptyInput = true;
    private boolean loadMessages = false;
    private boolean openEmoji = false;

    private String muteMenuTitle;
    private String ENABLE_NOTIFICATIONS, DISABLE_NOTIFICATIONS;
    /**
     * Emits one signal after each completed mute toggle; ChatActivity subscribes to it in
     * onResume.
     */
    private PublishSubject<Object> menuPublishSubject = PublishSubject.create();

    private Integer id;
    private boolean mute;
    /**
     * Socket stream subscription. It starts empty so finish can unsubscribe before the first
     * loadChat.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * History request subscription, likewise empty until getMessages runs.
     */
    private Subscription messageSubscription = Subscriptions.empty();
    private NavigationService navigationService = new NavigationService();
    private UserRepository userRepository;

    private ChatService chatService;
    private boolean needNolog = false;

    public ChatViewModel(Integer id,
                         boolean mute,
                         ChatService chatService,
                         UserRepository userRepository,
                         ResourceManager resourceManager) {
        this.messages = new ObservableArrayList<>();
        this.userRepository = userRepository;
        this.id = id;
        this.chatService = chatService;
        this.mute = mute;

        initMenuStrings(resourceManager);
        setupMenuTitles();
    }

    private void initMenuStrings(ResourceManager resourceManager) {
        ENABLE_NOTIFICATIONS = resourceManager.getString(R.string.string_enable_notification);
        DISABLE_NOTIFICATIONS = resourceManager.getString(R.string.string_disable_notification);
    }

    /**
     * The title names the action the item performs, so a chat that is not muted offers to disable
     * notifications.
     */
    private void setupMenuTitles() {
        if (!isMute())
            setMuteMenuTitle(DISABLE_NOTIFICATIONS);
        else
            setMuteMenuTitle(ENABLE_NOTIFICATIONS);
    }

    public void startBilling() { navigationService.goNolog(); }

    public void onResume() {
        openChat(null);
    }

    /**
     * lastMsg is text to send once the socket opens; from onResume it is null and nothing is sent.
     * Without a cached user, the user is fetched first and stored in both the repository and the
     * application before the payment check. A failed fetch shows a message.
     */
    public void openChat(String lastMsg) {
        // dataService is inherited. The fetch runs on io and the handler on the main thread, so
        // the bindable flags change there.
        if (ContextUtill.GetContextApplication().getCurrentUser() == null) {
            dataService.getUser(ContextUtill.GetContextApplication().getHref())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(user -> {
                        userRepository.setUser(user);
                        ContextUtill.GetContextApplication().setUser(user);
                    if (userRepository.isNeedPayment()) {
                        setNeedNolog(true);
                    } else {
                       // loadChat runs before needNolog is cleared; both branches set the flag so
                       // the view shows the latest payment check.
                       loadChat(lastMsg);
                        setNeedNolog(false);
                    }
                    })
                    .subscribe(user -> {}, throwable -> Dialogs.showToast("Failed to load data"), () -> {});
        } else {
            if (userRepository.isNeedPayment()) {
                setNeedNolog(true);
            } else {
                loadChat(lastMsg);
                setNeedNolog(false);
            }
        }
    }

    /**
     * Starts the history request and the socket together, after dropping the previous ones, so a
     * reopen (a send before the socket opened) leaves one socket feeding the list.
     */
    private void loadChat(String lastMsg) {
        finish();
        getMessages();
        // Socket frames arrive as JSON parsed into SocketMessage. Each becomes a MessageViewModel
        // appended directly, without the contains check used for history.
        subscription = chatService.messageObservable(lastMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    SocketMessage message = dataService.getGson().fromJson(s, SocketMessage.class);

                    MessageViewModel messageViewModel =
                            new MessageViewModel(
                                    message.getAuthorName(),
                                    message.getText(),
                                    message.getIsMy(),
                                    message.getAvatar(),
                                    message.getDate(),
                                    message.getHref());
                    messages.add(messageViewModel);
                })
                .retryWhen((observable) -> observable
                        .flatMap(throwable -> {
                            if (throwable.toString().contains("Closed")) {
                                return Observable.just(null).delay(5500, TimeUnit.MILLISECONDS);
                            } else if (throwable.toString().contains("java.net.ConnectException:")) {
                                return Observable.just(null).delay(8500, TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(throwable);
                        }))
                .subscribe(s -> {}, throwable -> Log.d("chat", throwable.toString()));
    }

    /**
     * On success the input is cleared, which sets emptyInput through newMessage's setter. If the
     * socket is not open, the text stays in the box and goes to openChat as the message sent on
     * connect.
     */
    public void sendMessage() {
        try {
            chatService.sendMessage(newMessage.get());
            newMessage.set("");
        } catch (IllegalStateException e) {
            openChat(newMessage.get());
        }
    }

    /**
     * The overridden set keeps emptyInput in step with every text change; value must not be null,
     * since its length is read.
     */
    public MyObservableString newMessage = new MyObservableString()
    { @Override public void set(String value) {
        super.set(value);
        if (value.length() == 0)
            setEmptyInput(true);
        else
            setEmptyInput(false);
    }
    };

    public void changeEmojiState() {
        setOpenEmoji(!isOpenEmoji());
    }

    /**
     * Stops everything loadChat started. It runs on pause, before each loadChat and before a chat
     * is removed.
     */
    public void finish() {
        subscription.unsubscribe();
        messageSubscription.unsubscribe();
        chatService.stop();
    }

    /**
     * Stops the connection before the delete request; ChatActivity closes right after the call.
     */
    public void removeChat() {
        finish();
        // The delete is not awaited; a failure shows a message.
        dataService.deleteChat(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {}, throwable -> Dialogs.showToast(ContextUtill.getString(R.string.string_default_error)), () -> {});
    }

    /**
     * Muting sends {"off": "true"} and unmuting sends an empty map, both for the id as a string.
     * The local flag and menu title change only when the request completes; a failed request
     * leaves them as they were.
     */
    public void muteChat() {
        if (!mute) {
            HashMap<String, String> map = new HashMap<>();
            map.put("off", "true");
            dataService.muteChat(String.valueOf(id), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(message -> {}, throwable -> {}, () -> {
                        setMute(!mute);
                        setMuteMenuTitle(ENABLE_NOTIFICATIONS);
                        menuPublishSubject.onNext(new Object());
                    });
        } else if (mute) {
            dataService.muteChat(String.valueOf(id), new HashMap<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(message -> {}, throwable -> {}, () -> {
                       setMute(!mute);
                        setMuteMenuTitle(DISABLE_NOTIFICATIONS);
                        menuPublishSubject.onNext(new Object());
                    });
        }
    }

    public void goDetail() {
        navigationService.goDetail(String.valueOf(id));
    }

    /**
     * History arrives as one list that is flattened into single messages; loadMessages stays true
     * until completion or error.
     */
    private void getMessages() {
        setLoadMessages(true);
        messageSubscription = dataService.getMessages(String.valueOf(id))
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(message -> {
                    MessageViewModel messageViewModel =
                            new MessageViewModel(
                                    message.getAuthor().getFirstName(),
                                    message.getText(),
                                    message.getIsMy(),
                                    message.getAuthor().getAvatar().getSmall(),
                                    message.getDateCreate(),
                                    message.getAuthor().getHref());
                    // Skips entries already present, such as a message the socket delivered first;
                    // the check depends on MessageViewModel's equals.
                    if (!messages.contains(messageViewModel))
                    messages.add(messageViewModel);
                })
                .subscribe(message -> {}, throwable -> {
                    setLoadMessages(false);
                    Dialogs.showToast("Failed to load data");
                    // The chat id is prefixed to the reported error.
                    Crashlytics.logException(new Throwable(id + " " + throwable));
                }, () -> setLoadMessages(false));
    }

    public Observable<Object> menuUpdates() {
        return menuPublishSubject;
    }

    @Bindable
    public boolean getEmptyInput() { return emptyInput; }

    private void setEmptyInput(boolean emptyInput) {
        this.emptyInput = emptyInput;
        notifyPropertyChanged(BR.emptyInput);
    }

    @Bindable
    public boolean isLoadMessages() { return loadMessages; }

    private void setLoadMessages(boolean loadMessages) {
        this.loadMessages = loadMessages;
        notifyPropertyChanged(BR.loadMessages);
    }

    @Bindable
    public boolean isMute() { return mute; }

    public void setMute(boolean mute) {
        this.mute = mute;
        notifyPropertyChanged(BR.mute);
    }

    public String getMuteMenuTitle() { return muteMenuTitle; }

    /**
     * Not bindable; the activity reads the title through getMuteMenuTitle after a menuUpdates
     * signal.
     */
    private void setMuteMenuTitle(String muteMenuTitle) { this.muteMenuTitle = muteMenuTitle; }

    @Bindable
    public boolean isOpenEmoji() {
        return openEmoji;
    }

    private void setOpenEmoji(boolean openEmoji) {
        this.openEmoji = openEmoji;
        notifyPropertyChanged(BR.openEmoji);
    }

    @Bindable
    public boolean isNeedNolog() { return needNolog; }

    private void setNeedNolog(boolean needNolog) {
        this.needNolog = needNolog;
        notifyPropertyChanged(BR.needNolog);
    }
}
