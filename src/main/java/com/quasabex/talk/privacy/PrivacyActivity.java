/*
 * Screen that shows the privacy policy page in a WebView with a back navigation icon. BaseActivity
 * gets the layout and toolbar ids from the two overrides, and onCreate loads the page only after
 * super.onCreate returns.
 */
package com.quasabex.talk.privacy;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.quasabex.talk.base.BaseActivity;

import com.quasabex.talk.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.wvPrivacy) WebView mPrivacyWebView;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected final int getToolbarId() {
        return R.id.activity_root_element;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.drawable.b_back);
        mPrivacyWebView.loadUrl("https://chat-service.example/privacy.htm");
    }
}
