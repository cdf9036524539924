/*
 * Sign-up body filled only through setters: the social network's slug and token, the external id,
 * first name, default image and mail. AuthNetworkDataSource.createUser passes it to AuthApi and
 * gets back a Single of UserResponse.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewUser {

    @SerializedName("social_slug")
    @Expose
    private String socialSlug;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * A Long, so ids too large for an int still fit, and null when unset.
     */
    @SerializedName("external_id")
    @Expose
    private Long externalId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("img_default")
    @Expose
    private String imgDefault;
    @SerializedName("mail")
    @Expose
    private String mail;

    public void setSocialSlug(String socialSlug) {
        this.socialSlug = socialSlug;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExternalId(Long externalId) {
        this.externalId = externalId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setImgDefault(String imgDefault) {
        this.imgDefault = imgDefault;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
