/*
 * Gson model for a like count, kept as the JSON "count" string and empty by default.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

public class Likes {

    @SerializedName("count")
    public String count = "";
}
