/*
 * Entry activity that starts MainActivity at once and finishes itself; it reports both its layout
 * id and its toolbar id as -1.
 */
package com.quasabex.talk.main;

import android.content.Intent;
import android.os.Bundle;

import com.quasabex.talk.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Override
    protected final int getLayoutId() {
        return -1;
    }

    @Override
    protected final int getToolbarId() {
        return -1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        super.onCreate(bundle);
    }
}
