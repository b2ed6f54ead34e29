/*
 * Shows a full-screen web page whose URL combines the questionnaire host, the app id, the user's
 * access key, and role and server ids taken from intent extras. initView creates a CustomWebView
 * inside the layout's frame, and initData then builds and loads the URL, so initView must run
 * first. The web handlers take a View, as layout click targets do, and act on whichever web view
 * is current.
 */
package com.gs.android.weblib;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.model.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

public class QuestionnaireActivity extends BaseActivity {

    private CustomWebView mWebView;

    private FrameLayout llWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_full"));
        initView();
        initData();
    }

    public void initView() {
        llWebView = findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        mWebView = new CustomWebView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView, params);
    }

    public void initData() {
        String mUrl = Host.defaultQuestionnaireHost;
        // Expects a logged-in user; a null user would throw when getAccess_key is called.
        User user = UserModel.getInstance().getUser();
        String roleid = getIntent().getStringExtra("role_id");
        String cpserverid = getIntent().getStringExtra("cp_server_id");
        // Values are joined as they are, so a missing extra appears as the text null, e.g.
        // "&role_id=null".
        mUrl += "/?" +"game_id=" +GameModel.getApp_id()
                + "&access_key=" + user.getAccess_key()
                + "&role_id=" + roleid
                + "&cp_server_id=" + cpserverid;
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change rebuilds the layout and web view and reloads the page from the
        // start, so in-page history is lost. The old web view is detached and destroyed first.
        llWebView.removeView(mWebView);
        mWebView.destroy();
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_full"));
        initView();
        initData();
    }

    public void webBack(View view) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public void webForward(View view) {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    public void webRefresh(View view) {
        mWebView.reload();
    }

    public void webClose(View view) {
        finish();
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ((ViewGroup) llWebView.getParent()).removeAllViews();   //主要要把WebView对象从父控件中移除掉
            mWebView.removeAllViews();
            mWebView.destroy();
            // Set to null so the check above skips cleanup if onDestroy runs again.
            mWebView = null;
        }
    }
}
