/*
 * Dialog button handler that starts saving the edited image. For any button index, it calls
 * EditImageActivity.saveImage with the activity given at construction.
 */
package listener;

import android.content.DialogInterface;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.EditImageActivity;

public class EditImageDialogListener implements DialogInterface.OnClickListener {
    public final EditImageActivity activity;

    public EditImageDialogListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EditImageActivity.saveImage(activity);
    }
}
