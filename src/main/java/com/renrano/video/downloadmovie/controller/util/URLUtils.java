package com.renrano.video.downloadmovie.controller.util;

public class URLUtils {
    public static String stdUrl(String url) {
        // Removes all spaces, not only the edges, so "a b.com" becomes "ab.com".
        String result = url.trim().replaceAll(" ", "");
        // Any URL containing "http" anywhere is left unchanged, including "https".
        if (!result.contains("http")) result = "http://" + result;
        return result;
    }

    public static String getGoogleSearchUrl(String query){
        // Shrinks runs of spaces in steps and then turns spaces into plus signs; runs longer than
        // the steps handle still leave repeated plus signs.
        query = query.trim().replaceAll("   ", " ");
        query = query.replaceAll("  ", " ");
        query = query.replaceAll(" ", "+");
        return "https://google.com/search?q=" + query;
    }
}
