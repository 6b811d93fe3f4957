/*
 * Shows a feedback conversation as a list of messages. Rows whose type is "admin" are labeled
 * "Support Team" and aligned right, and all other rows show the sender's username aligned left.
 * The message text is set on every row. The list is held by reference, so changes to it reach the
 * screen once the adapter is notified.
 */
package app.video.feed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.SendFeedbackActivity;

import app.model.api.CommentsResponse;

import common.text.StringUtil;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter {
    public final List<CommentsResponse.Comment> messages;

    /**
     * Only the list is kept; the activity argument is not stored.
     */
    public FeedbackAdapter(SendFeedbackActivity activity, List<CommentsResponse.Comment> list) {
        this.messages = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtil.inflate(parent, R.layout.vd_feedback_item, parent, false);
        return new FeedbackHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedbackHolder feedbackHolder = (FeedbackHolder) holder;
        // The comparison is case-sensitive, so "Admin" takes the user branch, and a null type
        // throws NullPointerException.
        if (messages.get(position).getType().equals("admin")) {
            feedbackHolder.getUserNameView().setText("Support Team");
            // Both branches set the gravity, because recycled holders keep the previous row's
            // value.
            feedbackHolder.getFeedbackLayout().setGravity(Gravity.RIGHT);
        } else {
            feedbackHolder.getFeedbackLayout().setGravity(Gravity.LEFT);
            feedbackHolder.getUserNameView().setText(messages.get(position).getUsername());
        }
        // Set after the branch because the message text is shown the same way for both kinds of
        // row.
        feedbackHolder.messageText.setText(messages.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class FeedbackHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView userNameText;
        public final AppCompatTextView messageText;
        public final LinearLayout feedbackLayout;

        public FeedbackHolder(View view) {
            super(view);
            userNameText = view.findViewById(R.id.username);
            messageText = view.findViewById(R.id.msg);
            feedbackLayout = view.findViewById(R.id.ll_feedback);
        }

        public AppCompatTextView getUserNameView() {
            return this.userNameText;
        }

        public LinearLayout getFeedbackLayout() {
            return this.feedbackLayout;
        }
    }
}
