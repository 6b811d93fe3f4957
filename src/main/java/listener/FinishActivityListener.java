/*
 * Dialog button handler that finishes the EditImageActivity it was given, for any button, with no
 * other step.
 */
package listener;

import android.content.DialogInterface;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.EditImageActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {

    public final EditImageActivity activity;

    public FinishActivityListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
