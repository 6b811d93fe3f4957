package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.JsonSyntaxException;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.EditProfileActivity;


import java.io.File;

import retrofit2.HttpException;

public class ErrorHandler {

    /** CRC-64 lookup table, one entry per byte value. */
    public static long[] crc64Table = new long[256];

    static {
        // Builds a 256-entry table for a right-shifting CRC. Each byte value is shifted eight
        // times, shifting in zeros, and the constant is XORed in whenever the bit shifted out is 1.
        // The shift binds tighter than the XOR.
        for (int i = 0; i < 256; i++) {
            long value = i;
            for (int bit = 0; bit < 8; bit++) {
                value = value >>> 1 ^ (((int) value & 1) != 0 ? -7661587058870466123L : 0L);
            }
            crc64Table[i] = value;
        }
    }

    public static void showError(Context context, Throwable t) {

        String errorMessage;

        if (t instanceof HttpException) {
            HttpException error = (HttpException) t;

            // Only the four listed values get fixed texts; any other value uses the throwable's
            // localized message.
            switch (error.code()) {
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
        } else if (t instanceof JsonSyntaxException) {
            errorMessage = "Something Went Wrong API is not responding properly!";
        } else {
            // May be null for exceptions built without a message.
            errorMessage = t.getMessage();
        }


        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    public static void logout(Activity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();

        GoogleSignIn.getClient(activity, gso).signOut();

        // Clearing removes every key in the session file, including the login flag, so isLoggedIn
        // returns false afterwards.
        UserSessionManager.getInstance(activity).prefs.edit().clear().apply();
    }

    /**
     * Only builds the path and creates no directory. Shape: external files dir / app name /
     * download_video text.
     */
    public static String getDownloadDir(Activity activity) {
        return activity.getExternalFilesDir(null) + File.separator +
                activity.getString(R.string.app_name) + File.separator +
                activity.getString(R.string.download_video);
    }

    /** The folder of images saved by the photo editor. */
    public static String getCollectionDirectory(Context context) {
        return context.getExternalFilesDir(null) + File.separator +
                context.getString(R.string.app_name) + File.separator +
                context.getString(R.string.my_collection);
    }

    /**
     * A signed-in user without a profile name is sent to the edit profile screen to give one;
     * its result comes back as request 102.
     */
    public static void askForProfileName(Activity activity) {
        activity.startActivityForResult(new Intent(activity, EditProfileActivity.class).putExtra("isfromloginclick", true), 102);
    }

    public static String getShareDirectory(Activity activity) {
        return activity.getExternalFilesDir(null) + File.separator +
                activity.getString(R.string.app_name) + File.separator +
                activity.getString(R.string.share_video);
    }
}
