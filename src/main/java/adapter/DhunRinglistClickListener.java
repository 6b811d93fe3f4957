/*
 * Tap handler for one list row: it holds the position from bind time and passes it to openPlayer
 * on the adapter's context, cast to DhunRinglistActivity.
 */
package adapter;

import android.view.View;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.DhunRinglistActivity;

public class DhunRinglistClickListener implements View.OnClickListener {
    
    public final DhunRinglistAdapter adapter;
    public final int position;

    public DhunRinglistClickListener(DhunRinglistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((DhunRinglistActivity)adapter.context).openPlayer(position);
    }
}
