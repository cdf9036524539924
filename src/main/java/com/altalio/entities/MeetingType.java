/*
 * Gson model of one meeting category: a numeric code paired with its display name.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeetingType {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
