/*
 * Gson model of a confirmation that links a user to a meeting. It carries approved and rejected
 * flags and keeps the creation date as the raw JSON string.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Confirm {

    @SerializedName("is_rejected")
    @Expose
    private Boolean isRejected;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("meeting")
    @Expose
    private Meeting meeting;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("date_create")
    @Expose
    private String dateCreate;
    @SerializedName("is_approved")
    @Expose
    private Boolean isApproved;

    public String getDateCreate() {
        return dateCreate;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public Boolean getIsRejected() {
        return isRejected;
    }

    public Meeting getMeeting() {
        return meeting;
    }

    public User getUser() {
        return user;
    }
}
