package com.melrelix.instamutual;

import android.app.Activity;
import android.os.Bundle;

import com.melrelix.instamutual.constant.ConnectionDetector;
import com.melrelix.instamutual.constant.ConstantUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of every screen: sets up the connection check and the image loader before the screen's
 * own onCreate goes on.
 */
public abstract class AbstractGenericActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaced each time a screen is created. It holds the application context, so it does not
        // keep any one screen alive.
        ConstantUtils.cd = new ConnectionDetector(getApplicationContext());
        // The check keeps the first configuration, and every later screen reuses it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }
}
