/*
 * Shows an array of titles as list rows and sends each tap to DhunRinglistActivity.openPlayer with
 * the tapped index. This goes through a DhunRinglistClickListener built on every bind. The row
 * count is the array length. The context must be a DhunRinglistActivity, because the click
 * listener casts it to one.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

public class DhunRinglistAdapter extends RecyclerView.Adapter {

    public final String[] titles;
    public final Context context;

    public DhunRinglistAdapter(String[] titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new DhunRinglistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DhunRinglistViewHolder holder = (DhunRinglistViewHolder) viewHolder;
        holder.titleView.setText(titles[position]);
        // Rebuilt on each bind, so a recycled row carries its current index.
        holder.itemView.setOnClickListener(new DhunRinglistClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public static class DhunRinglistViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public DhunRinglistViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
        }
    }
}
