/*
 * Feedback screen: it sizes a status-bar placeholder to the real status bar height. The send
 * button only shows a thank-you toast and finishes, and back just finishes.
 */
package com.bralerix.floatteleprompter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.floatteleprompter.R;
import com.bralerix.floatteleprompter.widget.StatusBarCompat;

/**
 * Extends AppCompatActivity directly, so it carries its own status bar helper instead of using
 * BaseActivity's.
 */
public class OpinBackActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView btnSend;//发送
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opin);
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setStatusBarColor(int statusBarViewId, int color) {
        // StatusBarCompat is applied first. The view with statusBarViewId must be a TextView
        // already in the content view, so this runs after setContentView.
        StatusBarCompat.compat(this, color);
        //获取状态栏占位view
        TextView statusLayout = findViewById(statusBarViewId);
        //获取父布局
        statusLayout.getParent();
        //使用原生setLayoutParams设置
        ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
        // Full width and exactly the status bar height, so the layout below starts just under the
        // bar.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //通过getStatusBarHeight方法获取状态栏高度
        layoutParams.height = StatusBarCompat.getStatusBarHeight(this);
        //设置
        statusLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send) {
            Toast.makeText(this, "感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
            this.finish();
        } else if (view.getId() == R.id.iv_back) {
            this.finish();
        }
    }
}
