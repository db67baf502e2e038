/*
 * Builds a GET URL from SERVER_URL, the method and the three params, reads the body on a
 * background thread and parses it with Gson. Any failure is returned as the result object instead
 * of being thrown. onPostExecute splits on that result: an error goes to onRemoteErrorOccur, while
 * a success first updates the shared list and then calls onRemoteCallComplete, so the listener
 * already sees the changed list.
 */
package com.melrelix.instamutual.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.constant.ConstantUtils;
import com.melrelix.instamutual.wrapper.WhoViewMainWrapper;
import com.melrelix.instamutual.wrapper.WhoViewWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Calls the app's server in the background. For "getViewPeople" the params are user id, page and
 * the "yes"/"no" pulled flag; its rows go into ApplicationUtils' who-viewed list, replacing them
 * on a pull and adding to them otherwise. The listener is called on the main thread.
 */
public class CommonTask extends AsyncTask<String, Void, Object> {

    private String method;
    private String[] params;
    private CompleteListener listener;

    public CommonTask(String method, String[] params, CompleteListener listener, Context context) {
        this.method = method;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(String... unused) {
        try {
            // Only params[0] is URL-encoded; page and the flag are used as given. For example,
            // getViewPeople with params 42, 1 and yes gives SERVER_URL +
            // "getViewPeople?user_id=42&page=1&is_pulled=yes".
            String url = ConstantUtils.SERVER_URL + method + "?user_id=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&page=" + params[1] + "&is_pulled=" + params[2];
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each have 15 seconds; a timeout throws and comes back as the
            // error result.
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = con.getInputStream()) {
                byte[] buf = new byte[4096];
                // The loop stops when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            WhoViewMainWrapper wrapper = new Gson().fromJson(body.toString("UTF-8"), WhoViewMainWrapper.class);
            // Gson gives null for an empty body, so that case is turned into an error like any
            // other failure.
            if (wrapper == null) {
                throw new IllegalStateException("empty answer from " + method);
            }
            return wrapper;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            listener.onRemoteErrorOccur(result);
            return;
        }
        ArrayList<WhoViewWrapper> arr = ApplicationUtils.getInstance().getWhoViewedArr();
        // "yes" in any case means a pull, so the old rows go and only this page stays. Any other
        // value appends this page after the rows already there.
        if ("yes".equalsIgnoreCase(params[2])) {
            arr.clear();
        }
        // Rows are added in the order the server sent them; a viewer repeated across pages is kept
        // twice.
        arr.addAll(((WhoViewMainWrapper) result).data);
        listener.onRemoteCallComplete(result);
    }
}
