/*
 * Retrofit callback for the liked-videos request made by ProfileFragment. It writes the reply
 * straight into the fragment's public views. On success it shows post count, name, id and image,
 * then either a three-column grid of videos or the empty-list text. A server error shows the
 * reply's message, and a transport failure clears the like flag and reports the throwable.
 */
package app.ui.profile;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import app.model.api.UserProfile;
import app.util.ErrorHandler;
import app.video.feed.PostAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileResponseCallback implements Callback<UserProfile> {
    public final ProfileFragment fragment;

    public ProfileResponseCallback(ProfileFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        // Runs first, so the spinner hides on every response, including unsuccessful ones.
        fragment.progressBar.setVisibility(View.GONE);
        // On a non-2xx status nothing else happens. The like flag stays set, so only onResume or a
        // download tap re-enables the fetch.
        if (!response.isSuccessful()) return;
        // getError returns a Boolean that is unboxed here, so a body without the "error" key
        // throws NullPointerException.
        if (!response.body().getError()) {
            // Concatenation turns a count of 5 into "5 Likes", and a missing count prints as "null
            // Likes".
            fragment.postCountText.setText("" + response.body().getPostCount() + " Likes");
            fragment.userNameText.setText("@" + response.body().getUsername());
            fragment.userIdText.setText("" + response.body().getDisplayUserId());

            try {
                // Both Glide caches are skipped so a changed profile image is fetched fresh. The
                // placeholder shows while loading, and any exception is only printed.
                Glide.with(fragment.context)
                        .load(response.body().getUserImagePath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().placeholder(R.drawable.vd_addprofile))
                        .skipMemoryCache(true)
                        .into(fragment.profileImage);
            } catch (Exception e) { e.printStackTrace(); }

            fragment.videos = response.body().getData();

            // Both a null list and an empty list fall to the else branch, which shows the
            // empty-list text.
            if (fragment.videos != null && fragment.videos.size() > 0) {
                fragment.adapter = new PostAdapter(fragment.videos, fragment, false, fragment.selectedTab);
                // Lays the videos out three per row.
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.noFavouriteText.setVisibility(View.GONE);
            } else {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.noFavouriteText.setVisibility(View.VISIBLE);
            }
        } else {
            // When error is true, the server's message is shown as a toast.
            Toast.makeText(fragment.getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<UserProfile> call, Throwable th) {
        fragment.progressBar.setVisibility(View.GONE);
        // Cancels the call after the failure before resetting state.
        call.cancel();
        // The like tab can ask again on its next tap.
        fragment.tabSelected[0] = false;
        ErrorHandler.showError(fragment.getActivity(), th);
    }
}
