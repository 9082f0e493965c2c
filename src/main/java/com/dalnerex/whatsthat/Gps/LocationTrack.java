package com.dalnerex.whatsthat.Gps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.network.model.LatLangModel;
import com.dalnerex.whatsthat.ui.interfaceclass.UpdateLocation;

/**
 * Follows the device position through the GPS and network providers. Every fix is stored in the
 * application (getLatLangModel reads it back); the first live fix after creation, or after count
 * is reset to 0, is also handed to the UpdateLocation listener.
 */
public class LocationTrack implements LocationListener {

    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private final UpdateLocation updateLocation;
    private final LocationManager locationManager;
    private Location location;
    private AlertDialog alertDialog;
    /**
     * Live fixes received since the last reset; only the first one goes to the listener.
     */
    public int count;

    public LocationTrack(Context context) {
        this(context, null);
    }

    public LocationTrack(Context context, UpdateLocation updateLocation) {
        this.mContext = context;
        this.updateLocation = updateLocation;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LatLangModel getLatLangModel() {
        return WhatsThatApplication.getInstance().getLatLangModel();
    }

    public boolean checkLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True while location may be read and a location provider is switched on.
     */
    public boolean canGetLocation() {
        return checkLocationPermission(mContext) && (isEnabled(LocationManager.GPS_PROVIDER) || isEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Starts updates from each provider that is on and takes the last known fix, if any.
     */
    public Location getLocation() {
        if (!canGetLocation()) {
            return location;
        }
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (isEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null) {
                    store(lastKnown);
                }
            }
        }
        return location;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public void showSettingsAlert() {
        settingsAlert(mContext.getString(R.string.gps_disable_enable));
    }

    /**
     * Shows the message with a way into the system location settings; one dialog at a time.
     */
    public void settingsAlert(String message) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    private boolean isEnabled(String provider) {
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }

    private void store(Location fix) {
        location = fix;
        LatLangModel latLangModel = new LatLangModel();
        latLangModel.latitude = String.valueOf(fix.getLatitude());
        latLangModel.longitude = String.valueOf(fix.getLongitude());
        WhatsThatApplication.getInstance().setLatLangModel(latLangModel);
    }

    @Override
    public void onLocationChanged(Location fix) {
        store(fix);
        if (updateLocation != null && count++ == 0) {
            updateLocation.upDateLocation(fix);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
