/*
 * Returns capture group 1 of the first regex match in the input, or "" when there is no match.
 */
package com.renrano.video.downloadmovie.controller.service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadDailyMotion {

    public  static String getRegexBack(String input,String regex){
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        if (matcher.find())
        {
            // The regex needs at least one group; otherwise group(1) throws.
            return matcher.group(1);
        }
        else
        {
            return "";
        }
    }
}
