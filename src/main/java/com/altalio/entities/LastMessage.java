/*
 * Gson model of a chat's last message, with its text and creation time; Gson turns date_create
 * into a Date, and Message extends this class.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LastMessage {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("date_create")
    @Expose
    private Date dateCreate;

    public String getText() {
        return text;
    }

    public Date getDateCreate() {
        return dateCreate;
    }
}
