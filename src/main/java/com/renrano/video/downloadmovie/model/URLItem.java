package com.renrano.video.downloadmovie.model;

/**
 * One history or bookmark entry; bookmark is 1 for a bookmark and 0 for history.
 */
public class URLItem {
    private String title;
    private String url;
    private int bookmark;

    public URLItem(String title, String url, int bookmark) {
        this.title = title;
        this.url = url;
        this.bookmark = bookmark;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBookmark() {
        // Any value other than 1 counts as history, not only 0.
        return bookmark == 1;
    }
}
