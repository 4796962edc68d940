/*
 * Pins how typed addresses and search text become URLs.
 */
package com.renrano.video.downloadmovie.controller.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class URLUtilsTest {

    @Test
    public void stdUrlAddsHttpUnlessTheAddressStartsWithAScheme() {
        assertEquals("http://example.com/http-guide", URLUtils.stdUrl("example.com/http-guide"));
        assertEquals("https://a.com", URLUtils.stdUrl("https://a.com"));
        assertEquals("http://a.com", URLUtils.stdUrl(" a.com "));
    }

    @Test
    public void eachRunOfSpacesGivesOnePlus() {
        assertEquals("https://google.com/search?q=funny+cats", URLUtils.getGoogleSearchUrl("funny     cats"));
    }
}
