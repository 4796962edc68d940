/*
 * Downloads one URL into a newly created .mp4 file and reports progress and outcome through
 * notifications. onPreExecute runs first on the main thread: it creates the target file and builds
 * a progress notification whose Cancel action broadcasts the task id and file path. doInBackground
 * then streams the response into that file and refreshes the notification as it goes.
 * onPostExecute posts a success or failure notification under the same id, so it replaces the
 * progress one. On success it also shows the path and starts a media scan, and on failure it
 * deletes the file.
 */
package com.renrano.video.downloadmovie.controller.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.controller.util.FileUtils;
import com.renrano.video.downloadmovie.view.DownloadActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsync extends AsyncTask<Void, Void, String> {

    private String title;
    private String strUrl;
    /**
     * Serves as the notification id and as the cancel PendingIntent request code, so it must
     * differ between concurrent downloads.
     */
    private int id;
    NotificationChannel mChannel;
    private Context mContext;

    private NotificationManager manager;
    private NotificationCompat.Builder builder;

    /**
     * Stays empty if file creation throws; FileOutputStream then fails on the empty path, and the
     * download ends on the failure branch.
     */
    private String pathVideo;
    /**
     * The first channel carries the progress notification and the second carries the final result.
     */
    String CHANNEL_ID = "my_channel_01";
    String CHANNEL_ID2 = "my_channel_02";

    public DownloadAsync(Context context,int id,String title, String url) {
        super();
        this.mContext = context;
        this.id = id;
        this.title = title;
        this.strUrl = url;
        this.pathVideo = "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        FileUtils fileUtils = FileUtils.getInstance(mContext);
        try {
            File filePath = fileUtils.createVideoFileWithName(title, ".mp4");
            pathVideo = filePath.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        manager =(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(mContext,CHANNEL_ID);

        Intent intent=new Intent();
        // These extra keys are the ones NotificationReceiver reads to find the task and the file.
        intent.putExtra("id",id);

        intent.putExtra("pathVideo",pathVideo);
        intent.setAction("CANCEL_ACTION");
        // The id as request code gives each download its own PendingIntent and extras.
        PendingIntent  cancelIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        builder.setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ic_notification_large))
                .setContentTitle(title)
                .setContentText(mContext.getString(R.string.download))
                .setChannelId(CHANNEL_ID)
                .setPriority(Notification.PRIORITY_MAX)
                .addAction(R.drawable.ic_notification_cancel, "Cancel", cancelIntent)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            mChannel = new NotificationChannel(CHANNEL_ID,"channel-name" , NotificationManager.IMPORTANCE_HIGH);
            // A null sound keeps the frequent progress updates silent on Android O and later.
            mChannel.setSound(null,null);
            manager.createNotificationChannel(mChannel);
        }

    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            URL url = new URL(strUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // get file length
            int lengthOfFile = connection.getContentLength();
            // input stream to read file
            InputStream input = new BufferedInputStream(connection.getInputStream());

            OutputStream output = new FileOutputStream(pathVideo);

            byte data[] = new byte[8192];

            long total = 0;
            int count=0;
            int n;
            while ((n = input.read(data)) != -1) {
                total += n;
                count++;
                // The notification is refreshed once every six reads rather than after every
                // buffer, which limits notify calls.
                if (count > 5) {
                    // calculate progress; -1 when the server sends no length
                    int progress = lengthOfFile > 0 ? (int) ((total * 100) / lengthOfFile) : -1;

                    // show notify
                    builder.setProgress(100, Math.max(progress, 0), progress < 0);
                    builder.setContentText(mContext.getString(R.string.download) + (progress < 0 ? "" : " " + progress + "%"));
                    Notification notification = builder.build();
                    // Updates under the same id do not sound or vibrate again.
                    notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                    manager.notify(id, notification);


                    count = 0;
                }

                // writing data to file
                output.write(data, 0, n);
                // The check runs after each buffer is written. After a cancel, the streams are
                // closed and "OK" is returned, but AsyncTask then calls onCancelled instead of
                // onPostExecute, so no result notification is shown.
                if(isCancelled()){
                    break;
                }
            }

            // flushing output
            output.flush();
            // closing streams
            output.close();
            input.close();

            return "OK";

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from a bad URL to a network or file error, returns null and selects
            // the failure branch.
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        NotificationManager managerSuccess =(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builderSuccess = new NotificationCompat.Builder(mContext,CHANNEL_ID2);
        Intent intent = new Intent(mContext, DownloadActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every download's result notification
        // shares one PendingIntent that opens DownloadActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builderSuccess.setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ic_notification_large))
                .setChannelId(CHANNEL_ID2)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID2,"channel-name2" , NotificationManager.IMPORTANCE_LOW);
            managerSuccess.createNotificationChannel(channel);

        }


        if (response != null) {
            // if response is successful

            builderSuccess.setContentTitle(mContext.getString(R.string.download_success));
            builderSuccess.setProgress(100,100,false);
            Notification notification = builderSuccess.build();
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            // Posting with the download's id replaces its progress notification with this result.
            managerSuccess.notify(id, notification);
            Toast.makeText(mContext, pathVideo, Toast.LENGTH_SHORT).show();
            // Scanning adds the new file to the media store so other apps can list it.
            MediaScannerConnection.scanFile( mContext, new String[]{pathVideo}, null, null );

        } else {
            // if response is failure
            builderSuccess.setContentTitle(mContext.getString(R.string.download_failure));
            builderSuccess.setProgress(0,0,false);
            Notification notification = builderSuccess.build();
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            managerSuccess.notify(id, notification);
            Toast.makeText(mContext, mContext.getString(R.string.download_failure), Toast.LENGTH_SHORT).show();
            // Removes the partial or empty file left by the failed download.
            FileUtils.deleteFile(pathVideo);

        }

    }

}
