/*
 * Checks HisBookHelper on a fresh database seeded with one history entry and two bookmarks, one of
 * which shares the history entry's URL. The tests show that the flag keeps the two kinds apart and
 * that one URL may appear once in each. They also show that a repeated history insert returns -1,
 * and that deleting or clearing one kind leaves the other.
 */
package com.renrano.video.downloadmovie.controller.database;

import com.renrano.video.downloadmovie.TestDatabase;
import com.renrano.video.downloadmovie.model.URLItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HisBookHelperTest {
    private HisBookHelper helper;

    @Before
    public void setUp() throws Exception {
        helper = TestDatabase.fresh();
        helper.insert(new URLItem("A", "http://a.com", 0));
        helper.insert(new URLItem("B", "http://b.com", 1));
        helper.insert(new URLItem("A", "http://a.com", 1));
    }

    private static String urls(ArrayList<URLItem> items) {
        StringBuilder result = new StringBuilder();
        for (URLItem item : items) result.append(item.getUrl()).append(item.isBookmark() ? "*" : "").append(' ');
        return result.toString().trim();
    }

    @Test
    public void historyAndBookmarksComeBackApartWithoutDuplicates() {
        // A history entry for a URL already in history is refused even with a new title.
        assertEquals(-1, helper.insert(new URLItem("A again", "http://a.com", 0)));
        assertEquals("http://a.com", urls(helper.getHistory()));
        // Bookmarks come back in insertion order, B before A, and the a.com bookmark survives
        // beside its history twin.
        assertEquals("http://b.com* http://a.com*", urls(helper.getBookmarks()));
    }

    @Test
    public void deletingOneKindKeepsTheOther() {
        assertTrue(helper.delete(new URLItem("A", "http://a.com", 0)));
        assertEquals("", urls(helper.getHistory()));
        assertEquals("http://b.com* http://a.com*", urls(helper.getBookmarks()));

        // The history entry is re-added first, so the next delete shows that flag 1 removes only
        // the bookmark row.
        helper.insert(new URLItem("A", "http://a.com", 0));
        assertTrue(helper.delete(new URLItem("A", "http://a.com", 1)));
        assertEquals("http://a.com", urls(helper.getHistory()));
        assertEquals("http://b.com*", urls(helper.getBookmarks()));
    }

    @Test
    public void deleteAllHistoryLeavesBookmarks() {
        // The count of history rows removed, here the one seeded entry.
        assertEquals(1, helper.deleteAllHistory());
        assertEquals("", urls(helper.getHistory()));
        assertEquals("http://b.com* http://a.com*", urls(helper.getBookmarks()));
    }
}
