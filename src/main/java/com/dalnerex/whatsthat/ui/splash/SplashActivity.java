/*
 * Shows the launch screen with the app version, starts loading the tag manager container, and
 * schedules routing to the next screen on every resume. onCreate starts the container load before
 * setUp binds the views and sets up messaging. onResume calls onNextActivity(1), which posts a
 * delayed task that does three things: it initializes the messaging token, copies a "url" value
 * from the loaded container into the application, and opens either the navigation screen or the
 * account screen. onPause drops any pending task, so routing happens only while the screen stays
 * resumed, and each resume posts the task again.
 */
package com.dalnerex.whatsthat.ui.splash;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.dalnerex.whatsthat.Gps.LocationTrack;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.base.MainBaseActivity;
import com.dalnerex.whatsthat.ui.base.MainBaseNavigationActivity;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.interfaceclass.UpdateLocation;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends MainBaseActivity implements UpdateLocation {

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    private LocationTrack locationTrack;
    private TagManager tagManager;
    /**
     * Created on the thread that builds the activity, so the delayed routing task runs on that
     * thread's looper and onPause can remove it from there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs before setUp. setUrls, in the routing task, reads the holder that this load stores
        // on the application, and changes nothing while no holder has been stored.
        loadGtmContainer();

        setUp();
    }

    @Override
    protected void setUp() {
        // Views must be bound here, before tvVersion is written below.
        setUnBinder(ButterKnife.bind(this));
        getWhatsThatApplication().setUpFCM();

        // The version text is set only when updateAppVersion returns a non-empty string; otherwise
        // the layout's own text stays.
        if (!TextUtils.isEmpty(updateAppVersion())) {
            tvVersion.setText(updateAppVersion());
        }
    }

    @Override
    public void onNextActivity(int gpsDialogFlag) {
        super.onNextActivity(gpsDialogFlag);
        // Any flag other than 1 only runs the base class handling and schedules no routing.
        if (gpsDialogFlag == 1) {

            // Routing runs 100 ms later on this thread's looper, unless the splash pauses first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //Initialize Fcm Token
                    getWhatsThatApplication().initializeFcmToken();
                    // Check User Info
                    UserInfo userInfo = getWhatsThatApplication().getLoginResponse();
                    // Set Urls
                    setUrls();
                    // A saved login whose status is true goes to the navigation screen; a null
                    // login or a false status goes to the account screen with TAG 4098.
                    if (userInfo != null && userInfo.status) {
                        // Logged-in user
                        startActivity(new Intent(SplashActivity.this, MainBaseNavigationActivity.class));
                        // finish() closes the splash, so pressing Back on the next screen does not
                        // return to it.
                        finish();
                    } else {
                        // New user
                        Intent intent = new Intent(SplashActivity.this, MyAccount.class);
                        intent.putExtra("TAG", 4098);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume schedules routing, so a splash that paused before its task ran still moves
        // on when it comes back.
        onNextActivity(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler, which cancels a
        // routing task that has not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    private void gpsHit() {
        // Location results come back through upDateLocation, which routes the same way as a device
        // that cannot get a location.
        locationTrack = new LocationTrack(this, this::upDateLocation);
        if (locationTrack != null && locationTrack.canGetLocation()) {  //chk if GPS enabled
            locationTrack.getLocation();

        } else {
            // Without location access, routing is scheduled at once instead of waiting for a fix.
            onNextActivity(1);

        }
    }

    private void loadGtmContainer() {
        tagManager = getWhatsThatApplication().getTagManager();
        tagManager.setVerboseLoggingEnabled(true);
        PendingResult<ContainerHolder> pending =
                tagManager.loadContainerPreferNonDefault("GTM-XXXXXXX", R.raw.gtm_container_id);
        // The callback gets the holder once loading ends or 100 ms pass, whichever comes first. It
        // stores the holder on the application and asks it to refresh.
        pending.setResultCallback(containerHolder -> {
            getWhatsThatApplication().setContainerHolder(containerHolder);
            containerHolder.refresh();
        }, 100, TimeUnit.MILLISECONDS);
    }

    private void setUrls() {
        ContainerHolder containerHolder = getWhatsThatApplication().getContainerHolder();
        // A null holder means the load callback has not run yet, and the app's url is left
        // unchanged.
        if (containerHolder == null) return;

        // An empty "url" value also leaves the url unchanged.
        if (!TextUtils.isEmpty(containerHolder.getContainer().getString("url"))) {
            getWhatsThatApplication().setUrl(containerHolder.getContainer().getString("url"));
        }
    }

    @Override
    public void upDateLocation(Location location) {
        // Any location result, whatever its value, only schedules routing.
        onNextActivity(1);
    }
}
