/*
 * Checks that getRegexBack returns the pattern's first group, or an empty string when nothing
 * matches.
 */
package com.renrano.video.downloadmovie.controller.service;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DownloadDailyMotionTest {

    @Test
    public void regexBackGivesTheFirstGroupOrEmpty() {
        assertEquals("x7abc", DownloadDailyMotion.getRegexBack("/video/x7abc?x=1", "/video/([a-z0-9]+)"));
        assertEquals("", DownloadDailyMotion.getRegexBack("/watch", "/video/([a-z0-9]+)"));
    }
}
