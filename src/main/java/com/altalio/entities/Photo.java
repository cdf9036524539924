/*
 * Gson model of an uploaded photo: the image address plus the URLs for deleting it and for making
 * it the avatar, all read-only once parsed.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Photo {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("delete_url")
    @Expose
    private String deleteUrl;
    @SerializedName("avatar_url")
    @Expose
    private String avatarUrl;

    public String getImage() {
        return image;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
