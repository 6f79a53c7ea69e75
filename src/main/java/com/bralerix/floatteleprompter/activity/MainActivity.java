/*
 * Home screen listing every saved script. getData rebuilds the list from the "label_key"
 * preference store on each onStart, so scripts saved by EditActivity and TeleprompterActivity
 * appear on return. Tapping an item or choosing edit opens EditActivity with the Tip as the "tip"
 * extra; delete removes the entry by title and reloads. Start launches FloatWindowService with the
 * item's content once the overlay permission is held. A side drawer holds the clear, feedback and
 * policy entries, and a "com.bralerix.float.set" broadcast opens the settings dialog while the
 * receiver is registered between initView and onDestroy.
 */
package com.bralerix.floatteleprompter.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralerix.floatteleprompter.FloatWindowService;
import com.bralerix.floatteleprompter.R;
import com.bralerix.floatteleprompter.adapter.TipsAdapter;
import com.bralerix.floatteleprompter.base.BaseActivity;
import com.bralerix.floatteleprompter.bean.Tip;
import com.bralerix.floatteleprompter.utils.MarginDecoration;
import com.bralerix.floatteleprompter.utils.PreferenceHelper;
import com.bralerix.floatteleprompter.widget.BottomDialog;
import com.bralerix.floatteleprompter.widget.PremissDialog;
import com.bralerix.floatteleprompter.widget.RefreshView;
import com.bralerix.floatteleprompter.widget.SettingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivHome;
    private RelativeLayout rlLeft, llContent;
    private DrawerLayout root;
    private RelativeLayout rlAdd, rlClear, rlOpin;
    private RecyclerView rvTips;
    /**
     * Backing list shared with the adapter. Positions reported by the adapter index into it, so
     * the list and the adapter must be refreshed together, as getData does.
     */
    private List<Tip> mList;
    private TipsAdapter mAdapter;
    private RefreshView refreshView;
    //webview_url
    private static final String agreeUrl = "file:///android_asset/yh.html";
    /**
     * Both policy pages are local assets opened in WebViewActivity with type 1: agreeUrl is shown
     * as the service policy and this one as the privacy agreement.
     */
    private static final String ruleUrl = "file:///android_asset/ys.html";
    private TextView tvFw, tvYs;
    /**
     * Content of the item whose start was deferred for the permission prompt; onActivityResult
     * reads it.
     */
    private String startContent;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        ivHome = findViewById(R.id.iv_home);
        rlLeft =  findViewById(R.id.rl_left);
        llContent = findViewById(R.id.ll_content);
        root = findViewById(R.id.root);
        // With a transparent scrim, opening the drawer does not dim the content.
        root.setScrimColor(Color.TRANSPARENT);
        rlAdd = findViewById(R.id.rl_add);
        rlClear = findViewById(R.id.rl_clear);
        rlOpin = findViewById(R.id.rl_opin);
        refreshView = new RefreshView(MainActivity.this, R.style.CustomDialog);
        rlOpin.setOnClickListener(this);
        rlClear.setOnClickListener(this);

        tvFw = findViewById(R.id.tv_fw);
        tvYs = findViewById(R.id.tv_ys);
        tvFw.setOnClickListener(this);
        tvYs.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, root, android.R.string.yes, android.R.string.cancel) {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content by the visible width of the drawer so both slide together. A
                // 300 px drawer at offset 0.5 moves the content 150 px, and at offset 0 it is back
                // in place.
                float moveFactor = drawerView.getWidth() * slideOffset;
                llContent.setTranslationX(moveFactor);
            }
        };
        root.addDrawerListener(mToggle);
        root.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        rlAdd.setOnClickListener(this);

        rvTips = findViewById(R.id.rv_tips);
        rvTips.setLayoutManager(new LinearLayoutManager(mContext));
        //设置item之间的间隔
        MarginDecoration decoration = new MarginDecoration(20);
        rvTips.addItemDecoration(decoration);
        // mList must exist before the adapter is built with it below.
        mList = new ArrayList<>();

        mAdapter = new TipsAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new TipsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList as last loaded by getData.
                Tip tip = mList.get(position);
                Intent intent = new Intent(MainActivity.this, EditActivity.class);
                intent.putExtra("tip", tip);
                startActivity(intent);
            }

            @Override
            public void onEditClick(int pos) {
                BottomDialog bottomDialog = new BottomDialog(mContext, R.style.commonDialog_style);
                bottomDialog.setOnEditListener(new BottomDialog.EditListener() {
                    @Override
                    public void edit() {
                        bottomDialog.dismiss();
                        Tip tip = mList.get(pos);
                        Intent intent = new Intent(MainActivity.this, EditActivity.class);
                        intent.putExtra("tip", tip);
                        startActivity(intent);
                    }

                    @Override
                    public void delete() {
                        // The title is the storage key, so this deletes exactly that entry.
                        // Deleting the default placeholder removes nothing stored, and getData
                        // adds it back.
                        PreferenceHelper.remove(mContext, "label_key", mList.get(pos).getTitle());
                        getData();
                        bottomDialog.dismiss();
                    }
                });
                bottomDialog.show();
            }

            @Override
            public void onStartClick(int position) {
                requestPermission(position);
            }
        });
        rvTips.setAdapter(mAdapter);

        // Registered here and unregistered in onDestroy. The two must stay paired, or
        // unregisterReceiver throws for a receiver that was never registered.
        registerReceiver(mReceiver,new IntentFilter("com.bralerix.float.set"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every onStart, not in initData, picks up changes made by the edit screens
        // while this activity was stopped.
        getData();
    }

    private void getData() {
        // Cleared first so repeated loads do not duplicate items.
        mList.clear();
        Map<String, ?> map = PreferenceHelper.getAll(mContext, "label_key");
        if (map != null) {
            if (map.size() > 0) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    // Every stored value must be a JSON string of a Tip, or the cast fails. Items
                    // appear in the order the map iterates.
                    String tip = (String) entry.getValue();
                    Gson gson = new Gson();
                    Tip mtip = gson.fromJson(tip, new TypeToken<Tip>() {
                    }.getType());
                    mList.add(mtip);
                }
            } else {
                // With nothing stored, a single default Tip with num "5" is shown; it is not
                // written to the store.
                mList.add(new Tip("默认标题","默认内容","5"));
            }
        } else {
            mList.add(new Tip("默认标题","默认内容","5"));
        }
        mAdapter.setData(mList);
    }

    /**
     * 适配6.0 需要动态获取悬浮窗权限
     * 请求悬浮窗权限
     */
    private void requestPermission(int position) {
        //检测是否开启悬浮窗权限
        boolean isPermission = false;
        // Below M the flag stays false, so the toast is followed by the permission dialog as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermission = Settings.canDrawOverlays(mContext);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(mContext, "手机Android系统版本过低,请升级系统版本", Toast.LENGTH_SHORT).show();
        }

        if (isPermission) {
            // With the permission held, the service starts at once with the item's content as
            // "content".
            String content = mList.get(position).getContent();
            Intent intent = new Intent(this, FloatWindowService.class);
            intent.putExtra("content", content);
            startService(intent);
        } else {
            // Kept for onActivityResult, which starts the service once the permission is granted.
            startContent = mList.get(position).getContent();
            PremissDialog dialog = new PremissDialog(mContext, new PremissDialog.DialogListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                    // Request code 1002 ties the settings screen to the check in onActivityResult.
                    startActivityForResult(intent, 1002);
                }
            });
            dialog.setMsg("开启提词器需要悬浮窗权限，请您授予该权限");
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay setting gives no result code, so the permission itself is checked.
        if (requestCode == 1002 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(mContext)) {
            //启动悬浮窗服务
            startService(new Intent(this, FloatWindowService.class).putExtra("content", startContent));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void showSetDialog(){
        SettingDialog settingDialog = new SettingDialog(mContext);
        settingDialog.show();
    }
    /**
     * Each broadcast matching the filter registered in initView opens a new SettingDialog.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showSetDialog();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_home) {
            root.openDrawer(rlLeft);
        } else if (id == R.id.rl_add) {//新增
            startActivity(new Intent(MainActivity.this, TeleprompterActivity.class));
        } else if (id == R.id.rl_clear) {//清理
            refreshView.show();
            // The delay is the only work done: after 2000 ms, message 1 dismisses the refresh view
            // and shows a completion toast.
            mHandler.sendEmptyMessageDelayed(1, 2000);
        } else if (id == R.id.rl_opin) {//意见反馈
            startActivity(new Intent(this, OpinBackActivity.class));
        } else if (id == R.id.tv_fw) {//服务政策
            Intent webintent = new Intent(this, WebViewActivity.class);
            webintent.putExtra("type", 1);
            webintent.putExtra("url", agreeUrl);
            webintent.putExtra("title", "服务政策");
            startActivity(webintent);
        } else if (id == R.id.tv_ys) {
            Intent webintent = new Intent(this, WebViewActivity.class);
            webintent.putExtra("type", 1);
            webintent.putExtra("url", ruleUrl);
            webintent.putExtra("title", "隐私协议");
            startActivity(webintent);
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so it handles messages on the
     * main looper; only what == 1 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshView.dismiss();
                Toast.makeText(MainActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
