/*
 * Builds the personal page: it shows the logged-in user's name and account, links to the profile,
 * favourites, feedback and about screens, and checks for app updates. Update state lives in shared
 * preferences as an UpdateTableModel loaded into locVersion. checkVersion sends the request
 * through the base class's async task and pool. updateView then compares the reply with
 * locVersion, may wipe cached data, and shows either an update dialog or a no-update notice.
 * Finally it stores the reply and reloads it as the new local version. The database manager opened
 * in initData stays open until onDestroy.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.UpdateModel;
import com.cn.melvono.jusfoun.service.model.UpdateTableModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.UpdateHelper;
import com.cn.melvono.jusfoun.service.sharepreference.VersionNumSharePreferences;
import com.cn.melvono.jusfoun.service.utils.DataBaseManager;
import com.cn.melvono.jusfoun.ui.activity.AboutActivity;
import com.cn.melvono.jusfoun.ui.activity.FeedBackActivity;
import com.cn.melvono.jusfoun.ui.activity.NewFavoriteAvtivity;
import com.cn.melvono.jusfoun.ui.activity.PersonalActivity;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.dialog.SingleChooseDialog;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.event.RefreshMyNameEvent;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import netlib.db.DataDBUtil;
import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.update.UpdateServiceHelper;
import netlib.util.AppUtil;

/**
 * 我的界面
 */
public class MyselfFragment extends BaseJusfounFragment {
    /**
     * 可选更新
     */
    private static final int CHANGE_UPDATE_TYPE = 1;
    /**
     * 强制更新
     */
    private static final int MUST_UPDATE_TYPE = 2;

    /**
     * Last version info saved in shared preferences; its update value drives the new-version
     * badge, and its filter value is compared with the server's to decide whether cached data is
     * wiped.
     */
    private UpdateTableModel locVersion;
    // 头像
    private ImageView headImage;
    // 昵称
    private TextView name;
    // 帐号
    private TextView account_num;

    /**
     * User taken from the application, read in initData and again on each RefreshMyNameEvent.
     */
    private UserLoginModel userInfo;

    // 个人资料布局
    private RelativeLayout head_layout;
    // 我的收藏
    private RelativeLayout myFavorite;
    // 意见反馈
    private RelativeLayout feelBack;
    // 检查版本升级
    private RelativeLayout updateverSion;
    //关于我们
    private RelativeLayout aboutOur;
    // 升级判断标识位
    private int nothing = 1;
    private int loc_initdata_end_notnull = 2;
    private String versionCode;  //版本信息
    private CallPhoneDialog dialog;  //对话框
    private SingleChooseDialog singleDialog; //单选对话框
    private UpdateHelper helper; //更新地址帮助类
    private DataBaseManager dbManager; //数据库帮助类
    private Message message;
    private ImageView newVersionImage; //更新图标提示
    private BackAndRightTitleView titleView;

    @Override
    protected void initData() {
        super.initData();
        dbManager = new DataBaseManager(context);
        userInfo = JusfounBigDataApplication.getUserInfo();
        helper = new UpdateHelper(context);
        // The installed version code as a string, sent with every update check.
        versionCode = "" + AppUtil.getVersionCode(context);
        dialog = new CallPhoneDialog(context,R.style.my_dialog);
        singleDialog = new SingleChooseDialog(context,R.style.my_dialog);
        // locVersion must be loaded before initWidgetActions runs, because that method
        // dereferences it for the log and the badge.
        getLocalVersion();
        // Opened once here and closed in onDestroy; delAllData in updateView needs it open.
        dbManager.open();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myself, container, false);
        titleView = (BackAndRightTitleView) view.findViewById(R.id.titleView);
        titleView.setTitle("\u6211");
        titleView.setLeftIsShow(false);
        head_layout = (RelativeLayout) view.findViewById(R.id.head_layout);
        name = (TextView) view.findViewById(R.id.name);
        account_num = (TextView) view.findViewById(R.id.account_num);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        myFavorite = (RelativeLayout) view.findViewById(R.id.my_favorite);
        feelBack = (RelativeLayout) view.findViewById(R.id.my_advice_feedback);
        updateverSion = (RelativeLayout) view.findViewById(R.id.update_version_layout);
        aboutOur = (RelativeLayout) view.findViewById(R.id.my_about_our);
        newVersionImage = (ImageView) view.findViewById(R.id.update_version_tipimage);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        Log.d("TAG", "MyselfFragment------" + locVersion.toString());
        // Placeholder text is used when no real name is set; onEvent applies the same rule.
        if (!TextUtils.isEmpty(userInfo.getRealname())) {
            name.setText(userInfo.getRealname());
        } else {
            name.setText("\u672a\u5b8c\u5584");
        }
        // The account line always shows its prefix, followed by the login id or a dash.
        if (!TextUtils.isEmpty(userInfo.getUsr_login_id())) {
            account_num.setText("\u5e10\u53f7\uff1a" + userInfo.getUsr_login_id());
        } else {
            account_num.setText("\u5e10\u53f7\uff1a-");
        }
        head_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 个人资料
                Intent intent = new Intent();
                intent.setClass(context, PersonalActivity.class);
                startActivity(intent);
            }
        });

        // The badge shows whenever the stored update value is positive, so both the optional (1)
        // and the forced (2) type light it.
        if (locVersion.getUpdate() > 0) {
            newVersionImage.setVisibility(View.VISIBLE);
        } else {
            newVersionImage.setVisibility(View.GONE);
        }
        myFavorite.setOnClickListener(listener);
        feelBack.setOnClickListener(listener);
        updateverSion.setOnClickListener(listener);
        aboutOur.setOnClickListener(listener);
    }

    /**
     * One listener is shared by four rows and dispatches by view id; any other id does nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.my_favorite:
                    // 我的收藏
                    Intent intent = new Intent();
                    intent.setClass(context, NewFavoriteAvtivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_advice_feedback:
                    // 意见反馈
                    Intent intentadvice = new Intent(context, FeedBackActivity.class);
                    startActivity(intentadvice);
                    break;
                case R.id.update_version_layout:
                    // 检查版本更新
                    checkVersion();
                    break;
                case R.id.my_about_our:
                    //关于我们
                    Intent intent1 = new Intent();
                    intent1.setClass(context, AboutActivity.class);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查是否有新版本
     */
    private void checkVersion() {
        Log.d("TAG", "\u6267\u884c\u8fd9\u91cc");
        // Loads the request parameters into helper, which the async task built next uses to fetch
        // the version reply.
        helper.update(versionCode, "", "android");
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
        // The task is run with mode 0, the only mode that updateView acts on.
        dataPool.execute(asyncTask, 0);
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        // An ErrorModel in any mode gives the network-failure toast.
        if (object instanceof ErrorModel) {
            Toast.makeText(context, "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (mode == 0) {
                UpdateModel model = (UpdateModel) object;
                // Result 0 is success; any other result shows the server's message instead.
                if (model.getResult() == 0) {
                    Log.d("TAG", "updateModel:" + model.toString());
                    // Example: a local filter of 3 and a server filter of 4 clear both the
                    // DataDBUtil list and the local database; an equal or lower server value keeps
                    // them.
                    if (locVersion.getFilter() < model.getVersionnumber().getFilter()) {
                        DataDBUtil.getInstance(context).cleanList();
                        dbManager.delAllData();
                    }
                    // A positive update value opens the update dialog, and zero or less shows the
                    // no-update notice; the badge follows the same test.
                    if (model.getVersionnumber().getUpdate() > 0) {
                        showNewVersion(model.getVersionnumber());
                        newVersionImage.setVisibility(View.VISIBLE);
                    } else {
                        showNOVersion();
                        newVersionImage.setVisibility(View.GONE);
                    }
                    //---更新本地版本信息
                    VersionNumSharePreferences.saveVerInfo(model.getVersionnumber(), context);
                    // Reloading keeps locVersion equal to what was just saved, so the next check
                    // compares against the server's latest filter and update values.
                    getLocalVersion();


                } else {
                    Log.d("TAG", "\u8bf7\u6c42\u6210\u529f");
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    private void getLocalVersion(){
        locVersion = VersionNumSharePreferences.getVerInfo(context);
    }

    /**
     * Reuses the single-choice dialog as a plain notice; its confirm callback does nothing.
     */
    private void showNOVersion() {
        singleDialog.setImageVisiable(false);
        singleDialog.setButtonText("\u786e\u5b9a");
        singleDialog.setText("\u63d0\u793a", "\u5df2\u662f\u6700\u65b0\u7248\u672c");
        singleDialog.setListener(new SingleChooseDialog.SingleChooseDialogCallBack() {
            @Override
            public void onAffirmClick() {

            }
        });
        singleDialog.show();
    }
    /**
     * Consumes the first back-key event so the update dialog does not react to back; it is paired
     * with setCancelable(false).
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }

        }
    };

    /**
     * 弹出是否需要进行更新的选择框
     */
    private void showNewVersion(final UpdateTableModel model) {
        // The title, description and both button texts all come from the server model.
        Log.d("TAG", "model::::::::::::" + model.toString());
        //---显示版本信息对话框
        dialog.setImageVisiable(false);
        dialog.setButtonText(model.getCacletext(), model.getUpdatetext());
        dialog.setText(model.getTitletext(), model.getDescribe());
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);
        dialog.setListener(new CallPhoneDialog.callBack() {
            @Override
            public void onRightClick() {
                // Starts the download service with the model's URL only when
                // UpdateServiceHelper.getState returns false.
                if (!UpdateServiceHelper.getState(context)) {
                    UpdateServiceHelper.startOSService(context, -1, model.getUrl());
                    Log.d("TAG", "\u6267\u884c\u5230\u8fd9\u91cc");
                }
                if (model.getUpdate() == MUST_UPDATE_TYPE) {
                }
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }


    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        // Only the name is refreshed; the account line keeps its earlier text.
        if (event instanceof RefreshMyNameEvent) {
            userInfo = JusfounBigDataApplication.getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getRealname())) {
                name.setText(userInfo.getRealname());
            } else {
                name.setText("\u672a\u5b8c\u5584");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes the database opened in initData.
        super.onDestroy();
        dbManager.close();
    }
}
