/*
 * Dialog button handler that closes the dialog it belongs to and nothing else, whatever the button
 * index.
 */
package listener;

import android.content.DialogInterface;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.EditImageActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(EditImageActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
