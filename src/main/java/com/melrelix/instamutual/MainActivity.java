package com.melrelix.instamutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.vending.billing.InAppBilling;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.dialog.PushNotifDialog;
import com.melrelix.instamutual.dialog.WhoViewDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The main screen. It shows the last push in PushNotifDialog when the notify flag is set, and the
 * who-viewed teaser (WhoViewDialog) on NotifReceiver's local event or when opened with showPopUp.
 */
public class MainActivity extends AbstractGenericActivity implements UnLockInAppListener {

    /** The store's product id of the 24-hour who-viewed unlock. */
    public static final String WHO_VIEWED_PRODUCT = "who_viewed_24h";

    /**
     * Any local broadcast with the action "custom-event-name" opens the teaser, whatever extras it
     * carries.
     */
    private BroadcastReceiver whoViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showWhoViewDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Removed again in onDestroy, so the event stops reaching a destroyed screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(whoViewReceiver, new IntentFilter("custom-event-name"));
        if (getIntent().getBooleanExtra("showPopUp", false)) {
            showWhoViewDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on creation and whenever a push brings this screen forward again.
        if (ApplicationUtils.getIsNotify()) {
            // Cleared before showing, so a later resume does not show the same push again.
            ApplicationUtils.setIsNotify(false);
            new PushNotifDialog(this).show();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(whoViewReceiver);
        super.onDestroy();
    }

    private void showWhoViewDialog() {
        // This activity is both the dialog's context and its unlock listener.
        new WhoViewDialog(this, this).show();
    }

    /**
     * Without the who-viewed purchase only a message shows. With it, the purchase time starts the
     * 24-hour window as UTC "yyyy-MM-dd HH:mm:ss" and WhoViewedActivity opens.
     */
    @Override
    public void onUnLockClick() {
        // A null time counts as not purchased.
        Long purchaseTime = InAppBilling.getPurchaseTime(WHO_VIEWED_PRODUCT);
        if (purchaseTime == null) {
            ApplicationUtils.showMessage(this, getString(R.string.not_purchased));
            return;
        }
        // Locale.US keeps the digits ASCII whatever the device language. UTC makes one purchase
        // time give the same string on every device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        ApplicationUtils.setWhoViewedStartDateGmt(sdf.format(new Date(purchaseTime)));
        startActivity(new Intent(this, WhoViewedActivity.class));
    }
}
