package app.video.feed;

import android.view.View;
import android.widget.Toast;

import app.model.api.VideoItem2;
import app.ui.AdFinishListener;
import app.util.ErrorHandler;
import app.util.UserSessionManager;

import common.network.NetworkUtils;

import java.io.File;

/**
 * Downloads a video after an ad, unless a file for it already exists in the download folder.
 */
public class DownloadClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final VideoItem2 item;
    public final int position;

    public DownloadClickListener(VideoFeedAdapter videoFeedAdapter, VideoFeedAdapter.VideoViewHolder videoViewHolder, VideoItem2 videoItem2, int i) {
        this.host = videoFeedAdapter;
        this.binding = videoViewHolder;
        this.item = videoItem2;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        boolean z;
        if (!NetworkUtils.isOnline(this.host.activity)) {
            Toast.makeText(this.host.activity, "No Internet", Toast.LENGTH_SHORT).show();
        } else if (!UserSessionManager.getInstance(this.host.activity).isLoggedIn()) {
            this.host.activity.LoginDialog(this.binding.downloadButton);
        } else {
            File[] listVideoFiles = this.host.listVideoFiles(new File(ErrorHandler.getDownloadDir(this.host.activity)));
            // checks whether this video is already among the downloaded files
            if (listVideoFiles == null || listVideoFiles.length <= 0) {
                z = false;
            } else {
                int i = 0;
                z = false;
                while (true) {
                    if (i >= listVideoFiles.length) {
                        break;
                    }
                    String videoUrl = this.item.getVideoUrl();
                    // The file name at the end of the URL.
                    String substring = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
                    // Saved names are split on underscores; the part after the first underscore,
                    // plus the next if present, must equal the URL file name. A name with no
                    // underscore matches no video.
                    String[] split = listVideoFiles[i].getName().split("_");
                    String str;
                    if (split.length > 2) {
                        str = split[1] + "_" + split[2];
                    } else {
                        str = split.length > 1 ? split[1] : "";
                    }
                    if (str.equals(substring)) {
                        z = true;
                        break;
                    }
                    i++;
                }
            }
            if (!z) {
                // The download count and the download itself start only after the ad finishes.
                NetworkUtils.showAd(this.host.activity, new AdFinishListener() {
                    @Override
                    public void onFinished() {
                        VideoFeedAdapter videoFeedAdapter = DownloadClickListener.this.host;
                        VideoItem2 videoItem2 = DownloadClickListener.this.item;
                        VideoFeedAdapter.VideoViewHolder videoViewHolder = DownloadClickListener.this.binding;
                        VideoFeedAdapter.updateLikeCount(videoFeedAdapter, videoItem2, videoViewHolder, "download", "1", DownloadClickListener.this.position);
                        DownloadClickListener.this.host.new DownloadTask(0).execute(DownloadClickListener.this.item.getVideoUrl());
                    }
                });
            } else {
                Toast.makeText(this.host.activity, "Video downloaded in profile section.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
