/*
 * Completes a social sign-in started from HomeActivity once the server answers. After dismissing
 * the progress dialog, it ignores a non-2xx response and toasts a body error. On success it stores
 * the user and closes the sign-in dialog, then either opens EditProfileActivity for a result or
 * calls the activity's own onActivityResult, so both paths end in the same handler.
 */
package app.video.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.EditProfileActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.HomeActivity;

import app.model.api.User;
import app.model.api.UserResponse;
import app.util.ErrorHandler;
import app.util.UserSessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the user the server signed in. A user with no profile name first goes through the edit
 * profile screen (request 102); otherwise the 102 result is reached at once.
 */
public class HomeLoginCallback implements Callback<UserResponse> {
    public final HomeActivity activity;
    public final ProgressDialog progressDialog;

    public HomeLoginCallback(HomeActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        progressDialog.dismiss();
        if (!response.isSuccessful()) {
            return;
        }
        if (response.body().isError()) {
            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        User user = response.body().getUser();
        UserSessionManager.getInstance(activity).saveUser(user);
        activity.signInDialog.dismiss();
        // A null or an empty name both count as missing, so a blank name from the server still
        // routes through the editor.
        if (user.getProfileName() == null || user.getProfileName().isEmpty()) {
            // The extras pre-fill the editor with the activity's first name and mark that it was
            // opened from the login flow.
            Intent intent = new Intent(activity, EditProfileActivity.class)
                    .putExtra("isfromloginclick", true)
                    .putExtra("personName", activity.firstName);
            // The picture extra is added only when the activity holds a profile image Uri.
            if (activity.profileImageUri != null) {
                intent.putExtra("profileURL", activity.profileImageUri.toString());
            }
            activity.startActivityForResult(intent, 102);
        } else {
            // Called directly with a null Intent, so the handler for request 102 has to cope with
            // data being null.
            activity.onActivityResult(102, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onFailure(Call<UserResponse> call, Throwable t) {
        progressDialog.dismiss();
        ErrorHandler.showError(activity, t);
    }
}
