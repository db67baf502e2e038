package com.melrelix.instamutual.wrapper;

import java.util.ArrayList;

/**
 * One list of UserWrapper entries plus nextCursor; both default to empty.
 */
public class FollowMainWrapper {

    public String nextCursor = "";
    public ArrayList<UserWrapper> data = new ArrayList<>();
}
