package com.renrano.video.downloadmovie.controller.util;

import android.net.Uri;

public class URLUtils {
    public static String stdUrl(String url) {
        // Removes all spaces, not only the edges, so "a b.com" becomes "ab.com".
        String result = url.trim().replaceAll(" ", "");
        // Only a URL that starts with "http://" or "https://" keeps its scheme as it is.
        if (!result.startsWith("http://") && !result.startsWith("https://")) result = "http://" + result;
        return result;
    }

    public static String getGoogleSearchUrl(String query){
        // Other characters are encoded, and each run of spaces becomes one plus sign.
        query = Uri.encode(query.trim(), " ").replaceAll(" +", "+");
        return "https://google.com/search?q=" + query;
    }
}
