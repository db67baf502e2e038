/*
 * Gson model of a user whose JSON keys differ from the field names: biography goes to bio,
 * external_url to website, profile_pic_url to profile_picture and pk to id. The three counts are
 * flat strings here instead of a nested Count.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

public class UserWrapperPrivate {

    @SerializedName("username")
    public String username = "";
    @SerializedName("biography")
    public String bio = "";
    @SerializedName("external_url")
    public String website = "";
    @SerializedName("profile_pic_url")
    public String profile_picture = "";
    @SerializedName("full_name")
    public String full_name = "";
    @SerializedName("pk")
    public String id = "";


    @SerializedName("follower_count")
    public String followed_by = "";
    @SerializedName("following_count")
    public String follows = "";
    @SerializedName("media_count")
    public String media = "";

}
