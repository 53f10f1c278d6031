/*
 * Shows text in one reusable Toast, cancelling the current one first so that quick successive
 * calls replace the message instead of queueing.
 */
package com.music.player;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public Toast toast;
    public Context context;

    public ToastHelper(Context context) {
        this.context = context;

    }
    public void show(String text, int duration) {
        // Any exception is dropped, so a failed show simply displays nothing.
        try{
            cancel();
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), text, duration);
                toast.setDuration(duration);

                toast.setText(text);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            toast.show();
        }catch(Exception e){

        }
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
