/*
 * Gson model of one media item: nested comments, likes, image urls and user, plus created_time and
 * id strings; every field starts non-null.
 */
package com.melrelix.instamutual.wrapper;

import com.google.gson.annotations.SerializedName;

public class MediaWrapper {

    public Comments comments = new Comments();
    public Likes likes = new Likes();
    public Images images = new Images();
    public UserWrapper user = new UserWrapper();

    @SerializedName("created_time")
    public String created_time = "";

    @SerializedName("id")
    public String id = "";
}
