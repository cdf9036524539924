/*
 * Body of a profile update, filled through setters by EditViewModel: name, about, gender and
 * birthday. With Gson's default settings, a field left null is left out of the JSON.
 */
package com.altalio.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditableUser {

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("gender")
    @Expose
    private Boolean gender;
    /**
     * EditViewModel writes it as yyyy-MM-dd, or leaves it null when no birth date is set.
     */
    @SerializedName("birthday")
    @Expose
    private String birthday;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setGender(Boolean gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
