/*
 * Gson model holding a status string and a list of WhoViewWrapper entries, both starting empty.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WhoViewMainWrapper {

    @SerializedName("status")
    public String status = "";

    public ArrayList<WhoViewWrapper> data = new ArrayList<>();
}
