package com.bralerix.floatteleprompter.widget;

import android.app.Dialog;
import android.content.Context;

import com.bralerix.floatteleprompter.R;

/**
 * The progress dialog shown while the cache is cleared.
 */
public class RefreshView extends Dialog {

    public RefreshView(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_refresh);
    }
}
