/*
 * Runs DownloadAsync end to end against the local test server under Robolectric. It checks the
 * file written to the app's video folder and the notification posted under the task's id. Each
 * test gets a new server and an emptied listAsync, and tearDown stops the server, which also frees
 * any held /slow/ request. Tests wait for the background work, then idle the main looper so work
 * posted to the main thread runs before the asserts.
 */
package com.renrano.video.downloadmovie.controller.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.TestHttpServer;
import com.renrano.video.downloadmovie.model.AsyncItem;
import com.renrano.video.downloadmovie.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadAsyncTest {
    private Application app;
    private ShadowNotificationManager notifications;
    private TestHttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        server = new TestHttpServer();
        // listAsync is static, so entries left by an earlier test must be cleared.
        MainActivity.listAsync.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File videoFile(String name) {
        // Builds the path FileUtils uses: Movies, then the app name, then the file name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                app.getString(R.string.app_name) + "/" + name);
    }

    private String title(int id) {
        // The notification title carries the success or failure text.
        return notifications.getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void downloadWritesServedBytesAndPostsSuccess() throws Exception {
        DownloadAsync task = new DownloadAsync(app, 1, "served", server.url("/served.mp4"));
        // get blocks until the background work ends; idling afterwards runs what the task posted
        // to the main thread.
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved served.mp4 must hold exactly the 98304 served bytes.
        assertArrayEquals(TestHttpServer.BODY, Files.readAllBytes(videoFile("served.mp4").toPath()));
        assertEquals(app.getString(R.string.download_success), title(1));
    }

    @Test
    public void unreachableAddressPostsFailureAndLeavesNoFile() throws Exception {
        // Binding to port 0 and then closing gives a port with nothing listening, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        int port = closed.getLocalPort();
        DownloadAsync task = new DownloadAsync(app, 2, "failed", "http://127.0.0.1:" + port + "/x.mp4");
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.download_failure), title(2));
        assertFalse(videoFile("failed.mp4").exists());
    }

    @Test
    public void cancelActionCancelsItsOwnDownloadOnly() throws Exception {
        DownloadAsync first = new DownloadAsync(app, 3, "first", server.url("/slow/first.mp4"));
        DownloadAsync second = new DownloadAsync(app, 4, "second", server.url("/slow/second.mp4"));
        MainActivity.listAsync.add(new AsyncItem(3, first));
        MainActivity.listAsync.add(new AsyncItem(4, second));
        first.execute();
        second.execute();
        // AsyncTask runs them one after the other: the second waits while the first one runs.
        for (int i = 0; i < 100 && notifications.getNotification(3) == null; i++) Thread.sleep(50);

        // Fires the notification's first action, its Cancel, then idles so the handling runs on
        // the main thread.
        notifications.getNotification(3).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.isCancelled());
        assertFalse(second.isCancelled());
        // Only the cancelled entry leaves listAsync; the other task's entry stays.
        assertEquals(1, MainActivity.listAsync.size());
        assertSame(second, MainActivity.listAsync.get(0).getAsync());
        assertFalse(videoFile("first.mp4").exists());
        assertTrue(videoFile("second.mp4").exists());
        // The cancelled download's notification is gone.
        assertNull(notifications.getNotification(3));
        // Opening the latch lets the held second half go out, so the second download can finish;
        // "OK" is its result.
        server.release.countDown();
        assertEquals("OK", second.get());
    }
}
