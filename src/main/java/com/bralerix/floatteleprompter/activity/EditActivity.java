/*
 * Edits an existing script passed in as a Tip under the "tip" extra: initData fills the title and
 * content fields, and a text watcher keeps a character count and a suggested shooting time up to
 * date. The buttons either confirm leaving, copy the content, or save. Saving writes the Tip as
 * JSON into the "label_key" preference store, keyed by title, and drops the entry stored under the
 * title the screen was opened with. MainActivity picks up the change when it reloads on onStart.
 */
package com.bralerix.floatteleprompter.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralerix.floatteleprompter.R;
import com.bralerix.floatteleprompter.base.BaseActivity;
import com.bralerix.floatteleprompter.bean.Tip;
import com.bralerix.floatteleprompter.utils.DateUtil;
import com.bralerix.floatteleprompter.utils.PreferenceHelper;
import com.bralerix.floatteleprompter.widget.CancelDialog;

public class EditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private EditText etTitle, etContent;
    private TextView tvSave, tvCopy, tvText;

    @Override
    protected int initLayout() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        // The watcher writes to tvText, which is only looked up below, so no text change may reach
        // it before initView has finished.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contString = s.toString();
                int stringNum = contString.length();
                // One to four characters always suggest one second. Any other length, zero
                // included, passes the integer length/5 to DateUtil.changeTime, so 23 characters
                // pass 4.
                if (stringNum > 0 && stringNum < 5) {
                    tvText.setText("字数" + stringNum + "，建议拍摄1秒");
                } else {
                    tvText.setText("字数" + stringNum + "，建议拍摄" + DateUtil.changeTime(stringNum / 5));
                }

            }
        });
        ivBack = findViewById(R.id.iv_back);
        tvSave = findViewById(R.id.tv_save);
        tvCopy = findViewById(R.id.tv_copy);
        tvText = findViewById(R.id.tv_text);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Expects a non-null Tip under "tip"; if the extra is missing, the getters below throw.
        Tip tip = (Tip) getIntent().getSerializableExtra("tip");
        String content = tip.getContent();
        String num = tip.getNum();
        String title = tip.getTitle();
        // Setting the content runs the watcher, and the line below then replaces its hint with one
        // computed from the stored num rather than the current text length.
        etContent.setText(content);
        etTitle.setText(title);
        // Integer.parseInt throws NumberFormatException if num is not a plain decimal integer
        // string. Saving always stores content.length(), which parses.
        tvText.setText("字数" + Integer.parseInt(num) + "，建议拍摄" + DateUtil.changeTime(Integer.parseInt(num)/5));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String titleStr = etTitle.getText().toString();
        String contStr = etContent.getText().toString();
        //返回
        if (id == R.id.iv_back) {
            // Leaving needs confirmation: only the confirm button finishes the screen, and cancel
            // does nothing here.
            new CancelDialog(mContext, new CancelDialog.DialogListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    finish();
                }

                @Override
                public void onCancelClick(Dialog dialog) {

                }
            }).show();
        } else if (id == R.id.tv_save) {
            // Title and content are both required. The title is the storage key, so saving under a
            // title that already exists replaces that entry, and the entry under the old title goes.
            // num is stored as the content length in string form.
            if ((!TextUtils.isEmpty(contStr)) && (!TextUtils.isEmpty(titleStr))) {
                Tip tip = new Tip(titleStr, contStr, contStr.length() + "");
                Gson gson = new Gson();
                String tipStr = gson.toJson(tip);
                // The old entry is removed before the new one is put, so when the title is
                // unchanged the put restores the key. In the reverse order the freshly saved entry
                // would be deleted.
                PreferenceHelper.remove(mContext, "label_key", ((Tip) getIntent().getSerializableExtra("tip")).getTitle());
                PreferenceHelper.put(mContext, "label_key",titleStr,tipStr);
                finish();
            } else {
                if (TextUtils.isEmpty(contStr))
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                if (TextUtils.isEmpty(titleStr))
                    Toast.makeText(mContext, "请输入标题", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.tv_copy) {
            if (TextUtils.isEmpty(contStr)) {
                Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
            } else {
                // The clipboard used is android.text.ClipboardManager, and setText replaces its
                // contents with plain text.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(contStr);//将文本框中的内容复制到剪切板
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();

            }

        }
    }
}
