/*
 * Drives DownloadActivity's list under Robolectric with two empty .mp4 files made in the app's
 * video folder. Helpers find a file's row by path, open that row's settings menu to pick an item,
 * and fill in and confirm the rename dialog. The tests check rename on disk and in the row, and
 * that a blank name is refused with a warning toast. They also check that delete removes the file
 * and its row, and that a thumbnail tap starts a view intent.
 */
package com.renrano.video.downloadmovie.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.controller.util.FileUtils;
import com.renrano.video.downloadmovie.model.VideoFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private File one;
    private File two;
    private DownloadActivity activity;
    private ListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // The files are made before the activity is built, because the list is read once in
        // onCreate.
        FileUtils fileUtils = FileUtils.getInstance(RuntimeEnvironment.getApplication());
        one = fileUtils.createVideoFileWithName("one", ".mp4");
        two = fileUtils.createVideoFileWithName("two", ".mp4");
        activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        adapter = ((ListView) activity.findViewById(R.id.lv_download)).getAdapter();
    }

    private int row(File file) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by path, because the order of a folder listing is not fixed.
            if (((VideoFile) adapter.getItem(i)).getPath().equals(file.getPath())) return i;
        }
        return -1;
    }

    /** Opens the row's settings and picks Rename (0) or Delete (1). */
    private void setting(File file, int choice) {
        adapter.getView(row(file), null, null).findViewById(R.id.iv_studio_settings).performClick();
        // The settings menu is an AlertDialog whose view is its list of choices.
        ListView menu = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The choice serves as both position and id of the clicked item.
        menu.performItemClick(null, choice, choice);
    }

    private void rename(File file, String name) {
        setting(file, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the confirm click posted to the main looper before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameGivesTheFileItsNewNameOnDiskAndInTheRow() {
        assertEquals(2, adapter.getCount());
        // The position is taken before the rename, because the row's path changes.
        int position = row(one);
        rename(one, "trip");
        assertFalse(one.exists());
        assertTrue(new File(one.getParentFile(), "trip.mp4").exists());
        // A fresh view for the old position shows the new name without its extension.
        View view = adapter.getView(position, null, null);
        assertEquals("trip", ((TextView) view.findViewById(R.id.tv_studio_name)).getText().toString());
    }

    @Test
    public void blankNameChangesNothing() {
        // A name of only spaces counts as blank.
        rename(one, "   ");
        assertTrue(one.exists());
        assertEquals(activity.getString(R.string.war_new_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheFileAndTheRow() {
        setting(two, 1);
        assertFalse(two.exists());
        assertEquals(1, adapter.getCount());
        assertEquals(-1, row(two));
    }

    @Test
    public void playStartsAViewIntentForTheFile() {
        adapter.getView(row(one), null, null).findViewById(R.id.iv_studio_thumb).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("file", intent.getData().getScheme());
        assertEquals(one.getPath(), intent.getData().getPath());
        // No toast was shown alongside the started intent.
        assertNull(ShadowToast.getLatestToast());
    }
}
