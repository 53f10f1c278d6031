/*
 * Shows a launch screen that asks for phone-state access when it is not yet granted and loads a
 * banner ad into the layout. It then waits for a tap on a start button. After the tap it opens
 * MainActivity one second later and closes itself. The permission outcome is never acted on here;
 * the grant is only checked when the screen is created.
 */
package com.music.player;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.music.Zamilsalm.R;

public class splash extends AppCompatActivity {
    /**
     * Reports whether READ_PHONE_STATE is currently granted, and is checked on every onCreate.
     */
    public boolean hasPhonePermission()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
    public void requestPhonePermission()
    {

        // The explanation dialog and the system permission prompt are launched back to back,
        // because show returns without waiting. The dialog's single button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("اسمح للتطبيق ايقاف الصوت عند المكالمات وارجاعها عند عدم الرد")
                .setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
        // Request code 1 is the value passed back to onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.READ_PHONE_STATE },
                        1);
    }
    public void setupStartButton()
    {
        final Button button=findViewById(R.id.button2);
        button.setVisibility(View.VISIBLE);
        // Hides the progress bar that onCreate made visible, so the button takes its place.
        findViewById(R.id.ProgressBar).setVisibility(View.INVISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ProgressBar).setVisibility(View.VISIBLE);
                // Disabling and hiding the button stops a second tap from scheduling another
                // launch.
                button.setClickable(false);
                button.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override public void run()
                    {
                        Intent i=new Intent(splash.this,MainActivity.class);
                        startActivity(i);
                        // Finishing removes this screen from the back stack, so Back from the main
                        // screen does not return here.
                        finish();
                    }
                },1000);

            }
        });
    }
    @Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
        findViewById(R.id.ProgressBar).setVisibility(View.VISIBLE);
if(!hasPhonePermission())
{
    requestPhonePermission();
}
        // Depends on MyApplication.instance being set before this activity is created.
        MyApplication.instance.adManager.loadBanner((AdView)findViewById(R.id.adView));
        setupStartButton();
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only delegates to the superclass, so granting or denying changes nothing on this screen.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
}
}
