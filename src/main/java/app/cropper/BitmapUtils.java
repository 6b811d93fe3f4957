package app.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Decoding of a picked image at a size near the one asked for. */
public final class BitmapUtils {

  /**
   * Decodes the image at a power-of-two sample size: the largest one that keeps both sides at or
   * above the requested size.
   */
  public static LoadResult decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    decode(context, uri, options);
    // A bounds pass that cannot read the image leaves these sizes non-positive, so an unreadable
    // stream fails here before the size loop.
    if (options.outWidth <= 0 || options.outHeight <= 0) {
      throw new IOException("Failed to decode image: " + uri);
    }
    // Example: a 4000x3000 image asked for at 1000x700 goes to 2, then 4 (1000x750). 8 would give
    // 500x375, below the request, so it stops at 4.
    int sampleSize = 1;
    while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
      sampleSize *= 2;
    }
    // Must be reset, or the second pass would again read only the bounds and return no bitmap.
    options.inJustDecodeBounds = false;
    options.inSampleSize = sampleSize;
    Bitmap bitmap = decode(context, uri, options);
    if (bitmap == null) {
      throw new IOException("Failed to decode image: " + uri);
    }
    return new LoadResult(bitmap, sampleSize);
  }

  /**
   * A new stream is opened for each pass because the bounds pass has already read the first. It is
   * closed even when decoding throws.
   */
  static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
    InputStream stream = context.getContentResolver().openInputStream(uri);
    if (stream == null) {
      throw new FileNotFoundException(uri.toString());
    }
    try {
      return BitmapFactory.decodeStream(stream, null, options);
    } finally {
      stream.close();
    }
  }

  /** A decoded bitmap and the sample size it was decoded at. */
  public static final class LoadResult {
    public final Bitmap bitmap;
    public final int sampleSize;

    public LoadResult(Bitmap bitmap, int sampleSize) {
      this.bitmap = bitmap;
      this.sampleSize = sampleSize;
    }
  }

  /** A bitmap and the degrees it is to be turned by. */
  public static final class RotateResult {
    public final Bitmap bitmap;
    public final int degrees;

    public RotateResult(Bitmap bitmap, int degrees) {
      this.bitmap = bitmap;
      this.degrees = degrees;
    }
  }
}
