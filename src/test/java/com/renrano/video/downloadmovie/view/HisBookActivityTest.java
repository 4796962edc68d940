/*
 * Opens HisBookActivity through MainActivity's own History and Bookmarks buttons, so the intent
 * extra is the one the browser sends. The fresh database holds two history entries and one
 * bookmark. The tests check that a tapped bookmark finishes with its URL under the key
 * MainActivity reads. They also check that a row's delete removes it from both list and database,
 * and that clearing history keeps the bookmarks.
 */
package com.renrano.video.downloadmovie.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.TestDatabase;
import com.renrano.video.downloadmovie.controller.database.HisBookHelper;
import com.renrano.video.downloadmovie.model.URLItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HisBookActivityTest {
    private HisBookHelper helper;

    @Before
    public void setUp() throws Exception {
        helper = TestDatabase.fresh();
        helper.insert(new URLItem("A", "http://a.com/", 0));
        helper.insert(new URLItem("B", "http://b.com/", 0));
        helper.insert(new URLItem("A", "http://a.com/", 1));
    }

    /** Starts the list as the browser's History or Bookmarks control does. */
    private HisBookActivity open(int control) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click calls startActivityForResult; Robolectric records the intent instead of
        // launching it.
        main.findViewById(control).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The recorded intent, with its extra, builds the list activity.
        return Robolectric.buildActivity(HisBookActivity.class, intent).setup().get();
    }

    private static ListAdapter list(Activity activity) {
        return ((ListView) activity.findViewById(R.id.lv_hisbook)).getAdapter();
    }

    @Test
    public void tappedEntryHandsBackItsUrl() {
        HisBookActivity activity = open(R.id.btn_bookmarks);
        assertEquals(activity.getString(R.string.bookmarks), activity.getTitle());
        // Only the single bookmark is listed, though a.com is also in history.
        assertEquals(1, list(activity).getCount());
        list(activity).getView(0, null, null).findViewById(R.id.ll_finish).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Bookmarks hand back under resultUrlBookmarks, the key MainActivity tries second.
        assertEquals("http://a.com/", shadowOf(activity).getResultIntent().getStringExtra("resultUrlBookmarks"));
    }

    @Test
    public void deleteRemovesTheRowAndTheEntry() {
        HisBookActivity activity = open(R.id.btn_history);
        assertEquals(2, list(activity).getCount());
        // Deletes the first history row.
        list(activity).getView(0, null, null).findViewById(R.id.rl_delete).performClick();
        assertEquals(1, list(activity).getCount());
        // The entry is gone from the database too, not only from the adapter.
        assertEquals(1, helper.getHistory().size());
    }

    @Test
    public void clearHistoryEmptiesHistoryAndKeepsBookmarks() {
        HisBookActivity activity = open(R.id.btn_history);
        activity.findViewById(R.id.btn_clear_history).performClick();
        // The list empties at once, without reopening the screen.
        assertEquals(0, list(activity).getCount());
        assertEquals(0, helper.getHistory().size());
        assertEquals(1, helper.getBookmarks().size());
    }
}
