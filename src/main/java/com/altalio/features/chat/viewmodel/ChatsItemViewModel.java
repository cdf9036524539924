/*
 * Presents one Chat in a chat list. Its bindable getters return an empty string or false for any
 * missing part, shorten the title and last message, and cap the unread count. click opens the chat
 * through the navigation service.
 */
package com.altalio.features.chat.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.altalio.entities.Chat;
import com.altalio.services.INavigationService;

import java.util.Date;

public class ChatsItemViewModel extends BaseObservable {

    private INavigationService navigationService;
    private Chat chat;

    public ChatsItemViewModel(INavigationService navigationService,
                              Chat chat) {
        this.navigationService = navigationService;
        this.chat = chat;
    }

    /**
     * Cuts to length characters and appends "... " only when the text is longer. With length 21, a
     * 25-character title gives its first 21 characters plus "... ", while a 10-character title
     * comes back whole.
     */
    private String parseString(String string, int length) {
        int maxl = string.length() > length ? length : string.length();
        String s = string.length() > length ? "... " : "";
        return string.substring(0, maxl) + s;
    }

    public void click() {
        navigationService.goChat(chat.getId(), chat.getChannelSlug(), chat.getTitle(), chat.getMute());
    }

    @Bindable
    public String getAvatar() { return chat != null ? chat.getInterlocutor() != null ? chat.getInterlocutor().getAvatar() != null ? chat.getInterlocutor().getAvatar().getSmall() : "" : "" : ""; }

    @Bindable
    public String getTitle() { return chat != null ? chat.getTitle() != null ? parseString(chat.getTitle(), 21) : "" : ""; }

    @Bindable
    public String getLastMessage() { return chat != null ? chat.getLastMessage() != null && chat.getLastMessage().getText() != null ? parseString(chat.getLastMessage().getText(), 70) : "" : ""; }

    /**
     * Counts below 99 show as numbers; 99 and above show "99+".
     */
    @Bindable
    public String getUnread() { return chat != null ? chat.getUnread() != null ? chat.getUnread() < 99 ? chat.getUnread().toString() : "99+" : "" : ""; }

    @Bindable
    public boolean isMute() { return chat != null ? chat.getMute() != null ? chat.getMute() : false : false; }

    /**
     * Unlike the bindable getters, this needs a chat that has a last message.
     */
    public Date getLastMessageDate() {
        return chat.getLastMessage().getDateCreate();
    }

}
