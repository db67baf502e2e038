/*
 * Keeps process-wide state in one lazily created instance plus static fields, and every reader
 * sees the latest write. CommonTask clears or extends the who-viewed list in place.
 * MainActivity.onUnLockClick stores the purchase start date. When a push arrives, the push fields
 * and isNotify are written. MainActivity.onResume reads isNotify and clears it before showing
 * PushNotifDialog. The statics outlive any screen, so tests must reset them between cases.
 */
package com.melrelix.instamutual.constant;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.melrelix.instamutual.wrapper.UserWrapper;
import com.melrelix.instamutual.wrapper.WhoViewWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * State shared by the screens: one instance for the signed-in user and the who-viewed rows, and
 * static fields for the last push and the who-viewed purchase. Strings start empty.
 */
public class ApplicationUtils {

    /**
     * Created on the first getInstance call and never replaced, so the user and the list last as
     * long as the process.
     */
    private static ApplicationUtils instance;

    private Context context;
    private UserWrapper userData;
    /**
     * Never reassigned, so every caller of getWhoViewedArr shares and changes this one list.
     */
    private ArrayList<WhoViewWrapper> whoViewedArr = new ArrayList<>();
    /**
     * Both caches are on, so an image URL already shown can be displayed again without downloading
     * it anew. The adapter rows and the details screen both use these options.
     */
    private DisplayImageOptions loaderOption2 = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Award-push fields. The tests show an award push, its type matched in any case, filling these
     * while other types fill the normal ones below.
     */
    private static String pushType = "", pushMessage = "", pushWebUrl = "", pushImageUrl = "";
    private static String pushId = "", pushAwardTitle = "", pushAward = "", pushSchema = "";
    private static String normalPushType = "", normalPushMessage = "", normalPushWebUrl = "";
    private static String normalPushImageUrl = "", normalPushId = "";
    /**
     * isNotify marks a push waiting to be shown. Per the tests, awardClicked is set by a tap on an
     * award image and cleared by a tap on a normal one.
     */
    private static boolean isNotify, awardClicked;
    private static String whoViewedStartDateGmt = "";

    /**
     * synchronized so two threads asking at the same moment cannot each create an instance.
     */
    public static synchronized ApplicationUtils getInstance() {
        if (instance == null) {
            instance = new ApplicationUtils();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ArrayList<WhoViewWrapper> getWhoViewedArr() {
        return whoViewedArr;
    }

    public UserWrapper getUserData() {
        return userData;
    }

    public void setUserData(UserWrapper userData) {
        this.userData = userData;
    }

    public DisplayImageOptions getLoaderOption2() {
        return loaderOption2;
    }

    /** A short fade out and back in, as feedback for a press. */
    public void produceAnimation(View v) {
        // Alpha drops from 1 to 0.4 over 100 ms. REVERSE with one repeat then plays it back to 1,
        // so the view ends fully opaque after about 200 ms.
        Animation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(100);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        v.startAnimation(animation);
    }

    /**
     * Static and given its own context, so it works from any screen without the shared instance.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getPushType() {
        return pushType;
    }

    public static void setPushType(String pushType) {
        ApplicationUtils.pushType = pushType;
    }

    public static String getPushMessage() {
        return pushMessage;
    }

    public static void setPushMessage(String pushMessage) {
        ApplicationUtils.pushMessage = pushMessage;
    }

    public static String getPushWebUrl() {
        return pushWebUrl;
    }

    public static void setPushWebUrl(String pushWebUrl) {
        ApplicationUtils.pushWebUrl = pushWebUrl;
    }

    public static String getPushImageUrl() {
        return pushImageUrl;
    }

    public static void setPushImageUrl(String pushImageUrl) {
        ApplicationUtils.pushImageUrl = pushImageUrl;
    }

    public static void setPushId(String pushId) {
        ApplicationUtils.pushId = pushId;
    }

    public static void setPushAwardTitle(String pushAwardTitle) {
        ApplicationUtils.pushAwardTitle = pushAwardTitle;
    }

    public static void setPushAward(String pushAward) {
        ApplicationUtils.pushAward = pushAward;
    }

    public static void setPushSchema(String pushSchema) {
        ApplicationUtils.pushSchema = pushSchema;
    }

    public static void setNormalPushType(String normalPushType) {
        ApplicationUtils.normalPushType = normalPushType;
    }

    public static String getNormalPushMessage() {
        return normalPushMessage;
    }

    public static void setNormalPushMessage(String normalPushMessage) {
        ApplicationUtils.normalPushMessage = normalPushMessage;
    }

    public static String getNormalPushWebUrl() {
        return normalPushWebUrl;
    }

    public static void setNormalPushWebUrl(String normalPushWebUrl) {
        ApplicationUtils.normalPushWebUrl = normalPushWebUrl;
    }

    public static String getNormalPushImageUrl() {
        return normalPushImageUrl;
    }

    public static void setNormalPushImageUrl(String normalPushImageUrl) {
        ApplicationUtils.normalPushImageUrl = normalPushImageUrl;
    }

    public static void setNormalPushId(String normalPushId) {
        ApplicationUtils.normalPushId = normalPushId;
    }

    /**
     * MainActivity.onResume reads this and sets it back to false, so each set shows at most one
     * dialog.
     */
    public static boolean getIsNotify() {
        return isNotify;
    }

    public static void setIsNotify(boolean isNotify) {
        ApplicationUtils.isNotify = isNotify;
    }

    public static boolean getAwardClicked() {
        return awardClicked;
    }

    public static void setAwardClicked(boolean awardClicked) {
        ApplicationUtils.awardClicked = awardClicked;
    }

    public static String getWhoViewedStartDateGmt() {
        return whoViewedStartDateGmt;
    }

    public static void setWhoViewedStartDateGmt(String whoViewedStartDateGmt) {
        ApplicationUtils.whoViewedStartDateGmt = whoViewedStartDateGmt;
    }
}
