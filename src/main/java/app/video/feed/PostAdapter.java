/*
 * Lists a profile's posted videos. Each row has a thumbnail loaded by Glide, the like count and a
 * filled or outlined heart. Tapping a row hands the whole post list, the tapped position and the
 * isBack flag to PostClickListener, which opens HomeActivity. The context used for Glide and for
 * starting the activity is taken from the fragment once, at construction.
 */
package app.video.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import app.model.api.FeedVideoItem;
import app.ui.profile.ProfileFragment;

import common.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final boolean isBack;
    public ArrayList<FeedVideoItem> posts;

    public PostAdapter(List<FeedVideoItem> list, ProfileFragment profileFragment, boolean isBack, String selectedTab) {
        // The list must be an ArrayList: the cast throws ClassCastException for other List types,
        // and PostClickListener sends it as a parcelable ArrayList.
        this.posts = (ArrayList) list;
        this.context = profileFragment.getContext();
        this.isBack = isBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostHolder(StringUtil.inflate(parent, R.layout.vd_postvideo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PostHolder postHolder = (PostHolder) viewHolder;
        RequestBuilder<Drawable> load = Glide.with(this.context).load(this.posts.get(position).getImageThumbPath());
        // Glide first shows a copy at half the target size while the full image loads.
        load.thumbnail(0.5f);
        load.into(postHolder.postImage);
        postHolder.likeCountText.setText(StringUtil.builder("").append(this.posts.get(position).getLikeCount()).toString());
        // Each bind sets the icon, so a recycled holder never keeps another post's. getLiked must
        // not be null.
        if (this.posts.get(position).getIsLikeVideo() == 0) {
            postHolder.likeIcon.setImageResource(R.drawable.vd_ic_fav_border);
        } else {
            postHolder.likeIcon.setImageResource(R.drawable.vd_ic_favorite);
        }
        // The listener keeps the position bound here, and PostClickListener sends it as the start
        // index.
        postHolder.itemView.setOnClickListener(new PostClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.posts.size();
    }

    public static class PostHolder extends RecyclerView.ViewHolder {
        public final ImageView postImage;
        public TextView likeCountText;
        public ImageView likeIcon;

        public PostHolder(View view) {
            super(view);
            this.postImage = view.findViewById(R.id.ivPostVideo);
            this.likeCountText = view.findViewById(R.id.tvLikeCount);
            this.likeIcon = view.findViewById(R.id.ivlike);
        }
    }
}
