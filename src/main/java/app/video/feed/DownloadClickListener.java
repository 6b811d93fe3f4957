/*
 * Starts a download of a feed video unless a copy is already saved. Offline users get a toast and
 * logged-out users the login dialog. Otherwise the saved video files are scanned for a name that
 * matches the file name at the end of the video URL. A match shows a toast pointing to the profile
 * section. With no match an ad is shown, and when it finishes the download count update is sent
 * and a DownloadTask of kind 0 fetches the video URL.
 */
package app.video.feed;

import android.view.View;
import android.widget.Toast;

import app.model.api.FeedVideoItem;
import app.ui.AdFinishListener;
import app.util.ErrorHandler;
import app.util.UserSessionManager;

import common.network.NetworkUtils;

import java.io.File;

public class DownloadClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final FeedVideoItem item;
    public final int position;

    public DownloadClickListener(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding, FeedVideoItem item, int position) {
        this.host = host;
        this.binding = binding;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        boolean alreadyDownloaded;
        if (!NetworkUtils.isOnline(this.host.activity)) {
            Toast.makeText(this.host.activity, "No Internet", Toast.LENGTH_SHORT).show();
        } else if (!UserSessionManager.getInstance(this.host.activity).isLoggedIn()) {
            this.host.activity.LoginDialog(this.binding.downloadButton);
        } else {
            File[] listVideoFiles = this.host.listVideoFiles(new File(ErrorHandler.getDownloadDir(this.host.activity)));
            // checks whether this video is already among the downloaded files
            if (listVideoFiles == null || listVideoFiles.length <= 0) {
                alreadyDownloaded = false;
            } else {
                int index = 0;
                alreadyDownloaded = false;
                while (true) {
                    if (index >= listVideoFiles.length) {
                        break;
                    }
                    String videoUrl = this.item.getVideoUrl();
                    // The file name at the end of the URL.
                    String urlFileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
                    // Saved names are split on underscores; the part after the first underscore,
                    // plus the next if present, must equal the URL file name. A name with no
                    // underscore matches no video.
                    String[] split = listVideoFiles[index].getName().split("_");
                    String savedName;
                    // For a saved file "123_clip_a.mp4", split gives 123, clip, a.mp4, so
                    // savedName is "clip_a.mp4" and matches a URL ending in /clip_a.mp4; parts
                    // after the third are dropped, so "1_a_b_c.mp4" yields "a_b".
                    if (split.length > 2) {
                        savedName = split[1] + "_" + split[2];
                    } else {
                        // A name such as "1_clip.mp4" gives "clip.mp4".
                        savedName = split.length > 1 ? split[1] : "";
                    }
                    if (savedName.equals(urlFileName)) {
                        alreadyDownloaded = true;
                        break;
                    }
                    index++;
                }
            }
            if (!alreadyDownloaded) {
                NetworkUtils.showAd(this.host.activity, new AdFinishListener() {
                    @Override
                    public void onFinished() {
                        // Both the count update and the download run only from onFinished, so
                        // neither happens unless the ad listener is called; the update is sent
                        // before the task is started.
                        VideoFeedAdapter.updateCount(DownloadClickListener.this.host, DownloadClickListener.this.item, DownloadClickListener.this.binding, "download", "1", DownloadClickListener.this.position);
                        DownloadClickListener.this.host.new DownloadTask(0).execute(DownloadClickListener.this.item.getVideoUrl());
                    }
                });
            } else {
                Toast.makeText(this.host.activity, "Video downloaded in profile section.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
