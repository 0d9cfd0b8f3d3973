/*
 * Builds a centered one-button dialog from view_singlechoose_dialog, 80% of the display width
 * wide, with the same setup as CallPhoneDialog. The title, message, button label and icon
 * visibility are set through the setters. Clicking the button dismisses the dialog and then calls
 * onAffirmClick on the listener if one has been set.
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
 * 一个按钮的提示框, 点击按钮先关闭对话框, 再回调监听器
 */
public class SingleChooseDialog extends Dialog {
    private View icon;
    private TextView titleText;
    private TextView contentText;
    private TextView affirmButton;
    private SingleChooseDialogCallBack listener;

    public SingleChooseDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.view_singlechoose_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window attributes are changed after setContentView and written back with
        // setAttributes so that the new width takes effect.
        lp.width = (int) (PhoneUtil.getDisplayWidth(context) * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        icon = findViewById(R.id.icon);
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.decriptTextView);
        affirmButton = (TextView) findViewById(R.id.affirmButton);

        affirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is dismissed before the callback, the listener sees it
                // already closed and may show another dialog.
                dismiss();
                if (listener != null) {
                    listener.onAffirmClick();
                }
            }
        });
    }

    public void setImageVisiable(boolean visiable) {
        icon.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setText(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void setButtonText(String text) {
        affirmButton.setText(text);
    }

    public void setListener(SingleChooseDialogCallBack listener) {
        this.listener = listener;
    }

    public interface SingleChooseDialogCallBack {
        void onAffirmClick();
    }
}
