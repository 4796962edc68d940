/*
 * Shows the bookmark list or the history list from the shared HisBookHelper, chosen by a boolean
 * extra that defaults to history. The adapter is built on the same ArrayList the clear button
 * empties. Clearing history therefore deletes the database rows, clears that list and notifies the
 * adapter, so the screen updates without a reload. The clear button is hidden for bookmarks.
 */
package com.renrano.video.downloadmovie.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.controller.adapter.ListViewHisBookAdapter;
import com.renrano.video.downloadmovie.controller.database.HisBookHelper;
import com.renrano.video.downloadmovie.model.URLItem;

import java.util.ArrayList;

/**
 * History or bookmarks, as MainActivity.EXTRA_BOOKMARKS says; a tapped entry's URL goes back to
 * MainActivity.
 */
public class HisBookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_book);
        boolean bookmarks = getIntent().getBooleanExtra(MainActivity.EXTRA_BOOKMARKS, false);
        setTitle(bookmarks ? R.string.bookmarks : R.string.history);
        final HisBookHelper hisBookHelper = HisBookHelper.getInstance(this);
        final ArrayList<URLItem> items = bookmarks ? hisBookHelper.getBookmarks() : hisBookHelper.getHistory();
        final ListViewHisBookAdapter adapter = new ListViewHisBookAdapter(this, items);
        ((ListView) findViewById(R.id.lv_hisbook)).setAdapter(adapter);

        View clearHistory = findViewById(R.id.btn_clear_history);
        if (bookmarks) {
            clearHistory.setVisibility(View.GONE);
            // Returning early leaves the hidden button without a click listener.
            return;
        }
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hisBookHelper.deleteAllHistory();
                // The database rows are removed first; the shown list is then emptied to match.
                items.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
