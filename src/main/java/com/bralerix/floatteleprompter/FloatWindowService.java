/*
 * Shows a draggable, resizable overlay window that scrolls text like a teleprompter over other
 * apps. onCreate prepares the window parameters and a color table, and registers a receiver that
 * rereads saved settings when told to. onStartCommand shows the window once, or later only swaps
 * its text. The play button starts a countdown on the main-thread handler. When the countdown
 * ends, a background thread advances the shared offset `off` every 100 ms and posts a message so
 * the main thread scrolls. The volatile `isPlay` flag ends that loop.
 */
package com.bralerix.floatteleprompter;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.floatteleprompter.utils.PreferenceHelper;
import com.bralerix.floatteleprompter.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Its onClick handles the play/pause, close and settings buttons of the floating window.
 */
public class FloatWindowService extends Service implements View.OnClickListener {

    private View contentView;
    private TextView textView;
    private MyScrollView scrollView;
    private ImageView ivClose, ivPlay, ivMove, ivChange, ivSet;
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;
    /**
     * Last raw touch position of the move handle; each move event adds the change since it to the
     * window position.
     */
    private float aX, aY;
    /**
     * Previous raw touch position of the resize handle; each move event turns it into the window
     * size.
     */
    private int bX, bY;
    /**
     * Vertical scroll offset in pixels, written by the scroll listener and by MyThread, and read
     * by the handler.
     */
    private int off;
    /**
     * speed is pixels per 100 ms tick, so the default 5 scrolls 50 px per second.
     */
    private int height, speed = 5;
    /**
     * Volatile because the main thread writes it and MyThread's loop reads it.
     */
    private volatile boolean isPlay = false;
    private String content;
    private int countDown = 3;
    private TextView tvCountDown;

    private Animation animation;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the previous content in place.
        if (intent != null) {
            content = intent.getStringExtra("content");
        }
        // A window already shown takes the new content instead of a second window over it.
        if (contentView != null) {
            textView.setText(content);
        } else {
            showFloatWindow();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Color resource ids indexed by the saved color_key; the 16 entries allow indexes 0 to 15, and
     * color_kk sits at both 7 and 15.
     */
    private List<Integer> mData;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // API 26 and later accept only TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = 1200;
        params.x = 0;
        params.y = 0;
        params.dimAmount = 0.2f;
        // With this gravity, x is an offset from the horizontal center and y from the top, so (0,
        // 0) puts the window top-center.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The window takes touches but never key focus, so keys and the keyboard keep going to the
        // app beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;//设置透明
        mData = new ArrayList<>();
        mData.add(R.color.white);
        mData.add(R.color.black);
        mData.add(R.color.color_blue);
        mData.add(R.color.color_red);
        mData.add(R.color.color_green);
        mData.add(R.color.color_yellow);
        mData.add(R.color.color_oo);
        mData.add(R.color.color_kk);
        mData.add(R.color.color_a);
        mData.add(R.color.color_b);
        mData.add(R.color.color_c);
        mData.add(R.color.color_d);
        mData.add(R.color.color_e);
        mData.add(R.color.color_f);
        mData.add(R.color.color_g);
        mData.add(R.color.color_kk);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bralerix.setcolor");
        filter.addAction("com.bralerix.size");
        filter.addAction("com.bralerix.speed");
        filter.addAction("com.bralerix.cd");
        // The color, size and countdown branches use views set in showFloatWindow.
        registerReceiver(mReceiver, filter);

        animation = AnimationUtils.loadAnimation(this, R.anim.anim_countdown);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may touch views
     * directly.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bralerix.setcolor")) {
                // Default 0 selects white from mData.
                int colorIndex = PreferenceHelper.get(context, "tips_data", "color_key", 0);
                textView.setTextColor(context.getResources().getColor(mData.get(colorIndex)));
            } else if (intent.getAction().equals("com.bralerix.size")) {
                int size = PreferenceHelper.get(context, "tips_data", "size_key", 38);
                textView.setTextSize(size);
            } else if (intent.getAction().equals("com.bralerix.speed")) {
                // MyThread reads speed on every tick, so a new value applies from the next 100 ms
                // step.
                speed = PreferenceHelper.get(context, "tips_data", "speed_key", 5);
            } else if (intent.getAction().equals("com.bralerix.cd")) {
                countDown = PreferenceHelper.get(context, "tips_data", "cd_key", 3);
                tvCountDown.setText(countDown + "");
            }
        }
    };

    private void showFloatWindow() {
        // With a null parent the layout root's own size attributes are dropped; params decides the
        // window size.
        contentView = LayoutInflater.from(this).inflate(R.layout.float_window, null);
        windowManager.addView(contentView, params);


        textView = contentView.findViewById(R.id.tv_text);
        textView.setText(content);

        scrollView = contentView.findViewById(R.id.sv_scroll);
        // Manual scrolling updates off, so playback continues from where the user left the text.
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                off = t;
            }
        });

        ivClose = contentView.findViewById(R.id.iv_close);
        ivPlay = contentView.findViewById(R.id.iv_play);
        ivMove = contentView.findViewById(R.id.iv_move);
        ivChange = contentView.findViewById(R.id.iv_change);
        ivSet = contentView.findViewById(R.id.iv_set);
        tvCountDown = contentView.findViewById(R.id.tv_countdown);
        ivSet.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        // Example: down at (100, 200), then a move to (130, 190), shifts the window by +30 in x
        // and -10 in y, and the new point becomes the base.
        ivMove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        aX = motionEvent.getRawX();
                        aY = motionEvent.getRawY();
                        Log.e("yanwei", "aX = " + aX + "  , aY = " + aY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Compound assignment narrows the float sum to int, so fractional movement
                        // is dropped.
                        params.x += motionEvent.getRawX() - aX;
                        params.y += motionEvent.getRawY() - aY;
                        Log.e("yanwei", "layoutParams3.x = " + params.x + "  , layoutParams3.y = " + params.y);
                        windowManager.updateViewLayout(contentView, params);
                        aX = motionEvent.getRawX();
                        aY = motionEvent.getRawY();
                        break;
                }
                // Consuming ACTION_DOWN is what makes later MOVE events of the gesture reach this
                // listener.
                return true;
            }
        });
        // Each move sets width and height to the finger's previous screen coordinates. Example:
        // down at (600, 900), so the first move makes the window 600 by 900.
        ivChange.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bX = (int) motionEvent.getRawX();
                        bY = (int) motionEvent.getRawY();
                        Log.e("yanwei", "aX = " + aX + "  , aY = " + aY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        params.width = bX;
                        params.height = bY;
                        Log.e("yanwei", "layoutParams3.x = " + params.x + "  , layoutParams3.y = " + params.y);
                        windowManager.updateViewLayout(contentView, params);
                        bX = (int) motionEvent.getRawX();
                        bY = (int) motionEvent.getRawY();
                        break;
                }
                return true;
            }
        });

        // Same keys and defaults as the receiver, so a fresh window starts with the saved
        // settings.
        countDown = PreferenceHelper.get(this, "tips_data", "cd_key", 3);
        tvCountDown.setText(countDown + "");

        int colorIndex = PreferenceHelper.get(this, "tips_data", "color_key", 0);
        textView.setTextColor(getResources().getColor(mData.get(colorIndex)));
        int size = PreferenceHelper.get(this, "tips_data", "size_key", 38);
        textView.setTextSize(size);
        speed = PreferenceHelper.get(this, "tips_data", "speed_key", 5);

        // isPlay is still false on a first show, so this thread's loop ends at once; scrolling
        // starts only through play.
        myThread = new MyThread();
        myThread.start();
    }

    private MyThread myThread;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, the main
     * thread. Message 0 scrolls; message 1 is a countdown tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                scrollView.scrollTo(0, off);
            } else if (msg.what == 1) {
                // Message 1 ticks once a second. With cd_key 3, the label shows "3", then "2",
                // then "1", and scrolling starts two seconds after play. countDown stays at 1
                // afterwards, so a later play starts at once unless a com.bralerix.cd broadcast resets
                // it.
                if (countDown <= 1) {
                    tvCountDown.setVisibility(View.GONE);
                    // A fresh thread each time because a Thread can be started only once.
                    myThread = new MyThread();
                    myThread.start();
                } else {
                    tvCountDown.setText(getCount() + "");
                    handler.sendEmptyMessageDelayed(1, 1000);
                    animation.reset();
                    tvCountDown.startAnimation(animation);
                }
            }
        }
    };

    /**
     * Decrements and returns the count, forcing values outside 0 to 10 to 10: 12 gives 11, then
     * 10; 0 gives -1, then 10.
     */
    private int getCount() {
        countDown = countDown - 1;
        if (countDown < 0 || countDown > 10) {
            countDown = 10;
        }
        return countDown;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; the service only runs through startService.
        return null;
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Each pass sleeps 100 ms, adds speed to off, and posts message 0 so the main thread
            // applies the scroll.
            while (isPlay) {
                try {
                    Thread.sleep(100);
                    height = textView.getHeight();
                    off = off + speed;
                    // Wraps to the top: with height 1000 and speed 5, off 998 becomes 1003, which
                    // exceeds 1000, so off resets to 5.
                    if (off > height) {
                        off = speed;
                    }
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            if (isPlay) {
                ivPlay.setImageResource(R.mipmap.icon_play);
                // isPlay is cleared before the interrupt so the woken thread sees false and leaves
                // its loop.
                isPlay = false;
                myThread.interrupt();
            } else {
                isPlay = true;
                ivPlay.setImageResource(R.mipmap.icon_pause);
                // With a count of 1 or less the label stays hidden and the first tick starts
                // scrolling at once.
                if (countDown > 1) {
                    tvCountDown.setVisibility(View.VISIBLE);
                }
                // A countdown still running from an earlier play is dropped, so only one ticks.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        } else if (id == R.id.iv_close) {
            // Clearing isPlay ends the scroll loop; stopService then leads to onDestroy, which
            // unregisters the receiver.
            isPlay = false;
            windowManager.removeView(contentView);
            stopService(new Intent(this, FloatWindowService.class));
        } else if (id == R.id.iv_set) {
            // This action is not among the four this service's receiver listens for.
            sendBroadcast(new Intent("com.bralerix.float.set"));
        }
    }

}
