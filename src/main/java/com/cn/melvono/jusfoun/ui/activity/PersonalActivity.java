/*
 * Shows and edits the signed-in user's profile. The user model is taken from
 * JusfounBigDataApplication and shown at once. A refresh is then requested through
 * GetUserInfoHelper on a DataJsonAsyncTask, and its reply arrives in updateView, which stores and
 * re-renders the new data. Tapping a profile row opens an edit screen with a request code;
 * onActivityResult writes the returned "backdata" into the model, the visible field, shared
 * preferences and the application copy. Logging out, or finding no user id, clears stored user
 * data and search history, opens LoginActivity and posts FinishAllActivityEvent.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.LoginModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.GetUserInfoHelper;
import com.cn.melvono.jusfoun.service.sharepreference.SearchKeySharePreferences;
import com.cn.melvono.jusfoun.service.sharepreference.UserInfoSharePreferences;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.event.FinishAllActivityEvent;
import com.cn.melvono.jusfoun.ui.event.RefreshMyNameEvent;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import de.greenrobot.event.EventBus;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

public class PersonalActivity extends BaseActivity implements JusfounConstant {

    /**
     * Request codes for the edit screens; each must be distinct so onActivityResult can tell which
     * field came back.
     */
    private static final int UPDATE_USERNAME_CODE = 1;
    private static final int UPDATE_COMPANY_CODE = 2;
    private static final int UPDATE_JOBPOSITION_CODE = 3;
    private static final int UPDATE_ADDRESS_CODE = 4;
    private static final int UPDATE_MOBILE_CODE = 5;


    private BackAndRightTitleView titleView;
    private TextView account;
    private TextView validity;
    private TextView username;
    private TextView company;
    private TextView jobposition;
    private TextView address;

    private TextView loginOut_btn;

    private RelativeLayout username_layout;
    private RelativeLayout company_layout;
    private RelativeLayout job_layout;
    private RelativeLayout address_layout;
    private RelativeLayout updatePhoneNum_layout;
    private RelativeLayout updatePwd_layout;

    /**
     * Working copy of the user, reloaded from the application in getUserInfo and mutated in
     * onActivityResult before being stored again.
     */
    private UserLoginModel userInfo;

    private CallPhoneDialog dialog;
    private GetUserInfoHelper helper;

    @Override
    protected void initData() {
        super.initData();
        dialog = new CallPhoneDialog(context, R.style.my_dialog);
        helper = new GetUserInfoHelper(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_personal);

        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle("个人信息");
        titleView.setLeftImage(R.drawable.icon_back);

        account = (TextView) findViewById(R.id.account);
        validity = (TextView) findViewById(R.id.validity);
        username = (TextView) findViewById(R.id.username);
        company = (TextView) findViewById(R.id.company);
        jobposition = (TextView) findViewById(R.id.job);
        address = (TextView) findViewById(R.id.address);

        loginOut_btn = (TextView) findViewById(R.id.loginOut_btn);

        username_layout = (RelativeLayout) findViewById(R.id.username_layout);
        company_layout = (RelativeLayout) findViewById(R.id.company_layout);
        job_layout = (RelativeLayout) findViewById(R.id.job_layout);
        address_layout = (RelativeLayout) findViewById(R.id.address_layout);
        updatePhoneNum_layout = (RelativeLayout) findViewById(R.id.updatePhoneNum_layout);
        updatePwd_layout = (RelativeLayout) findViewById(R.id.updatePwd_layout);
    }

    @Override
    protected void initWidgetActions() {
        // The local user is loaded and shown before the network refresh starts, so the screen has
        // content while the request runs.
        getUserInfo();
        setViewData(false);

        loginOut_btn.setOnClickListener(listener);

        username_layout.setOnClickListener(listener);
        company_layout.setOnClickListener(listener);
        job_layout.setOnClickListener(listener);
        address_layout.setOnClickListener(listener);
        updatePhoneNum_layout.setOnClickListener(listener);
        updatePwd_layout.setOnClickListener(listener);

        getNetUserInfo();
    }

    // 更新本地用户
    private void getNetUserInfo(){
        helper.update(userInfo.getUserid());
        asyncTask = new DataJsonAsyncTask(TAG,dataServiceHelper,helper);
        dataPool.execute(asyncTask, 0);
    }

    /**
     * Handles replies from the data task. A null object or an ErrorModel shows the network error
     * toast. For mode 0 the object is cast to LoginModel: a result of 0 with non-null data is
     * saved to preferences and the application, then getUserInfo reloads it and setViewData
     * redraws the fields; any other result shows the server's message. Other modes are ignored.
     */
    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        if (object == null) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else if (object instanceof ErrorModel) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else {
            if (mode == 0) {
                LoginModel model = (LoginModel) object;
                if (model.getResult() == 0 && model.getData() != null) {
                    UserInfoSharePreferences.saveUserInfo(model.getData(), context);
                    JusfounBigDataApplication.setUserInfo(model.getData());
                    getUserInfo();
                    setViewData(false);
                } else {
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    /**
     * Each row passes a type string, the current value from userInfo and its own request code, so
     * the reply can be routed to the matching field in onActivityResult.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loginOut_btn:
                    loginOut();
                    break;
                case R.id.username_layout:
                    goToUpdate("realname", userInfo.getRealname(), UPDATE_USERNAME_CODE);
                    break;
                case R.id.company_layout:
                    goToUpdate("company", userInfo.getEntname(), UPDATE_COMPANY_CODE);
                    break;
                case R.id.job_layout:
                    goToUpdate("job", userInfo.getPostname(), UPDATE_JOBPOSITION_CODE);
                    break;
                case R.id.address_layout:
                    goToUpdate("address", userInfo.getEntaddress(), UPDATE_ADDRESS_CODE);
                    break;
                case R.id.updatePwd_layout:
                    goToUpdatePassword();
                    break;

                case R.id.updatePhoneNum_layout:
                    goToUpdatePhone(userInfo.getMobile(), UPDATE_MOBILE_CODE);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 退出登录
     */
    private void loginOut() {
        dialog.setImageVisiable(false);
        dialog.setButtonText("取消", "确定");
        dialog.setText("提示", "确定要退出九次方大数据吗？");
        dialog.setListener(new CallPhoneDialog.callBack() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                UserInfoSharePreferences.deleteUserInfo(context);
                SearchKeySharePreferences.deleteHistorySearch(context);
                Intent intent = new Intent(context, LoginActivity.class);
                JusfounBigDataApplication.deleteUserInfo();
                startActivity(intent);
                EventBus.getDefault().post(new FinishAllActivityEvent());
                finish();

            }
        });

        dialog.show();
    }

    /**
     * Opens UpdateBaseInfoActivity for one profile field; the type string names the field and
     * value carries what is shown now. The request code decides which case in onActivityResult
     * applies the result.
     */
    private void goToUpdate(String type, String value, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, UpdateBaseInfoActivity.class);
        intent.putExtra("userid", userInfo.getUserid());
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        startActivityForResult(intent, requestCode);
    }

    private void goToUpdatePhone(String value, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, UpdatePhoneActivity.class);
        intent.putExtra("userid", userInfo.getUserid());
        intent.putExtra("phoneNum", value);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Started without a request code, so nothing from the password screen is written back here.
     */
    private void goToUpdatePassword() {
        Intent intent = new Intent();
        intent.setClass(context, UpdatePasswordActivity.class);
        intent.putExtra("userid", userInfo.getUserid());
        startActivity(intent);
    }

    /**
     * Reloads userInfo from the application. If the user id is empty, it posts
     * FinishAllActivityEvent, clears stored user info and search history, clears the application
     * copy, opens LoginActivity and shows a toast. It then returns to the caller, which goes on to
     * use userInfo.
     */
    private void getUserInfo() {
        userInfo = JusfounBigDataApplication.getUserInfo();
        if (TextUtils.isEmpty(userInfo.getUserid())) {
            EventBus.getDefault().post(new FinishAllActivityEvent());
            UserInfoSharePreferences.deleteUserInfo(context);
            SearchKeySharePreferences.deleteHistorySearch(context);
            JusfounBigDataApplication.deleteUserInfo();
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            Toast.makeText(this, "帐号存在异常，请重新登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With true, empties all six fields. With false, each field is written only when its value is
     * non-empty: account, validity and username keep their previous text otherwise, while company,
     * job and address fall back to placeholder text.
     */
    private void setViewData(boolean isClaer) {
        if (isClaer) {
            account.setText("");
            validity.setText("");
            username.setText("");
            company.setText("");
            jobposition.setText("");
            address.setText("");
        } else {
            if (!TextUtils.isEmpty(userInfo.getUsr_login_id())) {
                account.setText(userInfo.getUsr_login_id());
            }
            // Validity needs both ends; for example begin "A" and end "B" shows "A——B", and if
            // either is empty the field is left unchanged.
            if (!TextUtils.isEmpty(userInfo.getBegintime()) && !TextUtils.isEmpty(userInfo.getEndtime())) {
                validity.setText(userInfo.getBegintime() + "——" + userInfo.getEndtime());
            }
            if (!TextUtils.isEmpty(userInfo.getRealname())) {
                username.setText(userInfo.getRealname());
            }
            if (!TextUtils.isEmpty(userInfo.getEntname())) {
                company.setText(userInfo.getEntname());
            } else {
                company.setText("暂无公司");
            }
            if (!TextUtils.isEmpty(userInfo.getPostname())) {
                jobposition.setText(userInfo.getPostname());
            } else {
                jobposition.setText("暂无职务");
            }
            if (!TextUtils.isEmpty(userInfo.getEntaddress())) {
                address.setText(userInfo.getEntaddress());
            } else {
                address.setText("暂无地址");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are applied, and each one is read from the "backdata" extra. The
        // model is then stored both in preferences and in the application, so later calls to
        // getUserInfo see the edit.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPDATE_USERNAME_CODE:
                    String userName = data.getStringExtra("backdata");
                    userInfo.setRealname(userName);
                    username.setText(userName);
                    UserInfoSharePreferences.saveUserInfo(userInfo, context);
                    JusfounBigDataApplication.setUserInfo(userInfo);
                    // Name changes are broadcast with RefreshMyNameEvent so other screens
                    // subscribed to it can redraw.
                    EventBus.getDefault().post(new RefreshMyNameEvent());
                    break;

                case UPDATE_COMPANY_CODE:
                    String companyname = data.getStringExtra("backdata");
                    userInfo.setEntname(companyname);
                    company.setText(companyname);
                    JusfounBigDataApplication.setUserInfo(userInfo);
                    UserInfoSharePreferences.saveUserInfo(userInfo, context);
                    break;

                case UPDATE_JOBPOSITION_CODE:
                    String job = data.getStringExtra("backdata");
                    userInfo.setPostname(job);
                    jobposition.setText(job);
                    JusfounBigDataApplication.setUserInfo(userInfo);
                    UserInfoSharePreferences.saveUserInfo(userInfo, context);
                    // The job case also posts RefreshMyNameEvent; the company and address cases do
                    // not.
                    EventBus.getDefault().post(new RefreshMyNameEvent());
                    break;

                case UPDATE_ADDRESS_CODE:
                    String addressText = data.getStringExtra("backdata");
                    userInfo.setEntaddress(addressText);
                    address.setText(addressText);
                    UserInfoSharePreferences.saveUserInfo(userInfo, context);
                    JusfounBigDataApplication.setUserInfo(userInfo);
                    break;

                // The mobile number has no field on this screen, so only the model and the stored
                // copies are updated.
                case UPDATE_MOBILE_CODE:
                    String mobile = data.getStringExtra("backdata");
                    userInfo.setMobile(mobile);
                    UserInfoSharePreferences.saveUserInfo(userInfo, context);
                    JusfounBigDataApplication.setUserInfo(userInfo);
                    break;
            }
        }
    }
}
