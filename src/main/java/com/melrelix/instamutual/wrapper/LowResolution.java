/*
 * Gson model holding one image url string, empty by default.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

public class LowResolution {

    @SerializedName("url")
    public String url = "";
}
