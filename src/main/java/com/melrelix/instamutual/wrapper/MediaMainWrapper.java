/*
 * One page of media items plus the nextId string; both start empty.
 */
package com.melrelix.instamutual.wrapper;

import java.util.ArrayList;

public class MediaMainWrapper {

    public ArrayList<MediaWrapper> data = new ArrayList<>();
    public String nextId = "";
}
