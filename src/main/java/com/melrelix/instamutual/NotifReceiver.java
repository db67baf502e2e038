/*
 * Handles a broadcast by checking which task is on top. If another app's task is in front, it
 * posts a notification with the fixed notifMsg text that opens SplashActivity with a "showPopUp"
 * extra. Otherwise it sends the local "custom-event-name" broadcast for listeners in this process.
 * Every exception is printed and swallowed, so onReceive never throws.
 */
package com.melrelix.instamutual;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.List;

public class NotifReceiver extends BroadcastReceiver {

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("NotifReceiver", "Received message");
        try {
            // The text is a fixed resource; nothing is read from the incoming intent.
            String message = context.getResources().getString(R.string.notifMsg);
            if (isApplicationBroughtToBackground(context)) {
                // App is in background
                generateNotification(context, message);
            } else {
                try {
                    // Only receivers registered with LocalBroadcastManager for this exact action
                    // string inside this process get the event.
                    Intent bIntent = new Intent("custom-event-name"); //send custom event
                    LocalBroadcastManager.getInstance(context).sendBroadcast(bIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the top task belongs to a different package. An empty task list
     * returns false, so that case counts as the app being in front.
     */
    private boolean isApplicationBroughtToBackground(Context con) {
        ActivityManager am = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for a single task is enough, since only the top one is examined.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(con.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private static void generateNotification(Context context, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);

        Intent notificationIntent = new Intent(context, SplashActivity.class);
        // SplashActivity receives "showPopUp" = true when launched from this notification.
        notificationIntent.putExtra("showPopUp", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        // Id 0 replaces this receiver's earlier notification; it differs from the id 1 used by the
        // push service, so both can show at once.
        notificationManager.notify(0, notification);
    }

}
