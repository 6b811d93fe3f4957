/*
 * Shows a list of feed videos in a RecyclerView. Each row's view holder owns one ExoPlayer for its
 * whole life, and a VideoPlayerListener on that player drives the loading spinner and the progress
 * bar. onBindViewHolder fills the row's counts, names and like icon, loads the item's video URL
 * into the holder's player and starts it, then attaches click and focus listeners that get the
 * adapter, holder, item and position. The static helpers send count updates and comments to the
 * server asynchronously and hand each reply to a callback. DownloadTask copies a video URL into a
 * file, either to save it with a percent dialog or to share it through a chooser.
 */
package app.video.feed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.App;
import com.dalterix.ringtone.chalisa.bhajan.songnew.api.APIInterface;
import com.dalterix.ringtone.chalisa.bhajan.songnew.network.ApiClient;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.HomeActivity;
import com.wang.avi.AVLoadingIndicatorView;

import app.model.api.User;
import app.model.api.FeedVideoItem;
import app.ui.dialog.HandleProgressDialog;
import app.util.ErrorHandler;
import app.util.UserSessionManager;

import common.text.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Adapter over the caller's list, kept by reference, so the list and the adapter must be changed
 * together.
 */
public class VideoFeedAdapter extends RecyclerView.Adapter<VideoFeedAdapter.VideoViewHolder> {

    public final ArrayList<FeedVideoItem> videos;
    public final HomeActivity activity;
    public final LayoutInflater inflater;

    public VideoFeedAdapter(HomeActivity activity, ArrayList<FeedVideoItem> videos, boolean showBackButton) {
        this.activity = activity;
        this.videos = videos;
        this.inflater = this.activity.getLayoutInflater();
    }

    /**
     * File.listFiles returns null when the path is not a directory or cannot be read.
     */
    public File[] listVideoFiles(File file) {
        return file.listFiles();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new VideoViewHolder(inflater.inflate(R.layout.vd_pageritem, parent, false));
    }

    /**
     * Inner (non-static) class, so it can use the adapter's activity to build its player and
     * listener.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;
        public final SimpleExoPlayer player;
        public ImageView playIcon, likeButton, shareButton, commentButton, downloadButton, backButton, sendButton, uploadButton;
        public AppCompatSeekBar seekBar;
        public TextView usernameText;
        public TextView marqueeText, shareCountText, likeCountText, commentCountText, downloadCountText;
        public EditText commentInput;
        public LinearLayout commentLayout;
        public AVLoadingIndicatorView loadingIndicator;

        public VideoViewHolder(View view) {
            super(view);
            playerView = view.findViewById(R.id.videoView);
            playIcon = view.findViewById(R.id.ivplay);
            loadingIndicator = view.findViewById(R.id.progressbar);
            likeButton = view.findViewById(R.id.ivLike);
            shareButton = view.findViewById(R.id.ivShare);
            commentButton = view.findViewById(R.id.ivComment);
            downloadButton = view.findViewById(R.id.ivDownload);
            shareCountText = view.findViewById(R.id.ivsharecount);
            likeCountText = view.findViewById(R.id.ivlikecount);
            commentCountText = view.findViewById(R.id.ivcommentcount);
            downloadCountText = view.findViewById(R.id.ivdownloadcount);
            seekBar = view.findViewById(R.id.seekbar);
            usernameText = view.findViewById(R.id.username);
            marqueeText = view.findViewById(R.id.txtmarquee);
            backButton = view.findViewById(R.id.back);
            commentInput = view.findViewById(R.id.edtcommnet);
            commentLayout = view.findViewById(R.id.lledt);
            sendButton = view.findViewById(R.id.btnsend);
            uploadButton = view.findViewById(R.id.ivUpload);
            // mutate() gives this bar its own thumb drawable, so hiding the thumb here leaves
            // other bars that share the drawable unchanged.
            seekBar.getThumb().mutate().setAlpha(0);
            // The player is created once per holder and reused: each rebind only replaces its
            // media source.
            player = new SimpleExoPlayer.Builder(activity).build();
            playerView.setPlayer(this.player);
            // Repeat mode ALL loops the list, here the one clip, so it restarts on its own when it
            // ends.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            VideoPlayerListener listener = new VideoPlayerListener(this);
            // register the state listener on the player
            player.addListener(listener);
            // Tapping the video surface toggles playWhenReady, and the play icon shows only while
            // paused.
            playerView.getVideoSurfaceView().setOnClickListener(view1 -> {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    player.setPlayWhenReady(true);
                    playIcon.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        final FeedVideoItem video = videos.get(position);
        holder.shareCountText.setText(video.getShareCount().toString());
        holder.likeCountText.setText(video.getLikeCount().toString());
        holder.downloadCountText.setText(video.getDownloadCount().toString());
        holder.commentCountText.setText(video.getMessageCount().toString());
        // Returning true consumes every touch, so the user cannot drag the bar; only the player
        // listener moves it.
        holder.seekBar.setOnTouchListener((view, motionEvent) -> true);
        // A TextView scrolls as a marquee only while it is selected.
        holder.marqueeText.setSelected(true);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The user name is repeated four times so the scrolling line has enough text to run
        // across.
        holder.marqueeText.setText(String.format("%s -- %s's sounds %s  --  %s's sounds ", video.getUserName(), video.getUserName(), video.getUserName(), video.getUserName()));
        holder.usernameText.setText(StringUtil.builder("@").append(video.getUserName()).toString());
        // A session user id of 0 always gets the empty heart, whatever the item's like flag says.
        if (UserSessionManager.getInstance(this.activity).getUser().getId() == 0) {
            holder.likeButton.setImageResource(R.drawable.vd_ic_fav_border);
        } else {
            setLikeIcon(video, holder);
        }
        // Pivots relative to self at 0.5f spin around the view's centre, and the animation repeats
        // forever. It is built but not started here.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // A holder may be recycled from a row that was playing, so without a URL any playback
        // still running is paused and stopped without resetting the player.
        if (video.hasVideoUrl()) {
            // prepare the player with this item's video URL and start playback
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, "exoplayer");
            Uri videoUri = Uri.parse(video.getVideoUrl());
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(videoUri));
            holder.player.setMediaSource(mediaSource);
            // Resets position and state, moving the player into buffering while the new source
            // loads.
            holder.player.prepare();
            holder.player.setPlayWhenReady(true);
            holder.playIcon.setVisibility(View.GONE);
        } else {
            if (holder.player.getPlayWhenReady()) {
                holder.player.setPlayWhenReady(false);
                holder.playIcon.setVisibility(View.VISIBLE);
                     holder.player.stop(false);
            }

        }

        // Listeners are replaced on every bind so each handler points at the current item and
        // position, not at whatever the recycled holder showed before.
        holder.likeButton.setOnClickListener(new LikeClickListener(this,holder, video, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this,holder, video, position));
        holder.commentButton.setOnClickListener(new CommentDialogClickListener(this,holder, video));
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this,holder, video, position));
        holder.backButton.setOnClickListener(new CloseClickListener(this));
        holder.commentInput.setOnClickListener(new CommentBoxClickListener(this,holder));
        holder.commentInput.setOnFocusChangeListener(new CommentFocusListener(this,holder));
        holder.sendButton.setOnClickListener(new SendCommentClickListener(this,holder, video));
        holder.uploadButton.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Sends the session user's id and the item id as strings, along with the given type and value.
     * The reply goes to ActionCallback together with the holder and position.
     */
    public static void updateCount(VideoFeedAdapter adapter, FeedVideoItem item, VideoViewHolder holder, String type, String value, int position) {
        User user = UserSessionManager.getInstance(adapter.activity).getUser();
        ApiClient.getClient().create(APIInterface.class)
                .updateCount(App.stringFromJNIeobj19().trim(), StringUtil.builder("").append(user.getId()).toString(),
                StringUtil.builder("").append(item.getId()).toString(), type, value).enqueue(new ActionCallback(adapter, holder, type, item, position));
    }

    /**
     * Requests the messages for the item's id. The reply goes to CommentsLoadCallback, which gets
     * the text view and list to fill.
     */
    public static void loadComments(VideoFeedAdapter adapter, VideoViewHolder holder, FeedVideoItem item, RecyclerView recyclerView, TextView textView) {
        UserSessionManager.getInstance(adapter.activity).getUser();
        ApiClient.getClient().create(APIInterface.class)
                .getMessage(App.stringFromJNIeobj14().trim(), StringUtil.builder("").append(item.getId()).toString())
                .enqueue(new CommentsLoadCallback(adapter, holder, textView, recyclerView));
    }

    /**
     * Posts the input's current text as a message from the session user on this item.
     * CommentSendCallback receives the input, list and text view to update.
     */
    public static void addComment(VideoFeedAdapter adapter, VideoViewHolder holder, FeedVideoItem item, EditText input, RecyclerView recyclerView, TextView textView) {
        User user = UserSessionManager.getInstance(adapter.activity).getUser();
        ApiClient.getClient().create(APIInterface.class)
                .addMessage(App.stringFromJNIeobj13().trim(), StringUtil.builder("").append(user.getId()).toString(),
                StringUtil.builder("").append(item.getId()).toString(), input.getText().toString())
                .enqueue(new CommentSendCallback(adapter, holder, input, item, recyclerView, textView));
    }

    /**
     * Only a like flag of exactly 1 shows the filled heart; any other value shows the border.
     */
    public final void setLikeIcon(FeedVideoItem video, VideoViewHolder holder) {
        if (video.getIsLikeVideo() == 1) {
            holder.likeButton.setImageResource(R.drawable.vd_ic_favorite);
        } else {
            holder.likeButton.setImageResource(R.drawable.vd_ic_fav_border);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * mode 0 saves the video to the download folder with a percent dialog. Any other mode saves it
     * to the share folder behind a wait dialog, then opens a share chooser.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, String, String> {
        public Dialog saveDialog;
        public HandleProgressDialog progressDialog;
        public TextView progressText;
        public String savedPath;
        public final int mode;

        /**
         * strings[0] is the video URL. The task returns "true" on success; if any exception is
         * thrown, it returns the generic message.
         */
        @Override
        public String doInBackground(String... strings) {
            String errorMessage = "Something went wrong";
            try {
                URL url = new URL(strings[0]);
                URLConnection conn = url.openConnection();

                // Asking for identity encoding keeps the reported content length equal to the
                // bytes read, rather than a compressed size or -1.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int lengthOfFile = conn.getContentLength();

                // The bytes come from a second stream opened with url.openStream; conn is used
                // only for the length.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // The last path segment gets a timestamp prefix. For example, a URL ending in
                // /clip.mp4 gives "<timestamp>_clip.mp4", so repeated downloads do not overwrite
                // each other.
                String fileName = timeStamp + "_" + strings[0].substring(strings[0].lastIndexOf('/') + 1);

                String path;
                if (mode == 0)
                    path = ErrorHandler.getDownloadDir(activity);
                else
                    path = ErrorHandler.getShareDirectory(activity);

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Kept in a field so onPostExecute can build the share Uri from it.
                savedPath = path + "/" + fileName;
                OutputStream output = new FileOutputStream(savedPath);
                byte[] data = new byte[1024];

                long total = 0;

                int count;
                // Both streams are closed when the copy ends, also when a read or a write fails.
                try (input; output) {
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Progress is published only in mode 0, because only the save dialog has a
                        // progress text, and only when the length is known (greater than 0).
                        if (mode == 0)
                            // publishing the progress....
                            if (lengthOfFile > 0) {

                                // total is a long, so total * 100 does not overflow for large
                                // files. For example, 512000 of 1024000 bytes gives 50.
                                publishProgress("" + (int) ((total * 100) / lengthOfFile));
                            }

                        output.write(data, 0, count);
                    }

                    output.flush();
                }
                return "true";
            } catch (Exception ignored) {

            }
            // Reached only when an exception was caught above.
            return errorMessage;
        }

        @Override
        public void onPostExecute(String result) {
            // In mode 0 the toast tells whether the video was saved, or gives the error.
            if (mode == 0) {
                // "true" is matched case-insensitively; any other result is shown as the toast
                // text.
                saveDialog.dismiss();
                Toast.makeText(activity, result.equalsIgnoreCase("true") ? "Video downloaded in profile section." : result, Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();
                try {
                    if (result.equalsIgnoreCase("true")) {

                        Intent share = new Intent(Intent.ACTION_SEND)
                                .setType("video/mp4");
                        share.putExtra(Intent.EXTRA_STREAM,
                                Uri.fromFile(new File(savedPath)));

                        activity.startActivity(Intent.createChooser(share, "Share video via:"));
                    } else {
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs on the UI thread before doInBackground. Mode 0 must set progressText here, because
         * onProgressUpdate uses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (mode == 0) {

                this.saveDialog = new Dialog(activity);
                Objects.requireNonNull(this.saveDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.saveDialog.setContentView(R.layout.vd_save_video_dialog);
                progressText = saveDialog.findViewById(R.id.title);
                saveDialog.setCancelable(false);
                saveDialog.show();
                return;
            }
            this.progressDialog = new HandleProgressDialog(activity);
            this.progressDialog.setTitle("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            progressText.setVisibility(View.VISIBLE);
            // The published string is parsed back to an int, and %% prints a literal percent sign,
            // so "50" shows as "50 %".
            progressText.setText(String.format("%d %%", Integer.parseInt(progress[0])));
        }

        /**
         * mode is fixed for the task's lifetime and chooses the folder, the dialog and what
         * happens after the copy.
         */
        public DownloadTask(int mode) {
            this.mode = mode;
        }
    }
}
