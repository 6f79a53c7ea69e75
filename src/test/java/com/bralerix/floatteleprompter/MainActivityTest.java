/*
 * Robolectric tests of the home screen: the list of saved tips and its placeholder, the drawer's
 * cache clearing, the feedback page and the service-policy link. Each test seeds data or opens the
 * home activity through helpers inherited from AppTest, clicks views by id, then checks adapter
 * counts, row text, dialogs, toasts or the next started intent.
 */
package com.bralerix.floatteleprompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.floatteleprompter.activity.MainActivity;
import com.bralerix.floatteleprompter.activity.OpinBackActivity;
import com.bralerix.floatteleprompter.widget.RefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

public class MainActivityTest extends AppTest {

    /**
     * Casts the view that row returns for that list position and id to TextView and returns its
     * text as a String.
     */
    private static String text(MainActivity main, int position, int id) {
        return ((TextView) row(main, position, id)).getText().toString();
    }

    @Test
    public void listsSavedTipsWithTheirCounts() {
        saveTip("开场", "大家好");
        saveTip("结尾", "谢谢大家的观看");
        MainActivity main = startMain();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_tips)).getAdapter().getItemCount());
        // A set, so the check holds whatever order the adapter gives the two tips; each entry
        // joins title and count text, e.g. 大家好 has three characters, giving 开场字数3, and 谢谢大家的观看 has
        // seven, giving 结尾字数7.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            rows.add(text(main, i, R.id.tv_title) + text(main, i, R.id.tv_num));
        }
        assertEquals(Set.of("开场字数3", "结尾字数7"), rows);
    }

    @Test
    public void emptyStoreShowsThePlaceholder() {
        MainActivity main = startMain();
        // With nothing saved the adapter still reports one row, a placeholder titled 默认标题.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_tips)).getAdapter().getItemCount());
        assertEquals("默认标题", text(main, 0, R.id.tv_title));
    }

    @Test
    public void drawerClearsTheCacheForTwoSeconds() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.root);
        main.findViewById(R.id.iv_home).performClick();
        // Gives the drawer's open animation time to run before its end is forced below.
        idle(1000);
        drawer.computeScroll(); // what a drawn frame would do: the slide ends
        idle(100);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.rl_left)));
        main.findViewById(R.id.rl_clear).performClick();
        Dialog refresh = ShadowDialog.getLatestDialog();
        assertTrue(refresh instanceof RefreshView && refresh.isShowing());
        // The refresh dialog stays up for two seconds; once that much time passes it is dismissed
        // and the done toast is shown.
        idle(2000);
        assertFalse(refresh.isShowing());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackSendThanksAndCloses() {
        startMain().findViewById(R.id.rl_opin).performClick();
        OpinBackActivity opin = next(OpinBackActivity.class);
        // Send is clicked with nothing typed, and the page still thanks and finishes.
        opin.findViewById(R.id.btn_send).performClick();
        assertEquals("感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertTrue(opin.isFinishing());
    }

    @Test
    public void servicePolicyOpensItsPage() {
        MainActivity main = startMain();
        main.findViewById(R.id.tv_fw).performClick();
        // peekNextStartedActivity reads the intent without removing it; the page comes as url and
        // title extras.
        Intent intent = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity();
        assertEquals("file:///android_asset/yh.html", intent.getStringExtra("url"));
        assertEquals("服务政策", intent.getStringExtra("title"));
    }
}
