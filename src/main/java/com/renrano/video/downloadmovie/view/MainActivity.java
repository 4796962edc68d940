/*
 * Runs the browser screen and switches between the home grid and the WebView: loadUrl hides the
 * grid and shows the page. Back walks the WebView's history, then returns to the grid, and only
 * then leaves. Typed text becomes a URL or a Google search. Every finished page is stored as
 * history, and the bookmark button stores the shown page as a bookmark. The grid is rebuilt from
 * the bookmarks on each resume. Each download gets an id from a static counter and is put in
 * listAsync before it starts. History and bookmark lists are opened for a result, and the URL they
 * return is loaded.
 */
package com.renrano.video.downloadmovie.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.controller.adapter.GridViewHomeAdapter;
import com.renrano.video.downloadmovie.controller.database.HisBookHelper;
import com.renrano.video.downloadmovie.controller.service.DownloadAsync;
import com.renrano.video.downloadmovie.controller.util.URLUtils;
import com.renrano.video.downloadmovie.model.AsyncItem;
import com.renrano.video.downloadmovie.model.URLItem;

import java.util.ArrayList;

/**
 * The browser: an address field, a home grid of bookmarks and a WebView whose downloads run as
 * DownloadAsync tasks.
 */
public class MainActivity extends Activity {

    /** Running downloads, searched by NotificationReceiver when a Cancel action arrives. */
    public static ArrayList<AsyncItem> listAsync = new ArrayList<>();
    public static final String EXTRA_BOOKMARKS = "bookmarks";
    /**
     * Ids start at 1 and only grow across activity instances in the process, so two downloads do
     * not share a notification id.
     */
    private static int lastDownloadId = 0;

    private EditText etUrl;
    private GridView gvHome;
    private WebView webView;
    private HisBookHelper hisBookHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hisBookHelper = HisBookHelper.getInstance(this);
        etUrl = findViewById(R.id.et_url);
        gvHome = findViewById(R.id.gv_home);
        webView = findViewById(R.id.web_view);
        // Downloads go to shared storage, which from Android 6 needs the user's consent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        etUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's Go action or a hardware Enter key-down; event is non-null
                // only when an Enter key triggered the action, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_GO || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String text = v.getText().toString();
                    loadUrl(Patterns.WEB_URL.matcher(text.trim()).matches()
                            ? URLUtils.stdUrl(text) : URLUtils.getGoogleSearchUrl(text));
                    // Returning true consumes the action so the field does not handle it further.
                    return true;
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load is offered as history with flag 0; the helper's tests show
                // that a URL already in history adds no second row.
                hisBookHelper.insert(new URLItem(pageTitle(view.getTitle(), url), url, 0));
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The name is guessed from the URL, the Content-Disposition header and the MIME
                // type.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                int dot = fileName.lastIndexOf('.');
                int id = ++lastDownloadId;
                // The title drops the last extension, so clip.mp4 gives clip; a name whose only
                // dot is first, such as .mp4, is passed whole because dot must be above 0.
                DownloadAsync task = new DownloadAsync(MainActivity.this, id,
                        dot > 0 ? fileName.substring(0, dot) : fileName, url);
                // The task is recorded before execute, so a Cancel that arrives while it runs can
                // find it by id.
                listAsync.add(new AsyncItem(id, task));
                task.execute();
            }
        });
        gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items are URLItems, because the adapter is built from getBookmarks in
                // onResume.
                loadUrl(((URLItem) parent.getItemAtPosition(position)).getUrl());
            }
        });

        findViewById(R.id.btn_bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = webView.getUrl();
                // Only the page shown: behind the home grid the WebView still holds the last one.
                if (url == null || webView.getVisibility() != View.VISIBLE) return;
                // Flag 1 files the entry as a bookmark; the grid shows it at the next onResume.
                hisBookHelper.insert(new URLItem(pageTitle(webView.getTitle(), url), url, 1));
                Toast.makeText(MainActivity.this, R.string.bookmarked, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHisBook(false);
            }
        });
        findViewById(R.id.btn_bookmarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHisBook(true);
            }
        });
        findViewById(R.id.btn_downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DownloadActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume, so bookmarks added here or changed in the list
        // screen appear when the user comes back.
        gvHome.setAdapter(new GridViewHomeAdapter(this, hisBookHelper.getBookmarks()));
    }

    /** The lists and the grid cannot show a null title, so a page without one goes by its URL. */
    private static String pageTitle(String title, String url) {
        return title == null || title.isEmpty() ? url : title;
    }

    private void openHisBook(boolean bookmarks) {
        Intent intent = new Intent(this, HisBookActivity.class);
        intent.putExtra(EXTRA_BOOKMARKS, bookmarks);
        // Request code 0; onActivityResult loads whatever URL the list hands back.
        startActivityForResult(intent, 0);
    }

    private void loadUrl(String url) {
        gvHome.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the list gives no OK result, and the current page stays.
        if (resultCode != RESULT_OK || data == null) return;
        // History and bookmark lists return their URL under different keys; history is tried
        // first, and nothing loads when neither key is present.
        String url = data.getStringExtra("resultUrlHistory");
        if (url == null) url = data.getStringExtra("resultUrlBookmarks");
        if (url != null) loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (webView.getVisibility() == View.VISIBLE) {
            // The WebView keeps its page and history behind the grid, which is why the bookmark
            // button checks visibility.
            webView.setVisibility(View.GONE);
            gvHome.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
