/*
 * Launch screen that gates the app on a one-time agreement. On the first run it shows
 * AgreementDialog, and accepting stores "firstRule" in the "tips_data" preferences so later runs
 * skip it. In either case a message posted with a 2000 ms delay makes the handler open
 * MainActivity and finish this screen. Declining the agreement calls finishAll instead.
 */
package com.bralerix.floatteleprompter.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bralerix.floatteleprompter.R;
import com.bralerix.floatteleprompter.base.BaseActivity;
import com.bralerix.floatteleprompter.utils.PreferenceHelper;
import com.bralerix.floatteleprompter.widget.AgreementDialog;

import java.util.List;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {
    //splash容器
    public FrameLayout mSplashContainer;

    /**
     * Any message, whatever its what value, opens MainActivity and ends the splash.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    //webview_url
    private static final String agreeUrl = "file:///android_asset/yh.html";
    private static final String ruleUrl = "file:///android_asset/ys.html";

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        mSplashContainer = findViewById(R.id.splash_container);

        // Defaults to false, so a first launch, or one after the data was cleared, shows the
        // agreement.
        Boolean firstRule = PreferenceHelper.get(this, "tips_data", "firstRule", false);
        //判断是否第一次弹框
        if (firstRule) {
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            showRule();
        }
    }

    private void showRule() {
        AgreementDialog dialog = new AgreementDialog(mContext, new AgreementDialog.DialogListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                // Stored before the delay, so the agreement is not shown again even if the user
                // leaves during the wait.
                PreferenceHelper.put(mContext, "tips_data", "firstRule", true);
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                finishAll();
            }
        });
        dialog.show();
        // ruleUrl is passed first and agreeUrl second.
        dialog.setUrlAndTitle(ruleUrl,agreeUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the wait opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back and home get the default handling.
        if ((keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_HOME)) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Home is reported as consumed, while back keeps its default behaviour.
        return true;
    }



    /**
     * Returns true when any running process with this app's process name has foreground
     * importance.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        String currentPackageName = this.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(currentPackageName)) {
                return true;
            }
        }
        return false;
    }
}
