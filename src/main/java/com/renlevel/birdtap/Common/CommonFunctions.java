package com.renlevel.birdtap.Common;

import android.content.Context;
import android.net.ConnectivityManager;

public class CommonFunctions {

    public static String stringURL = "https://app.example/earthendroid.asmx/";

    /**
     * Checks the mobile (type 0) and Wi-Fi (type 1) networks; a link that is still connecting
     * already counts as available. A network the device lacks has no info and counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connec =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if ( connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.CONNECTED )
        {
            // mobile or wifi is connected or connecting
            return true;
        } else if ( connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.DISCONNECTED  ) {

            return false;

        }
        // Any other state, such as suspended or unknown, also counts as unavailable.
        return false;
    }
}
