/*
 * Gson fills the inherited text and date_create from the same JSON object that holds author and
 * is_my.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A chat history message: the last-message fields plus its author.
 */
public class Message extends LastMessage {

    @SerializedName("author")
    @Expose
    private User author;
    /**
     * A Boolean, so it is null when the JSON lacks the key, and callers that unbox it must check
     * first.
     */
    @SerializedName("is_my")
    @Expose
    private Boolean isMy;

    public User getAuthor() {
        return author;
    }

    public Boolean getIsMy() {
        return isMy;
    }
}
