/*
 * Gson model of a meeting as the server sends it, also changed in place through its setters. The
 * status string decides how the current user stands toward the meeting. Each is-method compares a
 * fixed string with status, literal first, so a null or unknown status makes all of them return
 * false. Since status holds one value, at most one of them is true at a time.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Meeting {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("href")
    @Expose
    private String href;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("category")
    @Expose
    private Integer category;
    /**
     * Gson turns this into a Date, so the server's format must match what the Gson instance in use
     * can parse.
     */
    @SerializedName("meeting_date")
    @Expose
    private Date meetingDate;
    @SerializedName("coordinates")
    @Expose
    private Coordinates coordinates;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("is_active")
    @Expose
    private Boolean active;
    /**
     * Read only through the is-methods below, and each of those is an exact, case-sensitive match.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("chat")
    @Expose
    private Chat chat;

    public Integer getId() {
        return id;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Date getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(Date meetingDate) {
        this.meetingDate = meetingDate;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public User getUser() {
        return user;
    }

    /**
     * The class sets is_active but never reads it.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    public Chat getChat() {
        return chat;
    }

    public boolean isMine() {
        return "mine".equals(status);
    }

    public boolean isApproved() {
        return "approved".equals(status);
    }

    public boolean isAwaiting() {
        return "awaiting".equals(status);
    }

    public boolean isDisapproved() {
        return "dissaproved".equals(status);
    }

    public boolean isIndifferent() {
        return "indifferent".equals(status);
    }
}
