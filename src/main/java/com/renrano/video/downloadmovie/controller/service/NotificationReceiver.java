/*
 * Handles a download notification's Cancel broadcast. It looks up the entry in
 * MainActivity.listAsync whose id matches the "id" extra, interrupts and cancels that task, and
 * removes it from the list. It then deletes the file named by "pathVideo" and clears the
 * notification. When no entry matches, nothing is done and the notification stays.
 */
package com.renrano.video.downloadmovie.controller.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrano.video.downloadmovie.controller.util.FileUtils;
import com.renrano.video.downloadmovie.view.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = intent.getExtras().getInt("id");
        String pathVideo = intent.getExtras().getString("pathVideo");
        for(int i=0;i<MainActivity.listAsync.size();i++){
            if(MainActivity.listAsync.get(i).getId()==id){
                MainActivity.listAsync.get(i).getAsync().cancel(true);
                // Removing during forward iteration is harmless because the loop breaks right
                // after, so only the first match is handled.
                MainActivity.listAsync.remove(i);
                FileUtils.deleteFile(pathVideo);
                manager.cancel(id);
                break;
            }
        }

    }
}
