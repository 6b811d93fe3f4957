/*
 * Handles the server's answer to a profile update sent from the edit-profile screen. The progress
 * dialog is dismissed first on every outcome. A non-2xx response ends silently, and an error flag
 * in the body shows its message as a toast. Otherwise the returned user replaces the stored
 * session user before the editor closes.
 */
package app.video.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.EditProfileActivity;

import app.model.api.UserResponse;
import app.util.ErrorHandler;
import app.util.UserSessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the updated user and returns RESULT_OK to the screen that opened the editor.
 */
public class EditProfileCallback implements Callback<UserResponse> {
    public final EditProfileActivity activity;
    public final ProgressDialog progressDialog;

    public EditProfileCallback(EditProfileActivity activity, ProgressDialog progressDialog) {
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
        // Saved before finish, so the session already holds the new user when the editor closes.
        UserSessionManager.getInstance(activity).saveUser(response.body().getUser());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Call<UserResponse> call, Throwable t) {
        progressDialog.dismiss();
        ErrorHandler.showError(activity, t);
    }
}
