/*
 * Collects seven account details for a password recovery request, checks them, sends them through
 * a background task and reports the reply. The base class hooks set things up: initData creates
 * the helper and dialog, initViews binds the inputs and attaches length warnings, and
 * initWidgetActions connects the submit button. submit copies the trimmed input into fields and
 * rejects it on the first empty value or bad format. Otherwise it loads the values into the
 * helper, runs it in a DataJsonAsyncTask with mode 0 and shows a loading dialog. updateView
 * handles the reply: an error gives a toast, and success opens a tip dialog whose confirm button
 * closes the screen.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.FindPwdModel;
import com.cn.melvono.jusfoun.service.net.FindPwdHelper;
import com.cn.melvono.jusfoun.service.utils.RegularUtils;
import com.cn.melvono.jusfoun.ui.dialog.SingleChooseDialog;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

/**
 * 找回密码
 *
 */

public class FindMyPwdActivity extends BaseActivity implements JusfounConstant {
    private BackAndRightTitleView titleView;  //头部标题栏
    private TextView submitBtn;  //提交
    private EditText companynameEdit, contactnameEdit, jobpostionEdit, phoneNumEdit, faxEdit, EmailEdit, jusfounAccountEdit;  //公司名称，联系人，职务，手机号码，传真号码，邮箱帐号，juofun终端账号等输入    
    /**
     * Filled only by submit from trimmed input, so these hold the values of the last submit
     * attempt, not the live text.
     */
    private String companyName, contact, jobposition, phone, fax, email, jusfounAccount;   //公司名称，联系人，职务，手机号码，传真号码，邮箱帐号，juofun终端账号等   

    /**
     * Created in initData and given the form values in submit before it is wrapped in the async
     * task.
     */
    private FindPwdHelper helper;
    /**
     * Created once in initData and set up again on each showTipInfo call.
     */
    private SingleChooseDialog singleDialog;
    @Override
    protected void initData() {
        super.initData();
        helper = new FindPwdHelper(context);
        singleDialog = new SingleChooseDialog(context, R.style.my_dialog);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_findmy_pwd);
        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle("找回密码");
        titleView.setLeftImage(R.drawable.icon_back);

        submitBtn = (TextView) findViewById(R.id.submitBtn);
        companynameEdit = (EditText) findViewById(R.id.companynameEdit);
        contactnameEdit = (EditText) findViewById(R.id.contactnameEdit);
        jobpostionEdit = (EditText) findViewById(R.id.jobpostionEdit);
        phoneNumEdit = (EditText) findViewById(R.id.phoneNumEdit);
        faxEdit = (EditText) findViewById(R.id.faxEdit);
        EmailEdit = (EditText) findViewById(R.id.EmailEdit);
        jusfounAccountEdit = (EditText) findViewById(R.id.jusfounAccountEdit);

        companynameEdit.addTextChangedListener(new TextWatcher() {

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
                // The trimmed text must pass 19 characters before the warning appears. Nothing
                // shortens the text, and the toast repeats on every further edit while it stays
                // over the limit.
                if (companynameEdit.getText().toString().trim().length() > 19) {
                    Toast.makeText(context, "公司已达到字数限制", Toast.LENGTH_SHORT).show();
                }

            }

        });

        contactnameEdit.addTextChangedListener(new TextWatcher() {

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
                // This is the same 19-character warning, but it also requires isFocusable() to be
                // true.
                if (contactnameEdit.getText().toString().trim().length() > 19 && contactnameEdit.isFocusable() == true) {
                    Toast.makeText(context, "联系人已达到字数限制", Toast.LENGTH_SHORT).show();
                }

            }

        });

        jobpostionEdit.addTextChangedListener(new TextWatcher() {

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
                if (jobpostionEdit.getText().toString().trim().length() > 19 && jobpostionEdit.isFocusable() == true) {
                    Toast.makeText(context, "职务已达到字数限制", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    @Override
    protected void initWidgetActions() {

        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               submit();

            }
        });

    }

    private void submit() {
        companyName = companynameEdit.getText().toString().trim();
        contact = contactnameEdit.getText().toString().trim();
        jobposition = jobpostionEdit.getText().toString().trim();
        phone = phoneNumEdit.getText().toString().trim();
        fax = faxEdit.getText().toString().trim();
        email = EmailEdit.getText().toString().trim();
        jusfounAccount = jusfounAccountEdit.getText().toString().trim();

        // Empty checks run in form order and return at the first missing field, so each tap shows
        // at most one toast.
        if (TextUtils.isEmpty(companyName)) {
            Toast.makeText(context, "请输入公司名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(context, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(jobposition)) {
            Toast.makeText(context, "请输入职务", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(fax)) {
            Toast.makeText(context, "请输入传真号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, "请输入邮箱帐号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(jusfounAccount)) {
            Toast.makeText(context, "请输入终端帐号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Format checks run only once all seven fields are present. Company, contact, job and
        // account get no format check.
        if (!RegularUtils.checkMobile(phone)) {
            Toast.makeText(context, "请检查手机号的格式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegularUtils.checkFax(fax)) {
            Toast.makeText(context, "请检查传真号的格式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegularUtils.checkEmail(email)) {
            Toast.makeText(context, "请检查邮箱帐号的格式", Toast.LENGTH_SHORT).show();
            return;
        }

        // update must run before the task is built so the helper carries these values. The 0
        // passed to execute matches the mode 0 branch in updateView.
        helper.update(companyName,contact,jobposition,phone,fax,email,jusfounAccount);
        asyncTask = new DataJsonAsyncTask(TAG,dataServiceHelper,helper);
        dataPool.execute(asyncTask,0);

        showLoadDialog();

    }

    private void showTipInfo() {
        singleDialog.setImageVisiable(false);
        singleDialog.setButtonText("确定");
        singleDialog.setText("提示", "您的找回密码申请已提交，我们的工作人员会在24小时之内与您联系，请耐心等待");
        // Confirming finishes the activity, so a successful request ends the recovery screen.
        singleDialog.setListener(new SingleChooseDialog.SingleChooseDialogCallBack() {
            @Override
            public void onAffirmClick() {
                finish();
            }
        });
        singleDialog.show();
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        // A null object and an ErrorModel show the same network error text and return before the
        // mode is checked.
        if(null == object){
            Toast.makeText(context,R.string.register_login_neterror,Toast.LENGTH_SHORT).show();
            return;
        }

        if(object instanceof ErrorModel){
            Toast.makeText(context,R.string.register_login_neterror,Toast.LENGTH_SHORT).show();
            return;
        }

        if(mode == 0){
            FindPwdModel model = (FindPwdModel)object;
            // A result of 0 counts as success. Any other value shows the model's message
            // unchanged.
            if(model.getResult() == 0){
                showTipInfo();
            }else{
                Toast.makeText(context,model.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
