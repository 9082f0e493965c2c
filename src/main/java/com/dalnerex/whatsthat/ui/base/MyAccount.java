/*
 * Hosts a single screen, chosen by an integer "TAG" extra on the launching intent. onCreate sets
 * up the toolbar, reads that tag and passes it to populateFragment. populateFragment either swaps
 * a fragment into the container through the base class's replaceFragment or, for one tag, restarts
 * at the splash activity. Most cases pass the intent's extras on as the fragment's arguments; the
 * rest pass null.
 */
package com.dalnerex.whatsthat.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.fragment.FaqFragment;
import com.dalnerex.whatsthat.ui.fragment.FeedBackFragment;
import com.dalnerex.whatsthat.ui.fragment.FeedbackSwachhFragment;
import com.dalnerex.whatsthat.ui.fragment.HomeFragment;
import com.dalnerex.whatsthat.ui.fragment.LoginFragment;
import com.dalnerex.whatsthat.ui.fragment.MobileOtpFragmant;
import com.dalnerex.whatsthat.ui.fragment.MyTicketsFragment;
import com.dalnerex.whatsthat.ui.fragment.MyVisitFragment;
import com.dalnerex.whatsthat.ui.fragment.QRandNFCScanerFragment;
import com.dalnerex.whatsthat.ui.fragment.SportScanFragment;
import com.dalnerex.whatsthat.ui.fragment.TicketDownloadFragment;
import com.dalnerex.whatsthat.ui.fragment.TicketInfoFragment;
import com.dalnerex.whatsthat.ui.fragment.ToiletFeedbackFragment;
import com.dalnerex.whatsthat.ui.splash.SplashIdicaterActivity;

public class MyAccount extends MainBaseActivity {

    private int TAG;
    /**
     * Kept as a field so populateFragment can read its extras after onCreate has stored it; it
     * must be assigned before that call.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle(R.string.my_account);
        mToolbar.setNavigationContentDescription("BACK");
        // The navigation icon acts like the system back button, so leaving goes through the normal
        // back handling.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        intent = getIntent();
        // A missing extra gives 0, which matches no case, so the activity then shows only its
        // toolbar and no fragment.
        TAG = intent.getIntExtra("TAG", 0);
        populateFragment(TAG);

    }

    private void populateFragment(int tag) {
        switch (tag) {
            case 4097:
                // The login, visit, FAQ and tickets screens get null arguments, so they cannot
                // rely on the launch extras.
                replaceFragment(LoginFragment.newInstance(), null, false);
                break;

            case 4098:
                // Leaves this host entirely: the splash activity starts, and finish() removes this
                // one so back does not return to an empty screen.
                startActivity(new Intent(MyAccount.this, SplashIdicaterActivity.class));
                finish();
                break;

            case 4099:
                // getExtras() hands over the whole extras bundle, including the "TAG" key itself,
                // as the fragment's arguments.
                replaceFragment(MobileOtpFragmant.newInstance(), intent.getExtras(), false);
                break;

            case 4101:
                replaceFragment(HomeFragment.newInstance(), intent.getExtras(), false);
                break;


            case 4104:
                replaceFragment(QRandNFCScanerFragment.newInstance(), intent.getExtras(), false);
                break;

            case 4106:
                replaceFragment(SportScanFragment.newInstance(), intent.getExtras(), false);
                break;
            case 4107:
                replaceFragment(FeedBackFragment.newInstance(), intent.getExtras(), false);
                break;

            case 4108:
                replaceFragment(ToiletFeedbackFragment.newInstance(), intent.getExtras(), false);
                break;
                 // Case order does not matter in a switch; this value is matched like any other
                 // wherever it is listed.
                 case 4116:
                replaceFragment(FeedbackSwachhFragment.newInstance(), intent.getExtras(), false);
                break;
            case 4110:
                replaceFragment(TicketInfoFragment.newInstance(), intent.getExtras(), false);
                break;

            case 4111:
                replaceFragment(TicketDownloadFragment.newInstance(), intent.getExtras(), false);
                break;

            case 4113:
                replaceFragment(MyVisitFragment.newInstance(), null, false);
                break;
            case 4114:
                replaceFragment(FaqFragment.newInstance(), null, false);
                break;


            case 4115:
                replaceFragment(MyTicketsFragment.newInstance(), null, false);
                break;
        }
    }
}
