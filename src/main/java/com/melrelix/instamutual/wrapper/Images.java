/*
 * Holds urls for three image sizes, each created up front so none of them starts null.
 */
package com.melrelix.instamutual.wrapper;

public class Images {

    public LowResolution low_resolution = new LowResolution();
    public Thumbnail thumbnail = new Thumbnail();
    public StandardResolution standard_resolution = new StandardResolution();
}
