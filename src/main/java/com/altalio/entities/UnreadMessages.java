/*
 * Gson model of the total unread message count, which also serves as a Counter badge value.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.altalio.features.profile.data.Counter;

public class UnreadMessages implements Counter{

    @SerializedName("unread_total_count")
    @Expose
    private Integer count;

    /**
     * Gives a zero count so that getValue works before any server data arrives.
     */
    public static UnreadMessages empty(){
        UnreadMessages messages = new UnreadMessages();
        messages.count = 0;
        return messages;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    public String getValue() {
        // Caps the label: 42 gives "42" and 150 gives "99+". A null count throws when unboxed.
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
