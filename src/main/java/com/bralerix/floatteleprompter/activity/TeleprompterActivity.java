/*
 * Creates a new script, with the same live character count and suggested time as the edit screen
 * and the same copy to clipboard. Saving stores the Tip as JSON in the "label_key" preferences
 * under its title, and MainActivity lists it on its next onStart. Unlike the edit screen, it
 * removes no old entry and leaves without confirmation.
 */
package com.bralerix.floatteleprompter.activity;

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

public class TeleprompterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private EditText etTitle, etContent;
    private TextView tvSave, tvCopy, tvNum;

    @Override
    protected int initLayout() {
        return R.layout.activity_teleprompter;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        // The title field here has the id et_bt, not et_title as on the edit screen.
        etTitle = findViewById(R.id.et_bt);
        etContent = findViewById(R.id.et_content);
        // tvNum is found below, so no text change may reach this watcher before initView
        // completes.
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
                // One to four characters always suggest one second. Otherwise length/5 in integer
                // division goes to DateUtil.changeTime, so 12 characters pass 2 and empty text
                // passes 0.
                if (stringNum > 0 && stringNum < 5) {
                    tvNum.setText("字数" + stringNum + "，建议拍摄1秒");
                } else {
                    tvNum.setText("字数" + stringNum + "，建议拍摄" + DateUtil.changeTime(stringNum / 5));
                }

            }
        });
        ivBack = findViewById(R.id.iv_back);
        tvSave = findViewById(R.id.tv_save);
        tvCopy = findViewById(R.id.tv_copy);
        tvNum = findViewById(R.id.tv_text);
        ivBack.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String titleStr = etTitle.getText().toString();
        // Both fields are read on every click, though only copy and save use them.
        String contStr = etContent.getText().toString();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_copy) {
            if (TextUtils.isEmpty(contStr)) {
                Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
            } else {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(contStr);//将文本框中的内容复制到剪切板
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();

            }

        } else if (id == R.id.tv_save) {
            // Both fields are required, and each empty one gets its own toast, so both toasts may
            // show.
            if ((!TextUtils.isEmpty(contStr)) && (!TextUtils.isEmpty(titleStr))) {
                // num is the content length as a string, which EditActivity later parses with
                // Integer.parseInt.
                Tip tip = new Tip(titleStr, contStr, contStr.length() + "");
                Gson gson = new Gson();
                String tipStr = gson.toJson(tip);
                // The title is the key, so saving with a title already in use replaces that
                // script.
                PreferenceHelper.put(mContext, "label_key", titleStr, tipStr);
                finish();
            } else {
                if (TextUtils.isEmpty(contStr))
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                if (TextUtils.isEmpty(titleStr))
                    Toast.makeText(mContext, "请输入标题", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
