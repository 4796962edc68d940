/*
 * Reads a video's duration in milliseconds through MediaMetadataRetriever and formats a
 * millisecond count as zero-padded HH:MM:SS.
 */
package com.renrano.video.downloadmovie.controller.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoControl {

    public static long getDuration(Context context, Uri videoUri) {
        // Stays 0 when the source cannot be read or the duration metadata is missing, since
        // parseLong then throws and the exception is caught.
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, videoUri);
            duration = Long.parseLong(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Releasing in finally frees the retriever on both the success and the failure
                // path.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    public static String formatDuration(long duration) {
        // Milliseconds below one second are dropped; for example, 3,725,000 ms gives 3725 s, h =
        // 1, m = (3725 - 3600) / 60 = 2 and s = 5, which prints "01:02:05".
        long second = duration / 1000;
        long h = second / 3600;
        long m = (second - h * 3600) / 60;
        long s = second - (h * 3600 + m * 60);
        String durationText = (h < 10) ? "0" + Long.toString(h) : Long.toString(h);
        durationText += ":";
        durationText += (m < 10) ? "0" + Long.toString(m) : Long.toString(m);
        durationText += ":";
        durationText += (s < 10) ? "0" + Long.toString(s) : Long.toString(s);
        return durationText;
    }
}
