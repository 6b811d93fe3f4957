/*
 * Screen where the signed-in user sends a support message and sees the messages already on record.
 * onCreate sets up the toolbar and keeps the views. Each time the screen becomes visible, onStart
 * checks connectivity and loads the list. The layout's submit action calls feedbacksubmit, which
 * posts the text and leaves the reply to FeedbackCallback. Both requests send the stored user's id
 * and run asynchronously through Retrofit.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.App;
import com.dalterix.ringtone.chalisa.bhajan.songnew.api.APIInterface;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.appcompat.app.AppCompatActivity;

import common.network.NetworkUtils;
import com.dalterix.ringtone.chalisa.bhajan.songnew.network.ApiClient;
import app.util.UserSessionManager;
import app.video.callback.FeedbackCallback;
import app.video.feed.FeedbackAdapter;
import app.model.api.CommentsResponse;
import app.model.api.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendFeedbackActivity extends AppCompatActivity {

    /**
     * These views are assigned in onCreate and stay null before it, which is safe because onStart
     * and the callbacks only run afterwards.
     */
    public EditText feedbackInput;
    public RecyclerView recyclerView;
    public TextView noFeedbackText;
    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_activity_send_feedback);
        Toolbar toolbar= findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar was called on
        // the line before, so these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        feedbackInput = findViewById(R.id.edtfeedback);
        loadingIndicator = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        noFeedbackText = findViewById(R.id.tv_nofavourite);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act like the back button, and returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }


    /**
     * Bound from the layout by name, so the signature must stay public, void and take one View.
     * Posts only when NetworkUtils.isOnline(this) is true and the input is non-empty; otherwise one toast explains
     * which check failed.
     */
    public void feedbacksubmit(View view) {
        // The message starts as the connectivity error and is replaced only when the device is
        // online but the box is empty, for example online with "" shows "Please enter feedback".
        String message = "Please check your internet connection.";
        if (NetworkUtils.isOnline(this)) {
            // Only an empty box is rejected, so input made of spaces alone is still sent.
            if (feedbackInput.getText().length() > 0) {
                String feedback = feedbackInput.getText().toString();
                User user = UserSessionManager.getInstance(getApplicationContext()).getUser();
                // This needs a user in the session, since its id is turned into text with + "".
                // The type argument is fixed to "user", and FeedbackCallback gets this activity to
                // handle the reply.
                ApiClient.getClient().create(APIInterface.class).addSupportMessage(App.stringFromJNIeobj16().trim(), user.getId() + "", feedback, "user")
                        .enqueue(new FeedbackCallback(SendFeedbackActivity.this));
                // Returning here skips the toast, so a successful send shows nothing from this
                // method.
                return;
            }

            message = "Please enter feedback";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This overrides onStart without the annotation, so the list is fetched again each time the
     * screen returns to view.
     */
    public void onStart() {
        super.onStart();
        if (NetworkUtils.isOnline(this)) {
            loadingIndicator.setVisibility(View.VISIBLE);
            loadSupportList();
        }
        else
        {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadSupportList(){
        User user = UserSessionManager.getInstance(getApplicationContext()).getUser();
        Call<CommentsResponse> call = ApiClient.getClient().create(APIInterface.class).getSupportList(App.stringFromJNIeobj17().trim(),user.getId() + "");
        call.enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                // The spinner is hidden for every response before the outcome is checked.
                loadingIndicator.setVisibility(View.GONE);
                // A failed HTTP status leaves the views unchanged and shows no message.
                if (response.isSuccessful()) {
                    if (!response.body().getError()) {
                        List<CommentsResponse.Comment> commentList = response.body().getData();
                        // A null or empty list shows the empty-state text instead of the list.
                        if (commentList != null && commentList.size() > 0) {
                            FeedbackAdapter adapter = new FeedbackAdapter(SendFeedbackActivity.this, commentList);
                            // Each load builds a new adapter and layout manager, which replace any
                            // earlier ones.
                            recyclerView.setLayoutManager(new LinearLayoutManager(SendFeedbackActivity.this, LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            noFeedbackText.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noFeedbackText.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // When the server flags an error, its own message is shown.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                // A network failure only hides the spinner and cancels the call, and shows nothing
                // to the user.
                loadingIndicator.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }

}
