package com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.App;
import com.dalterix.ringtone.chalisa.bhajan.songnew.api.APIInterface;
import com.wang.avi.AVLoadingIndicatorView;

import d.b.k.n;

import e.d.a.a.i1.e_2;
import com.dalterix.ringtone.chalisa.bhajan.songnew.network.ApiClient;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.session.UserSessionManager;
import app.video.callback.FeedbackCallback;
import app.video.feed.FeedbackAdapter;
import app.model.api.CommentsResponse;
import app.model.api.User;

import java.util.List;

import k.d_2;
import k.f_2;
import k.g0;

public class SendFeedbackActivity extends n {

    public EditText feedbackInput;
    public RecyclerView recyclerView;
    public TextView noFavouriteText;
    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_activity_send_feedback);
        Toolbar toolbar= findViewById(R.id.toolbar);

        a(toolbar);
        n().c(true);
        n().d(true);
        feedbackInput = findViewById(R.id.edtfeedback);
        loadingIndicator = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        noFavouriteText = findViewById(R.id.tv_nofavourite);

    }

    @Override
    public boolean q() {
        onBackPressed();
        return true;
    }


    /**
     * Bound from the layout by name, so the signature must stay public, void and take one View.
     * Posts only when e_2.d(this) is true and the input is non-empty; otherwise one toast explains
     * which check failed.
     */
    public void feedbacksubmit(View view) {
        String message = "Please check your internet connection.";
        if (e_2.d(this)) {
            if (feedbackInput.getText().length() > 0) {
                String feedback = feedbackInput.getText().toString();
                User user = UserSessionManager.getInstance(getApplicationContext()).getUser();
                ApiClient.getClient().a(APIInterface.class).addSupportMessage(App.stringFromJNIeobj16().trim(), user.getId() + "", feedback, "user")
                        .a(new FeedbackCallback(SendFeedbackActivity.this));
                // Returns early so the success path shows no toast; the result is left to
                // FeedbackCallback.
                return;
            }

            // Reached only when the network check passed but the input was empty, replacing the
            // connectivity message.
            message = "Please enter feedback";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is fetched again each time the screen comes back into
        // view.
        if (e_2.d(this)) {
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
        d_2<CommentsResponse> loadCategories = ApiClient.getClient().a(APIInterface.class).getSupportList(App.stringFromJNIeobj17().trim(),user.getId() + "");
        loadCategories.a(new f_2<CommentsResponse>() {
            @Override
            public void a(d_2<CommentsResponse> call, g0<CommentsResponse> response) {
                // Hidden first so the indicator clears whatever the response holds; a
                // non-successful response shows nothing else.
                loadingIndicator.setVisibility(View.GONE);
                if (response.a()) {
                    if (!response.b.isError()) {
                        List<CommentsResponse.Comment> commentList = response.b.getData();
                        // A null or empty list counts as no feedback and shows the placeholder
                        // text instead of the list.
                        if (commentList != null && commentList.size() > 0) {
                            FeedbackAdapter adapter = new FeedbackAdapter(SendFeedbackActivity.this, commentList);
                            // The layout manager and adapter are replaced on each load, so a
                            // reload swaps the whole list.
                            recyclerView.setLayoutManager(new LinearLayoutManager(SendFeedbackActivity.this, DividerItemDecoration.VERTICAL, false));
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            noFavouriteText.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noFavouriteText.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), response.b.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void a(d_2<CommentsResponse> call, Throwable t) {
                // On failure only the indicator is hidden; the list and placeholder keep their
                // previous visibility and no message is shown.
                loadingIndicator.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }

}
