package com.renrano.video.downloadmovie.controller.util;

public class URLUtils {
    public static String stdUrl(String url) {
        // Removes all spaces, not only the edges, so "a b.com" becomes "ab.com".
        String result = url.trim().replaceAll(" ", "");
        // Only a URL that starts with "http://" or "https://" keeps its scheme as it is.
        if (!result.startsWith("http://") && !result.startsWith("https://")) result = "http://" + result;
        return result;
    }

    public static String getGoogleSearchUrl(String query){
        // Each run of spaces becomes one plus sign.
        query = query.trim().replaceAll(" +", "+");
        return "https://google.com/search?q=" + query;
    }
}
