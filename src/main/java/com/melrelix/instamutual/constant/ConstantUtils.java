package com.melrelix.instamutual.constant;

/**
 * App-wide settings. cd is set by AbstractGenericActivity when a screen is created.
 */
public class ConstantUtils {

    /**
     * Null until the first screen is created.
     */
    public static ConnectionDetector cd;

    /**
     * The app's server address, ending in "/". The system property "instamutual.server" sets it
     * at start; the default is a server on this machine.
     */
    public static String SERVER_URL = System.getProperty("instamutual.server", "http://127.0.0.1:8080/");
}
