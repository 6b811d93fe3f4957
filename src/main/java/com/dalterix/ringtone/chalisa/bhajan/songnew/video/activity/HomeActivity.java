/*
 * Shows a vertical, swipe-paged video feed and handles Google sign-in from its avatar button. In
 * feed mode, onCreate shows the cached page stored as JSON under "vids" in the session
 * preferences, resuming after the id saved as "lastvidid", or calls loadVideos when there is no
 * cache. Scrolling onto the last item pages in more through loadVideos, which appends to videoList
 * and updates both the "vids" cache and the comma-joined ids under "vidids". With an "Array"
 * intent extra the list comes from the intent and no paging happens. Sign-in runs LoginDialog,
 * then request 621 goes through handleSignInResult to signInWithGoogle.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.App;
import com.dalterix.ringtone.chalisa.bhajan.songnew.api.APIInterface;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import app.ui.AdFinishListener;
import com.dalterix.ringtone.chalisa.bhajan.songnew.network.ApiClient;
import app.video.feed.VideoFeedAdapter;
import app.video.callback.HomeLoginCallback;
import app.model.api.User;
import app.model.api.FeedVideoItem;
import app.model.api.VideoListResponse;
import app.util.ErrorHandler;
import common.network.NetworkUtils;
import app.util.UserSessionManager;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    /**
     * True when the list came from the "Array" intent extra; onPageScrolled checks it so that list
     * never triggers a network page.
     */
    public boolean isArrayMode;
    /**
     * Makes loadVideos return at once while true; set after the restart request that follows an
     * answer with empty ids, and cleared again by any page that carries videos.
     */
    public boolean isEndReached;
    /**
     * True from enqueue until either callback runs, so repeated onPageScrolled calls on the last
     * item start at most one request.
     */
    public boolean isRequestInFlight;
    public CircleImageView backButton;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * The view handed to LoginDialog; onActivityResult clicks it again when request 102 returns
     * RESULT_OK.
     */
    public View pendingClickView;
    public Uri profileImageUri;
    public CircleImageView profileButton;
    public TextView adsText;
    public RelativeLayout toolbarLayout;
    public ArrayList<FeedVideoItem> videoList;
    public ViewPager2 viewPager;
    public GoogleSignInClient signInClient;
    public BottomSheetDialog signInDialog;
    public String firstName;
    /**
     * Starts as the intent "pos" in array mode, then tracks the last selected page so onResume can
     * mark that item selected again.
     */
    public int startPosition;
    public boolean showBackButton;
    /**
     * Comma-joined ids from every page received, each page followed by a comma, such as
     * "21,22,23,24,"; loadVideos sends it without the final comma.
     */
    public String videoIds;
    /**
     * Counts page selections toward the next ad; onPageSelected resets it to 0 when it reaches 12.
     */
    public int swipeCount = 0;
    public VideoFeedAdapter feedAdapter;

    /**
     * Puts the user's image path in profileButton when signed in, or the add icon otherwise. Both
     * memory and disk caches are skipped, so each call (onResume, a sign-in return) loads the
     * image again instead of reusing an earlier copy from the same path.
     */
    public final void updateProfileImage() {
        RequestBuilder<Drawable> requestBuilder;
        if (UserSessionManager.getInstance(this).isLoggedIn()) {
            User user = UserSessionManager.getInstance(this).getUser();
            // A signed-in user with an empty profile name gets ErrorHandler.askForProfileName and the avatar is
            // left as it was.
            if (user.getProfileName().isEmpty()) {
                ErrorHandler.askForProfileName(this);
                return;
            }
            requestBuilder = Glide.with(this).load(user.getImagePath());
        } else {
            requestBuilder = Glide.with(this).load(R.drawable.vd_addicon);
        }
        requestBuilder.placeholder(R.drawable.vd_addicon).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this.profileButton);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag is set in both the flags and the mask so only that bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vd_activity_home);
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 3 is the one onRequestPermissionsResult answers.
        ActivityCompat.requestPermissions(this, permissions, 3);
        this.videoList = new ArrayList<>();
        this.loadingIndicator = findViewById(R.id.progressBar);
        this.viewPager = findViewById(R.id.container);
        this.toolbarLayout = findViewById(R.id.toolbarll);
        // Array mode takes the list, back-button flag and start page from the intent and hides the
        // toolbar; feed mode leaves videoList empty until the cache or network fills it below.
        if (getIntent().hasExtra("Array")) {
            this.isArrayMode = true;
            this.videoList = getIntent().getParcelableArrayListExtra("Array");
            this.showBackButton = getIntent().hasExtra("isback");
            this.startPosition = getIntent().getIntExtra("pos", 0);
            this.toolbarLayout.setVisibility(View.GONE);
        } else {
            this.isArrayMode = false;
        }
        this.backButton = findViewById(R.id.ivback);
        this.profileButton = findViewById(R.id.ivProfile);
        this.adsText = findViewById(R.id.tv_adstext);
        this.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // showBackButton stays false in feed mode, since only array mode reads the "isback" extra.
        this.feedAdapter = new VideoFeedAdapter(this, this.videoList, this.showBackButton);
        this.viewPager.setAdapter(this.feedAdapter);
        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires many times per scroll while the last item is in view; the array-mode and
                // in-flight checks keep this to one "bottom" request at a time.
                if (HomeActivity.this.videoList.size() - 1 == position) {
                    if (HomeActivity.this.isArrayMode || HomeActivity.this.isRequestInFlight) {
                        return;
                    }
                    HomeActivity.this.loadVideos("bottom");
                }
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Exactly one item is marked selected, the current page.
                    for (FeedVideoItem item : HomeActivity.this.videoList) {
                        item.setSelected(false);
                    }
                    HomeActivity.this.videoList.get(position).setSelected(true);
                    UserSessionManager sessionManager = UserSessionManager.getInstance(HomeActivity.this);
                    String videoId = HomeActivity.this.videoList.get(position).getId().toString();
                    // Saved so the next onCreate can resume with the videos after this one.
                    sessionManager.prefs.edit().putString("lastvidid", videoId).apply();
                    // The redraw is posted so it runs after this callback returns, not in the
                    // middle of the pager's own page change.
                    HomeActivity.this.viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            HomeActivity.this.feedAdapter.notifyDataSetChanged();
                        }
                    });
                    HomeActivity.this.startPosition = position;
                    HomeActivity.this.swipeCount++;
                    // After 8 swipes a countdown is shown; at 12 an ad is shown and the count restarts
                    if (HomeActivity.this.swipeCount > 8) {
                        HomeActivity.this.adsText.setVisibility(View.VISIBLE);
                        if (12 - HomeActivity.this.swipeCount == 0) {
                            HomeActivity.this.adsText.setVisibility(View.GONE);
                            NetworkUtils.showAd(HomeActivity.this, new AdFinishListener() {
                                @Override
                                public void onFinished() {
                                }
                            });
                        }
                        HomeActivity.this.adsText.setText("Ads will be coming after "
                                + String.valueOf(12 - HomeActivity.this.swipeCount) + " swipe");
                        if (HomeActivity.this.swipeCount >= 12) {
                            HomeActivity.this.swipeCount = 0;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (!this.isArrayMode) {
            // Offline, only a toast is shown; the feed stays empty and no request is queued.
            if (NetworkUtils.isOnline(this)) {
                this.videoIds = "";
                // Read the cached feed that is stored as JSON under "vids"
                UserSessionManager sessionManager = UserSessionManager.getInstance(this);
                // Only the "vids" key decides whether the cache is tried, so an empty cached array
                // still reaches the parse.
                boolean hasCache = sessionManager.prefs.contains("vids");
                ArrayList arrayList = null;
                Object cached = null;
                if (hasCache) {
                    Gson gson = new Gson();
                    String json = sessionManager.prefs.getString("vids", null);
                    Class fallbackType = FeedVideoItem[].class;
                    if (json != null) {
                        StringReader reader = new StringReader(json);
                        JsonReader jsonReader = gson.newJsonReader(reader);
                        boolean wasLenient = jsonReader.isLenient();
                        // Lenient reading is switched on for the parse and the reader's earlier
                        // setting is put back in the finally block.
                        jsonReader.setLenient(true);
                        boolean isEmptyDocument = true;
                        try {
                            // The first peek tells an empty document from a broken one: EOF here
                            // leaves cached null, while EOF after this point is rethrown as
                            // JsonSyntaxException.
                            jsonReader.peek();
                            isEmptyDocument = false;
                            cached = gson.getAdapter(TypeToken.get(FeedVideoItem[].class)).read(jsonReader);
                        } catch (EOFException exception) {
                            if (!isEmptyDocument) {
                                throw new JsonSyntaxException(exception);
                            }
                        } catch (IllegalStateException exception) {
                            throw new JsonSyntaxException(exception);
                        } catch (IOException exception) {
                            throw new JsonSyntaxException(exception);
                        } catch (AssertionError error) {
                            AssertionError wrapped = new AssertionError("AssertionError (GSON 2.8.6): " + error.getMessage());
                            wrapped.initCause(error);
                            throw wrapped;
                        } finally {
                            jsonReader.setLenient(wasLenient);
                        }
                        if (cached != null) {
                            try {
                                // Anything left after the array, such as a second value, raises
                                // JsonIOException instead of being ignored.
                                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                                    throw new JsonIOException("JSON document was not fully consumed.");
                                }
                            } catch (MalformedJsonException exception) {
                                throw new JsonSyntaxException(exception);
                            } catch (IOException exception) {
                                throw new JsonIOException(exception);
                            }
                        }
                    }
                    // Primitive-to-wrapper mapping; for an array type it always falls through to
                    // FeedVideoItem[].class, so the cast is a plain array cast.
                    Class<?> type = FeedVideoItem[].class;
                    Class wrappedType;
                    if (type == int.class) {
                        wrappedType = Integer.class;
                    } else if (type == float.class) {
                        wrappedType = Float.class;
                    } else if (type == byte.class) {
                        wrappedType = Byte.class;
                    } else if (type == double.class) {
                        wrappedType = Double.class;
                    } else if (type == long.class) {
                        wrappedType = Long.class;
                    } else if (type == char.class) {
                        wrappedType = Character.class;
                    } else if (type == boolean.class) {
                        wrappedType = Boolean.class;
                    } else if (type == short.class) {
                        wrappedType = Short.class;
                    } else {
                        wrappedType = type == void.class ? Void.class : fallbackType;
                    }
                    // The cached JSON array becomes FeedVideoItem[], then a modifiable ArrayList
                    // for the resume scan below.
                    FeedVideoItem[] items = (FeedVideoItem[]) wrappedType.cast(cached);
                    arrayList = new ArrayList<>(Arrays.asList(items));
                }
                if (arrayList != null && arrayList.size() > 0) {
                    // Quote characters are removed from the stored id string before it is reused
                    // for paging.
                    this.videoIds = UserSessionManager.getInstance(this).prefs.getString("vidids", "").replace("\"", "");
                    String lastVideoId = UserSessionManager.getInstance(this).prefs.getString("lastvidid", "");
                    if (!TextUtils.isEmpty(lastVideoId)) {
                        // Continue with the videos after the last one watched
                        boolean found = false;
                        ArrayList remainingVideos = new ArrayList();
                        Iterator iterator = arrayList.iterator();
                        while (iterator.hasNext()) {
                            FeedVideoItem videoItem = (FeedVideoItem) iterator.next();
                            if (videoItem.getId().toString().equals(lastVideoId)) {
                                found = true;
                            } else if (found) {
                                remainingVideos.add(videoItem);
                            }
                        }
                        if (remainingVideos.size() > 0) {
                            this.videoList.clear();
                            this.videoList.addAll(remainingVideos);
                        } else {
                            this.videoList.clear();
                            this.videoList.addAll(arrayList);
                        }
                    } else {
                        this.videoList.clear();
                        this.videoList.addAll(arrayList);
                    }
                    this.feedAdapter.notifyDataSetChanged();
                } else {
                    // No usable cache: the first request uses direction "top" rather than
                    // "bottom".
                    this.videoList = new ArrayList<>();
                    loadVideos("top");
                }
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.viewPager.setCurrentItem(this.startPosition);
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.onBackPressed();
            }
        });
        this.profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A signed-in user opens ProfileActivity; otherwise the sign-in sheet opens with
                // this button as the view to click again after sign-in.
                if (UserSessionManager.getInstance(HomeActivity.this).isLoggedIn()) {
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
                    return;
                }
                HomeActivity.this.LoginDialog(HomeActivity.this.profileButton);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every item's selected flag and redraws while the screen is not in front; an empty
        // or null list is skipped.
        if (this.videoList == null || this.videoList.size() <= 0) {
            return;
        }
        Iterator<FeedVideoItem> iterator = this.videoList.iterator();
        while (iterator.hasNext()) {
            iterator.next().setSelected(false);
        }
        this.feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProfileImage();
        if (this.videoList == null || this.videoList.size() <= 0) {
            return;
        }
        try {
            // Reselects the page saved in startPosition; an index outside the list is caught and
            // printed, and the redraw still runs.
            this.videoList.get(this.startPosition).setSelected(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        this.feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK from request 102 replays the click that started the sign-in flow, then
        // refreshes the avatar.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            View view = this.pendingClickView;
            if (view != null) {
                view.performClick();
            }
            updateProfileImage();
        } else if (requestCode == 120 && resultCode == RESULT_OK && intent != null) {
            intent.getSerializableExtra("images");
        } else if (requestCode != 125 || resultCode != RESULT_OK) {
            if (requestCode == 621) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                handleSignInResult(task);
            }
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed; only then is the status code
     * logged and nothing else done. On success signInWithGoogle reads the account again through
     * getLastSignedInAccount rather than using this task's result.
     */
    public final void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            completedTask.getResult(ApiException.class);
            signInWithGoogle();
        } catch (ApiException exception) {
            Log.w("", "signInResult:failed code=" + exception.getStatusCode());
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling goes through the dispatcher, so any callbacks registered with it run
        // before the activity finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 3) {
            return;
        }
        // Only the first result decides between the two branches.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (int index = 0; index < grantResults.length; index++) {
                int result = grantResults[index];
            }
            return;
        }
        Log.e("value", "Permission Denied, You cannot st_save image.");
    }

    public void noOp() {
    }

    /**
     * Direction is "top" for the first load from onCreate and "bottom" for scroll paging and for
     * the restart after an answer with empty ids.
     */
    public void loadVideos(String direction) {
        // Once the server sends back no ids even after the feed starts again, paging stops until a
        // response with videos resets isEndReached.
        if (this.isEndReached) {
            return;
        }
        this.loadingIndicator.setVisibility(View.VISIBLE);
        User user = UserSessionManager.getInstance(this).getUser();
        String ids = this.videoIds;
        if (!TextUtils.isEmpty(ids)) {
            // Worked example: "12,13," becomes "12,13"; a string without a trailing comma is sent
            // unchanged.
            if (ids.substring(ids.length() - 1).equals(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        this.isRequestInFlight = true;
        // The request carries the user's id as a string, the direction, the trimmed seen ids and
        // App.appId; the spinner shown above is hidden again in both callbacks.
        ApiClient.getClient().create(APIInterface.class)
                .getVideoList(App.stringFromJNIeobj18().trim(), new StringBuilder("").append(user.getId()).toString(), direction, ids,
                App.appId).enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable throwable) {
                // isRequestInFlight is cleared on failure too, so the next scroll onto the last
                // item can try again.
                HomeActivity.this.loadingIndicator.setVisibility(View.GONE);
                call.cancel();
                HomeActivity.this.isRequestInFlight = false;
            }

            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                HomeActivity.this.loadingIndicator.setVisibility(View.GONE);
                HomeActivity.this.isRequestInFlight = false;
                // An unsuccessful HTTP status only hides the spinner; nothing is shown to the
                // user.
                if (response.isSuccessful()) {
                    VideoListResponse body = response.body();
                    if (body != null && !body.getError()) {
                        // Empty ids mean the feed is used up: the seen list is reset in memory and
                        // in preferences, and one more "bottom" request starts the feed again.
                        // isEndReached is set after it, so if that answer is empty too, paging
                        // stops there.
                        if (TextUtils.isEmpty(body.getVideoIds())) {
                            HomeActivity.this.videoIds = "";
                            UserSessionManager sessionManager = UserSessionManager.getInstance(HomeActivity.this);
                            sessionManager.prefs.edit().putString("vidids", HomeActivity.this.videoIds).apply();
                            HomeActivity.this.loadVideos("bottom");
                            HomeActivity.this.isEndReached = true;
                            return;
                        }
                        if (body.getVideos() != null && body.getVideos().size() > 0) {
                            // Cache the received page as JSON under "vids"
                            UserSessionManager sessionManager = UserSessionManager.getInstance(HomeActivity.this);
                            List<FeedVideoItem> videos = body.getVideos();
                            SharedPreferences.Editor editor = sessionManager.prefs.edit();
                            Gson gson = new Gson();
                            String json;
                            if (videos == null) {
                                JsonNull jsonNull = JsonNull.INSTANCE;
                                StringWriter writer = new StringWriter();
                                try {
                                    gson.toJson(jsonNull, gson.newJsonWriter(writer));
                                } catch (IOException exception) {
                                    throw new JsonIOException(exception);
                                }
                                json = writer.toString();
                            } else {
                                // The list is written to JSON using its runtime class as the type.
                                Class type = videos.getClass();
                                StringWriter writer = new StringWriter();
                                try {
                                    gson.toJson(videos, type, gson.newJsonWriter(writer));
                                } catch (IOException exception) {
                                    throw new JsonIOException(exception);
                                }
                                json = writer.toString();
                            }
                            editor.putString("vids", json).apply();
                            // Worked example: "" plus "21,22" gives "21,22,"; the next page
                            // "23,24" gives "21,22,23,24,".
                            HomeActivity.this.videoIds = HomeActivity.this.videoIds + body.getVideoIds() + ",";
                            sessionManager.prefs.edit().putString("vidids", HomeActivity.this.videoIds).apply();
                            // A non-empty list is appended to and redrawn; an empty one, as after
                            // the "top" load, gets a new adapter built over videoList and set on
                            // the pager.
                            if (HomeActivity.this.videoList.size() > 0) {
                                HomeActivity.this.videoList.addAll((ArrayList) body.getVideos());
                                HomeActivity.this.feedAdapter.notifyDataSetChanged();
                            } else {
                                HomeActivity.this.videoList.addAll((ArrayList) body.getVideos());
                                HomeActivity.this.feedAdapter = new VideoFeedAdapter(HomeActivity.this, HomeActivity.this.videoList, HomeActivity.this.showBackButton);
                                HomeActivity.this.viewPager.setAdapter(HomeActivity.this.feedAdapter);
                            }
                            HomeActivity.this.isEndReached = false;
                        }
                    } else if (body != null) {
                        // Reached when the body marks an error; an answer with no body is left
                        // alone.
                        Toast.makeText(HomeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the sign-in bottom sheet; the Google client asks for the email with the default
     * sign-in options. Tapping its button starts request 621 and records the given view in
     * pendingClickView.
     */
    public void LoginDialog(final View view) {
        this.signInDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        this.signInDialog.setContentView(R.layout.vd_activity_login);
        SignInButton signInButton = this.signInDialog.findViewById(R.id.gsignin);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        GoogleSignInOptions options = builder.build();
        this.signInClient = GoogleSignIn.getClient(this, options);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Intent intent = HomeActivity.this.signInClient.getSignInIntent();
                HomeActivity.this.startActivityForResult(intent, 621);
                HomeActivity.this.pendingClickView = view;
            }
        });
        this.signInDialog.show();
    }

    /**
     * Does nothing when no Google account is signed in. Otherwise sends the account's names, email
     * and display name with type "gmail" to the sign-in endpoint, and keeps the given name and
     * photo Uri in fields.
     */
    public final void signInWithGoogle() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            this.firstName = account.getGivenName();
            String lastName = account.getFamilyName();
            String accountId = account.getId();
            String email = account.getEmail();
            String userName = account.getDisplayName();
            this.profileImageUri = account.getPhotoUrl();
            HashMap params = new HashMap();
            params.put("username", userName);
            params.put("type", "gmail");
            params.put("email", email);
            // Fields the Google account does not supply are sent as empty strings.
            params.put("mobileno", "");
            params.put("profilename", "");
            params.put("displayuserid", "");
            params.put("firstname", this.firstName);
            params.put("lastname", lastName);
            params.put("actappid", App.appId);
            // The progress dialog is shown before the call and passed with this activity to
            // HomeLoginCallback, which handles the server's answer.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Signing...");
            progressDialog.show();
            ApiClient.getClient().create(APIInterface.class).signinsocialUser(App.stringFromJNIeobj12().trim(), params).enqueue(new HomeLoginCallback(this, progressDialog));
        }
    }
}
