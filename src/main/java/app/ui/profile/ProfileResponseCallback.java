package app.ui.profile;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import app.model.api.UserProfile;
import app.video.feed.PostAdapter;

import e.c.a.o.n.k_2;

import k.d_2;
import k.f_2;
import k.g0;

/**
 * Fills the profile header and liked-video grid of a ProfileFragment from the like-details
 * response.
 */
public class ProfileResponseCallback implements f_2<UserProfile> {
    public final ProfileFragment fragment;

    public ProfileResponseCallback(ProfileFragment fragment) { this.fragment = fragment; }

    @Override
    public void a(d_2<UserProfile> call, g0<UserProfile> response) {
        // The spinner is hidden first so it goes away even when the response is unsuccessful or
        // reports an error.
        fragment.progressBar.setVisibility(View.GONE);
        // An unsuccessful response leaves the views unchanged and shows no message.
        if (!response.a()) return;
        if (!response.b.getError()) {
            fragment.postCountText.setText("" + response.b.getPostCount() + " Likes");
            fragment.userNameText.setText("@" + response.b.getUsername());
            fragment.userIdText.setText("" + response.b.getDisplayUserId());

            // Image loading errors are caught and printed so a bad image path does not stop the
            // grid from being filled.
            try {
                e.c.a.b.b(fragment.context)
                        .a(response.b.getUserImagePath())
                        .a(k_2.b)
                        .a(new e.c.a.s.f_2().a(R.drawable.vd_addprofile))
                        .a(true)
                        .a(fragment.profileImage);
            } catch (Exception e) { e.printStackTrace(); }

            fragment.videos = response.b.getData();

            // A null or empty list shows the empty-state text instead of the grid.
            if (fragment.videos != null && fragment.videos.size() > 0) {
                fragment.adapter = new PostAdapter(fragment.videos, fragment, false, fragment.selectedTab);
                // Three columns per row in the grid.
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.h(), 3));
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.noFavouriteText.setVisibility(View.GONE);
            } else {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.noFavouriteText.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(fragment.h(), response.b.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(d_2<UserProfile> call, Throwable th) {
        fragment.progressBar.setVisibility(View.GONE);
        call.cancel();
    }
}
