/*
 * Shows a push notification in a full-screen dialog with no title: its image can be tapped to open
 * a link in a browser, and a button closes the dialog. onCreate sets the layout, binds the view
 * fields through ButterKnife, then calls setUI. setUI reads the pushed data from static
 * ApplicationUtils getters, using the award getters when the push type is "Award" and the normal
 * getters otherwise. It keeps the chosen web url in the url field, which the image click listener
 * reads later; that listener also records whether an award push was clicked.
 */
package com.melrelix.instamutual.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melrelix.instamutual.R;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.squareup.picasso.Picasso;

public class PushNotifDialog extends Dialog {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.webUrl)
    TextView webUrl;
    @Bind(R.id.btnCancel)
    TextView btnCancel;
    @Bind(R.id.imgPush)
    ImageView imgPush;

    /**
     * Context used both for loading the image with Picasso and for starting the browser activity.
     */
    private Context mContext;
    /**
     * Filled in by setUI and read by the image click listener; an empty value means there is
     * nothing to open.
     */
    String url = "";
    public PushNotifDialog(Context context) {
        super(context, android.R.style.Theme_Light);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setting custom layout to dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pushnotif);
        // Makes the window fill both the width and the height of the screen; this runs after
        // setContentView.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Must come before setUI, which dereferences the bound fields; if setUI ran first, those
        // fields would still be null.
        ButterKnife.bind(this);
        setUI();
    }

    private void setUI() {

        // The comparison ignores case, so "award" and "AWARD" also take the award branch; any
        // other value, including an empty string, takes the normal branch.
        if(ApplicationUtils.getPushType().equalsIgnoreCase("Award")){
            url = ApplicationUtils.getPushWebUrl();
            // A non-empty image url is loaded into imgPush; an empty one hides imgPush. Either way
            // the message text is set but the message view stays hidden.
            if(!ApplicationUtils.getPushImageUrl().equalsIgnoreCase("")){
                message.setVisibility(View.GONE);
                message.setText(ApplicationUtils.getPushMessage());
                Picasso.with(mContext).load(ApplicationUtils.getPushImageUrl()).into(imgPush);
            }else {
                message.setVisibility(View.GONE);
                message.setText(ApplicationUtils.getPushMessage());
                imgPush.setVisibility(View.GONE);
            }

        }else {
            // Same steps as the award branch, but using the normal-push getters.
            url = ApplicationUtils.getNormalPushWebUrl();
            if(!ApplicationUtils.getNormalPushImageUrl().equalsIgnoreCase("")){
                message.setText(ApplicationUtils.getNormalPushMessage());
                message.setVisibility(View.GONE);
                Picasso.with(mContext).load(ApplicationUtils.getNormalPushImageUrl()).into(imgPush);
            }else {
                message.setText(ApplicationUtils.getNormalPushMessage());
                imgPush.setVisibility(View.GONE);
                message.setVisibility(View.GONE);
            }
        }

        System.out.println("url : "+url);
        imgPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The push type is read again at click time rather than reusing the value read in
                // setUI.
                if(ApplicationUtils.getPushType().equalsIgnoreCase("Award")){
                    ApplicationUtils.setAwardClicked(true);
                }else {
                    // If Push Notification is normal notification set Boolean false
                    ApplicationUtils.setAwardClicked(false);
                }

                // This Intent opens a browser with URL. 
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Uses the url captured when setUI ran, not the current stored value. Without a
                // url there is nothing to open.
                intent.setData(Uri.parse(url));
                if (!url.equalsIgnoreCase("")) {
                    mContext.startActivity(intent);
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs any cancel listener and then dismisses the dialog.
                PushNotifDialog.this.cancel();
            }
        });
    }
}
