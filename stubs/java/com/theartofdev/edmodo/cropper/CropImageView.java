// Small replacement for the image-cropper library's view (not served): it shows the bitmap that
// CropBitmapTask loaded, turned by its EXIF rotation, and gives it back as the cropped image (the
// crop window is the whole image).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.cropper.CropBitmapTask;

public class CropImageView extends ImageView {
    public Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onSetImageResult(CropBitmapTask.CropResult result) {
        if (result.bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(result.degrees);
        bitmap = Bitmap.createBitmap(result.bitmap, 0, 0, result.bitmap.getWidth(), result.bitmap.getHeight(), matrix, true);
        setImageBitmap(bitmap);
    }

    public Bitmap getCroppedImage() {
        return bitmap;
    }
}
