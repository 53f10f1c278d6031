/*
 * On each broadcast it registers a CallStateListener for call-state changes, but only while no
 * listener is held. It keeps the TelephonyManager and the listener in public fields and itself in
 * a static instance, so MainActivity.onDestroy can unregister the listener and null it.
 */
package com.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ServiceReceiver  extends BroadcastReceiver {
    static ServiceReceiver instance;
    public TelephonyManager telephonyManager;
    public CallStateListener phoneStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener means none has been registered yet or MainActivity has cleared it, so
        // registration happens again.
        if (phoneStateListener == null) {
            try {
                instance=this;
                phoneStateListener = new CallStateListener(context);
                telephonyManager =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
