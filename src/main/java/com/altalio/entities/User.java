/*
 * Gson model of a user profile with only getters; changes go out as an EditableUser that uses the
 * same first_name, about, gender and birthday keys. gender and birthday may be null; EditViewModel
 * reads a null gender as false and parses birthday as yyyy-MM-dd.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    @SerializedName("href")
    @Expose
    private String href;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("gender")
    @Expose
    private Boolean gender;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    @SerializedName("avatar")
    @Expose
    private Avatar avatar;
    /**
     * Stays null when the JSON has no photos key.
     */
    @SerializedName("photos")
    @Expose
    private List<Photo> photos = null;
    /**
     * A primitive, so a missing key reads as false.
     */
    @SerializedName("need_payment")
    @Expose
    private boolean needPayment;

    public String getHref() {
        return href;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getAbout() {
        return about;
    }

    public Boolean getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public boolean isNeedPayment() {
        return needPayment;
    }
}
