/*
 * Gson model holding a list of UserWrapper entries, which starts empty rather than null.
 */
package com.melrelix.instamutual.wrapper;

import java.util.ArrayList;

public class SearchUserMainWrapper {

    public ArrayList<UserWrapper> data = new ArrayList<>();
}
