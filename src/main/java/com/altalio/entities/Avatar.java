/*
 * Gson model of a user's avatar, holding only the "small" image field from the JSON.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Avatar {

    @SerializedName("small")
    @Expose
    private String small;

    public String getSmall() {
        return small;
    }
}
