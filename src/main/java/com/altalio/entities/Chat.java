/*
 * Gson model of one chat entry, filled from JSON through the @SerializedName keys and exposed
 * read-only through getters. Fields marked @Expose also take part when Gson is set to require that
 * annotation.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Chat {

    @SerializedName("channel_slug")
    @Expose
    private String channelSlug;
    @SerializedName("last_message")
    @Expose
    private LastMessage lastMessage;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("users")
    @Expose
    private List<User> users = null;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Wrapper types stay null when a key is absent, so unboxing getUnread or getMute without a
     * check throws NullPointerException.
     */
    @SerializedName("unread_count")
    @Expose
    private Integer unread;
    @SerializedName("is_mute")
    @Expose
    private Boolean mute;
    @SerializedName("interlocutor")
    @Expose
    private User interlocutor;

    public String getChannelSlug() {
        return channelSlug;
    }

    public LastMessage getLastMessage() {
        return lastMessage;
    }

    public User getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public List<User> getUsers() {
        return users;
    }

    public Integer getId() {
        return id;
    }

    public Integer getUnread() {
        return unread;
    }

    public Boolean getMute() {
        return mute;
    }

    public User getInterlocutor() {
        return interlocutor;
    }
}
