/*
 * Header view that inflates web_headview_layout into itself and exposes an update area, a rotating
 * image and a description text. Touches on the update area are forwarded to the
 * WidgetClickListener, and callers start and cancel the image rotation.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

public class HeadView extends RelativeLayout {
    private ImageView updateImage;
    private WidgetClickListener widgetClickListener;
    private Context mContext;
    private RotateAnimation animation;
    private TextView descriptText;
    private RelativeLayout update_layout;

    public HeadView(Context context) {
        super(context);
        mContext = context;
        initView();
        initWidgetAction();
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initWidgetAction();
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initWidgetAction();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflating with attachToRoot true adds the layout's views to this view, so the
        // findViewById calls below find them; initWidgetAction relies on update_layout being set
        // here first.
        LayoutInflater.from(mContext).inflate(R.layout.web_headview_layout, this, true);
        update_layout = (RelativeLayout) findViewById(R.id.update_companyInfo_layout);
        updateImage = (ImageView) findViewById(R.id.update_image);
        descriptText = (TextView) findViewById(R.id.headtext2);
    }

    private void initWidgetAction() {
        update_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The callback fires on each touch event that reaches the area, not only on a tap,
                // so one gesture can call onClick more than once; returning false leaves the event
                // to the area's own handling.
                if(widgetClickListener != null){
                    widgetClickListener.onClick();
                }
                return false;
            }
        });
    }


    public void setWidgetClickListener(WidgetClickListener widgetClickListener) {
        this.widgetClickListener = widgetClickListener;
    }


    public interface WidgetClickListener{

        void onClick();
    }

    public void startImageAnimation(){
        // One full turn about the image centre every 500 ms, repeated until cacelImageAnimation
        // cancels it.
        animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillBefore(true);
        animation.setInterpolator(new LinearInterpolator());
        updateImage.startAnimation(animation);
    }

    public void cacelImageAnimation(){
        // Only the latest animation is kept, so this cancels the one started last; before any
        // start the field is null and nothing happens.
        if(animation != null){
            animation.cancel();
        }
    }

    public void setBtnVisibility(boolean isVisibility) {
        if(isVisibility) {
            update_layout.setVisibility(VISIBLE);
        }else{
            update_layout.setVisibility(GONE);
        }
    }

    public void setDescriptText(String mDescriptText){
        // Concatenation with an empty string turns a null argument into the text null.
        descriptText.setText(""+mDescriptText);
    }
    public TextView getDescriptText(){
        return descriptText;
    }
}
