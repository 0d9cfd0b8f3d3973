/*
 * Lets the user edit one profile field (name, company, job or address, chosen by the type extra)
 * and save it to the server. initData reads userid, type and the current value from the intent and
 * derives the Chinese label. initViews shows the address edit for type address and the general
 * edit otherwise, and initWidgetActions pre-fills that edit and wires the watcher and save button,
 * so it relies on the fields the first two set. Saving trims the input, asks for confirmation in a
 * CallPhoneDialog and posts request 0. updateView hands the new value back to the caller with
 * RESULT_OK when the result is 0.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.cn.melvono.jusfoun.service.net.UpdateBaseInfoHelper;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

/**
 * 更改名字 公司 职务 地址  界面
 * intent 传入 userid 姓名 公司 职务 地址 , type ："realname" "company" "job" "address"四种
 */
public class UpdateBaseInfoActivity extends BaseActivity implements JusfounConstant{

    private BackAndRightTitleView titleView;
    private EditText updateInfoEdit, update_Address;
    private TextView saveBtn;
    /**
     * value starts as the intent's current value and is overwritten with the trimmed input just
     * before the confirmation dialog, so on success it is what gets returned.
     */
    private String userid, value, type;
    private CallPhoneDialog dialog;
    private UpdateBaseInfoHelper helper;
    /**
     * USERNAME, COMPANY, JOB and ADDRESS are the accepted type extras, and through type the chosen
     * one is also passed to helper with the new value.
     */
    public static final String USERNAME = "realname";
    public static final String USER_ID = "userid";
    public static final String COMPANY = "company";
    public static final String JOB = "job";
    public static final String ADDRESS = "address";
    public static final String VALUE = "value";
    public static final String TYPE = "type";
    public static final String BACKDATA = "backdata";
    /**
     * titleStr is the label used in the title, hints, toasts and dialog text; info holds the last
     * trimmed input.
     */
    private String titleStr, info;

    @Override
    protected void initData() {
        super.initData();
        userid = getIntent().getStringExtra(USER_ID);
        type = getIntent().getStringExtra(TYPE);
        // type picks the label; for example type "job" gives 职务, so the title reads 修改职务.
        if(USERNAME.equals(type)){
            titleStr = "姓名";
        }else if(COMPANY.equals(type)){
            titleStr = "公司";
        }else if(JOB.equals(type)){
            titleStr = "职务";
        }else if(ADDRESS.equals(type)){
            titleStr = "地址";
        }
        value = getIntent().getStringExtra(VALUE);

        helper = new UpdateBaseInfoHelper(context);
        dialog = new CallPhoneDialog(context, R.style.my_dialog);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_update_baseinfo);
        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle("修改"+titleStr);
        titleView.setLeftImage(R.drawable.icon_back);
        updateInfoEdit = (EditText) findViewById(R.id.update_info_edit);
        update_Address = (EditText) findViewById(R.id.update_Address);
        // Only one of the two edits is visible, and every later read and check uses the same
        // ADDRESS test to pick the visible one.
        if(ADDRESS.equals(type)){
            updateInfoEdit.setVisibility(View.GONE);
            update_Address.setHint("请输入" + titleStr);
            update_Address.setVisibility(View.VISIBLE);
        }else{
            updateInfoEdit.setVisibility(View.VISIBLE);
            updateInfoEdit.setHint("请输入" + titleStr);
            update_Address.setVisibility(View.GONE);
        }
        saveBtn = (TextView) findViewById(R.id.save);
    }

    @Override
    protected void initWidgetActions() {
        if(ADDRESS.equals(type)){
            // Only a non-empty value is pre-filled, and the cursor is put at its end so typing
            // appends to it.
            if(value != null && value.length()>0){
                update_Address.setText(value);
                update_Address.setSelection(value.length());
            }
        }else{
            if(value != null && value.length()>0){
                updateInfoEdit.setText(value);
                updateInfoEdit.setSelection(value.length());
            }
        }

        // Both edits share one watcher, which rechecks the visible edit by type rather than using
        // its argument.
        updateInfoEdit.addTextChangedListener(watcher);
        update_Address.addTextChangedListener(watcher);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The limits are 40 characters for address and 20 otherwise, counted after trimming.
            // This watcher only shows a toast and does not cut the text, so a 20-character name
            // shows the toast again on every further change.
            if(ADDRESS.equals(type)){
                if (update_Address.getText().toString().trim().length() >= 40) {
                    Toast.makeText(context, titleStr+"已达到字数限制",
                            Toast.LENGTH_SHORT).show();
                }
            }else{
                if (updateInfoEdit.getText().toString().trim().length() >= 20) {
                    Toast.makeText(context,titleStr+"已达到字数限制",
                            Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    private void submitInfo() {

        if(ADDRESS.equals(type)){
            info = update_Address.getText().toString().trim();
        }else{
            info = updateInfoEdit.getText().toString().trim();
        }


        // Blank or whitespace-only input stops here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(info)) {
            Toast.makeText(context, "请输入"+titleStr, Toast.LENGTH_SHORT).show();
            return;
        }else {
            value = info;
            // For example, for company the dialog asks 是否将公司修改为 followed by the new text. Only the
            // right button starts the request; the left one does nothing here.
            dialog.setText("提示", "是否将"+titleStr + "修改为" + info);
            dialog.setImageVisiable(false);
            dialog.setListener(new CallPhoneDialog.callBack() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    saveUserinfoToServer();
                }
            });
            dialog.show();
        }

    }

    /**
     * 网络请求保存 个人信息
     */
    private void saveUserinfoToServer() {
        // helper gets userid, type and value. The request id 0 given to dataPool is the
        // whichServer value that updateView checks.
        helper.update(userid, type, value);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
                helper);
        dataPool.execute(asyncTask, 0);
        showLoadDialog();
    }

    @Override
    protected void updateView(Object data, int whichServer) {
        super.updateView(data, whichServer);
        // Null data and an ErrorModel both mean the request failed and show the same network error
        // toast; the screen stays open so the user can save again.
        if (data == null) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT)
                    .show();
        } else if (data instanceof ErrorModel) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT)
                    .show();
        } else {
            //修改用户信息
            if (whichServer == 0) {
                NODataModel baseModel = (NODataModel) data;

                // A result of 0 means success: the server message is shown and value goes back
                // under BACKDATA with RESULT_OK. Any other result only shows the message.
                if (baseModel.getResult() == 0) {
                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                    Intent intent = new Intent();
                    intent.putExtra(BACKDATA,value);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
