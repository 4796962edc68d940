/*
 * Checks that milliseconds format as hh:mm:ss, with hours allowed past two digits.
 */
package com.renrano.video.downloadmovie.controller.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VideoControlTest {

    @Test
    public void formatDurationGivesHoursMinutesSeconds() {
        assertEquals("01:02:05", VideoControl.formatDuration(3725000));
        assertEquals("100:00:00", VideoControl.formatDuration(360000000));
    }
}
