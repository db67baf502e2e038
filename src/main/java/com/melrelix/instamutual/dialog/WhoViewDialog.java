/*
 * Shows the current user's profile in a dialog with a blurred backdrop, an unlock button and a
 * close button. onCreate fills the views from the ApplicationUtils user data and wires both
 * buttons; unlock dismisses the dialog and then calls the listener. It then posts a runnable to
 * the profile layout. That runnable stores the layout's size in width and height, draws the layout
 * into a bitmap through screenShot, and shows a blurred copy in blurImg. screenShot and
 * getscreenshot both size their bitmap from width and height, so those fields must be set before
 * either is called.
 */
package com.melrelix.instamutual.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrelix.instamutual.R;
import com.melrelix.instamutual.UnLockInAppListener;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.ui.CircleImageView;
import com.melrelix.instamutual.ui.GBlurPic;
import com.melrelix.instamutual.wrapper.UserWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WhoViewDialog extends Dialog {


    private Context mContext;

    /**
     * Called when the unlock button is clicked, after the dialog has been dismissed.
     */
    private UnLockInAppListener unlockListener;


    public WhoViewDialog(Context context, UnLockInAppListener listener) {
        super(context, R.style.Theme_Custom);
        unlockListener = listener;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_whoview);

        // Only counts is null-checked below; wrapper and its string fields are used directly.
        UserWrapper wrapper = ApplicationUtils.getInstance().getUserData();

        ImageView profImg = (ImageView) findViewById(R.id.profIv);
        CircleImageView profLensImg = (CircleImageView) findViewById(R.id.profileLensIv);


        // The same picture is loaded twice: into the plain image with the getLoaderOption2
        // options, and into the circular lens view with default options.
        ImageLoader.getInstance().displayImage(wrapper.profile_picture, profImg, ApplicationUtils.getInstance().getLoaderOption2());
        ImageLoader.getInstance().displayImage(wrapper.profile_picture, profLensImg);

        ((TextView) findViewById(R.id.userNameTx)).setText(wrapper.full_name);
        ((TextView) findViewById(R.id.header_title)).setText(wrapper.username);

        // The counts are Strings, so setText takes the text overload rather than the int
        // resource-id one. The block is skipped when counts is null.
        if (wrapper.counts != null) {
            ((TextView) findViewById(R.id.photosCountTx)).setText(wrapper.counts.media);
            ((TextView) findViewById(R.id.followersCountTx)).setText(wrapper.counts.followed_by);
            ((TextView) findViewById(R.id.followingCountTx)).setText(wrapper.counts.follows);
        }

        findViewById(R.id.btnUnlockBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of this order, the listener runs after the dialog is already dismissed.
                ApplicationUtils.getInstance().produceAnimation(v);
                WhoViewDialog.this.dismiss();
                unlockListener.onUnLockClick();
            }
        });

        findViewById(R.id.closePopIb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtils.getInstance().produceAnimation(v);
                WhoViewDialog.this.dismiss();
            }
        });

        img = (ImageView) findViewById(R.id.blurImg);

        // This only catches exceptions thrown while finding the layout and posting the runnable;
        // anything thrown inside run() happens later on the UI thread and is not caught here.
        try {
            mainBlurRl = (RelativeLayout) findViewById(R.id.profileRl);
            // Blur a snapshot of the profile area once it has been laid out
            mainBlurRl.post(new Runnable() {
                @Override
                public void run() {

                    Log.i("TEST", "Layout height : " + mainBlurRl.getHeight());
                    // These must be set before screenShot, which sizes its bitmap from them; a
                    // width or height of 0 would make Bitmap.createBitmap throw.
                    width = mainBlurRl.getWidth();
                    height = mainBlurRl.getHeight();

                    Bitmap bitmap = screenShot(findViewById(R.id.profileRl));
                    GBlurPic pc = new GBlurPic();

                    // The blurred copy returned by GBlurPic.fastblur is what blurImg shows; the
                    // unblurred snapshot is not shown.
                    img.setImageBitmap(pc.fastblur(bitmap, 5));

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shared between the posted runnable and screenShot; both stay 0 until the runnable has run.
     */
    int width = 0;
    int height = 0;

    /**
     * Writes a PNG snapshot of the profile area to image.png in the external storage root and
     * returns that file. I/O failures are only printed, so the returned file may be empty or
     * missing. PNG is lossless, so the quality argument 0 has no effect.
     */
    private File getscreenshot() {
        File f = new File(Environment.getExternalStorageDirectory(),
                "image.png");

        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = screenShot(findViewById(R.id.profileRl));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitmapdata = bos.toByteArray();
        BufferedOutputStream fileOut;
        try {
            fileOut = new BufferedOutputStream(new FileOutputStream(f));
            fileOut.write(bitmapdata);
            fileOut.flush();
            fileOut.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Draws the view onto a bitmap of the stored width and height, and anything outside those
     * bounds is clipped. For example, a 1080 by 600 layout gives an ARGB_8888 bitmap of 1080 × 600
     * × 4 = 2,592,000 bytes.
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    RelativeLayout mainBlurRl;
    private ImageView img;

    /**
     * Only builds a bitmap when the view has no measured height yet; otherwise it returns null. It
     * measures the view without constraints and takes the bitmap width from that. The bitmap
     * height comes from the layout params, so it needs a positive pixel height: the MATCH_PARENT
     * and WRAP_CONTENT constants are negative, and createBitmap rejects them.
     */
    private Bitmap loadBitmapFromView(View v) {
        Bitmap b = null;

        if (v.getMeasuredHeight() <= 0) {
            int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(unspecifiedSpec, unspecifiedSpec);
            int measuredWidth = v.getMeasuredWidth();
            b = Bitmap.createBitmap(measuredWidth, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
        }
        return b;
    }


}
