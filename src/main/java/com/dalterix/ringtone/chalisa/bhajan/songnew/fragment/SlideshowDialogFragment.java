/*
 * Shows a full-screen, title-less dialog holding a ViewPager whose pages each inflate one image
 * view and load it with Glide. The isFromcollection argument picks the source: the Uri list
 * Mycollection.collectionUris or the resource ids in GalleryActivity.images. The page count and
 * each page read that static source directly, so it must not change while the dialog is open.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.GalleryActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.Mycollection;

/**
 * Full-screen pager over the saved collection or the bundled images, opened at "position".
 */
public class SlideshowDialogFragment extends DialogFragment {
    public boolean isFromcollection;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        // Read before the adapter is set because getCount depends on it; the caller must set
        // arguments, or getArguments returns null here.
        isFromcollection = getArguments().getBoolean("isFromcollection");
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new SlidePagerAdapter());
        // False jumps straight to the page without a scroll animation; ViewPager clamps a position
        // outside the source to the nearest page.
        viewPager.setCurrentItem(getArguments().getInt("position"), false);
        return view;
    }

    public class SlidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return isFromcollection ? Mycollection.collectionUris.size() : GalleryActivity.images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the inflated views themselves, as instantiateItem returns the page it
            // adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView image = page.findViewById(R.id.image_preview);
            if (isFromcollection) {
                Glide.with(SlideshowDialogFragment.this).load(Mycollection.collectionUris.get(position)).into(image);
            } else {
                Glide.with(SlideshowDialogFragment.this).load(GalleryActivity.images[position]).into(image);
            }
            // PagerAdapter does not add pages itself, so the page is added to the container here
            // and removed in destroyItem.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
