/*
 * Sets its layout, registers itself with TxApp under its simple class name, then runs initView and
 * initData; onDestroy removes that same name. Unlike the title activities, it adds no toolbar and
 * registers only after setContentView.
 */
package com.alleno.txutils.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.txutils.activity.callback.PageInitializer;
import com.alleno.txutils.app.TxApp;

public abstract class NormalAcitivity extends AppCompatActivity implements PageInitializer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        registerActivity();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TxApp.removeActivity(getActivityName());
    }

    protected String getActivityName() {
        String act = toString();
        act = act.substring(act.lastIndexOf(".") + 1, act.indexOf("@"));
        return act;
    }

    /**
     * 注册activity
     */
    protected void registerActivity() {
        TxApp.addDestroyActivity(getActivityName(), this);
    }

}
