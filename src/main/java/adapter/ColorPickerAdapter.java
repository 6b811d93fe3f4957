/*
 * Shows a fixed palette of twelve colours as swatches in a RecyclerView and reports the tapped
 * colour to a listener. The constructor resolves the colour resources once through the Context
 * into the colors list. getItemCount and onBindViewHolder read that list by position, and each
 * ColorViewHolder's click handler maps its own adapter position back into the same list. The
 * listener field is read at tap time, so it may be set any time after construction; while it is
 * null, taps do nothing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    /**
     * Receives the picked colour as a resolved colour int from the palette, not as a resource id.
     */
    public interface OnColorPickedListener {
        void onColorPicked(int pickedColor);
    }

    public LayoutInflater inflater;
    /**
     * Colour ints in palette order: element n is swatch n, so the order of the adds in the
     * constructor is the display order.
     */
    public List<Integer> colors;
    public OnColorPickedListener listener;

    public ColorPickerAdapter(Context context) {
        List<Integer> pickerColors = new ArrayList<>();
        pickerColors.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.green_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.red_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.black));
        pickerColors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.white));
        pickerColors.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        pickerColors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        this.colors = pickerColors;
        // Built once from the constructor's context and reused by onCreateViewHolder for every
        // row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed
        // only so the item layout's layout params apply.
        View view = inflater.inflate(R.layout.color_picker_item_list, viewGroup, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ColorViewHolder) viewHolder).colorView.setBackgroundColor(colors.get(position));
    }

    /**
     * Inner class so the click handler can reach the adapter's colors and listener. The handler is
     * set once per holder, not per bind, so it works out the position at tap time instead of
     * capturing one.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorPickerAdapter pickerAdapter = outerAdapter();
                    if (pickerAdapter.listener != null) {
                        List<Integer> colorList = pickerAdapter.colors;
                        // adapter position of this holder, -1 when it is not bound
                        int adapterPosition;
                        // A position is taken from the RecyclerView only when this holder's
                        // binding adapter is the adapter attached to that RecyclerView. A missing
                        // link (no binding adapter, no parent, no attached adapter) or a mismatch
                        // gives -1.
                        RecyclerView.Adapter currentAdapter = getBindingAdapter();
                        if (currentAdapter == null) {
                            adapterPosition = -1;
                        } else {
                            // The cast requires the item view's direct parent to be a
                            // RecyclerView.
                            RecyclerView recyclerView = (RecyclerView) itemView.getParent();
                            if (recyclerView == null) {
                                adapterPosition = -1;
                            } else {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                if (adapter == null) {
                                    adapterPosition = -1;
                                } else {
                                    int position = recyclerView.getChildAdapterPosition(itemView);
                                    adapterPosition = position == -1 || currentAdapter != adapter ? -1 : position;
                                }
                            }
                        }
                        // adapterPosition can be -1 here, and get(-1) throws; this happens for a tap
                        // on a holder that is being removed.
                        pickerAdapter.listener.onColorPicked(colorList.get(adapterPosition));
                    }
                }
            });
        }

        /**
         * Lets the anonymous click handler reach the enclosing adapter instance.
         */
        final ColorPickerAdapter outerAdapter() {
            return ColorPickerAdapter.this;
        }
    }
}
