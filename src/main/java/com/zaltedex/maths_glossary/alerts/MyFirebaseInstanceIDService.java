package com.zaltedex.maths_glossary.alerts;

import android.content.SharedPreferences;

import com.zaltedex.maths_glossary.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken =  FirebaseInstanceId.getInstance().getToken();

        // Store the latest registration ID in the local app data.
        storeRegId(refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Hook for sending the token to a server; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }

    private void storeRegId(String regId) {

        // The file name comes from the prefname resource, so code reading
        // "regId" must open that same file.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.prefname),  MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", regId);
        // commit() writes synchronously and returns only after the value is saved, unlike apply().
        editor.commit();
    }


}
