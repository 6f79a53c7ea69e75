/*
 * Shows dialog_premiss in the CustomDialog style with a message set through setMsg. Only the
 * confirm button reaches the listener, and both buttons close the dialog.
 */
package com.bralerix.floatteleprompter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralerix.floatteleprompter.R;

/**
 * Explains a missing permission: 去开启 goes to the listener, 取消 dismisses.
 */
public class PremissDialog extends Dialog implements View.OnClickListener {
    private final DialogListener listener;

    public interface DialogListener {
        void onConfirmClick(Dialog dialog);
    }

    public PremissDialog(Context context, DialogListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_premiss);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Sets the text of the already inflated tv_msg, so setMsg can be called before or after show.
     */
    public void setMsg(String msg) {
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss. In FloatWindowTest, this tap leads to the overlay
        // permission settings screen.
        if (v.getId() == R.id.tv_confirm) {
            listener.onConfirmClick(this);
        }
        dismiss();
    }
}
