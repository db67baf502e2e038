/*
 * Parses literal JSON with a single Gson into the response wrappers for the public and private API
 * shapes, checking nested objects, list elements and field names. The private shapes map keys such
 * as pk, profile_pic_url and follower_count onto the same field names the public wrappers use.
 * Numbers and booleans in the JSON read back as strings throughout.
 */
package com.melrelix.instamutual.wrapper;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** Gson reads each response shape into the wrappers; missing keys keep their "" defaults. */
public class WrapperParseTest {

    private final Gson gson = new Gson();

    @Test
    public void publicApiShapes() {
        FollowMainWrapper follows = gson.fromJson("{\"nextCursor\":\"c2\",\"data\":[{\"username\":\"ann\","
                + "\"bio\":\"hi\",\"profile_picture\":\"p.png\",\"full_name\":\"Ann A\",\"id\":\"11\","
                + "\"counts\":{\"media\":5,\"followed_by\":60,\"follows\":7}}]}", FollowMainWrapper.class);
        assertEquals("c2", follows.nextCursor);
        UserWrapper ann = follows.data.get(0);
        assertEquals("Ann A", ann.full_name);
        assertEquals("11", ann.id);
        assertEquals("", ann.website);
        // followed_by is a JSON number here but reads back as the string "60".
        assertEquals("60", ann.counts.followed_by);

        MediaMainWrapper media = gson.fromJson("{\"data\":[{\"id\":\"m1\",\"created_time\":\"1700000000\","
                + "\"images\":{\"low_resolution\":{\"url\":\"low\"},\"thumbnail\":{\"url\":\"thumb\"},"
                + "\"standard_resolution\":{\"url\":\"std\"}},\"likes\":{\"count\":3},\"comments\":{\"count\":4},"
                + "\"user\":{\"username\":\"ann\"}}]}", MediaMainWrapper.class);
        MediaWrapper m = media.data.get(0);
        assertEquals("", media.nextId);
        assertEquals("low", m.images.low_resolution.url);
        assertEquals("thumb", m.images.thumbnail.url);
        assertEquals("std", m.images.standard_resolution.url);
        // The like and comment counts are numbers in the JSON but read back as strings.
        assertEquals("3", m.likes.count);
        assertEquals("4", m.comments.count);
        assertEquals("ann", m.user.username);
        assertEquals("1700000000", m.created_time);

        SearchUserMainWrapper search = gson.fromJson("{\"data\":[{\"username\":\"bob\"}]}", SearchUserMainWrapper.class);
        assertEquals("bob", search.data.get(0).username);
        // counts is absent for bob, yet counts.media reads as "", so the assertion relies on
        // counts being non-null by default.
        assertEquals("", search.data.get(0).counts.media);
    }

    @Test
    public void privateApiShapes() {
        PrivateFollowMainWrapper follows = gson.fromJson("{\"big_list\":true,\"users\":[{\"pk\":123,"
                + "\"username\":\"cid\",\"profile_pic_url\":\"c.png\",\"full_name\":\"Cid C\"}]}",
                PrivateFollowMainWrapper.class);
        // The JSON boolean true reads into big_list as the string "true".
        assertEquals("true", follows.big_list);
        PrivateUserWrapper cid = follows.users.get(0);
        // pk fills id whether it is a number, as here, or a string, as in the search below.
        assertEquals("123", cid.id);
        assertEquals("c.png", cid.profile_picture);
        assertEquals("Cid C", cid.full_name);

        PrivateSearchUserMainWrapper search = gson.fromJson("{\"users\":[{\"pk\":\"9\"}]}", PrivateSearchUserMainWrapper.class);
        assertEquals("9", search.users.get(0).id);
        assertEquals("", search.users.get(0).username);

        UserWrapperPrivate me = gson.fromJson("{\"pk\":77,\"username\":\"dee\",\"biography\":\"bio\","
                + "\"external_url\":\"http://127.0.0.1/dee\",\"profile_pic_url\":\"d.png\",\"follower_count\":10,"
                + "\"following_count\":20,\"media_count\":30}", UserWrapperPrivate.class);
        // The profile's biography, external_url, profile_pic_url and three counts land in bio,
        // website, profile_picture, followed_by, follows and media; full_name is absent and stays
        // "".
        assertEquals("77", me.id);
        assertEquals("bio", me.bio);
        assertEquals("http://127.0.0.1/dee", me.website);
        assertEquals("d.png", me.profile_picture);
        assertEquals("10", me.followed_by);
        assertEquals("20", me.follows);
        assertEquals("30", me.media);
        assertEquals("", me.full_name);
    }
}
