package com.melrelix.instamutual.wrapper;

import java.util.ArrayList;

/**
 * List of PrivateUserWrapper entries; starts empty, not null.
 */
public class PrivateSearchUserMainWrapper {

    public ArrayList<PrivateUserWrapper> users = new ArrayList<>();
}
