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

/**
 * Lays out support-team messages on one side and user messages on the other, based on each
 * message's type field.
 */
public class FeedbackAdapter extends RecyclerView.Adapter {
    public final List<CommentsResponse.Comment> messages;

    public FeedbackAdapter(SendFeedbackActivity sendFeedbackActivity, List<CommentsResponse.Comment> list) {
        this.messages = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View from = StringUtil.inflate(parent, R.layout.vd_feedback_item, parent, false);
        return new FeedbackHolder(from);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedbackHolder commentHolder = (FeedbackHolder) holder;
        // Only the exact type "admin" counts as support; getType must not be null, or equals
        // throws.
        if (messages.get(position).getType().equals("admin")) {
            commentHolder.getUserNameView().setText("Support Team");
            // Both branches set the gravity, because recycled holders keep the previous row's
            // value.
            commentHolder.getFeedbackLayout().setGravity(Gravity.RIGHT);
        } else {
            commentHolder.getFeedbackLayout().setGravity(Gravity.LEFT);
            commentHolder.getUserNameView().setText(messages.get(position).getUsername());
        }
        commentHolder.messageText.setText(messages.get(position).getMessage());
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
            userNameText = (AppCompatTextView) view.findViewById(R.id.username);
            messageText = (AppCompatTextView) view.findViewById(R.id.msg);
            feedbackLayout = (LinearLayout) view.findViewById(R.id.ll_feedback);
        }

        public AppCompatTextView getUserNameView() {
            return this.userNameText;
        }

        public LinearLayout getFeedbackLayout() {
            return this.feedbackLayout;
        }
    }
}
