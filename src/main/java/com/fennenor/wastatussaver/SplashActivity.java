/*
 * Shows a full-screen splash, makes sure storage read and write permissions are granted, then
 * opens MainActivity after a 2.5 second delay and finishes. The launch is scheduled either
 * straight from askForMultiplePermissions when nothing is missing, or from
 * onRequestPermissionsResult once the user grants at least one permission. The isCancelled flag,
 * set in onDestroy, is checked by the delayed task, so a closed splash does not start the next
 * screen.
 */
package com.fennenor.wastatussaver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennenor.wastatussaver.interfaces.InterAdListener;
import com.fennenor.wastatussaver.utils.AdConsent;
import com.fennenor.wastatussaver.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Tags the permission request so onRequestPermissionsResult can tell its own result apart from
     * others.
     */
    private static final int REQUEST_CODE = 1;

    Methods methods;

    AdConsent adConsent;

    /**
     * Written in onDestroy and read by the delayed launch task; both run on the main thread.
     */
    Boolean isCancelled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The ad listener is empty, so clicks reported through it do nothing on this screen.
        methods=new Methods(this, new InterAdListener() {
            @Override
            public void onClick(int position, String type) {

            }
        });
        // Lets the layout draw under a transparent status bar; the status bar color call needs API
        // 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        askForMultiplePermissions();

    }

    private void StartNewActivity() {
        // new Handler() binds to the current thread's looper, which is the main one in onCreate or
        // a permission callback, so the task runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity was destroyed during the 2500 ms wait, the task does nothing
                // instead of opening MainActivity from a screen that is gone.
                if (!isCancelled) {
                    Intent MainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(MainIntent);
                    finish();
                }
            }
        }, 2500);   //2.5 second
    }

    @Override
    protected void onDestroy() {
        isCancelled = true;
        super.onDestroy();
    }


    public boolean hasPermission(String perm) {
        // Uses the application context; the result is the same as for the activity, since
        // permissions are held per app.
        return (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getApplicationContext(), perm));
    }

    public void askForMultiplePermissions() {
        // Collects only the permissions not yet held, so a repeat call asks for fewer. Example:
        // write granted and read missing gives a list of one.
        List<String> permissionsNeeded = new ArrayList<>();
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[0]), REQUEST_CODE);
        } else {
            StartNewActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // An empty result means the request was cut off before the user answered; nothing is
            // scheduled and the splash stays as it is.
            if (grantResults.length == 0) {
                return;
            } else {
                boolean anyGranted = false;
                boolean anyDenied = false;
                boolean askAgain = false;
                // Example: both permissions denied with never-ask-again ticked leaves anyDenied
                // true while askAgain and anyGranted stay false, so only the toast shows and
                // MainActivity is not opened.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        anyGranted = true;
                    } else {
                        anyDenied = true;
                        // A permission denied for good, or by the system, shows no rationale. Asking
                        // it again would be refused at once, over and over.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            askAgain = true;
                        }
                    }
                }
                // start and re-ask at most once per result, not once per permission
                if (anyGranted) {
                    StartNewActivity();
                }
                // On a mixed result both branches run: the launch is already scheduled, and the
                // request is repeated while the system still asks the user. askForMultiplePermissions
                // checks current state, so only the still-missing permissions are asked again.
                if (anyDenied) {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    if (askAgain) {
                        askForMultiplePermissions();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing to the default lifecycle, and onStop below does the same.
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
