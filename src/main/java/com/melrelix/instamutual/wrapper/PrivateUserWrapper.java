/*
 * Gson model of a user, whose JSON keys profile_pic_url and pk map onto the profile_picture and id
 * field names; counts starts as an empty Count.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

public class PrivateUserWrapper {

    @SerializedName("username")
    public String username = "";
    @SerializedName("profile_pic_url")
    public String profile_picture = "";
    @SerializedName("full_name")
    public String full_name = "";
    @SerializedName("pk")
    public String id = "";

    public Count counts = new Count();
}
