/*
 * Shows drawable resource ids as thumbnails loaded through Glide. It also supplies a RecyclerView
 * item touch listener that turns taps and long presses on a child into position callbacks. The two
 * are independent: the touch listener finds the child under the touch by coordinates and asks the
 * RecyclerView for its adapter position, so it works with whichever adapter is attached. It takes
 * effect only once added to a RecyclerView as an item touch listener.
 */
package adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GalleryAdapter extends RecyclerView.Adapter {

    public Context context;
    public Integer[] thumbs;

    public GalleryAdapter(Context context, Integer[] thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new ThumbnailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        // Glide.with(context) ties the load to that context's lifecycle, and into() replaces any
        // earlier request on the recycled ImageView.
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(thumbs[position]);
        // Asks for a version at half the size as a thumbnail, alongside the full image.
        request.thumbnail(0.5f);
        request.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    /**
     * Taps are reported from onInterceptTouchEvent and long presses from the gesture detector's
     * callback. The listener never intercepts, so scrolling and the children's own clicks go on as
     * normal.
     */
    public static class GalleryTouchListener implements RecyclerView.OnItemTouchListener {

        public OnThumbnailClickListener listener;
        public GestureDetector gestureDetector;

        public GalleryTouchListener(Context context, final RecyclerView recyclerView, final OnThumbnailClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes gestureDetector.onTouchEvent return true on the up event of
                // a single tap, and onInterceptTouchEvent uses that as its tap signal.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press fires from the detector's own timing, outside any intercept
                    // call, so the child is found again from the press coordinates.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongPress(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Because of the && order, the detector is fed only events over a child while a
            // listener is set. Touches over empty space never reach it.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                // The position can be RecyclerView.NO_POSITION (-1) for a child that is being laid
                // out or removed, and it is passed on unchanged.
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false leaves every event with the RecyclerView and its children, so
            // onTouchEvent below is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public interface OnThumbnailClickListener {
        void onItemClick(View view, int position);

        void onItemLongPress(View view, int position);
    }

}
