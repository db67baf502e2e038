/*
 * Drives WhoViewedActivity under Robolectric against a local AppServer, which serves getViewPeople
 * in pages of five, with user 42 set as the app's user. Each test builds the activity with open().
 * It then calls waitFor, which sleeps and idles the main looper until a condition holds, because
 * the server's replies arrive off the main thread. rows() counts only data rows, leaving out the
 * list's header and footer views. The tests cover paging to the end, tapping a row,
 * pull-to-refresh, the 24-hour countdown and its expiry, and running with no network or no server.
 */
package com.melrelix.instamutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrelix.instamutual.constant.ApplicationUtils;
import com.melrelix.instamutual.constant.ConstantUtils;
import com.melrelix.instamutual.wrapper.UserWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** WhoViewedActivity pages through the stand-in server's viewers of user 42. */
@RunWith(RobolectricTestRunner.class)
public class WhoViewedActivityTest {

    /**
     * One hour in milliseconds, used to set how long ago the viewing window started.
     */
    private static final long HOUR = 3600000L;
    private AppServer server;
    private WhoViewedActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port, so the next line must copy the real URL into the app's server
        // setting before any activity is opened.
        server = new AppServer(0, new File(AppServer.DATA_FILE));
        ConstantUtils.SERVER_URL = server.getUrl();
        // The id whose viewers the tests expect to page through.
        UserWrapper user = new UserWrapper();
        user.id = "42";
        ApplicationUtils.getInstance().setUserData(user);
        // 6 h 30 min into the 24-hour window; 30 s more so that no minute is lost while the test runs.
        startedAgo(6 * HOUR + 30 * 60000L - 30000L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the window start as millis before now, in UTC yyyy-MM-dd HH:mm:ss form; the tests
     * call it before open() so the activity reads the new value.
     */
    private static void startedAgo(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        ApplicationUtils.setWhoViewedStartDateGmt(sdf.format(new Date(System.currentTimeMillis() - millis)));
    }

    private void open() {
        activity = Robolectric.buildActivity(WhoViewedActivity.class).setup().get();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each time so that
     * posted results get handled, then fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The WhoViewBar_ view being visible is taken to mean a request is in flight.
     */
    private boolean loading() {
        return activity.findViewById(R.id.WhoViewBar_).getVisibility() == View.VISIBLE;
    }

    private PullToRefreshListView pullList() {
        return (PullToRefreshListView) activity.findViewById(R.id.whoViewPeopleLv);
    }

    /**
     * Leaves out headers and footers: for example, 5 items plus one header and one footer give
     * getCount 7 and a result of 5.
     */
    private int rows() {
        ListView lv = pullList().getRefreshableView();
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * Reports a scroll whose visible range reaches the last item, followed by an idle state; the
     * tests expect this pair to start loading the next page.
     */
    private void scrollToLastRow() {
        ListView lv = pullList().getRefreshableView();
        pullList().onScroll(lv, 0, lv.getCount(), lv.getCount());
        pullList().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Presses, drags down in 40 px steps from y 100 to 1500 and releases, far enough that the
     * tests expect a refresh to start; every event shares one timestamp.
     */
    private void pullDown() {
        PullToRefreshListView pull = pullList();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 1500; y += 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    @Test
    public void listShowsPagesAndATapOpensTheViewer() throws Exception {
        open();
        waitFor(() -> !loading());
        assertEquals(5, rows());
        ListView lv = pullList().getRefreshableView();
        // Kept for the click below; it is the first data row, sitting just after any header views.
        View first = lv.getChildAt(lv.getHeaderViewsCount());
        assertEquals("anna.k", ((TextView) first.findViewById(R.id.rowNameTx)).getText().toString());

        // Page 2 adds the last 2 viewers for 7 rows; page 3 comes back empty and leaves 7, after
        // which a further scroll must not start another request.
        scrollToLastRow();
        waitFor(() -> !loading());
        assertEquals(7, rows());
        scrollToLastRow();
        waitFor(() -> !loading());
        assertEquals(7, rows());
        scrollToLastRow();
        assertFalse("no request once a page came back empty", loading());

        // The default of true makes a missing isSelfProf extra fail the check, so the extra must
        // be set to false explicitly.
        lv.performItemClick(first, lv.getHeaderViewsCount(), 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertFalse(details.getBooleanExtra("isSelfProf", true));
        // Feeds the captured intent into a new UserDetailsActivity to check that the tapped
        // viewer's names were carried over.
        UserDetailsActivity shown = Robolectric.buildActivity(UserDetailsActivity.class, details).setup().get();
        assertEquals("anna.k", ((TextView) shown.findViewById(R.id.userNameTx)).getText().toString());
        assertEquals("Anna Kowal", ((TextView) shown.findViewById(R.id.fullNameTx)).getText().toString());
        shown.findViewById(R.id.backImg).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void pullToRefreshShowsPageOneAgainNotTwice() throws Exception {
        open();
        waitFor(() -> !loading());
        scrollToLastRow();
        // Waits for page 2 so that the refresh is tested after more than one page has been loaded.
        waitFor(() -> rows() == 7);

        pullDown();
        assertTrue(loading());
        waitFor(() -> !loading());
        // Only page 1's 5 rows remain, so the refresh replaced the old rows rather than appending
        // page 1 to them.
        assertEquals(5, rows());
    }

    @Test
    public void countdownShowsTimeLeftAndClosesWhenTheWindowHasPassed() {
        open();
        shadowOf(Looper.getMainLooper()).idle();
        // The window started 6 h 29 min 30 s ago, so 17 h 30 min 30 s remain, shown as 17 HOURS 30
        // MINS; the spare 30 s keeps this stable while the test runs.
        assertEquals("17 HOURS 30 MINS LEFT", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ProgressBar bar = activity.findViewById(R.id.progressDeterminate);
        // Progress counts minutes left out of the 1440 minutes in 24 hours: 17 × 60 + 30 = 1050.
        assertEquals(1050, bar.getProgress());
        assertEquals(1440, bar.getMax());

        // A start 25 hours ago lies past the 24-hour window, so the next open shows a toast and
        // finishes.
        startedAgo(25 * HOUR);
        open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("your 24 hours of purchase have elapsed!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkOrNoServerLeavesTheListEmpty() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that it can be restored for the second half of the test.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network, opening must show the internet error toast and must not start
        // loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals(activity.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        // Cleared so that the next check sees the toast from the pull, not the one from opening.
        ShadowToast.reset();
        pullDown();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        assertFalse("an offline pull ends its refresh", pullList().isRefreshing());

        // Network restored but server stopped: the request fails, loading ends, the list stays
        // empty and the activity stays open.
        shadowOf(cm).setActiveNetworkInfo(connected);
        server.stop();
        open();
        // Confirms the app sees a connection again, so the empty list comes from the stopped
        // server and not from being offline.
        assertTrue(ConstantUtils.cd.isConnectingToInternet());
        waitFor(() -> !loading());
        assertEquals(0, rows());
        assertFalse(activity.isFinishing());
    }
}
