/*
 * Runs the main screen: a drawer menu, a toolbar inside a multi-line collapsing app bar, a
 * swipe-refresh container, a main frame and an optional footer. onCreate looks up the views, and
 * setUp then builds the drawer toggle, fills the drawer header from the stored user details and
 * loads the home list fragment without a back stack entry. Drawer items either swap in the home
 * fragment again or open MyAccount with a TAG extra. Back presses first close the drawer, then pop
 * fragments, and on the root screen need two presses before the task finishes; backFlag carries
 * that state between presses.
 */
package com.dalnerex.whatsthat.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.fragment.HomeListPlaceFragment;
import com.dalnerex.whatsthat.ui.splash.SplashActivity;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.Objects;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class MainBaseNavigationActivity extends BaseActivity implements MainBaseNavigationMvpView {
    Toolbar mToolbar;
    DrawerLayout mDrawer;
    FrameLayout frameMainLayout;
    RelativeLayout frameErrorView;
    TabLayout mTabLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    NavigationView mNavigationView;
    TextView mAppVersionTextView, tv_out, tvSubTitle, tvTitle;
    /**
     * Set by the first back press on the root screen and cleared only when a drawer item is
     * chosen, so any later back press there exits, however much time has passed.
     */
    private boolean backFlag = false;
    private TextView tvBottomTile;
    private ImageView imBottomImage;
    AppBarLayout appbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_base_navigation);
        // init must run before setUp and onClickAction, because both use the views it looks up.
        init();
        setUp();
        onClickAction();

    }


    @Override
    protected void setUp() {
        updateAppVersion();
        // Installs the toolbar as the support action bar with an empty title before setNavigation
        // reads getSupportActionBar.
        setTitleMessage("");
        setNavigation();
        setupNavMenu();
        // No back stack entry is added, so pressing back on the home list goes straight to the
        // double-press exit logic.
        replaceFragment(HomeListPlaceFragment.newInstance(), null, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDrawer != null) {
            // Undoes any lockDrawer call made while another screen was in front.
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }


    private void init() {
        mToolbar = findViewById(R.id.toolbar);
        mDrawer = findViewById(R.id.drawer_view);
        mTabLayout = findViewById(R.id.tab_layout);
        appbar = findViewById(R.id.appbar);
        mNavigationView = findViewById(R.id.navigation_view);
        mAppVersionTextView = findViewById(R.id.tv_app_version);
        tv_out = findViewById(R.id.tv_logOut);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        tvTitle = findViewById(R.id.tvTitle);
        frameMainLayout = findViewById(R.id.fbaseLayoutMain);
        frameErrorView = findViewById(R.id.lLayoutErrorView);
        collapsingToolbarLayout = findViewById(R.id.collapsing);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        tvBottomTile = findViewById(R.id.tvSwachch);
        imBottomImage = findViewById(R.id.ivSpectacles);
    }

    @Override
    public void setErrorImage(int flag) {
        super.setErrorImage(flag);
    }

    @Override
    public TabLayout onTabLayout() {

        return mTabLayout;
    }


    @Override
    public void onClickAction() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void setTitleMessage(String title) {
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
    }

    public void setCollpsingTitle(String Heading, String title, String subTitle, boolean flagAppbar) {
        // The three-argument overload runs first because it hides tvTitle; the heading is then
        // shown only when it is non-empty, so an empty Heading leaves tvTitle hidden and blank.
        setCollpsingTitle(title, subTitle, flagAppbar);
        if (collapsingToolbarLayout != null) {
            tvTitle.setVisibility(!TextUtils.isEmpty(Heading) ? View.VISIBLE : View.GONE);
            tvTitle.setText(!TextUtils.isEmpty(Heading) ? Heading : "");
        }
    }

    public void setCollpsingTitle(String title, String subTitle, boolean flagAppbar) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
            setSupportActionBar(mToolbar);
        }
        if (collapsingToolbarLayout != null) {
            // A null or empty title becomes an empty string on the collapsing toolbar.
            collapsingToolbarLayout.setTitle(TextUtils.isEmpty(title) ? "" : title);
            if (tvSubTitle != null) {
                tvSubTitle.setVisibility(!TextUtils.isEmpty(subTitle) ? View.VISIBLE : View.GONE);
                tvSubTitle.setText(!TextUtils.isEmpty(subTitle) ? subTitle : "");
            }

            // Leave more room below the expanded title when a subtitle is shown
            if (!TextUtils.isEmpty(subTitle)) {
                collapsingToolbarLayout.setExpandedTitleMarginBottom(Utils.dpToPx(65));
            } else {
                collapsingToolbarLayout.setExpandedTitleMarginBottom(Utils.dpToPx(45));
            }
        }
        // Always hidden here; the four-argument overload shows it again afterwards when it has a
        // heading.
        if (tvTitle != null)
            tvTitle.setVisibility(View.GONE);
        if (appbar != null) {
            // flagAppbar true expands the app bar and false collapses it, animated either way.
            appbar.setExpanded(flagAppbar, true);
        }
        // Relies on a support action bar already being installed, either just above or by
        // setTitleMessage during setUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }


    public LinearLayout getLlSwachhBahratFooter(Boolean flag) {
        // Looked up on every call instead of cached; when the current layout has no such footer,
        // the visibility change is skipped and null is returned.
        LinearLayout linearLayout = findViewById(R.id.ll_swachh_bharat);
        if (linearLayout != null)
            linearLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        return linearLayout;
    }

    public void setBottomTitle(int res, String text) {
        if (imBottomImage != null)
            imBottomImage.setImageResource(res);
        // An empty text keeps the previous label, while the image still changes.
        if (!TextUtils.isEmpty(text) && tvBottomTile != null)
            tvBottomTile.setText(text);

    }

    @Override
    public void onBackArrowShow() {
        super.onBackArrowShow();
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onHideLoading() {

        super.onHideLoading();
        // Also stops the pull-to-refresh spinner, so whichever indicator was active is cleared.
        swipeRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onLoadedSuccess(Object object) {
        // A successful load only clears the loading indicators, and the data is ignored here.
        onHideLoading();
    }
    @Override
    public void onShowLoading(String message) {
        // Skips the base loader while a pull-to-refresh spinner is already running, so only one
        // indicator shows.
        if (!swipeRefreshLayout.isRefreshing()) {
            super.onShowLoading(message);
        }
    }
    @Override
    public SwipeRefreshLayout onSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onShowProgressBar() {

    }

    @Override
    public FrameLayout onMainFrameLayout() {
        return frameMainLayout;
    }

    @Override
    public RelativeLayout onButtonRetry() {
        return frameErrorView;
    }

    @Override
    public void onBottomNavigationShow() {

    }

    @Override
    public void onBottomNavigationHide() {

    }

    @Override
    public void onErrorFullScreen(String message) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setNavigation() {
        // The toggle keeps the hamburger icon in step with the drawer; syncState follows
        // addDrawerListener so the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.open_drawer, R.string.close_drawer);
        mDrawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(true);
        toggle.syncState();
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Toolbar navigation clicks open or close the start drawer directly, depending on its
        // current state.
        mToolbar.setNavigationOnClickListener(v -> {
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
            } else {
                mDrawer.openDrawer(Gravity.START);
            }
        });
    }

    public void setupNavMenu() {
        // Header view 0 is the drawer's first header, and the name, email and phone fields are
        // read from it.
        View headerLayout = mNavigationView.getHeaderView(0);
        mAppVersionTextView.setText(updateAppVersion());

        TextView tv_name = headerLayout.findViewById(R.id.tv_name);
        TextView tv_email = headerLayout.findViewById(R.id.tv_email);
        TextView tv_phone = headerLayout.findViewById(R.id.tv_mobile);
        tv_name.setText(getName());
        tv_email.setText(getEmail());
        // Users whose type is exactly "email" get a blank phone line, and any other type shows the
        // stored mobile number.
        if (getTypeUser().equals("email")) {
            tv_phone.setText("");
        } else {
            tv_phone.setText(getMobileNumber());

        }

        tv_out.setOnClickListener(v -> {
            // Logging out stores a UserInfo with status false, then starts the splash screen and
            // finishes this activity.
            UserInfo userInfo = new UserInfo();
            userInfo.status = false;
            getWhatsThatApplication().setLoginResponse(userInfo);
            startActivity(new Intent(MainBaseNavigationActivity.this, SplashActivity.class));
            finish();

        });

        mNavigationView.setNavigationItemSelectedListener(item -> {
            // Choosing any item, known or not, resets the double-back exit and closes the drawer
            // before anything else happens.
            backFlag = false;
            mDrawer.closeDrawer(Gravity.START);
            Intent intent = null;
            switch (item.getItemId()) {
                case R.id.nav_home:
                    replaceFragment(HomeListPlaceFragment.newInstance(), null, false);
                    return true;
                case R.id.nav_my_tickets:
                    // The three account items open the same MyAccount screen and differ only in
                    // the TAG value they send: 4115, 4113 or 4114.
                    intent = new Intent(MainBaseNavigationActivity.this, MyAccount.class);
                    intent.putExtra("TAG", 4115);
                    startActivity(intent);
                    return true;
                case R.id.nav_visit:
                    intent = new Intent(MainBaseNavigationActivity.this, MyAccount.class);
                    intent.putExtra("TAG", 4113);
                    startActivity(intent);
                    return true;
                case R.id.nav_faq:
                    intent = new Intent(MainBaseNavigationActivity.this, MyAccount.class);
                    intent.putExtra("TAG", 4114);
                    startActivity(intent);
                    return true;
            }
            // An unknown id returns false, so the item is not shown as selected.
            return false;
        });
    }

    @Override
    public void closeNavigationDrawer() {
        if (mDrawer != null)
            mDrawer.closeDrawer(Gravity.START);
    }

    @Override
    public void lockDrawer() {
        // Locking it closed blocks opening by swipe; onResume and unlockDrawer undo this.
        if (mDrawer != null)
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onBackPressed() {
        int itemCount;
        // The checks run in order: an open drawer closes first, then back stack fragments pop one
        // at a time, and only an empty stack reaches the exit logic.
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
            return;
        }
        itemCount = getSupportFragmentManager().getBackStackEntryCount();
        if (itemCount > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (itemCount == 0) {
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
            } else {
                // For example, on the root screen the first press shows the toast and sets
                // backFlag, and the next press calls finishAffinity, which finishes this activity
                // and the ones below it in the task.
                if (!backFlag) {
                    Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT).show();
                    backFlag = true;
                } else {
                    finishAffinity();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void unlockDrawer() {
        if (mDrawer != null)
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

}
