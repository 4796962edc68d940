package com.renrano.video.downloadmovie;

import com.renrano.video.downloadmovie.controller.database.HisBookHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The helper is one per process; each test gets a new one on its own application's database. */
public class TestDatabase {

    public static HisBookHelper fresh() throws Exception {
        Field instance = HisBookHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the field cleared, getInstance builds a new helper on this test's application
        // instead of returning one from an earlier test.
        instance.set(null, null);
        return HisBookHelper.getInstance(RuntimeEnvironment.getApplication());
    }
}
