/*
 * Builds three intro pages from string and image resources and shows them in a ViewPager through
 * the inner adapter. It keeps the button's label in step with the current page. Each tap moves one
 * page forward until the last, where the same button opens the login screen through
 * onNextActivity. The pages list is filled in setUp and read by the adapter, the label update and
 * the click handler.
 */
package com.dalnerex.whatsthat.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.SplashModel;
import com.dalnerex.whatsthat.ui.base.MainBaseActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro pages shown to a user who is not logged in. Next turns the page; on the last page it opens
 * the login screen (MyAccount TAG 4097) and closes the intro.
 */
public class SplashIdicaterActivity extends MainBaseActivity {

    /**
     * Filled once in setUp; its size decides both the page count and which page counts as last.
     */
    private final List<SplashModel> pages = new ArrayList<>();
    private ViewPager vpIntro;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_idicater);
        setUp();
    }

    @Override
    protected void setUp() {
        // The order here is the order shown, and the last entry is the page whose button reads
        // login.
        pages.add(page(R.string.intro_places, R.string.intro_places_sub, R.drawable.ic_location_on_dw));
        pages.add(page(R.string.intro_scan, R.string.intro_scan_sub, R.drawable.ic_camera_alt_black_24dp));
        pages.add(page(R.string.intro_tickets, R.string.intro_tickets_sub, R.drawable.ic_city_drawable));

        vpIntro = findViewById(R.id.vpIntro);
        btnNext = findViewById(R.id.btnNext);
        vpIntro.setAdapter(new IntroPagerAdapter());
        vpIntro.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the label is set by hand; with
        // three pages, index 0 shows next.
        updateButton(0);
        btnNext.setOnClickListener(this);
    }

    private SplashModel page(@StringRes int title, @StringRes int subTitle, @DrawableRes int image) {
        SplashModel model = new SplashModel();
        model.title = getString(title);
        model.subTtitle = getString(subTitle);
        model.redId = image;
        return model;
    }

    private void updateButton(int position) {
        // With three pages, only index 2 gets the login label.
        btnNext.setText(position == pages.size() - 1 ? R.string.login : R.string.next);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnNext) {
            int next = vpIntro.getCurrentItem() + 1;
            // From index 0 or 1 the pager moves on; from index 2, next is 3, which is not below 3,
            // so the login screen opens instead.
            if (next < pages.size()) {
                vpIntro.setCurrentItem(next);
            } else {
                // The id 1 only reaches the base class; this override starts MyAccount whatever id
                // it gets.
                onNextActivity(1);
            }
        }
    }

    @Override
    public void onNextActivity(int fragmentId) {
        super.onNextActivity(fragmentId);
        Intent intent = new Intent(this, MyAccount.class);
        intent.putExtra("TAG", 4097);
        startActivity(intent);
        // Finishing removes the intro from the back stack, so Back from the login screen does not
        // return to it.
        finish();
    }

    private class IntroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a plain identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SplashModel model = pages.get(position);
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_intro_page, container, false);
            ((ImageView) view.findViewById(R.id.ivIntro)).setImageResource(model.redId);
            ((TextView) view.findViewById(R.id.tvIntroTitle)).setText(model.title);
            ((TextView) view.findViewById(R.id.tvIntroSubTitle)).setText(model.subTtitle);
            // The adapter has to attach the page itself; ViewPager does not add the returned view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
