/*
 * Lists the users who viewed the profile, fetched page by page through the "getViewPeople"
 * CommonTask, with pull-to-refresh and paging when the last row becomes visible. Each response
 * only sets arrSize; the adapter is then handed the shared list from ApplicationUtils, which
 * onCreate clears first. A toolbar title and a 1440-step progress bar count down the 24 hours
 * after the stored start time, and the screen closes when that time runs out. The timer is
 * cancelled in onDestroy.
 */
package com.melrelix.instamutual;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrelix.instamutual.adapter.WhoViewListAdapter;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.constant.ConstantUtils;
import com.melrelix.instamutual.task.CommonTask;
import com.melrelix.instamutual.task.CompleteListener;
import com.melrelix.instamutual.ui.ProgressBarIndeterminate;
import com.melrelix.instamutual.wrapper.UserWrapper;
import com.melrelix.instamutual.wrapper.WhoViewMainWrapper;
import com.melrelix.instamutual.wrapper.WhoViewWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WhoViewedActivity extends AbstractGenericActivity {

    private ProgressBarIndeterminate progressBar;
    private String errorMsg = "";
    private PullToRefreshListView pullListView;
    /**
     * Starts at 1 to match the first request; a pull resets it to 1 and each last-item event
     * increments it.
     */
    private int pageCount = 1;
    private WhoViewListAdapter adapter;
    /**
     * Row count of the last response; 0 stops further paging requests.
     */
    private int arrSize = 0;
    private TextView title;
    private ProgressBar progressBarDeterminate;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    CountDownTimer timer;

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.backImg:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setProgressBarIndeterminateVisibility(true);

        super.onCreate(savedInstanceState);

        // ApplicationUtils is given this activity as its current context before any request runs.
        ApplicationUtils.getInstance().setContext(this);

        /**Clear whoViewedArr Array when start this screen*/
        ApplicationUtils.getInstance().getWhoViewedArr().clear();


        getUiComponents();
        // Loads the first page as a non-pull request.
        getPeopleList(1, "no", true);

    }

    private void getUiComponents() {
        setContentView(R.layout.activity_whoviewed);
        progressBarDeterminate = (ProgressBar) findViewById(R.id.progressDeterminate);
        // 1440 is the number of minutes in 24 hours; progress is set to the minutes remaining, so
        // the bar shrinks toward 0.
        progressBarDeterminate.setMax(1440);
        progressBar = (ProgressBarIndeterminate) findViewById(R.id.WhoViewBar_);

        Toolbar toolbarTop = (Toolbar) findViewById(R.id.toolWhoView);

        title = (TextView) toolbarTop.findViewById(R.id.toolbar_title);
        title.setVisibility(View.VISIBLE);
        ImageView logoPic = (ImageView) toolbarTop.findViewById(R.id.logoImg);
        logoPic.setVisibility(View.GONE);
        ImageView backPic = (ImageView) toolbarTop.findViewById(R.id.backImg);
        backPic.setOnClickListener(click);
        ImageButton setting = (ImageButton) toolbarTop.findViewById(R.id.settingIb);
        setting.setVisibility(View.GONE);
        ImageView profPic = (ImageView) toolbarTop.findViewById(R.id.profImg);
        profPic.setVisibility(View.GONE);

        pullListView = (PullToRefreshListView) findViewById(R.id.whoViewPeopleLv);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    pageCount = 1;
                    // A pull always reloads page 1 and sends "yes" as the pulled flag.
                    getPeopleList(pageCount, "yes", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter = new WhoViewListAdapter(this, new ArrayList<WhoViewWrapper>());
        ListView feedLv = pullListView.getRefreshableView();
        feedLv.setAdapter(adapter);
        feedLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(WhoViewedActivity.this, UserDetailsActivity.class);

                // The code treats list position 1 as adapter item 0, so 1 is subtracted.
                UserWrapper user = getClickedUser(adapter.getItem(position - 1));
                if (user != null) {
                    // The details screen receives the user as Gson JSON under "myObject" and
                    // isSelfProf = false.
                    intent.putExtra("myObject", new Gson().toJson(user));
                }

                intent.putExtra("isSelfProf", false);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        //If user scrolled down then paginate the request. Get the left queries and display in a list

        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageCount advances on every event, but a request is sent only if the previous
                // response had rows, so an empty page stops paging.
                pageCount++;
                if (arrSize > 0) {
                    getPeopleList(pageCount, "no", false);
                }
            }
        });

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The start time is read as UTC in "yyyy-MM-dd HH:mm:ss". A null value becomes the
            // string "null", which fails to parse and is caught, so no countdown starts.
            long startGMTMillis = sdf.parse("" + ApplicationUtils.getWhoViewedStartDateGmt()).getTime();
            //create curr cal obj
            Calendar cal = Calendar.getInstance();
            //set purchase time to cal.
            cal.setTimeInMillis(startGMTMillis);
            //add 24 hours to purchase  time
            cal.add(Calendar.HOUR, 24);

            long currentMillisGMT = System.currentTimeMillis();
            // Both values are epoch milliseconds, so time zones do not affect the difference. For
            // example, with start 10:00 UTC and now 16:30 UTC, 17 h 30 min (63,000,000 ms) remain;
            // an already expired purchase gives a negative value.
            long remainMillis = cal.getTimeInMillis() - currentMillisGMT;

            startCountDown(remainMillis);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //-------------------- 24 houre time limit -----------------------//
    private void startCountDown(long remainMillis) {
        // Ticks every minute. CountDownTimer calls onFinish at once when the remaining time is not
        // positive, which closes the screen for an expired purchase.
        timer = new CountDownTimer(remainMillis, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 37,800,000 ms gives hours 10 and mins 630 % 60 = 30, so the title
                // reads "10 HOURS 30 MINS LEFT" and the progress is 630 of 1440.
                int hours = (int) (millisUntilFinished / (1000 * 60 * 60));
                int mins = (int) (millisUntilFinished / (1000 * 60)) % 60;
                String diff = hours + " HOURS " + mins + " MINS LEFT";
                title.setText(diff);
                progressBarDeterminate.setProgress((int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When the time runs out, the user sees the message and the screen closes through
                // the back action.
                ApplicationUtils.showMessage(WhoViewedActivity.this, "your 24 hours of purchase have elapsed!");
                onBackPressed();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Copies only username, picture, id and full name into a new UserWrapper, which is sent as JSON to
     * the details screen.
     */
    private UserWrapper getClickedUser(WhoViewWrapper viewWrap) {
        UserWrapper user = new UserWrapper();
        user.username = viewWrap.username;
        user.profile_picture = viewWrap.profile_picture;
        user.id = viewWrap.id;
        user.full_name = viewWrap.full_name;

        return user;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The app_icon item shows the search icon; selecting it is consumed without any action.
        MenuItem item = menu.findItem(R.id.app_icon);
        item.setIcon(R.drawable.login_search);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.app_icon:
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getPeopleList(int page, String isPulled, boolean showProgress) {

        // Without connectivity, only a message is shown, a pull ends and no request is made.
        if (!ConstantUtils.cd.isConnectingToInternet()) {

            ApplicationUtils.showMessage(this, this.getString(R.string.error_internet));
            pullListView.onRefreshComplete();
        } else {

            // Request parameters are, in order: the user's id, the page number as a string, and
            // the "yes"/"no" pulled flag.
            String[] params = {ApplicationUtils.getInstance().getUserData().id,
                    "" + page, isPulled};

            // The spinner is shown for every request, and both callbacks hide it again.
            progressBar.setVisibility(View.VISIBLE);

            CommonTask com = new CommonTask("getViewPeople", params,
                    new CompleteListener() {

                        @Override
                        public void onRemoteErrorOccur(Object error) {
                            Log.d("", "who view failure");
                            progressBar.setVisibility(View.GONE);
                            try {
                                // The error path ends any pull in progress before showing the
                                // req_failed message.
                                if (pullListView != null) {
                                    pullListView.onRefreshComplete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            errorMsg = getResources().getString(R.string.req_failed);
                            ApplicationUtils.showMessage(WhoViewedActivity.this, errorMsg);
                        }

                        @Override
                        public void onRemoteCallComplete(Object result) {
                            Log.d("", "who view successfully");

                            progressBar.setVisibility(View.GONE);
                            try {
                                pullListView.onRefreshComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            WhoViewMainWrapper wvw = (WhoViewMainWrapper) result;
                            // Only the size of the response data is used here; the rows themselves
                            // are not read.
                            arrSize = wvw.data.size();
                            ArrayList<WhoViewWrapper> arr = ApplicationUtils.getInstance().getWhoViewedArr();
                            // The adapter gets the whole shared list from ApplicationUtils, not
                            // just this page's rows.
                            adapter.notifyMe(arr);
                        }
                    }, this);
            // Runs the request; the listener above handles both the success and the error result.
            com.execute();

        }

    }


}
