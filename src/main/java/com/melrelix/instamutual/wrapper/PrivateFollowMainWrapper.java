package com.melrelix.instamutual.wrapper;

import java.util.ArrayList;

/**
 * List of PrivateUserWrapper plus big_list; both start empty, not null.
 */
public class PrivateFollowMainWrapper {

    public String big_list = "";
    public ArrayList<PrivateUserWrapper> users = new ArrayList<>();
}
