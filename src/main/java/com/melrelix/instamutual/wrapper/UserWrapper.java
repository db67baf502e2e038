/*
 * Gson model of a user profile, read by WhoViewDialog for its picture, names and counts; every
 * string starts empty.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

public class UserWrapper {

    @SerializedName("username")
    public String username = "";
    @SerializedName("bio")
    public String bio = "";
    @SerializedName("website")
    public String website = "";
    @SerializedName("profile_picture")
    public String profile_picture = "";
    @SerializedName("full_name")
    public String full_name = "";
    @SerializedName("id")
    public String id = "";


    /**
     * This field has no SerializedName, so Gson reads it from the JSON key "counts"; it starts
     * non-null.
     */
    public Count counts = new Count();

}
