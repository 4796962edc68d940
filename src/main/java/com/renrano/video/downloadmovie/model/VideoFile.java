package com.renrano.video.downloadmovie.model;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * One downloaded video: its path, its name without the extension, and its duration in ms.
 */
public class VideoFile {
    private String path;
    private String name;
    private long duration;

    public VideoFile(File file, long duration) {
        this.path = file.getPath();
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        // Only the last dot splits the name: "a.b.mp4" gives "a.b". A name without a dot is kept
        // whole, and ".mp4" gives an empty name.
        this.name = dot < 0 ? fileName : fileName.substring(0, dot);
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /**
     * getType and getLastModifiedString read this path, so it has to follow the file on disk after
     * a rename. setName does not change the path.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The extension without the dot, as "mp4"; empty when the file has none. */
    public String getType() {
        String fileName = new File(path).getName();
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public String getNameByLength(int length) {
        // The name is cut to at most length characters: "holiday" with 4 gives "holi".
        return name.length() > length ? name.substring(0, length) : name;
    }

    public String getLastModifiedString() {
        return DateFormat.getDateTimeInstance().format(new Date(new File(path).lastModified()));
    }

    public long getDuration() {
        return duration;
    }
}
