/*
 * Dialog button handler for MainActivity. Built with finishOnConfirm true, a click finishes the
 * activity; built with false, the click does nothing, so the same class can back a button that
 * only lets the dialog close.
 */
package listener;

import android.content.DialogInterface;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.MainActivity;

public class ExitOnClickListener implements DialogInterface.OnClickListener {
    
    public final MainActivity activity;
    public final boolean finishOnConfirm;

    public ExitOnClickListener(MainActivity activity, boolean finishOnConfirm) {
        this.activity = activity;
        this.finishOnConfirm = finishOnConfirm;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (finishOnConfirm) {
            activity.finish();
        }
    }
}
