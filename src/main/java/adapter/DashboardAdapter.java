/*
 * Binds parallel lists of titles and icon resource ids into dashboard rows. Each tap goes to
 * MainActivity.openScreen with the row position, through a DashboardItemClickListener. The item
 * count comes from titles alone, so icons needs at least as many entries as titles.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> titles;
    public ArrayList<Integer> icons;

    /**
     * Both lists are kept by reference, so the caller's later changes to them show up at the next
     * bind.
     */
    public DashboardAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons) {
        this.titles = titles;
        this.icons = icons;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item, parent, false);
        return new DashboardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DashboardViewHolder holder = (DashboardViewHolder) viewHolder;
        holder.titleView.setText(titles.get(position));
        holder.iconView.setImageResource(icons.get(position));
        // Row 5 keeps its icon's own colours with any filter cleared, and every other row is
        // tinted white by both a colour filter and a drawable tint. The clearing matters because
        // holders are recycled, and a holder last bound to a white row would otherwise keep its
        // filter.
        if (position == 5) {
            holder.iconView.setColorFilter(null);
        } else {
            holder.iconView.setColorFilter(context.getResources().getColor(R.color.white));
            DrawableCompat.setTint(holder.iconView.getDrawable(), ContextCompat.getColor(context, R.color.white));
        }
        // A new listener is set on every bind, so a recycled holder reports its current position.
        holder.itemView.setOnClickListener(new DashboardItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static class DashboardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        public DashboardViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_menu);
            iconView = view.findViewById(R.id.iv_menu);
        }
    }
}
