/*
 * Backs a list of who-viewed rows. The constructor and notifyMe only store a reference to the
 * caller's list. getView inflates row_whoview or reuses a recycled row, then fills it with the
 * username and a picture loaded through the shared ImageLoader.
 */
package com.melrelix.instamutual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelix.instamutual.R;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.wrapper.WhoViewWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per viewer: the username and the profile picture.
 */
public class WhoViewListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so a change the caller makes to this list only shows after
     * notifyDataSetChanged.
     */
    private ArrayList<WhoViewWrapper> list;

    public WhoViewListAdapter(Context context, ArrayList<WhoViewWrapper> list) {
        mContext = context;
        this.list = list;
    }

    /** Shows the given list from now on. */
    public void notifyMe(ArrayList<WhoViewWrapper> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives zero rows.
        return list.size();
    }

    @Override
    public WhoViewWrapper getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id can name a different viewer after notifyMe.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both of its views are overwritten below, so nothing
        // from the old viewer stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_whoview, parent, false);
        }
        WhoViewWrapper row = getItem(position);
        ((TextView) convertView.findViewById(R.id.rowNameTx)).setText(row.username);
        ImageLoader.getInstance().displayImage(row.profile_picture, (ImageView) convertView.findViewById(R.id.rowProfIv),
                ApplicationUtils.getInstance().getLoaderOption2());
        return convertView;
    }
}
