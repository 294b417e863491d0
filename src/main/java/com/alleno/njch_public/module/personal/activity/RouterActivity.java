/*
 * Sends an outside entry to the right place. If no HomeActivity is on the app's activity stack, it
 * starts SplashActivity. In every case it then finishes itself at once, so it never stays in the
 * back stack.
 */
package com.alleno.njch_public.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.njch_public.module.login.SplashActivity;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.txutils.util.ActivityStack;

public class RouterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a running home screen, start the app from the splash screen
        if(ActivityStack.getInstance().findActivity(HomeActivity.class)==null){
            startActivity(new Intent(this,SplashActivity.class));
        }
        finish();
    }
}
