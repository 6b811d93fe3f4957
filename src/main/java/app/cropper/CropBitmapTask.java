package app.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/** Task that loads a bitmap from a Uri off the UI thread and reads its EXIF rotation. */
 public final class CropBitmapTask extends AsyncTask<Void, Void, CropBitmapTask.CropResult> {

  /** Weak reference to the view that receives the result. */
  public final WeakReference<CropImageView> viewRef;

  /** The Android context used to load the image. */
  public final Context context;

  /** The Android Uri of the image to load. */
  public final Uri imageUri;

  /** required width of the loaded image after density adjustment */
  public final int reqWidth;

  /** required height of the loaded image after density adjustment */
  public final int reqHeight;

  /**
   * @param view the view to deliver the image to
   * @param imageUri the Android Uri of the image to load
   */
  public CropBitmapTask(CropImageView view, Uri imageUri) {
    this.imageUri = imageUri;
    this.viewRef = new WeakReference<>(view);
    this.context = view.getContext();
    DisplayMetrics dm = view.getResources().getDisplayMetrics();
    // On dense screens this scales the screen size to density-independent units. At density 2.5, a
    // 1080x2340 screen gives reqWidth 432 and reqHeight 936. At density 1 or below, the pixel size
    // is used unchanged.
    double densityAdj = dm.density > 1 ? 1 / dm.density : 1;
    this.reqWidth = (int) (dm.widthPixels * densityAdj);
    this.reqHeight = (int) (dm.heightPixels * densityAdj);
  }

  @Override
  public CropResult doInBackground(Void... params) {
    try {
      // Cancellation is checked before and after the decode, so a cancelled task skips the slow
      // steps and returns null.
      if (!isCancelled()) {

        BitmapUtils.LoadResult loaded = BitmapUtils.decodeSampledBitmap(context, imageUri, reqWidth, reqHeight);

        if (!isCancelled()) {

          ExifInterface exif = null;
          // The orientation is read from a second stream, closed also when reading fails. Any
          // failure here is ignored and leaves the rotation at 0.
          try (InputStream is = context.getContentResolver().openInputStream(imageUri)) {
            if (is != null) {
              exif = new ExifInterface(is);
            }
          } catch (Exception ignored) {}

          BitmapUtils.RotateResult rotated;
          if (exif != null) {
            // map the EXIF orientation tag to rotation degrees
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = 0;
            // Any other orientation maps to 0 degrees.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
              degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
              degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
              degrees = 270;
            }
            rotated = new BitmapUtils.RotateResult(loaded.bitmap, degrees);
          } else {
            rotated = new BitmapUtils.RotateResult(loaded.bitmap, 0);
          }

          return new CropResult(imageUri, rotated.bitmap, loaded.sampleSize, rotated.degrees);
        }
      }

      // Null means the task was cancelled; onPostExecute then does nothing.
      return null;
    } catch (Exception e) {
      // Any load failure becomes a result with a null bitmap and the exception in error.
      return new CropResult(imageUri, e);
    }
  }

  @Override
  public void onPostExecute(CropResult result) {
    if (result != null) {
      boolean completeCalled = false;
      if (!isCancelled()) {
        CropImageView cropImageView = viewRef.get();
        if (cropImageView != null) {
          completeCalled = true;
          cropImageView.onSetImageResult(result);
        }
      }
      // When the result never reached the view, nothing else here uses the bitmap, so it is freed
      // right away.
      if (!completeCalled && result.bitmap != null) {
        // fast release of unused bitmap
        result.bitmap.recycle();
      }
    }
  }

  /** Result of the bitmap loading. */
  public static final class CropResult {

    /** The Android Uri of the loaded image */
    public final Uri uri;

    /** The loaded bitmap */
    public final Bitmap bitmap;

    /** The sample size used to load the given bitmap */
    public final int sampleSize;

    /** The degrees of rotation read from the image's EXIF orientation */
    public final int degrees;

    /** The error loading image if occurred */
    public final Exception error;

    /**
     * @param uri the Android Uri of the loaded image
     * @param bitmap the loaded bitmap
     * @param sampleSize The sample size used to load the given bitmap
     * @param degrees The degrees of rotation read from the image's EXIF orientation
     */
    public CropResult(Uri uri, Bitmap bitmap, int sampleSize, int degrees) {
      this.uri = uri;
      this.bitmap = bitmap;
      this.sampleSize = sampleSize;
      this.degrees = degrees;
      this.error = null;
    }

    /**
     * @param uri the Android Uri of the image that failed to load
     * @param error the error loading image
     */
    public CropResult(Uri uri, Exception error) {
      // Failure results carry no bitmap and a zero sample size and rotation; check error before
      // using them.
      this.uri = uri;
      this.bitmap = null;
      this.sampleSize = 0;
      this.degrees = 0;
      this.error = error;
    }
  }
}
