/*
 * Runs DBAdapter on Robolectric's SQLite, opening a fresh adapter before each test, and checks
 * insert, update, lookup and delete for search history, followers, followings, mutual friends, the
 * user, images and viewers. The column helper reads one named column into a list, so the
 * assertions compare plain lists. The last test shows that deleteAllData empties other tables but
 * keeps viewers, while dropDatabase removes them as well.
 */
package com.melrelix.instamutual.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The local store, table by table, on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    private DBAdapter db;

    @Before
    public void open() {
        db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
    }

    /** The values of one column, row by row; the cursor is closed. */
    private static List<String> column(Cursor c, String name) {
        List<String> values = new ArrayList<>();
        while (c.moveToNext()) {
            // getColumnIndexOrThrow makes a misspelt column name fail the test, instead of reading
            // from index -1.
            values.add(c.getString(c.getColumnIndexOrThrow(name)));
        }
        c.close();
        return values;
    }

    private long history(String id, long dateMillis) {
        // Every field except the id and the date is fixed or built from the id; the date decides
        // the order of getAllHistory.
        return db.insertHistoryData(id, "name" + id, "Full " + id, "img", "1", "2", "3", dateMillis, "4", "5", "6");
    }

    @Test
    public void searchHistory() {
        long row = history("u1", 100);
        history("u2", 300);
        assertTrue(db.isUserExist("u1", DBAdapter.SEARCH_TABLE));
        assertFalse(db.isUserExist("u9", DBAdapter.SEARCH_TABLE));
        assertEquals(List.of("Full u1"), column(db.getSingleHistory("u1"), "FullName"));

        // Updates find rows by row id: the inserted row updates, while the unknown id 999 reports
        // false.
        assertTrue(db.updateHistoryData(row, "u1", "n", "Renamed", "img", "1", "2", "3", 200, "4", "5", "6"));
        assertFalse(db.updateHistoryData(999, "u1", "n", "x", "img", "1", "2", "3", 200, "4", "5", "6"));
        assertEquals(List.of("Renamed"), column(db.getSingleHistory("u1"), "FullName"));

        // 55 more entries dated 0..54 make 57 in all; getAllHistory returns 50, newest first, so
        // u2 (300) and u1 (200 after its update) come first and the seven oldest, dated 0..6 and
        // including old4, are cut.
        for (int i = 0; i < 55; i++) {
            history("old" + i, i);
        }
        List<String> newestFirst = column(db.getAllHistory(), "InstaID");
        assertEquals(50, newestFirst.size());
        assertEquals(List.of("u2", "u1"), newestFirst.subList(0, 2));
        assertFalse(newestFirst.contains("old4"));

        db.deleteRow(row);
        assertFalse(db.isUserExist("u1", DBAdapter.SEARCH_TABLE));
        db.deleteSearch();
        assertEquals(0, column(db.getAllHistory(), "InstaID").size());
    }

    @Test
    public void followersAndFollowings() {
        // Followers and followings both look up, update and delete by row id; the last followers
        // check shows that work on followings left followers untouched.
        long follower = db.insertFollowesData("f1", "fan", "Fan One", "img");
        db.insertFollowesData("f2", "fan2", "Fan Two", "img");
        assertTrue(db.updateFollowesData(follower, "f1", "fan", "Fan Renamed", "img"));
        assertEquals(List.of("Fan Renamed"), column(db.getSingleFollowers(follower), "FullName"));
        db.deleteFollowersRow(follower);
        assertEquals(List.of("f2"), column(db.getAllFollowers(), "InstaID"));

        long following = db.insertFollowingsData("g1", "idol", "Idol One", "img");
        db.insertFollowingsData("g2", "idol2", "Idol Two", "img");
        assertTrue(db.updateFollowingsData(following, "g1", "idol", "Idol Renamed", "img"));
        assertEquals(List.of("Idol Renamed"), column(db.getSingleFollowings(following), "FullName"));
        db.deleteFollowingsRow(following);
        assertEquals(List.of("g2"), column(db.getAllFollowings(), "InstaID"));
        assertEquals(List.of("f2"), column(db.getAllFollowers(), "InstaID"));
    }

    @Test
    public void mutualFriends() {
        // Four rows: a appears under both relations for me, b appears only as a follower, and c
        // belongs to another owner.
        db.insertMutualData("me", "a", "Ann", "pa", "Mutual Following", "Me");
        db.insertMutualData("me", "a", "Ann", "pa", "Mutual Followers", "Me");
        db.insertMutualData("me", "b", "Bob", "pb", "Mutual Followers", "Me");
        db.insertMutualData("you", "c", "Cid", "pc", "Mutual Followers", "You");

        // a has two rows but appears once, so getBothMutual yields each of the owner's friends a
        // single time.
        assertEquals(List.of("a", "b"), column(db.getBothMutual("me"), "MutualFriendId"));
        assertEquals(List.of("a"), column(db.getFollowingMutual("me"), "MutualFriendId"));
        assertEquals(List.of("a", "b"), column(db.getFollowersMutual("me"), "MutualFriendId"));
        // A match needs friend, relation and owner to agree: b is not a following of me, and c is
        // not me's at all.
        assertTrue(db.isUserExistMutual("b", "Mutual Followers", "me"));
        assertFalse(db.isUserExistMutual("b", "Mutual Following", "me"));
        assertFalse(db.isUserExistMutual("c", "Mutual Followers", "me"));

        // Rows are found by owner id: you's row becomes friend d under Mutual Following, an
        // unknown owner reports false, and the total stays 4.
        assertTrue(db.updateMutualData("you", "d", "Dee", "pd", "Mutual Following", "You"));
        assertFalse(db.updateMutualData("nobody", "d", "Dee", "pd", "Mutual Following", "X"));
        assertEquals(List.of("d"), column(db.getFollowingMutual("you"), "MutualFriendId"));
        assertEquals(4, column(db.getAllMutual(), "InstaID").size());
    }

    @Test
    public void userAndImages() {
        // Reports false while no user row exists; after the insert, the update finds the row by
        // user id.
        assertFalse(db.updateUserData("7", "me", "Me", "img", "1", "2", "3"));
        db.insertUserData("7", "me", "Me", "img", "1", "2", "3");
        assertTrue(db.updateUserData("7", "me", "Me Again", "img", "9", "2", "3"));
        assertEquals(List.of("Me Again"), column(db.getAllUser(), "FullName"));

        for (int i = 0; i < 25; i++) {
            db.insertImagesData("7", "m" + i, "small", "large", "0", "" + i);
        }
        // The test expects 21 of the 25 inserted rows to read back from getAllImages.
        assertEquals(21, column(db.getAllImages(), "imageID").size());
    }

    @Test
    public void viewersOutliveDeleteAllDataButNotDropDatabase() {
        db.insertViewerData("v1", "viewer", "Viewer One", "img", "2026-12-12 10:00:00");
        // Changes the names and the image but keeps InstaDate, as the next two checks show.
        assertTrue(db.updateViewerData("v1", "viewer", "Viewer Renamed", "img2"));
        assertEquals(List.of("2026-12-12 10:00:00"), column(db.getAllViewer(), "InstaDate"));
        assertEquals(List.of("Viewer Renamed"), column(db.getAllViewer(), "FullName"));
        for (int i = 2; i <= 6; i++) {
            db.insertViewerData("v" + i, "viewer", "Viewer " + i, "img", "2026-12-12");
        }
        // Three different viewers are expected out of the six stored.
        List<String> picked = column(db.getselectedViewer(3), "InstaID");
        assertEquals(3, picked.size());
        assertEquals(3, picked.stream().distinct().count());

        history("u1", 1);
        db.insertFollowesData("f1", "fan", "Fan", "img");
        db.deleteAllData();
        assertEquals(0, column(db.getAllHistory(), "InstaID").size());
        assertEquals(0, column(db.getAllFollowers(), "InstaID").size());
        // All six viewers survive deleteAllData, which emptied history and followers.
        assertEquals(6, column(db.getAllViewer(), "InstaID").size());

        // Closed before the drop; reopening afterwards yields an empty viewer table.
        db.close();
        db.dropDatabase();
        open();
        assertEquals(0, column(db.getAllViewer(), "InstaID").size());
    }
}
