/*
 * Opens HomeActivity from a profile post, passing the adapter's full post list as "Array", the
 * tapped index as "pos" and the adapter's isBack flag as "isback".
 */
package app.video.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.HomeActivity;

public class PostClickListener implements View.OnClickListener {

    public final PostAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        Context context = adapter.context;
        context.startActivity(new Intent(context, HomeActivity.class).putParcelableArrayListExtra("Array", adapter.posts).putExtra("pos", position).putExtra("isback", adapter.isBack));
    }

    public PostClickListener(PostAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
