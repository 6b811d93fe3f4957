/*
 * Lets the user pick any image through the ACTION_GET_CONTENT chooser, then loads the returned Uri
 * into the crop view with CropBitmapTask. Edit writes the current crop to cropped.png in the cache
 * folder and starts EditImageActivity with that file's Uri as the Intent data. A second button
 * opens the saved collection.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.cropper.CropBitmapTask;

/**
 * Photo editor, first step: pick an image, see it in the crop view, then edit it.
 */
public class SelectImageActivity extends AppCompatActivity {
    /**
     * The request code onActivityResult checks to know the result came from the image picker.
     */
    public static final int PICK_IMAGE = 11;
    public CropImageView cropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.photo_editor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cropImageView = findViewById(R.id.cropImageView);
    }

    public void pickImage(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image)), PICK_IMAGE);
    }

    public void openCollection(View view) {
        startActivity(new Intent(this, Mycollection.class));
    }

    /** Hands the cropped image on to the editor through a file in the cache. */
    public void editImage(View view) {
        Bitmap bitmap = cropImageView.getCroppedImage();
        // A null crop stops here with a reminder to pick an image.
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.select_image), Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is fixed, so each edit overwrites the previous crop file.
        File file = new File(getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the editor is not opened.
            return;
        }
        startActivity(new Intent(this, EditImageActivity.class).setData(Uri.fromFile(file)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored, and the crop view keeps what it
        // shows.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new CropBitmapTask(cropImageView, data.getData()).execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
