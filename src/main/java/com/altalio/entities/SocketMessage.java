/*
 * Gson model of a flat chat message. The author appears only as a name and an avatar string, not a
 * User, alongside the text, the date, the is_my flag and an href. It has only getters, and is_my
 * is a Boolean that may be null.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SocketMessage {

    @SerializedName("author_name")
    @Expose
    private String authorName;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("is_my")
    @Expose
    private Boolean isMy;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("date")
    @Expose
    private Date date;
    @SerializedName("href")
    @Expose
    private String href;

    public String getAuthorName() {
        return authorName;
    }

    public String getText() {
        return text;
    }

    public Boolean getIsMy() {
        return isMy;
    }

    public String getAvatar() {
        return avatar;
    }

    public Date getDate() {
        return date;
    }

    public String getHref() {
        return href;
    }
}
