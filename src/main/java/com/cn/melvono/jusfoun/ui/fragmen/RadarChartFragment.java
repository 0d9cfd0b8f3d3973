/*
 * Shows a radar chart for an enterprise evaluation model inside a pager page, and reacts to bus
 * events that place, stop and reset an animated marker. The model arrives as the serializable
 * "model" argument, which initData reads; initViews inflates the layout, and refreshData hands the
 * model to the RadarView to draw. onEvent adds an animated ImageView at the coordinates in an
 * ArrowXYInfoEvent, stops the latest animation on a RardarAnimEvent, and re-initialises the chart
 * on an InitRadarEvent. radarAnimation is shared by onEvent and onDestroyView, so the latest
 * animation is stopped when the view goes.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.EntSynthesizeEvaluateDataModel;
import com.cn.melvono.jusfoun.service.model.EntSynthesizeEvaluateItemModel;
import com.cn.melvono.jusfoun.ui.event.ArrowXYInfoEvent;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.event.InitRadarEvent;
import com.cn.melvono.jusfoun.ui.event.RardarAnimEvent;
import com.cn.melvono.jusfoun.ui.view.RadarView;

import java.util.List;

import netlib.util.PhoneUtil;

public class RadarChartFragment extends BaseViewPagerFragment {

    private RadarView radarView;
    private List<EntSynthesizeEvaluateItemModel> data;
    private FrameLayout frameLayout;
    private ImageView imageView;
    private EntSynthesizeEvaluateDataModel model;

    public EntSynthesizeEvaluateDataModel getModel() {
        return model;
    }

    public void setModel(EntSynthesizeEvaluateDataModel model) {
        this.model = model;
    }

    public List<EntSynthesizeEvaluateItemModel> getData() {
        return data;
    }

    public void setData(List<EntSynthesizeEvaluateItemModel> data) {
        this.data = data;
    }

    @Override
    protected void refreshData() {
        // Skips drawing when no model was passed; radarView is assigned in initViews, so this must
        // run after the view is built.
        if (model != null) {
            radarView.start(model);
        }
    }


    /**
     * The bundle should hold the serializable model under "model", which initData reads back.
     */
    public static RadarChartFragment getInstance(Bundle bundle) {
        RadarChartFragment radarChartFragment = new RadarChartFragment();
        radarChartFragment.setArguments(bundle);
        return radarChartFragment;
    }

    @Override
    protected void initData() {
        // Needs the arguments that getInstance sets; the model is read before the base initData
        // runs, so it is in place for any step that call starts.
        model = (EntSynthesizeEvaluateDataModel) getArguments().getSerializable("model");
        super.initData();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept as a FrameLayout because onEvent adds marker ImageViews to it.
        frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_radar, container, false);
        radarView = (RadarView) frameLayout.findViewById(R.id.radar);
        return frameLayout;
    }

    private AnimationDrawable radarAnimation = null;

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);

        if (event instanceof ArrowXYInfoEvent) {
            ArrowXYInfoEvent arrowXYInfoEvent = (ArrowXYInfoEvent) event;
            // A zero on either axis counts as no position and adds nothing; for example, (0, 120)
            // is ignored.
            if(arrowXYInfoEvent.getX() != 0 && arrowXYInfoEvent.getY() !=0){
                // Each qualifying event adds another ImageView. radarAnimation then refers only to
                // the newest one, so later stop events reach only that one.
                imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.anim_radar);
                imageView.setX(arrowXYInfoEvent.getX());
                // Places the marker 2 dp below the reported y, converted to pixels for this
                // screen.
                imageView.setY(arrowXYInfoEvent.getY() + PhoneUtil.dip2px(context, 2));
                // The cast holds only while anim_radar is an animation-list drawable.
                radarAnimation = (AnimationDrawable) imageView.getDrawable();
                radarAnimation.start();
                frameLayout.addView(imageView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else if (event instanceof RardarAnimEvent) {
            // Only stops the most recent animation, and only while it is running.
            if(radarAnimation!= null && radarAnimation.isRunning()){
                radarAnimation.stop();
            }
        }else if(event instanceof InitRadarEvent){
            Log.e("TAG", "InitRadarEvent");
            setInit(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the latest animation when the view is torn down.
        if(radarAnimation!= null){
            radarAnimation.stop();
        }
    }

    /**
     * isInit is inherited; when the chart exists, it is re-initialised with no attributes, and a
     * redraw is posted, which may be done off the UI thread.
     */
    public void setInit(boolean isInit) {
        this.isInit = isInit;
        if(radarView != null){
            radarView.initView(context,null);
            radarView.postInvalidate();
        }
    }
}
