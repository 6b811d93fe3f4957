/*
 * Fills a grid of labelled icons from two parallel lists and, on a tap, calls back into the
 * hosting RingActivity with the tapped position. Rows reuse the dashboard item layout and its view
 * holder. The row count comes from names alone, so icons must hold at least as many entries as
 * names, at the same indexes.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.RingActivity;

import java.util.ArrayList;

/**
 * The set-as grid: ringtone, alarm, notification and share; a tap hands its position to
 * RingActivity.onSetAsOption.
 */
public class SetAsAdapter extends RecyclerView.Adapter {
    /**
     * Must be a RingActivity: the click handler casts it to one, so any other context fails with a
     * ClassCastException on the first tap.
     */
    public final Context context;
    public final ArrayList<String> names;
    public final ArrayList<Integer> icons;

    public SetAsAdapter(Context context, ArrayList<String> names, ArrayList<Integer> icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item, parent, false);
        return new DashboardAdapter.DashboardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DashboardAdapter.DashboardViewHolder holder = (DashboardAdapter.DashboardViewHolder) viewHolder;
        holder.titleView.setText(names.get(position));
        holder.iconView.setImageResource(icons.get(position));
        // A fresh listener is set on each bind, so a recycled row reports its new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RingActivity) context).onSetAsOption(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
