/*
 * Completion step for an image save, run when the AdFinishListener reports it is finished. In
 * order, it hides the progress indicator, shows a success toast, loads the file at imagePath into
 * the photo view as a file Uri, and finishes the activity.
 */
package listener;

import android.net.Uri;

import app.ui.AdFinishListener;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.EditImageActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.EditImageActivity.EditImageSaveOwner;

import java.io.File;

public class ImageSaveCallback implements AdFinishListener {
    
    public final EditImageSaveOwner owner;
    public final String imagePath;

    public ImageSaveCallback(EditImageSaveOwner owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void onFinished() {
        EditImageActivity.dismissProgress(owner.activity);
        owner.activity.showToast("Image Saved Successfully");
        owner.activity.photoView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));
        owner.activity.finish();
    }
}
