/*
 * Gson model of the unread confirmation count, which also serves as a Counter badge value.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.altalio.features.profile.data.Counter;

public class UnreadConfirms implements Counter {

    @SerializedName("unread")
    @Expose
    private Integer unread;

    /**
     * Gives a zero count so that getValue works before any server data arrives.
     */
    public static UnreadConfirms empty(){
        UnreadConfirms confirms = new UnreadConfirms();
        confirms.unread = 0;
        return confirms;
    }

    public Integer getUnread() {
        return unread;
    }

    @Override
    public String getValue() {
        // Caps the label: 5 gives "5" and 100 gives "99+". A null count, from JSON without
        // "unread", throws when unboxed.
        return unread > 99 ? "99+" : String.valueOf(unread);
    }
}
