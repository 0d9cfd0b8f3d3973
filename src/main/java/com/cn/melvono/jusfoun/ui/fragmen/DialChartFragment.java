/*
 * Shows a company's combined evaluation as an animated dial. The model comes in through the
 * fragment arguments, and setModel can replace it before the next start. The dial animation runs
 * from refreshData or when a StarDialChartAnimation event arrives, and only while a model is
 * present.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.EntSynthesizeEvaluateDataModel;
import com.cn.melvono.jusfoun.service.net.EntSynthesizeEvaluateHelper;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.event.StarDialChartAnimation;
import com.cn.melvono.jusfoun.ui.view.DialChartView;

import netlib.util.PhoneUtil;

public class DialChartFragment extends BaseViewPagerFragment {

    private DialChartView dialChartView;
    private String entId;
    private EntSynthesizeEvaluateHelper entSynthesizeEvaluateHelper;
    private EntSynthesizeEvaluateDataModel model;

    /**
     * args must be non-null because initData reads the Serializable under the key model from it;
     * without a model, every start call does nothing.
     */
    public static DialChartFragment getInstance(Bundle args) {
        DialChartFragment dialChartFragment = new DialChartFragment();
        dialChartFragment.setArguments(args);
        return dialChartFragment;
    }

    public EntSynthesizeEvaluateDataModel getModel() {
        return model;
    }

    public void setModel(EntSynthesizeEvaluateDataModel model) {
        this.model = model;
    }

    @Override
    protected void refreshData() {
        // Restarts the dial animation only when a model is present.
        if (model != null) {
            dialChartView.start(model);
        }
    }

    public void startAnim() {
        // Unlike refreshData, this also checks the view, since an event may arrive before
        // initViews has created it.
        if (dialChartView != null && model != null) {
            dialChartView.start(model);
        }
    }

    @Override
    protected void initData() {
        model = (EntSynthesizeEvaluateDataModel) getArguments().getSerializable("model");
        super.initData();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_dial, container, false);
        dialChartView = (DialChartView) view.findViewById(R.id.chart_dial);
        // Top padding is 46 passed through PhoneUtil.px2dip, leaving space above the dial.
        dialChartView.setPadding(0, PhoneUtil.px2dip(context, 46), 0, 0);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the dial view's resources through recycle() when the fragment's view is torn
        // down.
        dialChartView.recycle();
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        if (event instanceof StarDialChartAnimation) {
            Log.e("TAG", "StarDialChartAnimation");
            startAnim();
        }
    }

}
