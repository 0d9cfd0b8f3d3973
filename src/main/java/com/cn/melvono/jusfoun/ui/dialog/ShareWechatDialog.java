/*
 * Share dialog with two share buttons and a cancel button. Every constructor runs initView, which
 * loads dialog_share, sizes the window to 80% of the display width, centres it and finds the
 * buttons. Only after that does it call initWidgetsAction, which makes cancel dismiss the dialog.
 * Callers attach click handling for the two share buttons through setWechatBtnListener and
 * setWechatFriendBtnListener after construction.
 */
package com.cn.melvono.jusfoun.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

import netlib.util.PhoneUtil;

/**
 * 微信分享对话框
 */
public class ShareWechatDialog extends Dialog {

    /**
     * 微信分享按钮
     */
    private TextView wechatBtn;

    /**
     * 微信朋友圈分享按钮
     */
    private TextView wechatFriendBtn;

    /**
     * 取消按钮
     */
    private TextView cancelBtn;

    /**
     * 选项点击监听器
     */
    private View.OnClickListener listener;

    /**
     * 构造方法
     *
     * @param context 传入的activity上下文对象
     */
    public ShareWechatDialog(Context context) {
        super(context);
        initView(context);
        initWidgetsAction();
    }

    /**
     * 构造方法
     *
     * @param context 传入的activity上下文对象
     * @param theme   该弹出框的样式
     */
    public ShareWechatDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
        initWidgetsAction();
    }

    /**
     * 构造方法
     *
     * @param context          传入的activity上下文对象
     * @param cancelable       设置该对话框是否可以点击取消按钮，true表示可以取消，false表示不能取消
     * @param cancelListener   取消按钮的点击事件监听器对象
     */
    protected ShareWechatDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
        initWidgetsAction();
    }

    /**
     * 方法描述：初始化弹出框页面Dialog中的组件
     *
     * @param context :传入的activity上下文对象
     */
    private void initView(Context context) {
        // 加载Dialog所对应的布局文件
        setContentView(R.layout.dialog_share);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a display 1080 pixels wide gives (int)(1080 * 0.8) = 864 pixels; the cast drops
        // any fraction.
        lp.width = (int) (PhoneUtil.getDisplayWidth(context) * 0.8);

        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        // Edits to lp take effect only once they are passed back through setAttributes.
        window.setAttributes(lp);

        // These lookups rely on setContentView having loaded dialog_share; called earlier they
        // would return null and break the listener setup that follows.
        wechatBtn = (TextView) findViewById(R.id.wechat_share);
        wechatFriendBtn = (TextView) findViewById(R.id.wechat_friend_share);
        cancelBtn = (TextView) findViewById(R.id.cancelButton);

    }

    /**
     * 方法描述：初始化弹出框Dialog页面里的控件事件
     */
    private void initWidgetsAction() {
        // Safe to dereference because initView has already run in every constructor.
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 设置微信分享按钮监听器
     * @param listener
     */
    public void setWechatBtnListener(View.OnClickListener listener){
        // A null listener is ignored, so a handler attached earlier stays in place instead of
        // being cleared.
        if(listener != null){
            wechatBtn.setOnClickListener(listener);
        }
    }

    /**
     * 设置微信朋友圈分享按钮监听器
     * @param listener
     */
    public void setWechatFriendBtnListener(View.OnClickListener listener){
        // Same null rule as the WeChat button: null leaves the current handler attached.
        if(listener != null){
            wechatFriendBtn.setOnClickListener(listener);
        }
    }

    /**
     * 设置选项点击监听器接口
     *
     * @param listener 选项点击监听器对象
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
