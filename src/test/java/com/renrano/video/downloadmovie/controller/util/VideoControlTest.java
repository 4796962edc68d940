package com.renrano.video.downloadmovie.controller.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VideoControlTest {

    @Test
    public void durationInSecondFormatsHoursMinutesSeconds() {
        assertEquals("01:02:05", VideoControl.getDurationInSecond(3725000));
        assertEquals("100:00:00", VideoControl.getDurationInSecond(360000000));
    }
}
