/*
 * Robolectric tests of the splash screen's agreement dialog. Accepting stores the firstRule flag
 * in the tips_data preferences and opens the home screen two seconds later; declining finishes
 * without the flag, so the dialog returns. A back press during the wait cancels the launch, and
 * the dialog's privacy link opens its web page.
 */
package com.bralerix.floatteleprompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralerix.floatteleprompter.activity.MainActivity;
import com.bralerix.floatteleprompter.activity.SplashActivity;
import com.bralerix.floatteleprompter.activity.WebViewActivity;
import com.bralerix.floatteleprompter.utils.PreferenceHelper;
import com.bralerix.floatteleprompter.widget.AgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Fails the test unless the latest dialog is a showing AgreementDialog, then returns it for
     * clicks.
     */
    private Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeStoresTheFlagAndOpensMainAfterTwoSeconds() {
        SplashActivity splash = launch();
        agreement().findViewById(R.id.tv_confirm).performClick();
        assertTrue(PreferenceHelper.get(app, "tips_data", "firstRule", false));
        // One millisecond short of the two-second delay nothing has started; the next millisecond
        // crosses it and the home activity starts.
        idle(1999);
        assertNull(shadowOf(app).peekNextStartedActivity());
        idle(1);
        next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineClosesTheAppAndAsksAgain() {
        SplashActivity splash = launch();
        agreement().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceHelper.get(app, "tips_data", "firstRule", false));
        // The flag stayed false, so a second launch must show the dialog again.
        launch();
        agreement();
    }

    @Test
    public void returningUserReachesMainWithoutTheDialog() {
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backDuringTheWaitOpensNothing() {
        // With the flag set no agreement dialog is expected, so back can be pressed straight away.
        PreferenceHelper.put(app, "tips_data", "firstRule", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The activity is gone well before two seconds pass; the full wait after it shows the
        // pending start was dropped, not just delayed.
        splash.pause().stop().destroy();
        idle(2000);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void policyLinkOpensItsPage() {
        launch();
        TextView content = agreement().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // getSpans over the first character of 《隐私协议》 finds the clickable span on that link, and
        // its onClick is called directly as a tap would.
        int start = text.toString().indexOf("《隐私协议》");
        text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(content);
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("file:///android_asset/ys.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
