/*
 * Lists the videos in the app's video folder once, when the activity is created. It makes an
 * interstitial ad object only while the MyApplication.isAdMob flag is on.
 */
package com.renrano.video.downloadmovie.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.renrano.video.downloadmovie.MyApplication;
import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.controller.adapter.ListViewDownloadAdapter;
import com.renrano.video.downloadmovie.controller.util.FileUtils;

/**
 * The downloaded videos of the app's video folder.
 */
public class DownloadActivity extends Activity {

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ((ListView) findViewById(R.id.lv_download)).setAdapter(
                new ListViewDownloadAdapter(this, FileUtils.getInstance(this).getVideoFiles()));
        if (MyApplication.isAdMob) {
            interstitialAd = new InterstitialAd(this);
        }
    }

    public void showInterstitialAds() {
        // The flag is checked before the ad object is used, because interstitialAd stays null when
        // the flag was off in onCreate.
        if (MyApplication.isAdMob && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
