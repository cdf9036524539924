/*
 * Reply from AuthNetworkDataSource.createUser, carrying a token and the href of the user.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("href")
    @Expose
    private String href;

    public String getToken() {
        return token;
    }

    public String getHref() {
        return href;
    }
}
