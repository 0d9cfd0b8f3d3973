/*
 * Builds a centered two-button dialog from the dialog_call_phone layout, sized to 80% of the
 * display width. Callers fill in the title, message and button labels through the setters and may
 * hide the icon. Each button click first dismisses the dialog and then, if a listener is set,
 * calls onLeftClick or onRightClick. The listener can be set or replaced at any time before a
 * click, because the click handlers read the field when they run.
 */
package com.cn.melvono.jusfoun.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

import netlib.util.PhoneUtil;

/**
 * 两个按钮的提示框. 布局默认内容是拨打客服电话的提示;
 * 点击任一按钮先关闭对话框, 再回调监听器
 */
public class CallPhoneDialog extends Dialog {
    private View icon;
    private TextView titleText;
    private TextView contentText;
    private TextView leftButton;
    private TextView rightButton;
    private callBack listener;

    public CallPhoneDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_call_phone);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The cast truncates: a 1080-pixel-wide display gives 864, and a 1081-pixel one gives 864
        // too, since 864.8 is rounded down.
        lp.width = (int) (PhoneUtil.getDisplayWidth(context) * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        icon = findViewById(R.id.icon);
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.decriptTextView);
        leftButton = (TextView) findViewById(R.id.leftButton);
        rightButton = (TextView) findViewById(R.id.rightButton);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The null check lets the dialog be used without a listener, in which case a click
                // only dismisses it.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public void setImageVisiable(boolean visiable) {
        // GONE rather than INVISIBLE, so the icon's space collapses as well.
        icon.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setText(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void setButtonText(String left, String right) {
        leftButton.setText(left);
        rightButton.setText(right);
    }

    public void setListener(callBack listener) {
        this.listener = listener;
    }

    public interface callBack {
        void onLeftClick();

        void onRightClick();
    }
}
