package com.renrano.video.downloadmovie.model;

import com.renrano.video.downloadmovie.controller.service.DownloadAsync;

/**
 * A running download and the id of its notification.
 */
public class AsyncItem {
    /**
     * The same id is the notification id and the key a Cancel action is matched against.
     */
    private int id;
    private DownloadAsync async;

    public AsyncItem(int id, DownloadAsync async) {
        this.id = id;
        this.async = async;
    }

    public int getId() {
        return id;
    }

    public DownloadAsync getAsync() {
        return async;
    }
}
