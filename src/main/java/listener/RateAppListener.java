package listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.MainActivity;

public class RateAppListener implements DialogInterface.OnClickListener {
    
    public final MainActivity activity;

    public RateAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Opens this app's store page through a market scheme URI, built from the package name.
        activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
