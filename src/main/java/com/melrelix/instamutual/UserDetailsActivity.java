/*
 * Runs after AbstractGenericActivity's onCreate, which has already set up the shared ImageLoader
 * that the picture load here relies on.
 */
package com.melrelix.instamutual;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.wrapper.UserWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the user passed as JSON in the extra "myObject": username, full name and picture.
 */
public class UserDetailsActivity extends AbstractGenericActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);

        // Gson maps the JSON keys onto UserWrapper's fields, so the extra must hold an object of
        // that shape.
        UserWrapper user = new Gson().fromJson(getIntent().getStringExtra("myObject"), UserWrapper.class);
        ((TextView) findViewById(R.id.userNameTx)).setText(user.username);
        ((TextView) findViewById(R.id.fullNameTx)).setText(user.full_name);
        // getLoaderOption2 caches in memory and on disk, so a picture shown before can come from
        // the cache instead of a new download.
        ImageLoader.getInstance().displayImage(user.profile_picture, (ImageView) findViewById(R.id.profIv),
                ApplicationUtils.getInstance().getLoaderOption2());

        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes this image close the screen exactly as the
                // system Back key does.
                onBackPressed();
            }
        });
    }
}
