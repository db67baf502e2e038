/*
 * Gson model for the media, followers and following counts; they are kept as strings and start
 * empty, never null.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

public class Count {

    @SerializedName("media")
    public String media = "";

    @SerializedName("followed_by")
    public String followed_by = "";
    @SerializedName("follows")
    public String follows = "";

}
