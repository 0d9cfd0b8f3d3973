/*
 * Popup menu that shows a full-width list on a dark red background inside a wrap-content
 * LinearLayout, sliding the list down from above to show it and up out of view to hide it, each
 * over half a second. The constructor builds the layout, the adapter and both animations once, but
 * the layout only becomes the popup's content when setData or updateView runs, so one of them must
 * be called before the popup is shown. Check state and the change callback live in
 * MenuListAdapter, and setChecked and onCheckedChangeListener pass straight through to it.
 */
package com.cn.melvono.jusfoun.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cn.melvono.jusfoun.service.model.ThreeLabesModel;
import com.cn.melvono.jusfoun.service.model.WebTitleItemModel;
import com.cn.melvono.jusfoun.ui.adapter.MenuAdapter;
import com.cn.melvono.jusfoun.ui.adapter.MenuListAdapter;

import java.util.ArrayList;
import java.util.List;

import netlib.util.PhoneUtil;

public class MenuWindow extends PopupWindow {

    private Context context;
    private ListView listView;
    private MenuListAdapter listAdapter;
    private Animation mShowAction, mHideAction;
    private LinearLayout linearLayout;
    private GridView gridView;
    private MenuAdapter menuAdapter;

    private List<String> labels = null;

    /**
     * Filled only by setData, which clears it and then copies in the new models.
     */
    private List<ThreeLabesModel> threeList;

    public MenuWindow(Context context) {
        super(context);
        this.context = context;
        threeList = new ArrayList<ThreeLabesModel>();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        menuAdapter = new MenuAdapter();

        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);

        listAdapter = new MenuListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setBackgroundColor(Color.parseColor("#95000e"));
        listView.setDividerHeight(0);
        listView.setPadding(PhoneUtil.dip2px(context, 11), PhoneUtil.dip2px(context, 20),
                PhoneUtil.dip2px(context, 5), PhoneUtil.dip2px(context, 20));
        listView.setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        // Stops row child views from taking focus, so the list itself handles focus and item
        // selection.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        linearLayout.addView(listView);

        // slide the list up out of the parent
        mHideAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1f);
        // Matches the 500 ms show animation, so opening and closing take the same time.
        mHideAction.setDuration(500);

        // slide the list down into the parent
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0.0f);
        mShowAction.setDuration(500);

    }

    /**
     * Installs the prebuilt layout as the popup's content, the same final step that setData takes.
     */
    public void updateView(ArrayList<WebTitleItemModel> labels) {
        setContentView(linearLayout);
    }

    public void setChecked(int i) {
        listAdapter.setCheck(i);
    }
    public void onCheckedChangeListener(MenuListAdapter.OnCheckChangeListener onCheckChangeListener) {
        listAdapter.setOnCheckChangeListener(onCheckChangeListener);
    }

    public void setListViewShow() {
        // The show animation starts at an offset of minus one parent height, so the list slides
        // from fully above its place down to rest.
        listView.startAnimation(mShowAction);
        listView.setVisibility(View.VISIBLE);
    }

    public void setListViewHide() {
        // The listener is set again on each hide call, replacing any earlier listener on the
        // shared animation object.
        mHideAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the end of the slide so the upward motion stays visible;
                // calling dismiss right away would cut the animation off.
                listView.setVisibility(View.GONE);
                dismiss();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        listView.startAnimation(mHideAction);

    }

    /**
     * The caller's list is copied into threeList, so later adds or removes on the caller's list do
     * not change threeList.
     */
    public void setData(List<ThreeLabesModel> models) {
        threeList.clear();
        threeList.addAll(models);
        listAdapter.refresh(models);
        // Setting the content here lets the popup be shown as soon as data has been supplied.
        setContentView(linearLayout);
    }

}
