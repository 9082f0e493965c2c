package com.dalnerex.whatsthat.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalnerex.whatsthat.utils.Utils;

import java.util.ArrayList;

/**
 * One full-size image page per photo Uri.
 */
public class SwachhBharatGalleryAdapter extends PagerAdapter {

    /**
     * Feeds a ViewPager one full-size ImageView per photo Uri. The view itself is the page key,
     * which isViewFromObject matches and destroyItem removes.
     */
    private Context mContext;
    private ArrayList<Uri> uris;

    public SwachhBharatGalleryAdapter(Context mContext, ArrayList<Uri> uris) {
        this.mContext = mContext;
        this.uris = uris;
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so instantiateItem is never asked for a position in it.
        return uris == null ? 0 : uris.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The Uri is handed over in its string form, the same kind of argument that
        // ImageGalleryAdapter passes.
        Utils.setImageWithGlide(mContext, uris.get(position).toString(), imageView);
        // This addView overload sets match-parent width and height as the view's layout params
        // while adding it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
