/*
 * Robolectric tests of adding, editing and deleting teleprompter tips and of DateUtil.changeTime.
 * Tips live in the label_key preferences keyed by title, with the text inside the stored value.
 * The tests click through the add screen, the edit screen and the row's action dialog, then check
 * those preferences, toasts, the clipboard and the home list. The count label reads 字数 with the
 * character count and a suggested shooting time.
 */
package com.bralerix.floatteleprompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.floatteleprompter.activity.EditActivity;
import com.bralerix.floatteleprompter.activity.MainActivity;
import com.bralerix.floatteleprompter.activity.TeleprompterActivity;
import com.bralerix.floatteleprompter.utils.DateUtil;
import com.bralerix.floatteleprompter.utils.PreferenceHelper;
import com.bralerix.floatteleprompter.widget.BottomDialog;
import com.bralerix.floatteleprompter.widget.CancelDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TipsTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Null is the default, so a title with no stored entry reads as null.
     */
    private String stored(String title) {
        return PreferenceHelper.get(app, "label_key", title, (String) null);
    }

    @Test
    public void newTipIsCopiedSavedAndListed() {
        PreferenceHelper.put(app, "tips_data", "firstRule", true);
        // Built through a controller, unlike startMain, so this same home activity can later be
        // paused, stopped and resumed.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.rl_add).performClick();
        TeleprompterActivity add = next(TeleprompterActivity.class);
        type(add, R.id.et_bt, "开场");
        type(add, R.id.et_content, "大家好，欢迎来到直播间");
        // 大家好，欢迎来到直播间 counts eleven characters, the comma included, and gets two seconds; the
        // tests below show two and seven characters both get one second.
        assertEquals("字数11，建议拍摄2秒", text(add, R.id.tv_text));
        add.findViewById(R.id.tv_copy).performClick();
        assertEquals("大家好，欢迎来到直播间", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(add.isFinishing());
        assertTrue(stored("开场").contains("大家好，欢迎来到直播间"));
        // The home list is read after a restart and resume, and the saved tip then appears as row
        // 0.
        home.pause().stop().restart().resume();
        assertEquals("开场", ((TextView) row(home.get(), 0, R.id.tv_title)).getText().toString());
    }

    @Test
    public void saveNeedsATitleAndShortTextsSuggestOneSecond() {
        startMain().findViewById(R.id.rl_add).performClick();
        TeleprompterActivity add = next(TeleprompterActivity.class);
        type(add, R.id.et_content, "你好");
        assertEquals("字数2，建议拍摄1秒", text(add, R.id.tv_text));
        // Without a title the save is refused with a toast, the screen stays open and nothing is
        // written.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(PreferenceHelper.getAll(app, "label_key").isEmpty());
    }

    @Test
    public void editedTipIsSavedInPlaceOfTheOld() {
        saveTip("开场", "大家好呀朋友们");
        ((View) row(startMain(), 0, R.id.tv_title).getParent()).performClick();
        // The row is clicked through the title view's parent, not the title itself, and that click
        // opens this edit screen.
        EditActivity edit = next(EditActivity.class);
        assertEquals("开场", text(edit, R.id.et_title));
        assertEquals("字数7，建议拍摄1秒", text(edit, R.id.tv_text));
        type(edit, R.id.et_title, "开场白");
        type(edit, R.id.et_content, "大家晚上好");
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(edit.isFinishing());
        assertTrue(stored("开场白").contains("大家晚上好"));
        // Renaming replaces the entry: a count of one shows the old 开场 key was removed, not kept
        // beside 开场白.
        assertEquals(1, PreferenceHelper.getAll(app, "label_key").size());
    }

    @Test
    public void editBackAsksFirst() {
        saveTip("开场", "大家好");
        MainActivity main = startMain();
        // The row's edit icon opens an action dialog whose edit choice leads to the edit screen.
        row(main, 0, R.id.iv_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
        EditActivity edit = next(EditActivity.class);
        edit.findViewById(R.id.iv_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CancelDialog);
        // Back asks before leaving: cancel only closes the dialog and keeps the screen, confirm
        // finishes it.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.iv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deleteRemovesTheTip() {
        saveTip("开场", "大家好");
        MainActivity main = startMain();
        row(main, 0, R.id.iv_edit).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        assertTrue(actions instanceof BottomDialog);
        actions.findViewById(R.id.tv_delete).performClick();
        assertNull(stored("开场"));
        assertFalse(actions.isShowing());
        // With the only tip deleted the list falls back to the placeholder row.
        assertEquals("默认标题", ((TextView) row(main, 0, R.id.tv_title)).getText().toString());
    }

    @Test
    public void changeTimeWritesSecondsThenMinutes() {
        // Under 60 the seconds print alone; from 60 up minutes come first, e.g. 83 gives 1分23秒 and
        // 60 gives 1分0秒 with the zero kept.
        assertEquals("0秒", DateUtil.changeTime(0));
        assertEquals("59秒", DateUtil.changeTime(59));
        assertEquals("1分0秒", DateUtil.changeTime(60));
        assertEquals("1分23秒", DateUtil.changeTime(83));
    }
}
