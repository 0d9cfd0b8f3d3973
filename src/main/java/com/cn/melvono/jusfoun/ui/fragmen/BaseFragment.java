/*
 * Abstract base for fragments: onCreate runs the framework's own onCreate first and then
 * initBaseData, which fills the shared context, resourceUtil and TAG fields for subclasses.
 * Subclasses supply the three hooks declared here for building the view, loading data and wiring
 * widget actions.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melvono.jusfoun.ui.event.IEvent;

import netlib.util.ResourceUtil;

/**
 * 基类
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG;
    /**
     * with context
     */
    protected Context context;
    /**
     * with ResourceUtil
     */
    protected ResourceUtil resourceUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化Base数据
        initBaseData(savedInstanceState);
    }

    /**
     * 基本初始化所需要的相关操作
     */
    protected void initBaseData(Bundle savedInstanceState) {
        // context is the hosting activity as of onCreate; until onCreate has run, context and
        // resourceUtil are still null.
        this.context = getActivity();
        this.resourceUtil = ResourceUtil.getInstance(context);

        this.TAG = this.toString();
    }

    /**
     * Fragment 初始化
     */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * for set view action
     */
    protected abstract void initWidgetActions();

    /**
     * Does nothing by default; subclasses override it to react to an IEvent.
     */
    public void onEvent(IEvent event) {
    }
}
