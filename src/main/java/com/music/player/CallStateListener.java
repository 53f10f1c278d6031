/*
 * Pauses playback when a call rings and resumes it when the phone goes back to idle. Two static
 * flags, shared by all instances, record whether a call is in progress and whether this listener
 * did the pausing.
 */
package com.music.player;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.example.fasail.player.view.PlayerView;

public class CallStateListener extends PhoneStateListener {

    public static Boolean pausedByCall = false;
    public static Boolean inCallState = false;
    Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        switch (state) {

            case TelephonyManager.CALL_STATE_RINGING:
                try {
                    // Repeated ringing within one call is ignored, so pausedByCall keeps the value
                    // set by the first ring.
                    if (!inCallState) {
                        PlayerView playerView = MainActivity.playerView;
                        if (playerView != null) {
                            if (playerView.isPlaying()) {
                                playerView.pause();
                                pausedByCall = true;
                            }
                        }
                    }
                    inCallState = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                try {
                    // Example: ringing during playback sets both flags, answering gives OFFHOOK
                    // and changes nothing, and hanging up reaches here and resumes play. An
                    // outgoing call never rings, so it neither pauses nor resumes playback.
                    if (inCallState) {
                        PlayerView playerView = MainActivity.playerView;
                        if (playerView != null) {
                            // If playback was changed during the call so it is no longer paused,
                            // nothing resumes.
                            if (playerView.isPaused() && pausedByCall) {
                                playerView.play();
                            }
                        }

                    }
                    // Every idle state clears both flags, so the next call starts clean.
                    pausedByCall = false;
                    inCallState = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //A call is dialing, active or on hold
                break;
            default:
                break;
        }
    }
}
