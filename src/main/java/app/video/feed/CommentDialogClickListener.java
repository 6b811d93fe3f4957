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

import app.model.api.VideoItem2;
import app.util.UserSessionManager;

import common.network.NetworkUtils;

/**
 * Opens a bottom sheet for reading and sending comments on one video. Login is required.
 */
public class CommentDialogClickListener implements View.OnClickListener {

    public final VideoFeedAdapter host;
    public final VideoFeedAdapter.VideoViewHolder binding;
    public final VideoItem2 item;

    public CommentDialogClickListener(VideoFeedAdapter videoFeedAdapter, VideoFeedAdapter.VideoViewHolder videoViewHolder, VideoItem2 videoItem2) {
        this.host = videoFeedAdapter;
        this.binding = videoViewHolder;
        this.item = videoItem2;
    }

    @Override
    public void onClick(View view) {
        if (!UserSessionManager.getInstance(this.host.activity).isLoggedIn()) {
            this.host.activity.LoginDialog(this.binding.commentButton);
            return;
        }
        // The inflate call has no parent, so the explicit layout params below set its size.
        View inflate = this.host.activity.getLayoutInflater().inflate(R.layout.vd_commentdialog, null);
        Display defaultDisplay = this.host.activity.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // the dialog takes two thirds of the screen height
        int height = defaultDisplay.getHeight() - (defaultDisplay.getHeight() / 3);
        inflate.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.host.activity, 0);
        bottomSheetDialog.setContentView(inflate);
        final EditText editText = (EditText) bottomSheetDialog.findViewById(R.id.edtComment);
        final ImageView imageView = (ImageView) bottomSheetDialog.findViewById(R.id.ivComment);
        final TextView textView = (TextView) bottomSheetDialog.findViewById(R.id.tvTotalComment);
        TextView textView2 = (TextView) bottomSheetDialog.findViewById(R.id.tvClose);
        final RecyclerView recyclerView = (RecyclerView) bottomSheetDialog.findViewById(R.id.recycler_view);
        VideoFeedAdapter videoFeedAdapter = this.host;
        VideoFeedAdapter.VideoViewHolder videoViewHolder = this.binding;
        // Comments load as soon as the sheet is built, before it is shown.
        VideoFeedAdapter.loadMessages(videoFeedAdapter, videoViewHolder, this.item, recyclerView, textView);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                bottomSheetDialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Comments made only of spaces are rejected.
                if (editText.getText().toString().trim().length() > 0) {
                    if (NetworkUtils.isOnline(CommentDialogClickListener.this.host.activity)) {
                        ((InputMethodManager) CommentDialogClickListener.this.host.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        VideoFeedAdapter videoFeedAdapter2 = CommentDialogClickListener.this.host;
                        VideoFeedAdapter.VideoViewHolder videoViewHolder2 = CommentDialogClickListener.this.binding;
                        // Passing the dialog's recycler and total tells CommentSendCallback to
                        // reload the list.
                        VideoFeedAdapter.sendMessage(videoFeedAdapter2, videoViewHolder2, CommentDialogClickListener.this.item, editText, recyclerView, textView);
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
