/*
 * Reacts to the server's reply to a support message sent from SendFeedbackActivity. An
 * unsuccessful HTTP response is ignored, and a body flagged as an error shows its message as a
 * toast. A success empties the input field and asks the activity to fetch the message list again.
 */
package app.video.callback;

import android.widget.Toast;

import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.SendFeedbackActivity;

import app.model.api.BaseResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After a sent message: clears the box and loads the list again.
 */
public class FeedbackCallback implements Callback<BaseResponse> {
    public final SendFeedbackActivity activity;

    public FeedbackCallback(SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (!response.isSuccessful()) {
            return;
        }
        if (response.body().getError()) {
            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.feedbackInput.setText("");
        activity.loadSupportList();
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // A failed request only cancels the call; the user is shown nothing.
        call.cancel();
    }
}
