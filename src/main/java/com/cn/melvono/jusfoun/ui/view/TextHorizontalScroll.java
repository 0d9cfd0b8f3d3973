/*
 * Shows a horizontally scrolling strip of tappable menu labels inside the scroll view's single
 * LinearLayout child. seTAllText flattens every item's sub-menu entries into one list and inflates
 * one view per entry, with a blank spacer view at each end, so entry n sits at child index n+1.
 * check and moveToPosition add that offset to highlight one entry and scroll it toward the middle,
 * using the width captured once by a global layout listener. Taps are forwarded to the one
 * listener set with setOnItemClickListener.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.WebTitleConditionModel;
import com.cn.melvono.jusfoun.service.model.WebTitleItemModel;

import java.util.ArrayList;

import netlib.util.PhoneUtil;

public class TextHorizontalScroll extends HorizontalScrollView {
    private Activity context;
    private int screenWidth;
    private LinearLayout horizontalLayout;
    private int firstSpaceSize = 1;
    private int lastSpaceSize = 10;
    private OnItemClickListener mListener;

    public TextHorizontalScroll(Context context) {
        super(context);
        // The cast means this view must be created with an Activity context, otherwise a
        // ClassCastException is thrown here.
        this.context = (Activity) context;
        initViews(this.context);
    }

    public TextHorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (Activity) context;
        initViews(this.context);
    }

    public void initViews(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Assumes the first child is a LinearLayout; it is looked up lazily because
                // children are not attached yet during construction.
                if(horizontalLayout==null){
                    horizontalLayout = (LinearLayout) getChildAt(0);
                }
                int size = horizontalLayout.getChildCount();
                // The width is only recorded once entries exist, and the listener then removes
                // itself so it runs once; until then screenWidth stays 0 and moveToPosition
                // centres against 0.
                if (size > 0) {
                    screenWidth = getWidth();
                    // Before API 16 only the older removeGlobalOnLayoutListener name exists.
                    if (Build.VERSION.SDK_INT < 16) {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                }
            }
        });
    }

    public void seTAllText(ArrayList<WebTitleItemModel> labels) {
        if(horizontalLayout==null){
            horizontalLayout = (LinearLayout) getChildAt(0);
        }
        horizontalLayout.removeAllViews();
        ArrayList<WebTitleConditionModel> list = new ArrayList<>();
        int count=0;
        // Flattens each item's sub-menu list, in order, into one list of entries.
        for (int j = 0; j < labels.size(); j++) {
            for (int i = 0; i < labels.get(j).getSubclassMenu().size(); i++) {
                list.add(labels.get(j).getSubclassMenu().get(i));
            }
        }
        // Two extra iterations add the spacers, so for 3 entries children 0 and 4 are spacers and
        // 1 to 3 are labels.
        for(int i=0;i<list.size()+2;i++){
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_menu_horizontal, horizontalLayout, false);
            TextView textView = (TextView) view.findViewById(R.id.title_item_text);

            if(i==0||i==list.size()+1){
                // Spacer widths are given in dp and converted to pixels: 1 for the leading one, 10
                // for the trailing one.
                textView.setWidth(PhoneUtil.dip2px(context, i==0?firstSpaceSize:lastSpaceSize));
                textView.setBackgroundResource(R.color.company_detail_activity_top_red);
                horizontalLayout.addView(view);
            }else{
                WebTitleConditionModel textTag = list.get(i-1);
                textView.setText(textTag.getMenuName());
                // The plain tag is the zero-based entry index, since spacers are not counted; the
                // tag_check tag holds the model that check returns.
                textView.setTag(count);
                textView.setTag(R.id.tag_check, textTag);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener!=null){
                            mListener.onClick(v);
                        }
                    }
                });
                horizontalLayout.addView(view);
                count++;

            }
        }
    }

    /**
     * @param checkPos 第几项被选中
     */
    public Object check(int checkPos) {
        Object object = null;
        // Skips the leading spacer, so checkPos 0 selects child 1.
        checkPos = checkPos + 1;
        if (horizontalLayout.getChildCount() < 1) {
            Log.d("TAG", "子元素weinull");
        } else {
            for (int i = 0; i < horizontalLayout.getChildCount()+1; i++) {
                View childAt = horizontalLayout.getChildAt(i);
                if (childAt != null) {
                    TextView textView = (TextView) childAt.findViewById(R.id.title_item_text);
                    // Every child, spacers included, is reset to gray on red before the matching
                    // one is turned white; null is returned if no label matches.
                    textView.setTextColor(Color.LTGRAY);
                    textView.setBackgroundResource(R.color.company_detail_activity_top_red);
                    if (i == checkPos) {
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.bg_txt_webcontent_title);
                        object = textView.getTag(R.id.tag_check);
                    }
                }
            }
        }
        return object;
    }

    /**
     * 使某个View滑动在中间
     */
    public void moveToPosition(int position) {
        position=position+1;
        int leftOffest = 0;
        // Sums the widths of all children left of the target, including the leading spacer.
        for (int i = 0; i < position; i++) {
            leftOffest = leftOffest + horizontalLayout.getChildAt(i).getWidth();
        }
        int x = getScrollX();
        // Example: left offset 300, target width 100, scrollX 50, screenWidth 400 gives
        // 300+50-50-200 = 100, so the item centre at 350 lands mid-view at new scrollX 150.
        int scollX = leftOffest + horizontalLayout.getChildAt(position).getWidth() / 2 - x - (screenWidth / 2);
        Log.d("scollx", "" + scollX);
        scrollBy(scollX, 0);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * Receives the tapped TextView, whose tags carry the entry index and its model.
     */
    public interface OnItemClickListener{
        void onClick(View v);
    }
}
