/*
 * Collects a feedback message and a contact value and submits them with the user's id through
 * FeedBackHelper, closing the screen once the server reports success. The contact field is
 * prefilled with the user's mobile, with the span between start and end replaced by '*'. On
 * submit, a contact that still matches that mobile outside the masked span is swapped back for the
 * full number. A typed contact is checked as a mobile, email or digits only when the user has no
 * mobile on file. Text watchers warn when either field reaches its length cap, and the contact
 * field shows a clear button while it has text.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.FeedBackHelper;
import com.cn.melvono.jusfoun.service.utils.RegularUtils;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.util.StringUtil;

public class FeedBackActivity extends BaseActivity implements JusfounConstant {
    private BackAndRightTitleView titleView;
    private EditText adviceEdit, contactWayEdit;
    private TextView submitBtn;
    private ImageView contactClear;
    private FeedBackHelper helper;
    private UserLoginModel userdata;

    /**
     * Mask character and span used both to hide part of the mobile and, in submitAdvice, to
     * recognise the masked value again; start and end must stay in step between both uses.
     */
    private final char replaceChar = '*';
    private int start = 3;
    private int end = 6;

    private String advinceText = "";
    private String contactWayText = "";
    /**
     * Length limits checked by the text watchers below; reaching one moves the cursor to the limit
     * and shows a toast.
     */
    private int contentMaxLength = 100;
    private int contactMaxLength = 25;

    @Override
    protected void initData() {
        super.initData();
        helper = new FeedBackHelper(context);
        userdata = JusfounBigDataApplication.getUserInfo();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feedback);
        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle("意见反馈");
        titleView.setLeftImage(R.drawable.icon_back);
        adviceEdit = (EditText) findViewById(R.id.advinceEdit);
        contactWayEdit = (EditText) findViewById(R.id.contactWay);
        submitBtn = (TextView) findViewById(R.id.submitBtn);
        contactClear = (ImageView) findViewById(R.id.contack_clear);
    }

    @Override
    protected void initWidgetActions() {

        // With no mobile on file the contact field starts empty and the user must type one.
        if (!TextUtils.isEmpty(userdata.getMobile())) {
            contactWayEdit.setText(StringUtil.replace(start, end, replaceChar, userdata.getMobile()));
        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAdvice();
            }
        });

        adviceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = adviceEdit.getText();
                int len = editable.length();
                if (len >= contentMaxLength) {
                    // Only the cursor is placed at the limit and a warning shown; the text itself
                    // is not shortened here.
                    Selection.setSelection(editable, contentMaxLength);
                    Toast.makeText(getApplicationContext(), getString(R.string.feedback_content_max), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contactClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactWayEdit.setText("");
                contactClear.setVisibility(View.GONE);
            }
        });

        contactWayEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the clear button appears only when the field holds non-blank text,
                    // and it is always hidden on losing focus.
                    if (contactWayEdit.getText().toString().trim().length() > 0) {
                        contactClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    contactClear.setVisibility(View.GONE);
                }
            }
        });

        contactWayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = contactWayEdit.getText();
                int len = editable.length();
                // The button is shown once text appears but is not hidden here when the text is
                // deleted; only the clear click or losing focus hides it.
                if (len > 0) {
                    contactClear.setVisibility(View.VISIBLE);
                }
                if (len >= contactMaxLength) {
                    Selection.setSelection(editable, contactMaxLength);
                    Toast.makeText(getApplicationContext(), getString(R.string.feedback_contact_max), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submitAdvice() {

        advinceText = adviceEdit.getText().toString().trim();
        contactWayText = contactWayEdit.getText().toString().trim();
        if (TextUtils.isEmpty(advinceText)) {
            Toast.makeText(context, "请给个建议吧", Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(contactWayText)) {
                if (!TextUtils.isEmpty(userdata.getMobile())) {
                    // Recognises the unchanged masked mobile by comparing the first start
                    // characters and everything from index end + 1 with the real mobile. With
                    // start 3 and end 6, the first 3 characters and the characters from index 7 on
                    // must match, and length > 6 keeps substring(7) in range. A match sends the
                    // full mobile instead of the masked text.
                    if (contactWayText != null && contactWayText.length() > end &&
                            userdata.getMobile().substring(0, start).equals(contactWayText.substring(0, start))
                            && userdata.getMobile().substring(end + 1).equals(contactWayText.substring(end + 1))) {
                        contactWayText = userdata.getMobile().toString();
                    }
                } else {
                    // This format check runs only for users without a mobile on file; an empty
                    // contact skips all checks and is sent empty.
                    if (RegularUtils.checkMobile(contactWayText) || RegularUtils.checkEmail(contactWayText) || RegularUtils.checkDigit(contactWayText)) {
                        // 手机号码、Email地址或纯数字均可
                    } else {
                        Toast.makeText(context, "联系方式有误，请检查", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


            }
            helper.update(userdata.getUserid(), advinceText, contactWayText);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
            // Mode 0 is the only mode used here, and updateView acts on results only in that mode.
            dataPool.execute(asyncTask, 0);
            showLoadDialog();
        }
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);

        // A null result and an ErrorModel both show the same network error toast, and the screen
        // stays open.
        if (object == null) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else if (object instanceof ErrorModel) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else {
            if (mode == 0) {
                NODataModel model = (NODataModel) object;
                // A zero result code closes the screen after showing the server's message; any
                // other code shows the message and keeps the input for another try.
                if (model.getResult() == 0) {
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
