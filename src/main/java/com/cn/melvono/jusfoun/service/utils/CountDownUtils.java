/*
 * Runs a countdown on a verification-code button: each tick disables the button and shows the
 * whole seconds left, and finishing restores the label captured at construction and enables it
 * again.
 */
package com.cn.melvono.jusfoun.service.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时: 计时中按钮显示剩余秒数且不可点, 结束后恢复
 */
public class CountDownUtils extends CountDownTimer {

    private TextView button;

    private CharSequence text;

    public CountDownUtils(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Captured once here, so a label changed after construction is not the one restored.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates: 59999 ms left shows 59秒.
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
