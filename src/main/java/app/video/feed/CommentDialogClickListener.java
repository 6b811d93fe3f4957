/*
 * Opens a bottom sheet that lists a video's comments and has a box for adding one. After a login
 * check, it sizes the sheet to the full screen width and two thirds of the height. It then starts
 * loading the comments into the sheet's list and total label, and wires the close and send
 * buttons. Send checks the text and the network, hides the keyboard and posts through
 * VideoFeedAdapter.addComment. It passes the sheet's list and label so the sheet can be refreshed
 * after the post.
 */
package app.video.feed;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import app.model.api.FeedVideoItem;
import app.util.UserSessionManager;

import common.network.NetworkUtils;

public class CommentDialogClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final FeedVideoItem item;

    public CommentDialogClickListener(VideoFeedAdapter host, VideoFeedAdapter.VideoViewHolder binding, FeedVideoItem item) {
        this.host = host;
        this.binding = binding;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (!UserSessionManager.getInstance(this.host.activity).isLoggedIn()) {
            this.host.activity.LoginDialog(this.binding.commentButton);
            return;
        }
        View sheetView = this.host.activity.getLayoutInflater().inflate(R.layout.vd_commentdialog, null);
        Display defaultDisplay = this.host.activity.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // the dialog takes two thirds of the screen height
        int height = defaultDisplay.getHeight() - (defaultDisplay.getHeight() / 3);
        // On a display 1920 pixels high, height is 1920 - 640 = 1280; the integer division drops
        // any remainder, so 1000 gives 1000 - 333 = 667.
        sheetView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.host.activity, 0);
        bottomSheetDialog.setContentView(sheetView);
        final EditText commentInput = bottomSheetDialog.findViewById(R.id.edtComment);
        final ImageView sendButton = bottomSheetDialog.findViewById(R.id.ivComment);
        final TextView totalCommentText = bottomSheetDialog.findViewById(R.id.tvTotalComment);
        TextView closeButton = bottomSheetDialog.findViewById(R.id.tvClose);
        final RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.recycler_view);
        // Loading starts before show(), so the reply may arrive while the sheet is still opening;
        // the callback fills exactly this list and label.
        VideoFeedAdapter.loadComments(this.host, this.binding, this.item, recyclerView, totalCommentText);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming, including whitespace only, gets the "Please
                // enter comment" toast and sends no request.
                if (commentInput.getText().toString().trim().length() > 0) {
                    if (NetworkUtils.isOnline(CommentDialogClickListener.this.host.activity)) {
                        ((InputMethodManager) CommentDialogClickListener.this.host.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                        // The sheet's recyclerView lets CommentSendCallback reload the list after
                        // a successful post; the input is cleared by that callback on success, not
                        // here.
                        VideoFeedAdapter.addComment(CommentDialogClickListener.this.host, CommentDialogClickListener.this.binding, CommentDialogClickListener.this.item, commentInput, recyclerView, totalCommentText);
                        return;
                    }
                    Toast.makeText(CommentDialogClickListener.this.host.activity, "No Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(CommentDialogClickListener.this.host.activity, "Please enter comment", Toast.LENGTH_SHORT).show();
            }
        });
        bottomSheetDialog.show();
    }
}
