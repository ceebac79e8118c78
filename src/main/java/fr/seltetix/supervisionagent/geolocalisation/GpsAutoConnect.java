/*
 * Checks whether the device's location settings meet a high-accuracy request and, if the user can
 * change them, asks the menu activity to show the system dialog. activGps builds and connects a
 * Play services client and submits a settings check. The asynchronous callback then disconnects
 * the client and acts on the status code. The connection callbacks exist only because the builder
 * registers this object, and their bodies are empty.
 */
package fr.seltetix.supervisionagent.geolocalisation;

import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import fr.seltetix.supervisionagent.MenuHorsServiceActivity;
import fr.seltetix.supervisionagent.geolocalisation.services.ServiceCheckGpsIsEnable;

public class GpsAutoConnect implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * The client is a local, so each call builds a new one; the result callback disconnects it.
     */
    public void activGps(Context context) {

        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();

        // The request is not used to receive updates; it only describes what the settings must
        // support: high accuracy, an interval of 30 s and a fastest interval of 5 s, both given in
        // milliseconds.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);


        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                // The client is no longer needed once the result is in, so it is released before
                // the status is handled.
                mGoogleApiClient.disconnect();
                switch (status.getStatusCode()) {
                    // Only this branch sets the shared flag; the other outcomes leave
                    // IS_RUNNING_GPS as it was.
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        ServiceCheckGpsIsEnable.IS_RUNNING_GPS = true;
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            if (MenuHorsServiceActivity.getInstance() != null) {
                                // The dialog needs a live Activity, so nothing is shown when
                                // MenuHorsServiceActivity has no current instance. The user's
                                // choice comes back to that activity's onActivityResult with
                                // request code 1000.
                                status.startResolutionForResult(
                                        MenuHorsServiceActivity.getInstance(),
                                        1000);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        break;
                }
            }
        });

    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
