/*
 * Title bar that inflates its own layout into itself. It has a back image that finishes the
 * hosting activity, a centre title, and a right text button. The setters change those child views
 * directly, and taps on the right button go to a listener the caller sets.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

/**
 * 标题栏: 左边返回图片(点击关闭所在页面), 中间标题, 右边文字按钮
 */
public class BackAndRightTitleView extends LinearLayout {
    private View titleBackgroud;
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    private RightClickListener rightClickListener;

    public BackAndRightTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        // attachToRoot true puts the layout's views inside this LinearLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.back_right_titleview, this, true);
        titleBackgroud = findViewById(R.id.titleBackgroud);
        leftImage = (ImageView) findViewById(R.id.leftImage);
        titleText = (TextView) findViewById(R.id.titleTextView);
        rightText = (TextView) findViewById(R.id.rightText);

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back tap finishes only when the view was inflated with an Activity context;
                // with any other context it does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still works;
                // with none set the tap is ignored.
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftIsShow(boolean show) {
        leftImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // Setting text also shows the button; no method here hides it again.
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a colour value, not a colour resource id.
     */
    public void setTitleBackGroud(int color) {
        titleBackgroud.setBackgroundColor(color);
    }

    public void setRightClickListener(RightClickListener listener) {
        this.rightClickListener = listener;
    }

    public interface RightClickListener {
        void onClick(View v);
    }
}
