/*
 * Callback that receives a Location each time one is delivered.
 */
package com.dalnerex.whatsthat.ui.interfaceclass;

import android.location.Location;

public interface UpdateLocation {
    void upDateLocation(Location location);
}
