/*
 * Interleaves FirstActivity menu entries with com.facebook.ads native ads in one RecyclerView:
 * rows 0, 5, 10 and so on are ad slots, and the rest are entries. getItemCount, getItemViewType
 * and the index arithmetic in onBindViewHolder share this five-row pattern, so a change to one
 * needs matching changes to the other two. Ads are pulled from the NativeAdsManager while binding
 * and appended to the ads list, which later binds read by slot number. Taps on entries go to
 * FirstActivity.openScreen, so the context must be that activity.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.FirstActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.FirstActivity.MenuEntry;

import java.util.ArrayList;
import java.util.List;

public class NativeAdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MenuEntry> items;
    /**
     * Asked for one new ad each time an ad slot is bound whose slot number is not below the size
     * of the ads list.
     */
    public NativeAdsManager adsManager;
    /**
     * Valid ads read by slot number position / 5. Entries are only appended, never removed.
     */
    public List<NativeAd> ads;

    public static class ListItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Looks up all the ad views once per holder, so binding only sets their content.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdLayout adLayout;
        public MediaView adMediaView;
        public TextView titleText;
        public TextView bodyText;
        public TextView socialContextText;
        public TextView sponsoredLabel;
        public Button callToActionButton;
        public MediaView adIconView;
        public LinearLayout choicesContainer;

        public NativeAdViewHolder(NativeAdLayout adLayout) {
            super(adLayout);
            this.adLayout = adLayout;
            adMediaView = adLayout.findViewById(R.id.native_ad_media);
            titleText = adLayout.findViewById(R.id.native_ad_title);
            bodyText = adLayout.findViewById(R.id.native_ad_body);
            socialContextText = adLayout.findViewById(R.id.native_ad_social_context);
            sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = adLayout.findViewById(R.id.native_ad_call_to_action);
            adIconView = adLayout.findViewById(R.id.native_ad_icon);
            choicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        }
    }

    public NativeAdListAdapter(List<MenuEntry> entries, Context context, NativeAdsManager adsManager) {
        this.items = entries;
        this.context = context;
        this.adsManager = adsManager;
        ads = new ArrayList<>();
    }

    /**
     * For 4 entries: 4 + 7/4 = 5 rows, an ad at row 0 and then entries at rows 1–4. For 5 entries:
     * 5 + 8/4 = 7 rows, with ads at rows 0 and 5 and the fifth entry at row 6. For no entries: 0
     * rows.
     */
    @Override
    public int getItemCount() {
        // One ad slot for every four entries, whether or not an ad was loaded, so every entry gets
        // a row.
        return items.size() + (items.size() + 3) / 4;
    }

    /**
     * Type 1 is an ad slot and type 0 a menu entry, matching the one-slot-per-four-entries count.
     */
    @Override
    public int getItemViewType(int position) {
        if (position % 5 == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            // The cast requires the root of native_banner_fb_rcview to be a NativeAdLayout, which
            // AdOptionsView and registerViewForInteraction are given.
            NativeAdLayout v = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_banner_fb_rcview, parent, false);
            return new NativeAdViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new ListItemViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and dropped, and the row keeps whatever it had
        // been set to up to that point.
        try {
            if (holder.getItemViewType() == 1) {
                NativeAd nativeAd = null;
                // The slot number is position / 5, so row 10 is slot 2. A slot number below the
                // cache size reuses the ad at that index; otherwise the manager's next ad is
                // taken.
                if (ads.size() > position / 5) {
                    nativeAd = ads.get(position / 5);
                } else {
                    nativeAd = adsManager.nextNativeAd();
                    if (nativeAd != null && !nativeAd.isAdInvalidated()) {
                        // Only ads that are still valid are cached and shown; a missing or invalid
                        // one leaves the slot empty.
                        ads.add(nativeAd);
                    } else {
                        Log.w("", "Ad is invalidated!");
                        nativeAd = null;
                    }
                }
                NativeAdViewHolder vh = (NativeAdViewHolder) holder;
                // Emptied on every bind so a recycled holder never stacks a second options icon,
                // and a slot with no ad shows none.
                vh.choicesContainer.removeAllViews();
                if (nativeAd != null) {
                    vh.titleText.setText(nativeAd.getAdvertiserName());
                    vh.bodyText.setText(nativeAd.getAdBodyText());
                    vh.socialContextText.setText(nativeAd.getAdSocialContext());
                    vh.sponsoredLabel.setText(R.string.sponsored);
                    vh.callToActionButton.setText(nativeAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so the ad layout does
                    // not shift between ads.
                    vh.callToActionButton.setVisibility(
                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Add adChoices icon
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, vh.adLayout);
                    vh.choicesContainer.addView(adOptionsView, 0);

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(vh.adIconView);
                    clickableViews.add(vh.adMediaView);
                    clickableViews.add(vh.callToActionButton);
                    // Only the icon, media view and call-to-action button are passed as clickable,
                    // so taps on the title or body text are not registered as ad clicks.
                    nativeAd.registerViewForInteraction(vh.adLayout, vh.adMediaView, vh.adIconView, clickableViews);
                }
            } else {
                TextView titleText = ((ListItemViewHolder) holder).titleText;
                // Subtracts the ad rows up to and including this five-row block: row 6 gives 6 - 1
                // - 1 = 4, and row 1 gives 0.
                final MenuEntry entry = items.get(position - position / 5 - 1);
                titleText.setText(entry.title);
                // Set on each bind, so a recycled row opens the screen of the entry it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((FirstActivity) context).openScreen(entry.screenId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
