/*
 * Modal progress dialog that inflates a fixed layout and sizes its window to a square scaled to
 * the screen width. Outside touches do not dismiss it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

public class HandleProgressDialog extends Dialog {
    /**
     * Kept for inflating the layout and for reading display metrics in onCreate.
     */
    public Context context;
    public HandleProgressDialog(Context context) {
        super(context, R.style.HandleProgressDialog);
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.vd_dialog_handle_filter, null));
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Uses the screen width for both sides so the window stays square. For example, a
        // 1080-pixel-wide screen gives a 432 by 432 window, with the fraction truncated by the int
        // cast.
        double width = context.getResources().getDisplayMetrics().widthPixels;
        //根据屏幕宽度动态加载进度条大小
        attrs.width = (int) (0.4 * width);
        attrs.height = (int) (0.4 * width);
        // The attributes only take effect once they are written back to the window.
        window.setAttributes(attrs);
        window.setGravity(Gravity.CENTER);

    }
}
