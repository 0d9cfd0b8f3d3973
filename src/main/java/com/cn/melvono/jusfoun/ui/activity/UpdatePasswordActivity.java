/*
 * Changes the user's password. The save button hides the keyboard and runs checkPassword, which
 * trims the three entries and rejects, in this order, an empty field, a new password equal to the
 * old one, or a repeat that does not match. Only input that passes every check reaches updatePwd,
 * which sends userid, the old password and the new password as request 0. updateView closes the
 * screen when the server returns result 0.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.cn.melvono.jusfoun.service.net.UpdataPwdHelper;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.util.KeyBoardUtil;

/**
 * 修改密码界面
 * intent 入参 userid
 */
public class UpdatePasswordActivity extends BaseActivity implements JusfounConstant{

    private BackAndRightTitleView titleView;
    private EditText oldPwdEdit, newPwdEdit, againPwdEdit;
    private TextView savebtn;
    private String userid, oldPwdValue, newPwdValue, againPwdValue;
    private UpdataPwdHelper helper;
    public static final String USER_ID = "userid";

    @Override
    protected void initData() {
        super.initData();
        userid = getIntent().getStringExtra(USER_ID);
        helper = new UpdataPwdHelper(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_update_password);
        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle("修改密码");
        titleView.setLeftImage(R.drawable.icon_back);
        oldPwdEdit = (EditText) findViewById(R.id.oldpwdEdit);
        newPwdEdit = (EditText) findViewById(R.id.newpwdEdit);
        againPwdEdit = (EditText) findViewById(R.id.againinputpwdEdit);
        savebtn = (TextView) findViewById(R.id.savebtn);
    }

    @Override
    protected void initWidgetActions() {
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSoftKeyboard(context);
                checkPassword();
            }
        });
    }

    @Override
    protected void updateView(Object data, int whichServer) {
        super.updateView(data, whichServer);

        // Null data and an ErrorModel both show the network error toast and leave the fields as
        // they are, so the user can retry.
        if (data == null) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT)
                    .show();
        } else if (data instanceof ErrorModel) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT)
                    .show();
        } else {
            //修改密码
            if (whichServer == 0) {
                NODataModel baseModel = (NODataModel) data;

                // Success closes the screen without setting a result; any other result keeps it
                // open and shows the server message.
                if (baseModel.getResult() == 0) {
                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                    finish();
                } else {
                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * 检查密码是否为空,是否相同
     */
    private void checkPassword() {
        // Values are trimmed, so leading or trailing spaces never reach the server and a field
        // holding only spaces counts as empty.
        oldPwdValue = oldPwdEdit.getText().toString().trim();
        newPwdValue = newPwdEdit.getText().toString().trim();
        againPwdValue = againPwdEdit.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwdValue)) {
            Toast.makeText(context, "请输入旧密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPwdValue)) {
            Toast.makeText(context, "请输新密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(againPwdValue)) {
            Toast.makeText(context, "请再次输入新密码", Toast.LENGTH_SHORT).show();
        } else {
            // These comparisons run only after all three fields are non-empty. For example, old
            // abc, new abc123 and repeat abc12 pass the first test, fail the second, and nothing
            // is sent.
            if (oldPwdValue.equals(newPwdValue)) {
                Toast.makeText(context, "新密码不能与旧密码相同", Toast.LENGTH_SHORT).show();
            } else if (!newPwdValue.equals(againPwdValue)) {
                Toast.makeText(context, "二次输入密码与新密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                updatePwd();
            }
        }
    }

    /**
     * 修改密码
     */
    private void updatePwd() {
        // Reads the fields checkPassword just set, so it must only be called after that check
        // passes; 0 is the whichServer value updateView handles.
        helper.update(userid, oldPwdValue, newPwdValue);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
                helper);
        dataPool.execute(asyncTask, 0);
        showLoadDialog();
    }
}
