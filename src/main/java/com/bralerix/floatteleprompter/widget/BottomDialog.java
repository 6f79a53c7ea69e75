/*
 * Shows a bottom sheet in the theme passed in, pinned to the bottom at full width and animated
 * with AnimBottom. Edit and delete go to the EditListener set through setOnEditListener; cancel
 * only dismisses.
 */
package com.bralerix.floatteleprompter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bralerix.floatteleprompter.R;

/**
 * A tip's actions, sliding in full width at the bottom of the screen.
 */
public class BottomDialog extends Dialog implements View.OnClickListener {
    private EditListener listener;

    public interface EditListener {
        void edit();

        void delete();
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_bottom);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width fills the screen while height wraps the layout, so the sheet is only as tall as
        // its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnEditListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Edit and delete do not dismiss the dialog here, so closing it after those actions is
        // left to the listener. setOnEditListener must be called before either option is tapped.
        int id = v.getId();
        if (id == R.id.tv_edit) {
            listener.edit();
        } else if (id == R.id.tv_delete) {
            listener.delete();
        } else {
            dismiss();
        }
    }
}
