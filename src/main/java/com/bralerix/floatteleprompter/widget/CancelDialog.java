/*
 * Shows dialog_cancel in the CustomDialog style and tells the DialogListener given at construction
 * which of its two buttons was tapped.
 */
package com.bralerix.floatteleprompter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bralerix.floatteleprompter.R;

/**
 * Asks whether to leave without saving; dismisses itself after either answer.
 */
public class CancelDialog extends Dialog implements View.OnClickListener {
    private final DialogListener listener;

    public interface DialogListener {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    public CancelDialog(Context context, DialogListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_cancel);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it sees the dialog still showing. tv_cancel, and
        // any other view using this listener, takes the cancel branch.
        if (v.getId() == R.id.tv_confirm) {
            listener.onConfirmClick(this);
        } else {
            listener.onCancelClick(this);
        }
        dismiss();
    }
}
