/*
 * Changes the user's mobile number in two steps on one screen, with isOldPhone marking the step.
 * First, the old number (passed in and shown read-only) receives a code through request 0, and the
 * user enters it and has it validated through request 2. On success the old-number row is hidden,
 * the new-number row is shown and the shared code field is cleared. Next, a checked new number
 * receives its own code through request 0 again, and 完成 submits both numbers and both codes as
 * request 1. updateView routes each reply by its request id, and for request 0 also by isOldPhone;
 * a successful change returns the new number to the caller.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.cn.melvono.jusfoun.service.net.GetVefificationCodeHelper;
import com.cn.melvono.jusfoun.service.net.UpdatePhoneNumHelper;
import com.cn.melvono.jusfoun.service.utils.CountDownUtils;
import com.cn.melvono.jusfoun.service.utils.RegularUtils;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

/**
 * 修改手机号码界面
 * 先验证旧手机号的验证码, 再获取并提交新手机号的验证码
 * intent 入参 userid, phoneNum
 */
public class UpdatePhoneActivity extends BaseActivity implements JusfounConstant{

    private BackAndRightTitleView titleView;
    private RelativeLayout phoneLayout, NewphoneLayout;
    private EditText phoneNumText, newPhoneNumText, verificationText;
    private TextView getVerificationCodeBtn, newGetVerificationCodeBtn, nextStepBtn;
    private GetVefificationCodeHelper helper;
    private UpdatePhoneNumHelper updateHelper;
    private CountDownUtils timeUtil;
    private String userid;
    /**
     * true during the old-number step. It is set to false only when validation of the old code
     * succeeds, and it is never set back.
     */
    private boolean isOldPhone = true;
    private String oldPhoneNum = "";
    /**
     * Kept from the first step because the final request sends it again together with the new
     * code.
     */
    private String oldVerificationCode = "";
    private String newPhoneNum = "";
    private String newVerificationCode = "";
    public static final String USER_ID = "userid";
    public static final String PHONE_NUM = "phoneNum";
    public static final String OLD_MEBILE = "mebile";
    public static final String TYPE = "type";
    public static final String BACKDATA = "backdata";
    /**
     * operType values passed to helper: send asks for a code, and validate checks one.
     */
    private static final String SEND_AUTHCODE = "send";
    private static final String VALIDATE = "validate";

    @Override
    protected void initData() {
        super.initData();
        userid = getIntent().getStringExtra(USER_ID);
        oldPhoneNum = getIntent().getStringExtra(PHONE_NUM);
        helper = new GetVefificationCodeHelper(context);
        updateHelper = new UpdatePhoneNumHelper(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_updatephone);
        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle("修改手机号码");
        titleView.setLeftImage(R.drawable.icon_back);
        phoneLayout = (RelativeLayout) findViewById(R.id.phoneLayout);
        phoneNumText = (EditText) findViewById(R.id.phoneNum);
        getVerificationCodeBtn = (TextView) findViewById(R.id.sendAuthCode);
        NewphoneLayout = (RelativeLayout) findViewById(R.id.NewphoneLayout);
        newPhoneNumText = (EditText) findViewById(R.id.NewphoneNum);
        newGetVerificationCodeBtn = (TextView) findViewById(R.id.newsendAuthCode);
        verificationText = (EditText) findViewById(R.id.verificationCode);
        nextStepBtn = (TextView) findViewById(R.id.nextStep);
    }

    @Override
    protected void initWidgetActions() {
        // The old number is shown but cannot be edited; it always comes from the intent.
        phoneNumText.setText(oldPhoneNum);
        phoneNumText.setFocusable(false);
        phoneNumText.setEnabled(false);
        getVerificationCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each send button only acts in its own step, because isOldPhone is checked before
                // any request is made.
                if (isOldPhone) {
                    getAuthCodeOrVerification(SEND_AUTHCODE, oldPhoneNum, "", 0);
                }
            }
        });
        newGetVerificationCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOldPhone) {
                    checkNewPhoneNum();
                }
            }
        });
        nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button first validates the old code, and after the switch it submits
                // the change.
                if (isOldPhone) {
                    checkVerification();
                } else {
                    checkNewVerificationCode();
                }
            }
        });
    }

    /**
     * 提交新旧手机号及验证码
     */
    private void updatePhoneNum(String oldmobile, String newMobile, String oldAuthCode, String newAuthCode) {
        // Request id 1 ties the reply to the last branch of updateView.
        updateHelper.update(userid, oldmobile, newMobile, oldAuthCode, newAuthCode);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
                updateHelper);
        dataPool.execute(asyncTask, 1);
        showLoadDialog();
    }

    /**
     * 检查新手机号的验证码
     */
    private void checkNewVerificationCode() {
        newVerificationCode = verificationText.getText().toString().trim();
        // Only emptiness is checked here; whether the code is correct is left to the server.
        if (TextUtils.isEmpty(newVerificationCode)) {
            Toast.makeText(context, "请输入新手机号的验证码", Toast.LENGTH_SHORT).show();
        } else {
            updatePhoneNum(oldPhoneNum, newPhoneNum, oldVerificationCode, newVerificationCode);
        }
    }

    /**
     * 发送验证码或校验验证码
     */
    private void getAuthCodeOrVerification(String operType, String phoneNum, String verificationCode, int mode) {
        // helper serves both sending and validating. mode is the request id, 0 for send and 2 for
        // validate, which updateView uses to tell the replies apart.
        helper.update(userid, phoneNum, operType, verificationCode);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
                helper);
        dataPool.execute(asyncTask, mode);
        showLoadDialog();
    }

    /**
     * 检查旧手机号的验证码
     */
    private void checkVerification() {
        // The trimmed code is stored even if validation later fails; it is overwritten on the next
        // attempt.
        oldVerificationCode = verificationText.getText().toString().trim();
        if (TextUtils.isEmpty(oldVerificationCode)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            getAuthCodeOrVerification(VALIDATE, oldPhoneNum, oldVerificationCode, 2);
        }
    }

    /**
     * 检查新手机号
     */
    private void checkNewPhoneNum() {
        newPhoneNum = newPhoneNumText.getText().toString().trim();
        // The checks run in order: empty, then format via RegularUtils.checkMobile, then equal to
        // the old number. For example, entering the old number again is refused before any code is
        // requested.
        if (TextUtils.isEmpty(newPhoneNum)) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!RegularUtils.checkMobile(newPhoneNum)) {
            Toast.makeText(context, "输入手机号码有误", Toast.LENGTH_SHORT).show();
        } else if (newPhoneNum.equals(oldPhoneNum)) {
            Toast.makeText(context, "新旧手机号码不可相同", Toast.LENGTH_SHORT).show();
        } else {
            getAuthCodeOrVerification(SEND_AUTHCODE, newPhoneNum, "", 0);
        }
    }

    @Override
    protected void updateView(Object data, int whichServer) {
        super.updateView(data, whichServer);
        // A failure of any request shows the same network error toast and leaves isOldPhone
        // unchanged, so the user stays in the current step.
        if (data == null) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT)
                    .show();
        } else if (data instanceof ErrorModel) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT)
                    .show();
        } else {
            //发送验证码
            if (whichServer == 0) {
                NODataModel baseModel = (NODataModel) data;
                // Both steps use id 0 for sending, so isOldPhone decides which button gets the
                // countdown of 60000 ms with 1000 ms ticks.
                if (isOldPhone) {
                    if (baseModel.getResult() == 0) {
                        Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                        Log.d("TAG", "启动验证码计时");
                        timeUtil = new CountDownUtils(60000L, 1000L, getVerificationCodeBtn);
                        timeUtil.start();
                    } else {
                        Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    if (baseModel.getResult() == 0) {
                        Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                        Log.d("TAG", "启动获取新验证码的计时");
                        timeUtil = new CountDownUtils(60000L, 1000L, newGetVerificationCodeBtn);
                        timeUtil.start();
                    } else {
                        Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            //校验旧手机号验证码
            } else if (whichServer == 2) {
                NODataModel baseModel = (NODataModel) data;
                if (baseModel.getResult() == 0) {
                    // The code field is shared by both steps, so it is emptied here; otherwise the
                    // old code would still be in it when 完成 reads the new code.
                    verificationText.setText("");
                    nextStepBtn.setText("完成");
                    // From here on, the send button on the new row and the next-step button run
                    // the new-number logic.
                    isOldPhone = false;
                    phoneLayout.setVisibility(View.GONE);
                    NewphoneLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            //修改手机号码
            } else if (whichServer == 1) {
                NODataModel baseModel = (NODataModel) data;
                if (baseModel.getResult() == 0) {
                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                    Intent intent = new Intent();
                    // newPhoneNum is the number last accepted by checkNewPhoneNum, and it is
                    // returned under BACKDATA with RESULT_OK.
                    intent.putExtra(BACKDATA, newPhoneNum);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would go on updating the button of a closed screen.
        if (timeUtil != null) {
            timeUtil.cancel();
        }
        super.onDestroy();
    }
}
