/*
 * Generic envelope for replies whose payload sits under "data"; Gson fills T from the type that
 * the caller's declared return type gives.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestResponse<T> {

    @SerializedName("data")
    @Expose
    private T data;

    public T getData() {
        return data;
    }
}
