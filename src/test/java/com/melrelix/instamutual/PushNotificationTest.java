/*
 * Runs under Robolectric. A loopback HTTP server serves the app icon as the push picture. Pushes
 * reach MyGcmListenerService as GCM receive intents, and TestHost decides which app appears to be
 * on top. With this app on top, a push starts MainActivity directly. Otherwise it posts a
 * notification whose tap opens MainActivity. Either way onResume shows PushNotifDialog and clears
 * isNotify.
 */
package com.melrelix.instamutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.melrelix.instamutual.GCM.MyGcmListenerService;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.dialog.PushNotifDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

/** A push arrives through MyGcmListenerService and PushNotifDialog shows it in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    /**
     * Serves the same PNG for every path under "/", so the file name in pictureUrl is never
     * checked.
     */
    private HttpServer pictures;
    private String pictureUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory, so the test must run from the module's
        // directory.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/appicon.png").toPath());
        // Port 0 lets the system choose a free port; the real port is read back after start.
        pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pictures.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        pictures.start();
        pictureUrl = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/award.png";
        // These statics survive from one test to the next in the same process. Without this reset,
        // an earlier push's URL could let a later assertion pass.
        ApplicationUtils.setPushType("");
        ApplicationUtils.setPushWebUrl("");
        ApplicationUtils.setPushImageUrl("");
        ApplicationUtils.setNormalPushWebUrl("");
        ApplicationUtils.setNormalPushImageUrl("");
        ApplicationUtils.setIsNotify(false);
    }

    @After
    public void tearDown() {
        pictures.stop(0);
    }

    private void push(String type, String webUrl, String imageUrl, String message) {
        // The push fields are nested as a string under an outer "data" key. JSONObject.quote
        // escapes the inner quotes so the outer JSON stays valid.
        String inner = "{\"push_type\":\"" + type + "\",\"web_url\":\"" + webUrl + "\",\"image_url\":\"" + imageUrl + "\"}";
        pushRaw("{\"data\":" + org.json.JSONObject.quote(inner) + "}", message);
    }

    private void pushRaw(String data, String message) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender").putExtra("data", data).putExtra("message", message);
        // A fresh service instance is created and given the intent through onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private PushNotifDialog openMain(Intent intent) {
        // setup drives create, start and resume, so onResume has already checked isNotify when the
        // latest dialog is looked up.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PushNotifDialog);
        assertTrue(dialog.isShowing());
        return (PushNotifDialog) dialog;
    }

    @Test
    public void pushWithAppOnTopShowsDialogWhoseImageOpensTheUrl() throws Exception {
        TestHost.putOnTop(app.getPackageName());
        push("Award", "http://127.0.0.1/award", pictureUrl, "You won");

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // With SINGLE_TOP, a MainActivity already on top receives the intent instead of a second
        // copy being stacked.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        PushNotifDialog dialog = openMain(opened);
        // onResume cleared the flag, so the same push cannot show the dialog a second time.
        assertFalse(ApplicationUtils.getIsNotify());

        ImageView image = dialog.findViewById(R.id.imgPush);
        // The picture loads off the main thread. The loop tries up to 100 times, sleeping 50 ms
        // and then advancing the main looper 500 ms of virtual time, so it waits at most about 5
        // seconds of real time.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull("Picasso loaded the stored image", image.getDrawable());

        // A tap on the award image opens its web URL with ACTION_VIEW and sets awardClicked.
        image.performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/award", browser.getDataString());
        assertTrue(ApplicationUtils.getAwardClicked());

        // Without a web URL the tap opens nothing, where no app can view an empty address.
        push("Award", "", pictureUrl, "No link");
        dialog = openMain(shadowOf(app).getNextStartedActivity());
        // Cleared first, so the assertion below proves this tap set the flag again.
        ApplicationUtils.setAwardClicked(false);
        // Robolectric now refuses any start that no activity resolves, so the null result proves
        // the tap started nothing at all.
        shadowOf(app).checkActivities(true);
        dialog.findViewById(R.id.imgPush).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ApplicationUtils.getAwardClicked());
    }

    @Test
    public void awardInAnyCaseFillsAwardFieldsOtherTypesTheNormalOnes() {
        TestHost.putOnTop(app.getPackageName());
        // The mixed-case type shows that "award" is matched ignoring case.
        push("aWaRd", "http://127.0.0.1/a", "http://127.0.0.1/a.png", "award text");
        assertEquals("http://127.0.0.1/a", ApplicationUtils.getPushWebUrl());
        assertEquals("award text", ApplicationUtils.getPushMessage());
        assertEquals("", ApplicationUtils.getNormalPushWebUrl());

        // A non-award push fills the normal fields and leaves the award fields from the earlier
        // push untouched.
        push("News", "http://127.0.0.1/n", "", "news text");
        assertEquals("http://127.0.0.1/n", ApplicationUtils.getNormalPushWebUrl());
        assertEquals("news text", ApplicationUtils.getNormalPushMessage());
        assertEquals("http://127.0.0.1/a", ApplicationUtils.getPushWebUrl());
        // Still set, because no screen has shown a dialog yet.
        assertTrue(ApplicationUtils.getIsNotify());

        // A normal push without an image hides it; its tap clears the award flag; Close closes.
        PushNotifDialog dialog = openMain(shadowOf(app).getNextStartedActivity());
        ImageView image = dialog.findViewById(R.id.imgPush);
        assertEquals(View.GONE, image.getVisibility());
        // Set beforehand, so the assertion after the tap shows that a normal push's tap clears it.
        ApplicationUtils.setAwardClicked(true);
        image.performClick();
        assertEquals("http://127.0.0.1/n", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(ApplicationUtils.getAwardClicked());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void malformedJsonKeepsStoredValuesButStillNotifies() {
        TestHost.putOnTop(app.getPackageName());
        push("Award", "http://127.0.0.1/kept", "", "first");
        // Cleared so that the check after the broken push proves that push set the flag itself.
        ApplicationUtils.setIsNotify(false);

        // The data is not valid JSON. The fields from the first push stay, yet isNotify is set
        // again, so the dialog would show the old content.
        pushRaw("{\"data\":\"{not json", "second");
        assertEquals("http://127.0.0.1/kept", ApplicationUtils.getPushWebUrl());
        assertEquals("first", ApplicationUtils.getPushMessage());
        assertTrue(ApplicationUtils.getIsNotify());
    }

    @Test
    public void pushWithAnotherAppOrNoTaskOnTopPostsNotificationWhoseTapShowsDialog() {
        // No task list is set in this test, so no app is on top, and the message is posted as
        // notification id 1.
        push("News", "", "", "No task running");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("No task running", shadowOf(shadowOf(nm).getNotification(1)).getContentText());

        // With another package on top, nothing starts. The new message replaces the content of the
        // notification with id 1.
        TestHost.putOnTop("com.other.app");
        push("News", "http://127.0.0.1/n", "", "Something new");
        assertNull(shadowOf(app).getNextStartedActivity());

        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("Something new", shadowOf(notification).getContentText());
        // getSavedIntent returns the intent wrapped in the PendingIntent; here it targets
        // MainActivity directly.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        openMain(tap);
        assertFalse(ApplicationUtils.getIsNotify());
    }
}
