package com.melrelix.instamutual;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher screen. It opens MainActivity at once, handing on its extras (such as showPopUp
 * from NotifReceiver's notification), and closes.
 */
public class SplashActivity extends AbstractGenericActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = new Intent(this, MainActivity.class);
        // A plain launcher start carries no extras. Only a notification tap hands any on.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finished so that Back from MainActivity leaves the app instead of coming back here.
        finish();
    }
}
