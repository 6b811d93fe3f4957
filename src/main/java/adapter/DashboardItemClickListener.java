/*
 * Click handler for one dashboard row: it casts the adapter's context to MainActivity and opens
 * the screen for the position captured when the row was bound.
 */
package adapter;

import android.view.View;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.MainActivity;

public class DashboardItemClickListener implements View.OnClickListener {

    public final DashboardAdapter adapter;
    public final int position;

    public DashboardItemClickListener(DashboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        ((MainActivity) adapter.context).openScreen(position);
    }
}
