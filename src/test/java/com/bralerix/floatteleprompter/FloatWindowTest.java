/*
 * Robolectric tests of the floating teleprompter launched from MainActivity. They save tips and
 * settings in preferences, start FloatWindowService from a row's start tap, then drive the overlay
 * window through its views and touch events. The window is taken from the views held by the shadow
 * window manager. The main looper is advanced with idle to run posted work such as countdown ticks
 * and broadcasts.
 */
package com.bralerix.floatteleprompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.floatteleprompter.activity.MainActivity;
import com.bralerix.floatteleprompter.utils.PreferenceHelper;
import com.bralerix.floatteleprompter.widget.PremissDialog;
import com.bralerix.floatteleprompter.widget.SettingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

public class FloatWindowTest extends AppTest {
    /**
     * Two hundred lines, long enough for the scroll view to move so that scrolling can be
     * observed.
     */
    private static final String SCRIPT = "第一行\n".repeat(200);
    /**
     * Set by start so that a test can send further commands to the same service instance.
     */
    private FloatWindowService service;

    private List<View> windows() {
        // Robolectric's shadow window manager records each view added, in order, including the
        // overlays the service adds.
        ShadowWindowManagerImpl manager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    /** Starts a saved tip's teleprompter from MainActivity and returns its window. */
    private View start(MainActivity main) {
        // Grants the overlay permission first, so the start tap goes straight to starting the
        // service instead of showing PremissDialog.
        ShadowSettings.setCanDrawOverlays(true);
        row(main, 0, R.id.tv_start).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(SCRIPT, intent.getStringExtra("content"));
        // Robolectric records the started service's intent without running it, so the service is
        // built and given that intent by hand. idle then lets posted setup run before the last
        // added window is taken as the teleprompter.
        service = Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1).get();
        idle(100);
        return windows().get(windows().size() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        // A bare event with down and event times of 0 and no meta state; only the action and
        // coordinates are set.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void withoutPermissionItLeadsToTheOverlaySetting() {
        MainActivity main = startMain();
        // No overlay permission has been granted here, so the tap shows PremissDialog instead of
        // starting the service.
        row(main, 0, R.id.tv_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PremissDialog && dialog.isShowing());
        assertEquals("开启提词器需要悬浮窗权限，请您授予该权限", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:com.bralerix.floatteleprompter", intent.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // Returning from settings once canDrawOverlays is true starts the service even though the
        // result is RESULT_CANCELED; no tip was saved, so the default content is sent.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("默认内容", shadowOf(app).getNextStartedService().getStringExtra("content"));
    }

    @Test
    public void windowShowsTheTipCountsDownScrollsMovesAndCloses() throws Exception {
        saveTip("开场", SCRIPT);
        // Index 3 of the colour list, which the assertion below expects to be color_red, the same
        // entry SettingDialog.COLORS has at 3.
        PreferenceHelper.put(app, "tips_data", "color_key", 3);
        PreferenceHelper.put(app, "tips_data", "size_key", 20);
        PreferenceHelper.put(app, "tips_data", "cd_key", 4);
        View window = start(startMain());
        TextView text = window.findViewById(R.id.tv_text);
        assertEquals(SCRIPT, text.getText().toString());
        assertEquals(app.getColor(R.color.color_red), text.getCurrentTextColor());
        // size_key is applied as a pixel size: a stored 20 gives getTextSize 20.
        assertEquals(20f, text.getTextSize(), 0.01f);

        window.findViewById(R.id.iv_play).performClick();
        idle(0);
        TextView countdown = window.findViewById(R.id.tv_countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("3", countdown.getText().toString());
        // Tapping play twice more during the countdown leaves it running. The next idle shows 2,
        // and each further second lowers it by one until it hides.
        window.findViewById(R.id.iv_play).performClick();
        window.findViewById(R.id.iv_play).performClick();
        idle(0);
        assertEquals("2", countdown.getText().toString());
        idle(1000);
        assertEquals("1", countdown.getText().toString());
        idle(1000);
        assertEquals(View.GONE, countdown.getVisibility());
        // Scrolling is checked after real time has passed, not just looper time, so the test
        // sleeps half a second before idling.
        Thread.sleep(500);
        idle(0);
        View scroll = window.findViewById(R.id.sv_scroll);
        assertTrue(scroll.getScrollY() > 0);

        View move = window.findViewById(R.id.iv_move);
        // The drag moves the window by the pointer's delta: down at (10,10) and move to (30,50)
        // take x and y from 0 to 20 and 40.
        touch(move, MotionEvent.ACTION_DOWN, 10, 10);
        touch(move, MotionEvent.ACTION_MOVE, 30, 50);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(20, params.x);
        assertEquals(40, params.y);
        View change = window.findViewById(R.id.iv_change);
        touch(change, MotionEvent.ACTION_DOWN, 200, 300);
        touch(change, MotionEvent.ACTION_MOVE, 250, 350);
        params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(200, params.width);
        assertEquals(300, params.height);

        window.findViewById(R.id.iv_close).performClick();
        // Closing both removes the view from the window manager and stops the service.
        assertFalse(windows().contains(window));
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Two readings of scrollY taken 300 ms of real time apart must match, showing that
        // scrolling ended with the window. The first sleep lets any pending step land before the
        // baseline is read.
        Thread.sleep(200);
        idle(0);
        int stopped = scroll.getScrollY();
        Thread.sleep(300);
        idle(0);
        assertEquals(stopped, scroll.getScrollY());
    }

    @Test
    public void settingsAreStoredAndAppliedToTheWindow() {
        saveTip("开场", SCRIPT);
        // Starting MainActivity directly skips the splash, so the returning-user flag that
        // startMain sets is set here by hand.
        PreferenceHelper.put(app, "tips_data", "firstRule", true);
        // The controller is kept so that the activity can be destroyed later in the test.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View window = start(home.get());
        int shown = windows().size();
        // A second start command with new content reuses the existing window: the number of
        // windows stays the same and only the text changes.
        service.onStartCommand(new Intent().putExtra("content", "第二段"), 0, 2);
        assertEquals(shown, windows().size());
        assertEquals("第二段", ((TextView) window.findViewById(R.id.tv_text)).getText().toString());
        window.findViewById(R.id.iv_set).performClick();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingDialog && dialog.isShowing());
        RecyclerView colors = dialog.findViewById(R.id.rv_color);
        // The swatch list has no children to click until it is measured and laid out; child 2 is
        // the third swatch.
        colors.measure(0, 0);
        colors.layout(0, 0, 2000, 100);
        colors.getChildAt(2).performClick();
        ((SeekBar) dialog.findViewById(R.id.sb_size)).setProgress(50);
        ((SeekBar) dialog.findViewById(R.id.sb_cd)).setProgress(7);
        // Flushes the broadcasts sent by store, so the window shows the new values before the
        // checks.
        idle(0);
        assertEquals(2, (int) PreferenceHelper.get(app, "tips_data", "color_key", 0));
        assertEquals(50, (int) PreferenceHelper.get(app, "tips_data", "size_key", 0));
        TextView text = window.findViewById(R.id.tv_text);
        assertEquals(app.getColor(R.color.color_blue), text.getCurrentTextColor());
        assertEquals(50f, text.getTextSize(), 0.01f);
        assertEquals("7", ((TextView) window.findViewById(R.id.tv_countdown)).getText().toString());
        assertEquals("7", ((TextView) dialog.findViewById(R.id.tv_cd)).getText().toString());
        // Once MainActivity is destroyed, tapping settings again creates no other dialog: the
        // latest dialog is still the first one.
        home.pause().stop().destroy();
        window.findViewById(R.id.iv_set).performClick();
        idle(0);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
