package com.torlanix.wifiadvisor.ui.video;

/**
 * One video of the channel's playlist, as VideoModel lists it and VideosAdapter shows it. A blank
 * instance (no title, no thumbnail) stands for "no videos" in the list.
 */
public class NorthStarVideo {

    /**
     * The video service's id of the video; also the adapter's stable item id.
     */
    public long id;
    public String title;
    /**
     * The local path of the thumbnail once the video is downloaded, else its web address.
     */
    public String thumbUri;
    /**
     * What the player opens: the local file's URI once downloaded, else the web address.
     */
    public String videoUri;
    /**
     * Run time in milliseconds.
     */
    public int runTime;
    public boolean isDownloaded;
    public boolean isDownloading;
    /**
     * The card showing this video, told about its download and deletion.
     */
    public VideoModel.VideoDownloadListener listener;

    /**
     * The web addresses of the video file and thumbnail, as the video service lists them. Both are
     * null for a video listed from the device while offline.
     */
    String remoteVideoUri;
    String remoteThumbUri;
}
