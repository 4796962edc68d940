/*
 * Finds and fills the app's video folder in the public Movies directory through one shared
 * instance that holds the application context. Each folder lookup first creates the folder if it
 * is missing, so creating a file or listing videos works on a fresh device. Listing wraps each
 * regular file in a VideoFile, with a duration taken from the file's Uri.
 */
package com.renrano.video.downloadmovie.controller.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.model.VideoFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The app's video folder: a folder named like the app in the public Movies directory.
 */
public class FileUtils {

    private static FileUtils instance;
    private Context context;

    private FileUtils(Context context) {
        // The single static instance outlives any activity that asks for it, so only the
        // application context is kept.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils(context);
        }
        return instance;
    }

    private File getVideoFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                context.getString(R.string.app_name));
        // This runs on every lookup, so the folder is made on first use; an existing folder is
        // left as it is.
        folder.mkdirs();
        return folder;
    }

    /** Creates the empty file title + extension (".mp4") in the video folder. */
    public File createVideoFileWithName(String title, String extension) throws IOException {
        File file = new File(getVideoFolder(), title + extension);
        // createNewFile leaves an existing file of that name untouched, and the same File is
        // returned for it.
        file.createNewFile();
        return file;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public ArrayList<VideoFile> getVideoFiles() {
        ArrayList<VideoFile> videos = new ArrayList<>();
        File[] files = getVideoFolder().listFiles();
        // listFiles gives null when the folder is missing or cannot be read; an empty list is
        // returned in that case.
        if (files == null) return videos;
        for (File file : files) {
            // Subfolders are skipped.
            if (file.isFile()) {
                videos.add(new VideoFile(file, VideoControl.getDuration(context, Uri.fromFile(file))));
            }
        }
        return videos;
    }
}
