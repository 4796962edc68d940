/*
 * Drives the main browser screen under Robolectric, covering address entry, page history,
 * bookmarks on the home grid, the history picker's result and a download saved to the public
 * Movies folder. Each test first calls TestDatabase.fresh() and empties the static
 * MainActivity.listAsync, since both outlive one activity, then builds the activity through to
 * resumed. Loaded URLs are read back from the shadow WebView, not from any network.
 */
package com.renrano.video.downloadmovie.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.TestDatabase;
import com.renrano.video.downloadmovie.TestHttpServer;
import com.renrano.video.downloadmovie.controller.database.HisBookHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        TestDatabase.fresh();
        // listAsync is static, so tasks from an earlier test would remain; the download test reads
        // index 0 as its own task.
        MainActivity.listAsync.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
    }

    /**
     * Fires the Go action as the keyboard would; if it loads nothing, the returned URL is whatever
     * was loaded before.
     */
    private String go(String text) {
        EditText etUrl = activity.findViewById(R.id.et_url);
        etUrl.setText(text);
        etUrl.onEditorAction(EditorInfo.IME_ACTION_GO);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void addressAndPhraseLoadTheRightUrl() {
        assertEquals("http://example.com", go("example.com"));
        assertEquals("https://google.com/search?q=funny+cats", go("funny cats"));
    }

    @Test
    public void finishedPageLandsInHistory() {
        // Calls the WebViewClient directly because the shadow WebView finishes no page itself;
        // index 0 must hold this newest entry.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://a.com/");
        assertEquals("http://a.com/", HisBookHelper.getInstance(activity).getHistory().get(0).getUrl());
    }

    @Test
    public void bookmarkedPageShowsInTheGridAndATapLoadsIt() {
        go("a.com");
        activity.findViewById(R.id.btn_bookmark).performClick();
        go("b.com");
        // Relies on resuming to refresh the grid; only a.com was bookmarked, hence a count of 1.
        controller.pause().resume();
        GridView grid = activity.findViewById(R.id.gv_home);
        assertEquals(1, grid.getAdapter().getCount());
        // Must load the bookmarked a.com, not the current b.com.
        grid.performItemClick(null, 0, 0);
        assertEquals("http://a.com", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void urlPickedInHistoryLoads() {
        activity.findViewById(R.id.btn_history).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HisBookActivity.class.getName(), started.getComponent().getClassName());
        // Returns RESULT_OK with the chosen URL under the resultUrlHistory extra.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("resultUrlHistory", "http://c.com/"));
        assertEquals("http://c.com/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadedLinkEndsInTheVideoFolder() throws Exception {
        // The storage permission must already have been requested during setup.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        TestHttpServer server = new TestHttpServer();
        try {
            shadowOf(webView).getDownloadListener().onDownloadStart(server.url("/clip.mp4"), "", null, "video/mp4", 0);
            // Blocks until the task finishes, then drains the main looper so work it posted runs
            // before the file is checked.
            MainActivity.listAsync.get(0).getAsync().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Stopped in finally so a failed download leaves no server running.
            server.stop();
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                activity.getString(R.string.app_name) + "/clip.mp4");
        assertArrayEquals(TestHttpServer.BODY, Files.readAllBytes(file.toPath()));
    }
}
