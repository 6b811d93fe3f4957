/*
 * Checks the rules the screens rely on. These cover time text, track looping and paging, ad slot
 * placement and server error messages. They also cover the stored session, parcel round trips of
 * the API models, image sampling and rotation, and offline handling. setUp makes tracks last 95
 * seconds and drops the session singleton, so each test builds its own. Most checks build a screen
 * with Robolectric, call one method directly and compare the text, toast or field it produces.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcel;
import android.view.Menu;
import android.widget.FrameLayout;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.DhunRingActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.FirstActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.RingActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.HomeActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.MyVideoActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.SendFeedbackActivity;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.JsonSyntaxException;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.NativeAdListAdapter;
import app.cropper.CropBitmapTask;
import app.model.api.User;
import app.model.api.UserProfile;
import app.model.api.FeedVideoItem;
import app.model.api.VideoListResponse;
import app.util.ErrorHandler;
import app.util.UserSessionManager;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    @Before
    public void setUp() {
        TestSupport.mediaTracksLast95Seconds();
        // The session is a static singleton, so it is cleared; a user saved in one test would
        // otherwise remain for the next.
        UserSessionManager.instance = null;
    }

    @Test
    public void timesAreMinutesAndTwoDigitSeconds() {
        RingActivity ring = Robolectric.buildActivity(RingActivity.class).setup().get();
        // Milliseconds become whole seconds, then minutes and two-digit seconds. For example,
        // 125000 ms is 125 s, which shows as "2:05". 3725000 ms stays "62:05" with no hours. 59999
        // ms rounds down to "0:59", and 999 ms to "0:00".
        assertEquals("2:05", ring.formatTime(125000));
        assertEquals("62:05", ring.formatTime(3725000));
        assertEquals("0:59", ring.formatTime(59999));
        DhunRingActivity dhun = Robolectric.buildActivity(DhunRingActivity.class, new Intent().putExtra("fromclass", "dhun")).setup().get();
        assertEquals("2:05", dhun.formatTime(125000));
        assertEquals("0:00", dhun.formatTime(999));
    }

    /** A track opened from the ring list loops without counting, and the repeat menu is hidden. */
    @Test
    public void ringListTracksLoopWithoutCounting() {
        // Opened from the ring list, the player loops: twelve completions leave the count at 1,
        // the track still plays, and the repeat menu item is hidden.
        DhunRingActivity dhun = Robolectric.buildActivity(DhunRingActivity.class, new Intent().putExtra("fromclass", "ringlist")).setup().get();
        for (int i = 0; i < 12; i++) {
            shadowOf(dhun.mediaPlayer).invokeCompletionListener();
        }
        assertEquals(1, dhun.repeatCount);
        assertTrue(dhun.mediaPlayer.isPlaying());
        Menu menu = new RoboMenu(dhun);
        dhun.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_repeate).isVisible());
    }

    /** Selecting a page further away steps the ring player one track toward it. */
    @Test
    public void ringPagerStepsOneTrackAtATime() {
        RingActivity ring = Robolectric.buildActivity(RingActivity.class, new Intent().putExtra("pos", 0)).setup().get();
        // Jumping from page 0 to 2 without smooth scrolling moves the track by one only, to
        // position 1, with that title shown.
        ring.viewPager.setCurrentItem(2, false);
        assertEquals(1, ring.currentPosition);
        assertEquals(app.ui.MediaCatalog.songTitles[1], ring.countLabel.getText().toString());
    }

    /** Every fifth row from the first is an ad slot, and each entry still gets its own row. */
    @Test
    public void adSlotsEveryFifthRow() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        List<FirstActivity.MenuEntry> entries = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            entries.add(new FirstActivity.MenuEntry("Song " + i, i));
        }
        NativeAdListAdapter adapter = new NativeAdListAdapter(entries, activity, new NativeAdsManager(activity, "", 5));
        // Ads take rows 0, 5 and 10, so 9 entries need 12 rows; view type 1 is an ad and 0 is an
        // entry, so row 6 is entry 4.
        assertEquals(12, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(10));
        assertEquals(0, adapter.getItemViewType(6));
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        // Row 11 has three ad rows before it, so it shows entry 11 − 3 = 8, and a click starts the
        // player with that entry's pos, 8.
        adapter.onBindViewHolder(row, 11);
        assertEquals("Song 8", ((NativeAdListAdapter.ListItemViewHolder) row).titleText.getText().toString());
        row.itemView.performClick();
        assertEquals(8, shadowOf(activity).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void errorTexts() {
        Context context = RuntimeEnvironment.getApplication();
        int[] codes = {401, 403, 400, 500};
        String[] texts = {"Unauthorised User ", "Forbidden", "Bad Request", "Internal Server Error"};
        for (int i = 0; i < codes.length; i++) {
            // Each known status gets its own text; the toast is compared after each call.
            ErrorHandler.showError(context, new HttpException(Response.error(codes[i], ResponseBody.create(MediaType.parse("text/plain"), "x"))));
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
        // An unmapped status falls back to the exception's own message, which for Retrofit's
        // HttpException is "HTTP", the code and the response message.
        ErrorHandler.showError(context, new HttpException(Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), "x"))));
        assertEquals("HTTP 404 Response.error()", ShadowToast.getTextOfLatestToast());
        // A JSON parse failure gets the generic text, while an IOException shows its own message.
        ErrorHandler.showError(context, new JsonSyntaxException("bad"));
        assertEquals("Something Went Wrong API is not responding properly!", ShadowToast.getTextOfLatestToast());
        ErrorHandler.showError(context, new java.io.IOException("timeout"));
        assertEquals("timeout", ShadowToast.getTextOfLatestToast());
    }

    /** The CRC-64 table shifts in zeros from the left, as a right-shifting CRC needs. */
    @Test
    public void crcTableShiftsInZeros() {
        assertEquals(0x7ad870c830358979L, ErrorHandler.crc64Table[1]);
    }

    @Test
    public void sessionSavesReadsAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        UserSessionManager session = UserSessionManager.getInstance(context);
        // A new session reads an empty user: id 0 and an empty email.
        assertEquals(0, session.getUser().getId());
        assertEquals("", session.getUser().getEmail());
        session.saveUser(new User(7, "u", "u@example.com", null, false, "P", "img", "d", "F", "L"));
        // An inactive user is kept but is not signed in; a null mobile is kept as text.
        assertFalse(session.isLoggedIn());
        assertEquals("null", session.getUser().getMobileNo());
        session.saveUser(new User(7, "u", "u@example.com", "99", true, "P", "img", "d", "F", "L"));
        assertTrue(session.isLoggedIn());
        assertEquals("P", session.getUser().getProfileName());
        assertEquals("F", session.getUser().getFirstName());
        assertEquals("d", session.getUser().displayUserId);
        // The activity is only built, not created, since logout here just needs an Activity to act
        // from.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("Array", new ArrayList<FeedVideoItem>())).get();
        ErrorHandler.logout(activity);
        assertFalse(session.isLoggedIn());
        // Logout clears the stored user back to id 0.
        assertEquals(0, session.getUser().getId());
    }

    @Test
    public void modelsSurviveParcels() {
        FeedVideoItem item = new FeedVideoItem();
        item.videoId = 5;
        item.videoPath = "http://host/v.mp4";
        item.likeCount = 3;
        item.userName = "asha";
        item.isLikeVideo = null;
        VideoListResponse list = new VideoListResponse();
        list.data = new ArrayList<>(Arrays.asList(item));
        list.ids = "5";
        list.error = false;
        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // The read has to start where the write began; without resetting the position,
        // createFromParcel would read from the end.
        parcel.setDataPosition(0);
        VideoListResponse back = VideoListResponse.CREATOR.createFromParcel(parcel);
        assertEquals("5", back.getVideoIds());
        assertFalse(back.getError());
        FeedVideoItem backItem = back.getVideos().get(0);
        assertEquals(5, (int) backItem.getId());
        assertEquals("http://host/v.mp4", backItem.getVideoUrl());
        assertEquals(3, (int) backItem.getLikeCount());
        assertEquals("asha", backItem.getUserName());
        // A null Boolean survives the parcel round trip as null.
        assertNull(backItem.getIsLikeVideo());

        UserProfile profile = new UserProfile();
        // The profile shares the list's items, so its first item must come back with id 5.
        profile.data = list.data;
        profile.username = "asha";
        profile.postCount = 1;
        profile.userImagePath = "img";
        parcel = Parcel.obtain();
        profile.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserProfile backProfile = UserProfile.CREATOR.createFromParcel(parcel);
        assertEquals("asha", backProfile.getUsername());
        assertEquals(1, (int) backProfile.getPostCount());
        assertEquals("img", backProfile.getUserImagePath());
        assertEquals(5, (int) backProfile.getData().get(0).getId());
    }

    /** The picked image is decoded at a power-of-two sample size and turned by its EXIF orientation. */
    @Test
    public void pickedImageIsSampledAndTurnedByExif() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "photo.jpg");
        Bitmap photo = Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // The JPEG is marked as turned 90 degrees, which the task must read back as 90.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        CropImageView view = new CropImageView(context, null);
        CropBitmapTask task = new CropBitmapTask(view, Uri.fromFile(file));
        CropBitmapTask.CropResult result = task.doInBackground();
        assertEquals(90, result.degrees);
        int expected = 1;
        // The sample size doubles while both halved sides still reach the requested size. For
        // example, with a 400 by 300 request, 2 fits (800 by 500) but 4 does not, since 1000 / 4 =
        // 250 < 300, so the result is 2.
        while (1600 / (expected * 2) >= task.reqWidth && 1000 / (expected * 2) >= task.reqHeight) {
            expected *= 2;
        }
        assertEquals(expected, result.sampleSize);
        task.onPostExecute(result);
        // A quarter turn swaps the sides, so the cropped image's width equals the decoded bitmap's
        // height.
        assertEquals(result.bitmap.getHeight(), view.getCroppedImage().getWidth());

        // A missing file produces a result with error set instead of a bitmap.
        CropBitmapTask.CropResult missing = new CropBitmapTask(view, Uri.fromFile(new File(context.getCacheDir(), "none.jpg"))).doInBackground();
        assertTrue(missing.error != null);
    }

    /** A download folder that cannot be listed leaves the my-videos grid empty. */
    @Test
    public void myVideosOpenWhenTheFolderCannotBeListed() throws Exception {
        ActivityController<MyVideoActivity> controller = Robolectric.buildActivity(MyVideoActivity.class);
        // The activity is built but not created, so the download path can be read before onCreate
        // runs.
        File folder = new File(ErrorHandler.getDownloadDir(controller.get()));
        folder.getParentFile().mkdirs();
        // A plain file where the folder should be makes File.listFiles return null, and the grid
        // is then left with no adapter.
        assertTrue(folder.createNewFile());
        RecyclerView grid = controller.setup().get().findViewById(R.id.recycleview);
        assertNull(grid.getAdapter());
    }

    /** Offline, the feed and feedback say so and send nothing; empty input is refused. */
    @Test
    public void offlineAndEmptyInputMessages() {
        Context context = RuntimeEnvironment.getApplication();
        // A logged-in user is saved so that feedback gets as far as its input checks.
        UserSessionManager.getInstance(context).saveUser(new User(1, "u", "u@example.com", "1", true, "P", "", "d", "F", "L"));
        SendFeedbackActivity feedback = Robolectric.buildActivity(SendFeedbackActivity.class).create().get();
        // Empty input is refused before any network check.
        feedback.feedbacksubmit(null);
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());

        // With no active network, NetworkUtils.isOnline returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        feedback.feedbackInput.setText("hello");
        feedback.feedbacksubmit(null);
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home feed shows the same offline toast on start and loads no videos.
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.videoList.size());
    }
}
