/*
 * Relays an incoming intent to the app's main activity. A subclass tags it in configureIntent,
 * onCreate points it at the main activity and starts it, and this activity always finishes without
 * showing anything.
 */
package com.zhihu.android.app.ui.activity.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.zhihu.android.module.AppConfig;

public abstract class BaseShareActivity extends Activity{

    protected abstract Intent configureIntent(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            Intent intent = configureIntent(getIntent());
            intent.setComponent(new ComponentName(this, AppConfig.getMainActivityName()));
            startActivity(intent);
        }
        finish();
    }

}
