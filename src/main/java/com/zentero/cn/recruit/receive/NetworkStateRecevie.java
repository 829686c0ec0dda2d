/*
 * Keeps the active network's type in a static field, -1 when there is none or it is not connected.
 * The first setNetWorkState call registers a single receiver on the application context for
 * connectivity broadcasts; each broadcast calls setNetWorkState again, so the field follows
 * changes for the rest of the process.
 */
package com.zentero.cn.recruit.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentero.cn.recruit.util.AppLog;

/**
 * Records the network state (the active network's type, -1 for none) on every connectivity change.
 */
public class NetworkStateRecevie extends BroadcastReceiver {
    private static NetworkStateRecevie receiver;
    private static int netWorkState = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        setNetWorkState(context);
    }

    /**
     * Records the current state; the first call also registers the receiver on the application
     * context, which keeps the state current from then on.
     */
    public static void setNetWorkState(Context context) {
        // The static receiver makes registration happen once; later calls, including those from
        // onReceive, only refresh the state.
        if (receiver == null) {
            receiver = new NetworkStateRecevie();
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as -1.
        netWorkState = (info != null && info.isConnected()) ? info.getType() : -1;
        AppLog.i("network state: " + netWorkState);
    }
}
