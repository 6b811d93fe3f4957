/*
 * Shows a list of image Uris as thumbnails loaded through Glide, using the same thumbnail layout
 * as GalleryAdapter. There is one row per list element, and the list is read by reference at bind
 * time. It has no click handling of its own; GalleryAdapter.GalleryTouchListener resolves
 * positions from the RecyclerView, so it can serve this adapter too.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class UriGalleryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Uri> uris;

    public UriGalleryAdapter(Context context, List<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new UriThumbnailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UriThumbnailViewHolder holder = (UriThumbnailViewHolder) viewHolder;
        // Glide.with(context) ties the load to that context's lifecycle, and into() replaces any
        // earlier request on the recycled ImageView.
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(uris.get(position));
        // Thumbnail at half the size, with the same ALL cache setting.
        request.thumbnail(0.5f);
        request.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public class UriThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public UriThumbnailViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind skips findViewById.
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }


    }

}
