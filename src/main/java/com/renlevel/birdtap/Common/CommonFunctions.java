package com.renlevel.birdtap.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonFunctions {

    public static String stringURL = "https://app.example/earthendroid.asmx/";

    /**
     * Checks the mobile and Wi-Fi networks; a link that is still connecting already counts as
     * available. A network the device lacks has no info and counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connec =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if ( mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED )
        {
            // mobile or wifi is connected or connecting
            return true;
        } else if ( mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED ||
                wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED  ) {

            return false;

        }
        // Any other state, such as suspended or unknown, also counts as unavailable.
        return false;
    }
}
