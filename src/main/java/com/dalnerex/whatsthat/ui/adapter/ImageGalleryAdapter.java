/*
 * Feeds a ViewPager one full-screen ImageView per PhotoGallery entry. instantiateItem builds and
 * adds the view and returns that same view as the page key, and destroyItem removes it again.
 */
package com.dalnerex.whatsthat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalnerex.whatsthat.network.model.sport_scan.PhotoGallery;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.ArrayList;

/**
 * Pages of the full-screen photo viewer: one image a photo.
 */
public class ImageGalleryAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<PhotoGallery> imageGalleries;

    public ImageGalleryAdapter(Context context, ArrayList<PhotoGallery> imageGalleries) {
        this.mContext = context;
        this.imageGalleries = imageGalleries;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so instantiateItem, which is called only for positions
        // below this count, never touches a null list.
        return imageGalleries == null ? 0 : imageGalleries.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the ImageView itself, so an identity comparison
        // matches a page to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // The params set here are kept by the plain addView call below, so the image fills the
        // whole page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Utils.setImageWithGlide(mContext, imageGalleries.get(position).image, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast is valid because every key this adapter returns is the ImageView it added.
        container.removeView((View) object);
    }
}
