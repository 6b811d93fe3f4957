package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import e.d.a.a.i1.e_2;
import e.d.b.w;

import java.io.File;

import k.n;

public class ErrorHandler {

    /** CRC-64 lookup table, one entry per byte value. */
    public static long[] crc64Table = new long[256];

    static {
        if (!Build.TYPE.equals("eng")) {
            Build.TYPE.equals("userdebug");
        }
        // Builds a 256-entry table for a right-shifting CRC. Each byte value is shifted eight
        // times, and the constant is XORed in whenever the bit shifted out is 1. The shift binds
        // tighter than the XOR.
        for (int i = 0; i < 256; i++) {
            long value = i;
            for (int bit = 0; bit < 8; bit++) {
                value = value >> 1 ^ (((int) value & 1) != 0 ? -7661587058870466123L : 0L);
            }
            crc64Table[i] = value;
        }
    }

    public static void showError(Context context, Throwable t) {

        String errorMessage;

        if (t instanceof n) {
            n error = (n) t;

            // Only the four listed values get fixed texts; any other value uses the throwable's
            // localized message.
            switch (error.b) {
                case 401:
                    errorMessage = "Unauthorised User ";
                    break;
                case 403:
                    errorMessage = "Forbidden";
                    break;
                case 400:
                    errorMessage = "Bad Request";
                    break;
                case 500:
                    errorMessage = "Internal Server Error";
                    break;
                default:
                    errorMessage = t.getLocalizedMessage();
            }
        } else if (t instanceof w) {
            errorMessage = "Something Went Wrong API is not responding properly!";
        } else {
            // May be null for exceptions built without a message.
            errorMessage = t.getMessage();
        }


        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    public static void logout(Activity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.a(GoogleSignInOptions.q)
                .a();

        e_2.b(gso);

        new e.d.a.b.a.a.d.a(activity, gso).c();

        // Clearing removes every key in the session file, including the login flag, so isLoggedIn
        // returns false afterwards.
        UserSessionManager.getInstance(activity).prefs.edit().clear().apply();
    }

    /**
     * Only builds the path and creates no directory. Shape: external files dir / app name /
     * download_video text.
     */
    public static String getDownloadDirectory(Activity activity) {
        return activity.getExternalFilesDir(null) + File.separator +
                activity.getString(R.string.app_name) + File.separator +
                activity.getString(R.string.download_video);
    }

    public static String getShareDirectory(Activity activity) {
        return activity.getExternalFilesDir(null) + File.separator +
                activity.getString(R.string.app_name) + File.separator +
                activity.getString(R.string.share_video);
    }
}
