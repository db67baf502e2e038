/*
 * Gson target for one viewer row. Each field reads the JSON key of the same name, and a key
 * missing from the JSON leaves the empty-string default in place.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

/**
 * One viewer from getViewPeople; fields default to empty.
 */
public class WhoViewWrapper {

    @SerializedName("username")
    public String username = "";
    @SerializedName("profile_picture")
    public String profile_picture = "";
    @SerializedName("id")
    public String id = "";
    @SerializedName("full_name")
    public String full_name = "";
}
