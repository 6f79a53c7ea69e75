package com.bralerix.floatteleprompter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.floatteleprompter.activity.MainActivity;
import com.bralerix.floatteleprompter.activity.SplashActivity;
import com.bralerix.floatteleprompter.bean.Tip;
import com.bralerix.floatteleprompter.utils.PreferenceHelper;
import com.google.gson.Gson;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Helpers of the tests: the app is entered as its launcher does, through SplashActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void saveTip(String title, String content) {
        PreferenceHelper.put(app, "label_key", title, new Gson().toJson(new Tip(title, content, content.length() + "")));
    }

    /** A returning user's launch: the splash, then MainActivity after 2 s. */
    protected MainActivity startMain() {
        PreferenceHelper.put(app, "tips_data", "firstRule", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(2000);
        return next(MainActivity.class);
    }

    /** Starts the activity that the app asked for last, checking its class. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The view with this id in the list's row at position. */
    protected static View row(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rv_tips);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position).findViewById(id);
    }
}
