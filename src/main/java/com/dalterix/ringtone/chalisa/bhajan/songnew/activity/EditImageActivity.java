/*
 * Loads the image Uri passed as the Intent's data into a photo editor view and starts it in brush
 * mode. A six-column colour grid changes the brush colour, and onSave and the back key each ask
 * for confirmation through dialog listeners. Saving runs through the static saveImage. It shows a
 * progress dialog, writes a timestamped PNG into the collection folder and, on success, hands the
 * saved path to the ad step. dismissProgress closes the dialog afterwards.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import adapter.ColorPickerAdapter;
import app.util.ErrorHandler;
import common.network.NetworkUtils;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import listener.DismissDialogListener;
import listener.EditImageDialogListener;
import listener.FinishActivityListener;
import listener.ImageSaveCallback;

/**
 * Photo editor: brush strokes in a picked colour over the image, saved into the collection folder.
 */
public class EditImageActivity extends AppCompatActivity {
    public PhotoEditorView photoView;
    public PhotoEditor photoEditor;
    /**
     * Created in saveImage and null until then; dismissProgress checks for null so it can run
     * before any save.
     */
    public ProgressDialog progressDialog;

    /** The editor that the save callback reports to. */
    public static class EditImageSaveOwner {
        public final EditImageActivity activity;

        public EditImageSaveOwner(EditImageActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        photoView = findViewById(R.id.photoEditorView);
        photoView.getSource().setImageURI(getIntent().getData());
        photoEditor = new PhotoEditor.Builder(this, photoView).build();
        // Brush mode is on from the start, so the user can draw without first picking a colour.
        photoEditor.setBrushDrawingMode(true);

        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this);
        colorPickerAdapter.listener = new ColorPickerAdapter.OnColorPickedListener() {
            @Override
            public void onColorPicked(int pickedColor) {
                // Re-enabled on each pick, so choosing a colour always returns the editor to
                // drawing.
                photoEditor.setBrushDrawingMode(true);
                photoEditor.setBrushColor(pickedColor);
            }
        };
        RecyclerView colors = findViewById(R.id.rvColors);
        colors.setLayoutManager(new GridLayoutManager(this, 6));
        colors.setAdapter(colorPickerAdapter);
    }

    public void onSave(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.save_question)
                .setPositiveButton(R.string.save, new EditImageDialogListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.exit, new FinishActivityListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    /** Writes the edited image into the collection folder, then runs the ad step. */
    public static void saveImage(final EditImageActivity activity) {
        // A new dialog is made for each save and kept on the activity so the save callbacks can
        // close it through dismissProgress.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.saving));
        activity.progressDialog.show();
        File folder = new File(ErrorHandler.getCollectionDirectory(activity));
        // Creates any missing parent folders; its result is not checked, so a folder that already
        // exists is fine.
        folder.mkdirs();
        // Names follow IMG_yyyyMMdd_HHmmss.png with US-locale digits, so names sort by time, and
        // two saves within the same second get the same name.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".png";
        activity.photoEditor.saveAsFile(new File(folder, name).getAbsolutePath(), new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(String imagePath) {
                // The progress dialog is not closed here; ImageSaveCallback receives the owner and
                // the saved path and runs once the ad step ends.
                NetworkUtils.showAd(activity, new ImageSaveCallback(new EditImageSaveOwner(activity), imagePath));
            }

            @Override
            public void onFailure(Exception exception) {
                // On failure the dialog is closed here, since no ad step follows.
                dismissProgress(activity);
                activity.showToast("Failed to save Image");
            }
        });
    }

    public static void dismissProgress(EditImageActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
