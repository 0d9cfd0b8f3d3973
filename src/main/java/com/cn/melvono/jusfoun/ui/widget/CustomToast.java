/*
 * Shows short messages inflated from toast_custom through the one CustomToast that getToast
 * creates on first use. Each toastShow cancels the Toast still kept in the toast field, then
 * builds and shows a new one, so at most one message from this class is on screen.
 */
package com.cn.melvono.jusfoun.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;

import netlib.util.PhoneUtil;

/**
 * 自定义样式的提示, 新的提示会替换还在显示的旧提示
 */
public class CustomToast {
    private static CustomToast customToast;
    private Toast toast;

    public static CustomToast getToast() {
        if (customToast == null) {
            customToast = new CustomToast();
        }
        return customToast;
    }

    public void toastShow(Context context, String text) {
        toastShow(context, text, Gravity.CENTER);
    }

    public void toastShow(Context context, String text, int gravity) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        ((TextView) view.findViewById(R.id.txt)).setText(text);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Only BOTTOM gravity gets a vertical offset: 80 dp converted to pixels, e.g. 160 px at
        // density 2.0. Every other gravity uses offset 0.
        toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? PhoneUtil.dip2px(context, 80) : 0);
        toast.show();
    }
}
