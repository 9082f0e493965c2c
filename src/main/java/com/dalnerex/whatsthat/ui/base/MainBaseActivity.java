/*
 * Hosts screens under an app bar with a toolbar, tabs, a collapsing toolbar, a bottom navigation
 * bar and a pull-to-refresh container, and answers the base view callbacks by showing, hiding or
 * handing out those views. init looks up the views in onCreate, and the other methods assume it
 * has run. The main frame and the error panel take turns: onErrorFullScreen shows the panel and
 * onMainFrameLayout brings the content back. NFC tag values reach a scanner fragment through
 * setNFCTag, which forwards them only after such a fragment has attached and been captured in
 * onAttachFragment.
 */
package com.dalnerex.whatsthat.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.fragment.QRandNFCScanerFragment;
import com.dalnerex.whatsthat.ui.interfaceclass.UpdateUIAdapter;

public class MainBaseActivity extends BaseActivity {
    /**
     * Set only when a scanner fragment attaches and kept when other fragments attach later, so
     * setNFCTag keeps targeting the last scanner fragment seen.
     */
    private UpdateUIAdapter uiAdapter;
    Fragment fragment;
    Toolbar mToolbar;
    FrameLayout frameMainLayout;
    RelativeLayout frameErrorView;
    TabLayout mTabLayout;
    TextView tvError, tvErrorContact;
    ImageView imViewError;
    SwipeRefreshLayout swipeRefreshLayout;
    BottomNavigationView bottomNavigationView;
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Keeps the most recently attached fragment, whatever its type.
        this.fragment = fragment;
        // The scanner fragment receives NFC tag values through the adapter
        if (fragment instanceof QRandNFCScanerFragment) {
            // The cast relies on the scanner fragment type implementing UpdateUIAdapter; if it
            // does not, this throws ClassCastException.
            uiAdapter = (UpdateUIAdapter) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views and would get null
        // without it.
        setContentView(R.layout.appbar_layout);
        init();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setUp() {

    }

    @Override
    public void onBackArrowShow() {
        super.onBackArrowShow();
        // The toolbar has to be installed as the support action bar first, so that
        // getSupportActionBar returns it and not null.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void init() {
        mToolbar = findViewById(R.id.toolbar);
        frameMainLayout = findViewById(R.id.fbaseLayoutMain);
        frameErrorView = findViewById(R.id.lLayoutErrorView);
        mTabLayout = findViewById(R.id.tab_layout);
        tvError = findViewById(R.id.tvError);
        tvErrorContact = findViewById(R.id.tvErrorContact);
        imViewError = findViewById(R.id.imViewError);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh stays off until a caller enables it, for example through
        // onSwipeRefreshLayout; onClickAction only registers the listener.
        swipeRefreshLayout.setEnabled(false);

        bottomNavigationView = findViewById(R.id.navigation);
        collapsingToolbarLayout = findViewById(R.id.collapsing);

        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The spinner cycles through primary, primary and then green.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primaryColor), getResources().getColor(R.color.primaryColor), getResources().getColor(R.color.green));
    }

    @Override
    public TabLayout onTabLayout() {
        return mTabLayout;
    }

    @Override
    public void onErrorFullScreen(String message) {
        // A null or empty message leaves the current layout as it is, so a blank error screen is
        // never shown.
        if (!TextUtils.isEmpty(message)) {
            frameMainLayout.setVisibility(View.GONE);
            frameErrorView.setVisibility(View.VISIBLE);
            tvError.setText(message);
        }

    }

    @Override
    public void onShowProgressBar() {

    }

    @Override
    public CollapsingToolbarLayout onCollapsingToolbarLayout() {
        // Fetching the collapsing toolbar also makes it visible, so callers do not have to.
        collapsingToolbarLayout.setVisibility(View.VISIBLE);
        return collapsingToolbarLayout;
    }

    @Override
    public void onClickAction() {
        // This activity becomes the refresh listener and answers pull gestures once the layout is
        // enabled.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setTitleMessage(String title) {
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onBottomNavigationShow() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBottomNavigationHide() {
        bottomNavigationView.setVisibility(View.GONE);

    }

    @Override
    public void onShowLoading(String message) {
        // While a pull-to-refresh spinner is running, the base loader is skipped so that two
        // indicators never show at once; onHideLoading clears both.
        if (!swipeRefreshLayout.isRefreshing()) {
            super.onShowLoading(message);
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        // Each of the three menu ids returns true, which marks the tapped item as selected, and no
        // screen changes here; any other id returns false and the selection is not shown.
        switch (item.getItemId()) {
            case R.id.navigation_home:

                return true;
            case R.id.navigation_dashboard:

                return true;
            case R.id.navigation_notifications:

                return true;
        }
        return false;
    };


    @Override
    public SwipeRefreshLayout onSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        // Also stops the pull-to-refresh spinner, so a finished load clears whichever indicator
        // was active.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public FrameLayout onMainFrameLayout() {
        // Reverses onErrorFullScreen and resets the error image to the default, so the next error
        // shows the city drawable unless setErrorImage changes it.
        frameErrorView.setVisibility(View.GONE);
        frameMainLayout.setVisibility(View.VISIBLE);
        imViewError.setImageResource(R.drawable.ic_city_drawable);
        return frameMainLayout;
    }

    @Override
    public String updateAppVersion() {
        // Joins the localized version prefix and a fixed number with a space, giving the prefix
        // followed by " 1.2.8".
        return getString(R.string.version) + " 1.2.8";
    }

    @Override
    public RelativeLayout onButtonRetry() {
        // The whole error panel serves as the retry target, and callers attach their own click
        // handling to it.
        return frameErrorView;
    }

    @Override
    public void onLoadedSuccess(Object data) {

    }

    @Override
    public void onLoadedFailure(Throwable throwable) {

    }

    public void setNFCTag(String tag) {
        // A tag that arrives before any scanner fragment has attached is dropped.
        if (uiAdapter != null) {
            uiAdapter.setTagValue(tag);
        }
    }


    @Override
    public void setErrorImage(int flag) {
        super.setErrorImage(flag);
        // Flag 1 picks the error drawable, while 0 and any other value fall back to the city
        // drawable; for example, flag 2 shows the city image.
        switch (flag) {
            case 0:
                imViewError.setImageResource(R.drawable.ic_city_drawable);
                break;
            case 1:
                imViewError.setImageResource(R.drawable.ic_error_image_drawable);


                break;
            default:
                imViewError.setImageResource(R.drawable.ic_city_drawable);

                break;

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it acts like the system back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return this newest intent instead of the one that first launched the
        // activity.
        setIntent(intent);
        // super.onNewIntent has already handed the intent to NfcReader once: one tag, one request.
    }
}
