/*
 * Before each test, signs in a made-up user through ApplicationUtils; after each test, clears the
 * test purchase. The tests then drive the who-viewed flow under Robolectric. When the app is on
 * top, NotifReceiver's broadcast shows WhoViewDialog in MainActivity. Otherwise the receiver posts
 * a notification, and its tap goes through SplashActivity with showPopUp. Unlock shows a toast
 * without the purchase; with it, Unlock stores the UTC start and opens WhoViewedActivity.
 */
package com.melrelix.instamutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.dialog.WhoViewDialog;
import com.melrelix.instamutual.ui.GBlurPic;
import com.melrelix.instamutual.wrapper.UserWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** NotifReceiver leads to WhoViewDialog, whose Unlock asks the store for the who-viewed purchase. */
@RunWith(RobolectricTestRunner.class)
public class WhoViewTeaserTest {

    /**
     * Port 1 on loopback is not served. The tests only check which URI the loader was given, not
     * that a picture arrived.
     */
    private static final String PICTURE = "http://127.0.0.1:1/me.png";
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        UserWrapper user = new UserWrapper();
        user.username = "mira.v";
        user.full_name = "Mira Vance";
        user.profile_picture = PICTURE;
        user.counts.media = "12";
        user.counts.followed_by = "340";
        user.counts.follows = "210";
        // The shared instance keeps the user across tests, so it is set again before each one.
        ApplicationUtils.getInstance().setUserData(user);
    }

    @After
    public void notPurchased() {
        // Resets the purchase so the next test starts unpurchased.
        InAppBilling.setPurchasedForTest(MainActivity.WHO_VIEWED_PRODUCT, null);
    }

    private WhoViewDialog shownDialog() {
        // Runs queued main-thread work, such as broadcast delivery, before looking for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WhoViewDialog);
        assertTrue(dialog.isShowing());
        return (WhoViewDialog) dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void receiverWithAppOnTopShowsTeaserInMainActivity() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.putOnTop(app.getPackageName());
        // MainActivity is already resumed and this app is on top, so the dialog is expected in the
        // running screen.
        app.sendBroadcast(new Intent(app, NotifReceiver.class));

        WhoViewDialog dialog = shownDialog();
        assertEquals("Mira Vance", text(dialog, R.id.userNameTx));
        assertEquals("mira.v", text(dialog, R.id.header_title));
        assertEquals("12", text(dialog, R.id.photosCountTx));
        assertEquals("340", text(dialog, R.id.followersCountTx));
        assertEquals("210", text(dialog, R.id.followingCountTx));
        // Both picture views were handed the user's picture URI; startsWith allows anything the
        // loader appends after it.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) dialog.findViewById(R.id.profIv)).startsWith(PICTURE));
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) dialog.findViewById(R.id.profileLensIv)).startsWith(PICTURE));
        // This only checks that the blurred view holds some drawable.
        assertNotNull(((ImageView) dialog.findViewById(R.id.blurImg)).getDrawable());

        dialog.findViewById(R.id.closePopIb).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void receiverWithAnotherAppOnTopNotifiesAndTheTapShowsTeaser() {
        TestHost.putOnTop("com.other.app");
        app.sendBroadcast(new Intent(app, NotifReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The teaser notification uses id 0, while the push tests use id 1.
        Notification notification = shadowOf(nm).getNotification(0);
        assertEquals(app.getString(R.string.notifMsg), shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent goes to SplashActivity, which passes showPopUp on to MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("showPopUp", false));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shownDialog();
    }

    @Test
    public void unlockOpensTheListOnlyWhenPurchased() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("showPopUp", true)).setup().get();
        WhoViewDialog dialog = shownDialog();
        // Unlock closes the dialog. Without a purchase, only the not_purchased toast shows and no
        // activity starts.
        dialog.findViewById(R.id.btnUnlockBt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A fixed purchase time in milliseconds. onUnLockClick formats it in UTC, so the expected
        // string does not depend on the machine's time zone.
        InAppBilling.setPurchasedForTest(MainActivity.WHO_VIEWED_PRODUCT, 1797069600000L);
        main.onUnLockClick();
        assertEquals("2026-12-12 10:00:00", ApplicationUtils.getWhoViewedStartDateGmt());
        assertEquals(WhoViewedActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fastblurSoftensASharpEdgeAndKeepsTheSize() {
        // A 20×10 bitmap, black in columns 0 to 9 and white in 10 to 19, so the edge lies between
        // x 9 and 10.
        Bitmap sharp = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                sharp.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        // Radius 3 averages 7 pixels, with clamping at the borders. Pixel x 0 clamps to only black
        // pixels, and x 19 only to white. Pixel x 9 averages columns 6 to 12, which is 4 black and
        // 3 white, giving red 765/7 = 109. Pixel x 10 averages 3 black and 4 white, giving 145.
        // Every row is the same, so the column pass changes nothing.
        Bitmap blurred = new GBlurPic().fastblur(sharp, 3);

        assertEquals(20, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        assertEquals(Color.WHITE, blurred.getPixel(19, 5));
        int edge = Color.red(blurred.getPixel(9, 5));
        assertTrue("edge is grey, not black or white: " + edge, edge > 60 && edge < 200);
        assertNotEquals(blurred.getPixel(9, 5), blurred.getPixel(10, 5));
        // fastblur works on a copy, so the source pixel is still black.
        assertEquals(Color.BLACK, sharp.getPixel(9, 5));
    }
}
