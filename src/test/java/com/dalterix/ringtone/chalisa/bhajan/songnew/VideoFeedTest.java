/*
 * Drives the video feed, profile, profile editing, feedback and download screens end to end
 * against a local Python HTTP server from stubs/api-server. A fresh server starts before each test
 * on the port named in the app's api_base_url string, and it is destroyed after the test. The
 * cached UserSessionManager and ApiClient singletons are cleared first, so no session or client
 * carries over between tests. Tests start signed in by saving a User straight into the session or
 * by replaying a Google sign-in result. They wait with TestSupport.waitFor for network replies and
 * read the server's state through post. holder and laidOut force a layout so that view holders
 * exist to click.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.network.ApiClient;
import com.google.android.exoplayer2.Player;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.EditProfileActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.HomeActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.MyVideoActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.ProfileActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.SendFeedbackActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.model.api.User;
import app.ui.profile.ProfileFragment;
import app.util.ErrorHandler;
import app.util.UserSessionManager;
import app.video.feed.VideoFeedAdapter;
import app.video.feed.VideoPlayerListener;

/** The video feed, profile and feedback screens against the stand-in API server of stubs/api-server. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    /**
     * One server process per test, started in startServer and destroyed in stopServer.
     */
    Process server;
    /**
     * Paths such as images/... and endpoint names are appended straight onto this URL.
     */
    String base;

    @Before
    public void startServer() throws Exception {
        base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        // The server listens on the port from the app's URL, so the app's own requests reach it
        // unchanged.
        String port = Uri.parse(base).getPort() + "";
        server = new ProcessBuilder("python3", "stubs/api-server/server.py", port).redirectErrorStream(true).start();
        // Blocks until the server prints its first line, so no request races the server's start;
        // redirectErrorStream means an error message also ends the wait.
        new Scanner(server.getInputStream()).nextLine();
        // Clearing the session singleton makes each test start signed out unless it saves a user
        // itself.
        UserSessionManager.instance = null;
        // Clearing the client forces a rebuild from the base URL, so a client pointed at another
        // server in an earlier test is not reused.
        ApiClient.retrofit = null;
    }

    @After
    public void stopServer() {
        server.destroy();
    }

    /** Posts a form to the server, as the test's own look at its state. */
    JSONObject post(String endpoint, String form) throws Exception {
        // A plain connection that goes around the app's ApiClient, so the check does not depend on
        // the code under test.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + endpoint).openConnection();
        // With output enabled the request is sent as a POST whose body is the form.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes the whole response one token, the full JSON body.
        return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    static View laidOut(View view) {
        // EXACTLY specs at phone size make containers lay out and bind their children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    static VideoFeedAdapter.VideoViewHolder holder(HomeActivity home, int position) {
        // The pager's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) home.viewPager.getChildAt(0);
        // Laying out the whole window binds the visible pages; findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        laidOut(home.getWindow().getDecorView());
        return (VideoFeedAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(position);
    }

    void signIn(User user) {
        // Saving a user is how tests start signed in without going through the sign-in flow.
        UserSessionManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    /** The first page with its counts; paging on and resuming after the last watched video. */
    @Test
    public void feedLoadsPagesAndResumesAfterLastWatched() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first page holds two videos.
        TestSupport.waitFor(() -> home.videoList.size() == 2);
        VideoFeedAdapter.VideoViewHolder first = holder(home, 0);
        assertEquals("3", first.likeCountText.getText().toString());
        assertEquals("@bhaktiuser", first.usernameText.getText().toString());
        // Seen ids are kept as a comma-terminated list, one per loaded video, so page one gives
        // "1,2,".
        assertEquals("1,2,", UserSessionManager.getInstance(home).prefs.getString("vidids", ""));
        // The selected video plays, looping.
        TestSupport.waitFor(() -> first.player.getPlaybackState() == Player.STATE_READY && first.player.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ALL, first.player.getRepeatMode());
        // One progress loop runs while a player is ready, however often it turns ready; it stops when not.
        VideoFeedAdapter.VideoViewHolder spare = home.feedAdapter.onCreateViewHolder(home.viewPager, 0);
        int[] ticks = {0};
        spare.seekBar = new AppCompatSeekBar(home) {
            @Override
            public synchronized void setProgress(int progress) {
                ticks[0]++;
            }
        };
        // The seek bar's own constructor may already call setProgress, so the count is zeroed
        // before the measurement.
        ticks[0] = 0;
        VideoPlayerListener progress = new VideoPlayerListener(spare);
        progress.onPlayerStateChanged(true, Player.STATE_READY);
        // A second READY must not start a second loop; two loops would give about 20 ticks a
        // second.
        progress.onPlayerStateChanged(true, Player.STATE_READY);
        // Every 100 ms: about 10 ticks a second for one loop (other threads may move the clock on a little), 20 for two.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(ticks[0] >= 10 && ticks[0] < 15);
        progress.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        int ticksWhenBuffering = ticks[0];
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // After BUFFERING the loop has stopped, so a further second adds no ticks.
        assertEquals(ticksWhenBuffering, ticks[0]);

        // Reaching the last video asks for the next page, leaving out the ids already seen.
        home.viewPager.setCurrentItem(1, false);
        // Selecting the last loaded video fetches a page of two more, and their ids join the seen
        // list.
        TestSupport.waitFor(() -> home.videoList.size() == 4);
        assertEquals("1,2,3,4,", UserSessionManager.getInstance(home).prefs.getString("vidids", ""));
        // Nine page changes alternating between positions 1 and 0, after which the ads label must
        // be visible.
        for (int swipe = 1; swipe <= 9; swipe++) {
            home.viewPager.setCurrentItem(swipe % 2, false);
            TestSupport.waitFor(() -> true);
        }
        assertEquals(View.VISIBLE, home.adsText.getVisibility());
        home.viewPager.setCurrentItem(2, false);
        // Selecting position 2 (video 3) records that video as the last watched.
        TestSupport.waitFor(() -> "3".equals(UserSessionManager.getInstance(home).prefs.getString("lastvidid", "")));

        // The cache holds the last page (videos 3 and 4); the next start resumes after video 3,
        // and with every video seen the feed goes on from the first.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The cached page is videos 3 and 4. Resuming after 3 puts 4 first, and with every id seen
        // the feed starts again at video 1, giving three entries.
        TestSupport.waitFor(() -> again.videoList.size() == 3);
        assertEquals(4, (int) again.videoList.get(0).getId());
        assertEquals(1, (int) again.videoList.get(1).getId());
    }

    /** Signed out, like asks for sign-in; the sign-in result signs in on the server and replays the like. */
    @Test
    public void signInThenLikeCommentAndDownload() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Signed out, the feed starts one activity for result at launch, with request code 3.
        assertEquals(3, shadowOf(home).getNextStartedActivityForResult().requestCode);
        TestSupport.waitFor(() -> home.videoList.size() == 2);
        VideoFeedAdapter.VideoViewHolder first = holder(home, 0);
        first.likeButton.performClick();
        // A like while signed out opens the sign-in dialog instead of liking.
        assertTrue(home.signInDialog.isShowing());

        ((android.view.ViewGroup) home.signInDialog.findViewById(R.id.gsignin)).getChildAt(0).performClick();
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        // The account is built with the zaa factory as it stands. It is then stored as the default
        // account, so the sign-in result handling can find it.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", null, "asha@example.com", "Asha Devi", "Asha", "Devi", null, Long.MAX_VALUE / 2000, "g-1", new HashSet<>());
        Storage.getInstance(home).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The extras googleSignInAccount and googleSignInStatus carry the account and a success
        // status to the result handler.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        TestSupport.waitFor(() -> UserSessionManager.getInstance(home).isLoggedIn());
        assertEquals("asha@example.com", UserSessionManager.getInstance(home).getUser().getEmail());

        // A new user gives a profile name first; its result (102) replays the like.
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Asha", edit.getStringExtra("personName"));
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, null);
        // The replayed like raises the count from 3 to 4.
        TestSupport.waitFor(() -> "4".equals(first.likeCountText.getText().toString()));
        int userId = UserSessionManager.getInstance(home).getUser().getId();
        // Polls the server until this user's postcount is 1, showing the like reached it; a failed
        // request becomes an assertion error and ends the wait.
        TestSupport.waitFor(() -> {
            try {
                return post("eobj20", "userid=" + userId).getInt("postcount") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        first.commentButton.performClick();
        // The comment button opens a bottom sheet, which is the latest dialog.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        TextView total = sheet.findViewById(R.id.tvTotalComment);
        // The video already has one comment on the server.
        TestSupport.waitFor(() -> "Total Comments : 1".equals(total.getText().toString()));
        sheet.findViewById(R.id.ivComment).performClick();
        // Empty input is refused with a toast and nothing is sent.
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.edtComment)).setText("Har Har Mahadev");
        sheet.findViewById(R.id.ivComment).performClick();
        TestSupport.waitFor(() -> "Total Comments : 2".equals(total.getText().toString()));
        assertEquals("2", first.commentCountText.getText().toString());
        RecyclerView comments = (RecyclerView) laidOut(sheet.findViewById(R.id.recycler_view));
        // The new comment is at the top of the list.
        assertEquals("Har Har Mahadev", ((TextView) comments.getChildAt(0).findViewById(R.id.tvComment)).getText().toString());

        first.downloadButton.performClick();
        File folder = new File(ErrorHandler.getDownloadDir(home));
        // Waits for exactly one non-empty file in the download folder.
        TestSupport.waitFor(() -> folder.listFiles() != null && folder.listFiles().length == 1 && folder.listFiles()[0].length() > 0);
        TestSupport.waitFor(() -> "1".equals(first.downloadCountText.getText().toString()));
        // Saved names end with an underscore and the video's clip file name.
        assertTrue(folder.listFiles()[0].getName().endsWith("_clip1.mp4"));
        // A second click finds the file already saved and only shows the toast.
        first.downloadButton.performClick();
        assertEquals("Video downloaded in profile section.", ShadowToast.getTextOfLatestToast());

        // The download tab's screen plays, shares and deletes the file.
        MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // The download tab lists the files in the download folder.
        RecyclerView grid = (RecyclerView) laidOut(mine.findViewById(R.id.recycleview));
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.video_thumb).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(mine).getNextStartedActivity().getAction());
        grid.getChildAt(0).findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(mine).getNextStartedActivity().getAction());
        boolean[] gridTold = {false};
        // The observer shows that deleting notifies the grid, not just shrinks the list; onChanged
        // fires on notifyDataSetChanged.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                gridTold[0] = true;
            }
        });
        // Deleting removes the file from disk and the item from the adapter.
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(0, folder.listFiles().length);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(gridTold[0]);
    }

    /** Liked videos in the profile grid open the feed in array mode; sign out clears the session. */
    @Test
    public void profileListsLikedVideosAndSignsOut() throws Exception {
        // Seeds a like from user 1 on video 3 directly on the server.
        post("eobj19", "userid=1&videoid=3&type=like&value=1");
        signIn(new User(1, "bhaktiuser", "bhakti@example.com", "9000000001", true, "Bhakti", "", "bhakti01", "Bhakti", "User"));
        // Built again (as on a turn of the screen), the screen keeps one profile.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().recreate().get();
        assertEquals(1, profile.getSupportFragmentManager().getFragments().stream().filter(shown -> shown instanceof ProfileFragment).count());
        ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The adapter is set once the liked list arrives.
        TestSupport.waitFor(() -> fragment.adapter != null);
        // The single seeded like gives "1 Likes".
        assertEquals("1 Likes", fragment.postCountText.getText().toString());
        RecyclerView grid = (RecyclerView) laidOut(fragment.recyclerView);
        grid.getChildAt(0).performClick();
        Intent feed = shadowOf(profile).getNextStartedActivity();
        // The feed is built from the grid's intent and checked with no wait, so the list comes
        // with the intent rather than from a fetch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, feed).setup().get();
        assertTrue(home.isArrayMode);
        assertEquals(3, (int) home.videoList.get(0).getId());

        fragment.downloadButton.performClick();
        assertEquals(MyVideoActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // RoboMenuItem stands in for the tapped sign-out menu entry.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_signoutmenu));
        assertFalse(UserSessionManager.getInstance(profile).isLoggedIn());
        // Signing out also finishes the profile screen.
        assertTrue(profile.isFinishing());
    }

    /** Lets the app's queued background tasks end and their results reach the screen. */
    static void finishBackgroundTasks() {
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, so this latch counts down
        // only after every task queued before it has ended. Idling the main looper then delivers
        // their results to the screen. Tasks on other executors are not covered.
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        TestSupport.waitFor(() -> drained.getCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The sign-in's picture is fetched off the main thread and a failed fetch gives no image;
     * an empty name is refused; a new one is saved on the server with the picture and kept.
     */
    @Test
    public void editProfileSavesName() throws Exception {
        signIn(new User(1, "bhaktiuser", "bhakti@example.com", "9000000001", true, "Bhakti", "", "bhakti01", "Bhakti", "User"));
        // The picture URL names a file the server does not have.
        EditProfileActivity failed = Robolectric.buildActivity(EditProfileActivity.class, new Intent().putExtra("profileURL", base + "images/none.png")).setup().get();
        finishBackgroundTasks();
        // A failed fetch leaves imageBytes null.
        assertNull(failed.imageBytes);

        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_bell.png"));
        CountDownLatch answer = new CountDownLatch(1);
        // A second server on a free port (port 0). Its handler holds the reply until the latch
        // opens, so the activity is set up before the picture arrives.
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/", exchange -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        pictures.start();
        String address = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/photo.png";
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, new Intent().putExtra("profileURL", address)).setup().get();
        // Still null right after setup, which shows setup did not wait for the fetch on the main
        // thread.
        assertNull(edit.imageBytes);
        answer.countDown();
        TestSupport.waitFor(() -> edit.imageBytes != null);
        // stop(0) shuts the picture server at once, since the bytes have already arrived.
        pictures.stop(0);
        edit.nameField.setText("");
        // submit takes a View and is given null; the empty name is refused with a toast.
        edit.submit(null);
        assertEquals("Please enter profile name", ShadowToast.getTextOfLatestToast());
        edit.nameField.setText("Bhakti Ma");
        edit.submit(null);
        // On success the editor finishes with RESULT_OK and keeps the new name and the image path
        // the server returns.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Bhakti Ma", UserSessionManager.getInstance(edit).getUser().getProfileName());
        assertEquals(base + "images/user1.jpg", UserSessionManager.getInstance(edit).getUser().getImagePath());
    }

    /** A sent message appears in the list. */
    @Test
    public void feedbackIsSentAndListed() {
        signIn(new User(1, "bhaktiuser", "bhakti@example.com", "9000000001", true, "Bhakti", "", "bhakti01", "Bhakti", "User"));
        SendFeedbackActivity feedback = Robolectric.buildActivity(SendFeedbackActivity.class).setup().get();
        // With no feedback yet, the empty label shows.
        TestSupport.waitFor(() -> feedback.noFeedbackText.getVisibility() == View.VISIBLE);
        // Empty feedback is refused with a toast.
        feedback.feedbacksubmit(null);
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());
        feedback.feedbackInput.setText("Please add more aartis");
        feedback.feedbacksubmit(null);
        // The adapter is set once the list comes back after sending; the input is cleared.
        TestSupport.waitFor(() -> feedback.recyclerView.getAdapter() != null);
        assertEquals("", feedback.feedbackInput.getText().toString());
        RecyclerView list = (RecyclerView) laidOut(feedback.recyclerView);
        assertEquals("Please add more aartis", ((TextView) list.getChildAt(0).findViewById(R.id.msg)).getText().toString());
    }

    /** Like then unlike for a signed-in user; share downloads to the share folder and counts. */
    @Test
    public void likeTogglesAndShareCounts() throws Exception {
        signIn(new User(1, "bhaktiuser", "bhakti@example.com", "9000000001", true, "Bhakti", "", "bhakti01", "Bhakti", "User"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> home.videoList.size() == 2);
        VideoFeedAdapter.VideoViewHolder first = holder(home, 0);
        first.likeButton.performClick();
        // The count changes locally at once, from 3 to 4, before the server confirms it.
        assertEquals("4", first.likeCountText.getText().toString());
        TestSupport.waitFor(() -> serverLikes(4, 1));
        first.likeButton.performClick();
        assertEquals("3", first.likeCountText.getText().toString());
        // Unliking also sets the model's like flag back to 0.
        assertEquals(0, (int) home.videoList.get(0).getIsLikeVideo());
        TestSupport.waitFor(() -> serverLikes(3, 0));

        first.shareButton.performClick();
        // The share count goes from 1 to 2.
        TestSupport.waitFor(() -> "2".equals(first.shareCountText.getText().toString()));
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The chooser wraps the send intent in EXTRA_INTENT; that intent's EXTRA_STREAM Uri path
        // locates the shared file.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Shared videos land in the share directory, not the download folder.
        assertEquals(new File(ErrorHandler.getShareDirectory(home)), shared.getParentFile());
        assertTrue(shared.length() > 0);
    }

    /** Whether the server counts these likes on the first video, and this user's like. */
    private boolean serverLikes(int count, int liked) {
        try {
            // With an empty ids list the reply starts with the first video; element 0 is read for
            // its counts and this user's like flag.
            JSONObject video = post("eobj18", "userid=1&type=top&ids=").getJSONArray("data").getJSONObject(0);
            return video.getInt("likecount") == count && video.getInt("islikevideo") == liked;
        } catch (Exception e) {
            // An error becomes an assertion failure, which also ends the waitFor that called it.
            throw new AssertionError(e);
        }
    }

    /**
     * A video already in the download folder under the saved-name pattern is not downloaded again;
     * a file under another name matches no video; a failed download says so.
     */
    @Test
    public void downloadSkipsAVideoAlreadySaved() throws Exception {
        signIn(new User(1, "bhaktiuser", "bhakti@example.com", "9000000001", true, "Bhakti", "", "bhakti01", "Bhakti", "User"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        File folder = new File(ErrorHandler.getDownloadDir(home));
        // The folder may not exist yet, so it is created before the files are placed.
        folder.mkdirs();
        // An empty file named by the saved-name pattern for the first video's clip.
        new File(folder, "2026.01.01.10.00.00_clip1.mp4").createNewFile();
        // A file under another name, which must match no video.
        new File(folder, "notes.txt").createNewFile();
        TestSupport.waitFor(() -> home.videoList.size() == 2);
        holder(home, 0).downloadButton.performClick();
        assertEquals("Video downloaded in profile section.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, folder.listFiles().length);
        // The server's download count for the first video stays 0, so no download was reported.
        assertEquals(0, post("eobj18", "userid=1&type=top&ids=").getJSONArray("data").getJSONObject(0).getInt("downloadcount"));

        // Pointing the video at a path the server lacks makes the download fail. The toast history
        // is reset so that only this download's toast is counted.
        home.videoList.get(0).videoPath = base + "videos/missing.mp4";
        ShadowToast.reset();
        holder(home, 0).downloadButton.performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // The failed download leaves no new file behind.
        assertEquals(2, folder.listFiles().length);
    }

    /** A page answer with no body (204) leaves the feed empty. */
    @Test
    public void pageAnswerWithNoBodyIsIgnored() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        empty.start();
        // Rebuilds the shared client against the empty server, keeping its other settings. The
        // reset in startServer stops this client from reaching other tests.
        ApiClient.retrofit = ApiClient.getClient().newBuilder().baseUrl("http://127.0.0.1:" + empty.getAddress().getPort() + "/").build();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The list never grows here, so the test waits for the request flag to drop instead.
        TestSupport.waitFor(() -> !home.isRequestInFlight);
        empty.stop(0);
        assertEquals(0, home.videoList.size());
    }

    /** Once the server has no more videos, the seen ids are reset and the feed goes on from the first video. */
    @Test
    public void feedStartsAgainWhenNoVideosAreLeft() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> home.videoList.size() == 2);
        home.viewPager.setCurrentItem(1, false);
        TestSupport.waitFor(() -> home.videoList.size() == 4);
        home.viewPager.setCurrentItem(3, false);
        // After pages 1–2 and 3–4 the server has none left. The seen ids reset and the next page
        // starts again at video 1, so position 4 holds id 1 and the list of seen ids is back to
        // "1,2,".
        TestSupport.waitFor(() -> home.videoList.size() == 6);
        assertEquals(1, (int) home.videoList.get(4).getId());
        assertEquals("1,2,", UserSessionManager.getInstance(home).prefs.getString("vidids", null));
    }
}
