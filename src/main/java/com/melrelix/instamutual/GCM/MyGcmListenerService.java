/*
 * Receives push messages, stores their fields in ApplicationUtils and then either brings
 * MainActivity forward or posts a notification. The "data" extra holds JSON whose own "data" field
 * is a second JSON string; its fields go to the award setters when push_type is "Award" and to the
 * normal-push setters otherwise. After parsing, the top running task decides the path. If this app
 * is in front, MainActivity is restarted in place; if not, showNotification displays the message
 * text and may wake the screen.
 */
package com.melrelix.instamutual.GCM;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.melrelix.instamutual.MainActivity;
import com.melrelix.instamutual.R;
import com.melrelix.instamutual.constant.ApplicationUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        System.out.println("Push: " + data);

        // Both start empty, so a missing key leaves them "": an empty push_type takes the
        // normal-push branch, and an empty message gives a notification with no text.
        String message = "", push_type = "";
        String data_string = null;

        if (data.containsKey("data")) {
            try {
                data_string = data.getString("data");
                // The payload is nested, so it is parsed twice. For example, data =
                // {"data":"{\"push_type\":\"Award\"}"} yields jo = {"push_type":"Award"}.
                JSONObject wrapper = new JSONObject(data_string);
                JSONObject jo = new JSONObject(wrapper.getString("data"));
                if(jo.has("push_type")){
                    push_type = jo.getString("push_type");
                    ApplicationUtils.setPushType(push_type);
                }
                // The match ignores case, so "award" also counts; every other value, including "",
                // goes to the normal-push setters.
                if (push_type.equalsIgnoreCase("Award")) {
                    ApplicationUtils.setPushType(push_type);
                    if (data.containsKey("message")) {
                        // The message text comes from the top-level bundle, not from the parsed
                        // JSON.
                        message = data.getString("message");
                        ApplicationUtils.setPushMessage(message);

                    }
                    // Each optional field is stored only when present, so a field missing from
                    // this push leaves whatever value the setter last held.
                    if (jo.has("web_url")) {
                        ApplicationUtils.setPushWebUrl(jo.getString("web_url"));

                    }

                    if (jo.has("push_id")) {
                        ApplicationUtils.setPushId(jo.getString("push_id"));
                    }
                    if (jo.has("image_url")) {
                        ApplicationUtils.setPushImageUrl(jo.getString("image_url"));
                    }

                    if (jo.has("award_title")) {
                        ApplicationUtils.setPushAwardTitle(jo.getString("award_title"));
                    }
                    if (jo.has("push_award")) {
                        ApplicationUtils.setPushAward(jo.getString("push_award"));
                    }

                    if (jo.has("schema")) {
                        ApplicationUtils.setPushSchema(jo.getString("schema"));

                    }

                }else {
                    ApplicationUtils.setNormalPushType(push_type);
                    if (data.containsKey("message")) {
                        message = data.getString("message");
                        ApplicationUtils.setNormalPushMessage(message);

                    }
                    if (jo.has("web_url")) {
                        ApplicationUtils.setNormalPushWebUrl(jo.getString("web_url"));

                    }

                    if (jo.has("push_id")) {
                        ApplicationUtils.setNormalPushId(jo.getString("push_id"));
                    }
                    if (jo.has("image_url")) {
                        ApplicationUtils.setNormalPushImageUrl(jo.getString("image_url"));
                    }
                }



            } catch (JSONException e) {
                // A parse error skips the remaining setters, but the foreground check and
                // notification below still run with whatever message was set, possibly "".
                e.printStackTrace();
            }
        }


        boolean isActivityFound = false;
        ActivityManager mngr = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(Integer.MAX_VALUE);
        // Only the first entry, the top task, decides whether this app is in front. With no task
        // at all, it is not.
        if (!taskList.isEmpty() && taskList.get(0).topActivity.getPackageName().equalsIgnoreCase(getApplicationContext().getPackageName())) {
            isActivityFound = true;
        }

        // The notify flag is set on both paths, before deciding between the activity and the
        // notification.
        ApplicationUtils.setIsNotify(true);
        if (isActivityFound) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity at the top
            // instead of stacking a new one.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            // The fixed id means each new push replaces the previous notification instead of
            // adding another.
            int notifyId = 1;
            showNotification(message, notifyId);

        }

    }

    public void showNotification(String message, int notifyId) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent of this kind
        // before creating the new one.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Set pending intent
        mBuilder.setContentIntent(pIntent);

        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify(notifyId, notification);

        //wake the screen
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The screen is woken only when it is off.
        boolean isScreenOn = pm.isScreenOn();

        if (!isScreenOn) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
            // ON_AFTER_RELEASE resets the user-activity timer on release, so the screen stays lit
            // for a while after it.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyLock");
            wl.acquire(10000);
            wl.release();
        }

    }

}
