/*
 * Builds the agreement dialog from layout and string resources in the constructor. The caller then
 * calls setUrlAndTitle, which turns the two policy names in the loaded text into clickable spans.
 * Each span starts WebViewActivity with its page's url and title. Either button dismisses the
 * dialog before telling the DialogListener.
 */
package com.bralerix.floatteleprompter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralerix.floatteleprompter.R;
import com.bralerix.floatteleprompter.activity.WebViewActivity;

/**
 * First-run agreement: 同意 and 不同意 go to the listener, and the two policy names in the text
 * open their pages.
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {
    private final DialogListener listener;
    /**
     * Kept as a field because setUrlAndTitle rewrites its text after construction.
     */
    private final TextView tvContent;

    public interface DialogListener {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    public AgreementDialog(Context context, DialogListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.dialog_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_rule);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(R.string.str_rule_content);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Makes 《服务政策》 open agreeUrl and 《隐私协议》 open ruleUrl.
     */
    public void setUrlAndTitle(String ruleUrl, String agreeUrl) {
        // Builds on the text the constructor set, so setUrlAndTitle must be called after
        // construction.
        SpannableString text = new SpannableString(tvContent.getText());
        link(text, getContext().getString(R.string.str_fw), agreeUrl, "服务政策");
        link(text, getContext().getString(R.string.str_ys), ruleUrl, "隐私协议");
        tvContent.setText(text);
        // LinkMovementMethod routes taps on the text to the ClickableSpan under the touch; without
        // it the spans are drawn but never respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void link(SpannableString text, String name, String url, String title) {
        // Only the first occurrence of name is linked, covering name.length() characters from
        // start.
        int start = text.toString().indexOf(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Carries the two extras that WebViewActivity reads in initData: the url given to
                // setUrlAndTitle and the fixed page title.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set. Because super is not called, ClickableSpan's default
                // underline and link colour are left out.
                ds.setColor(getContext().getResources().getColor(R.color.url_color));
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        // dismiss comes first, so the listener runs with the dialog already closing. Any view
        // other than tv_confirm counts as cancel.
        dismiss();
        if (v.getId() == R.id.tv_confirm) {
            listener.onConfirmClick(this);
        } else {
            listener.onCancelClick(this);
        }
    }
}
