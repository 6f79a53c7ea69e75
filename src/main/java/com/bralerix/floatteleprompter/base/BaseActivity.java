/*
 * A static list shared by all subclasses records each activity from onCreate until onDestroy.
 * setStatusBarColor pairs StatusBarCompat with a spacer view in the subclass's layout.
 */
package com.bralerix.floatteleprompter.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.floatteleprompter.widget.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: sets the layout from initLayout(), then calls initView() and
 * initData(), and keeps every live screen so that finishAll() can close the app.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every subclass and outlives any single screen; it holds each
     * activity until that activity's onDestroy removes it.
     */
    private static final List<Activity> activities = new ArrayList<>();
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        mContext = this;
        mActivity = this;
        // initView must follow setContentView because findViewById only sees views of the layout
        // already set, and initData follows initView so the fields it uses are assigned.
        setContentView(initLayout());
        initView();
        initData();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 设置沉浸式状态栏
     */
    protected void setStatusBarColor(int statusBarViewId, int color) {
        // The view with statusBarViewId must be a TextView in the inflated layout with layout
        // params. Its height becomes the status bar's, so content drawn under the bar starts below
        // it.
        StatusBarCompat.compat(this, color);
        TextView statusLayout = findViewById(statusBarViewId);
        ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = StatusBarCompat.getStatusBarHeight(this);
        statusLayout.setLayoutParams(layoutParams);
    }

    public void finishAll() {
        // Iterates over a copy, so that if finishing leads to onDestroy removing entries, the loop
        // does not see the list change.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }
}
