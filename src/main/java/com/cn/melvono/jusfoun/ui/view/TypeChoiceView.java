/*
 * A drop-down filter panel that slides in from above and shows one of three sections: a list
 * picked from rows (single or multi-select through TypeAdapter), a keyword search box, or an
 * advanced filter form backed by a TypeMoreModel. Callers pick the section by calling one of the
 * two refresh overloads, and user actions go back to the host through OnItemClickListener. The
 * keyword, the income and sort params, the tapped row id and the TypeMoreModel are kept in fields,
 * so every callback carries the latest values from all sections. While attached to a window the
 * view is registered on EventBus, so asset choices made in another activity come back through
 * onEvent. The isReset flag, set through setReset and cleared by a row tap, makes each refresh
 * hide the panel instead of sliding it in.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.BaseTypeModel;
import com.cn.melvono.jusfoun.service.model.TypeMoreModel;
import com.cn.melvono.jusfoun.ui.activity.HomeActivity;
import com.cn.melvono.jusfoun.ui.activity.MultipleChoiceActivity;
import com.cn.melvono.jusfoun.ui.adapter.TypeAdapter;
import com.cn.melvono.jusfoun.ui.constant.TypeConstant;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.event.ViewToActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import netlib.util.KeyBoardUtil;

@SuppressLint("NewApi")
public class TypeChoiceView extends LinearLayout implements TypeConstant {

    /**
     * These are the choiceType values read by refresh(List, ...): 0 shows the multi-select list, 1
     * the search box and 4 the single-select list; 2 matches no branch there, so such a call
     * changes nothing.
     */
    public final static int LIST_MORE_SELECT_TYPE = 0;

    public final static int SEARCH_TYPE = 1;
    public final static int OTHER_TYPE = 2;

    public final static int LIST_SINGLE_SELECT_TYPE = 4;


    private OnItemClickListener itemClickListener;
    /**
     * Both lists are cleared and refilled from the caller's list on each refresh, so later changes
     * to the caller's list object don't reach them.
     */
    private List<BaseTypeModel> proList = new ArrayList<BaseTypeModel>();
    private List<BaseTypeModel> moreSelectList = new ArrayList<BaseTypeModel>();
    private View searchLayout;
    public EditText searchKey;
    public EditText legalNameEdit;
    private View searchOk, searchCancel;
    /**
     * Written by each refresh; a row tap compares it with the TypeConstant values to decide
     * whether the row's params become the income value or the sort value.
     */
    private int currentTopViewIndex;
    /**
     * The keyword and the two param values outlive a section switch: a search sends the last list
     * choices along, and a row tap sends the last keyword.
     */
    private String currentkey = "";
    private String currentIncomeValue = "";
    private String currentSortValue = "";
    private String parentChoiceId = "";
    private String lastPid = "";
    private String lastCid = "";

    /**
     * Set from outside and read only in the single-select refresh, where any value other than 4
     * turns the adapter's click flag off.
     */
    private int mapType;
    private boolean fullScreenMode;
    private LinearLayout listLayout;//筛选列表
    private LinearLayout choiceLayout;
    private ViewGroup filterLayout;

    private RelativeLayout rongziLayout;
    private CheckBox rongzi_checkbox;
    private RelativeLayout binggouLayout;
    private CheckBox binggou_checkbox;
    private RelativeLayout shangshiLayout;
    private CheckBox shangshi_checkbox;
    private RelativeLayout industryLayout;
    private RelativeLayout assetsLayout;
    private TextView industry_value;
    private TextView assets_value;
    private TextView clearbtn;

    private TextView submitBtn, submitListBtn;
    private TypeMoreModel typemoremodel;
    private TypeAdapter typeAdapter;
    private ListView parentList;

    private Context mContext;
    /**
     * Last chosen asset value, sent to MultipleChoiceActivity as "lastChecked"; setAssets replaces
     * it and clearAllFilter empties it.
     */
    private String value = "";
    /**
     * When true, every refresh hides the panel instead of animating it in.
     */
    private boolean isReset = false;

    /**
     * Slide-in length in milliseconds.
     */
    private int duration = 500;
    /**
     * Kept so that a new slide can cancel one still running.
     */
    private TranslateAnimation downAnimation = null;

    public TypeChoiceView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public TypeChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    /**
     * Builds the child views once and binds them to fields; it runs from both constructors, so the
     * panel is wired the same way from code and from XML.
     */
    private void initView(Context context) {

        // inflate with attachToRoot true returns the root passed in, so choiceLayout is this view
        // itself; hiding choiceLayout hides the whole panel.
        choiceLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(
                        R.layout.type_choice_view,
                        this, true);

        listLayout = (LinearLayout) choiceLayout.findViewById(R.id.linearlist);

        typemoremodel = new TypeMoreModel();

        searchLayout = choiceLayout.findViewById(R.id.searchLayout);
        searchKey = (EditText) searchLayout.findViewById(R.id.searchKey);
        searchCancel = searchLayout.findViewById(R.id.searchCancel);
        searchOk = searchLayout.findViewById(R.id.searchOk);

        filterLayout = (ViewGroup) choiceLayout.findViewById(R.id.filterLayout);
        legalNameEdit = (EditText) filterLayout.findViewById(R.id.businessFounderEditText);

        rongziLayout = (RelativeLayout) filterLayout.findViewById(R.id.rongzi_layout);
        rongzi_checkbox = (CheckBox) filterLayout.findViewById(R.id.rongzi_checkbox);

        binggouLayout = (RelativeLayout) filterLayout.findViewById(R.id.binggou_layout);
        binggou_checkbox = (CheckBox) filterLayout.findViewById(R.id.binggou_checkbox);

        shangshiLayout = (RelativeLayout) filterLayout.findViewById(R.id.shangshi_layout);
        shangshi_checkbox = (CheckBox) filterLayout.findViewById(R.id.shangshi_checkbox);

        industryLayout = (RelativeLayout) filterLayout.findViewById(R.id.belongto_Industry);
        assetsLayout = (RelativeLayout) filterLayout.findViewById(R.id.belongto_assets);

        industry_value = (TextView) filterLayout.findViewById(R.id.industry_value);
        assets_value = (TextView) filterLayout.findViewById(R.id.assets_value);

        submitBtn = (TextView) filterLayout.findViewById(R.id.submit_btn);
        clearbtn = (TextView) filterLayout.findViewById(R.id.clear_search);
        submitListBtn = (TextView) choiceLayout.findViewById(R.id.submit_list);


        parentList = (ListView) choiceLayout.findViewById(R.id.listView);

        typeAdapter = new TypeAdapter(context);

        parentList.setAdapter(typeAdapter);

        // The panel starts hidden with all three sections gone, so the first refresh always finds
        // it closed and slides it in.
        setGone();
        click();
    }

    /**
     * 受setHeight影响，如果设置了高度可以把高度设置为-1，模拟屏幕使用
     */
    public void fullScreenMode() {
        fullScreenMode = true;
        setUpHeight(parentList);
    }

    /**
     * Changes the height in the list's existing layout params to MATCH_PARENT, so the list fills
     * the panel instead of keeping a fixed height from the layout.
     */
    private void setUpHeight(ListView list) {
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("tag", "onAttachedToWindow~~~~~~~~~~~");
        // Registering here and unregistering on detach means asset events reach onEvent only while
        // the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
        Log.e("tag", "onDetachedFromWindow~~~~~~~~~~~");
    }

    /**
     * Wires every listener once, from initView; the handlers read the shared fields at click time,
     * not at wiring time.
     */
    private void click() {
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Relies on TypeAdapter storing a Holder with its model as the tag of each row
                // view.
                TypeAdapter.Holder holder = (TypeAdapter.Holder) arg1.getTag();

                // A row tap ends reset mode, so later refresh calls slide the panel in again.
                isReset = false;

                parentChoiceId = holder.model.getId();

                // The field that gets updated depends on the section type stored by the last
                // refresh; for any other index only parentChoiceId changes.
                if (currentTopViewIndex == TYPE_LIST_MORE_SELECT) {
                    currentIncomeValue = holder.model.getParams();
                    Log.d("TAG", "currentIncomeValue::" + currentIncomeValue);
                } else if (currentTopViewIndex == TYPE_LIST_SINGEL_SELECT) {
                    currentSortValue = holder.model.getParams();
                }

                if(itemClickListener != null){

                    // When the adapter's click flag is off, every row except the last fires
                    // choice; for example with 5 rows, taps on positions 0 to 3 are sent and a tap
                    // on position 4 is not.
                    if (typeAdapter.isClick() || arg2 != arg0.getCount() - 1) {
                        Log.d("TAG", "当前选中的model:" +  holder.model.toString());
                        itemClickListener.choice(typemoremodel,currentkey, currentIncomeValue,
                                currentSortValue, parentChoiceId);

                    }
                }
            }
        });

        submitListBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (itemClickListener != null) {
                    // Builds a string such as "a;b;" from every selected row, with a trailing
                    // semicolon, or an empty string when nothing is selected.
                    String params = "";
                    ArrayList<BaseTypeModel> list = typeAdapter.getData();
                    for (BaseTypeModel model : list) {
                        if (model != null && model.isSelected()) {
                            params += model.getParams() + ";";
                        }
                    }
                    // With the click flag off it returns before both callbacks and before setGone,
                    // so the panel stays open.
                    if(!typeAdapter.isClick()){
                        return ;
                    }
                    itemClickListener.choiceParams(params);
                    itemClickListener.cancel();
                }
                setGone();
            }
        });

        // A tap on the panel itself only reports cancel; this handler does not change visibility.
        choiceLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.cancel();
                }

            }
        });

        searchOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // The cast requires the view's context to be a HomeActivity; any other host throws
                // ClassCastException on this tap.
                KeyBoardUtil.hideSoftKeyboard((HomeActivity) mContext);

                currentkey = searchKey.getText().toString().trim();
                if (itemClickListener != null) {

                    // Unlike a row tap, a search passes null as the choice id.
                    itemClickListener.choice(typemoremodel, currentkey, currentIncomeValue,
                            currentSortValue, null);
                }
                // Hides the whole panel at once; the sections keep their visibility until the next
                // refresh or setGone.
                choiceLayout.setVisibility(View.GONE);
            }
        });
        searchCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                KeyBoardUtil.hideSoftKeyboard((HomeActivity) mContext);

                if (itemClickListener != null) {
                    itemClickListener.cancel();
                }
                choiceLayout.setVisibility(View.GONE);
            }
        });

        industryLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Industry picking is left to the listener, which must be set before this tap; the
                // result comes back through setIndustry.
                itemClickListener.choiceIndustry();
            }
        });

        assetsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The asset picker runs as a separate activity given the previous value; its
                // result arrives as a ViewToActivity event handled by onEvent.
                Intent intent = new Intent(mContext, MultipleChoiceActivity.class);
                intent.putExtra("filter_type", "ZCGM");
                intent.putExtra("is_from", true);
                intent.putExtra("lastChecked", value);
                mContext.startActivity(intent);


            }
        });

        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Copies the form into the model as 0/1 flags; the industry and asset fields were
                // already put there by setIndustry and setAssets.
                typemoremodel.setFounder(legalNameEdit.getText().toString().trim());
                if (rongzi_checkbox.isChecked()) {
                    typemoremodel.setFinancing(1);
                } else {
                    typemoremodel.setFinancing(0);
                }

                if (binggou_checkbox.isChecked()) {
                    typemoremodel.setMerger(1);
                } else {
                    typemoremodel.setMerger(0);
                }

                if (shangshi_checkbox.isChecked()) {
                    typemoremodel.setOnTheMarket(1);
                } else {
                    typemoremodel.setOnTheMarket(0);
                }

                // The listener must be set; the panel is not hidden here.
                itemClickListener.moreChoice(typemoremodel, currentkey, currentIncomeValue, currentSortValue);


            }
        });
        // The whole row flips its checkbox, so a tap anywhere on the row counts.
        rongziLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rongzi_checkbox.isChecked()) {
                    rongzi_checkbox.setChecked(false);
                } else {
                    rongzi_checkbox.setChecked(true);
                }
            }
        });
        binggouLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (binggou_checkbox.isChecked()) {
                    binggou_checkbox.setChecked(false);
                } else {
                    binggou_checkbox.setChecked(true);
                }
            }
        });
        shangshiLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (shangshi_checkbox.isChecked()) {
                    shangshi_checkbox.setChecked(false);
                } else {
                    shangshi_checkbox.setChecked(true);
                }
            }
        });
        clearbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes false, so the listener's reset receives false.
                clearAllFilter(false);
            }
        });

    }


    /**
     * 清除所有数据重置为未选状态
     */
    public void clearAllFilter(boolean isAllReset) {
        typemoremodel = null;
        typemoremodel = new TypeMoreModel();

        legalNameEdit.setText("");

        rongzi_checkbox.setChecked(false);
        binggou_checkbox.setChecked(false);
        shangshi_checkbox.setChecked(false);

        // Both picker labels go back to their default text, and value is emptied so the asset
        // picker opens with nothing checked.
        industry_value.setText("不限");
        assets_value.setText("不限");
        value = "";
        setGone();
        // The panel is already hidden by setGone before cancel and then reset are reported.
        if (itemClickListener != null) {
            itemClickListener.cancel();
            itemClickListener.reset(isAllReset);

        }
    }

    /**
     * choiceTopViewIndex is stored only in the two list branches; the search branch leaves it
     * unchanged.
     */
    public void refresh(List<BaseTypeModel> list, String choiceId, int choiceType, int choiceTopViewIndex) {
        Log.d("TAG","----------choiceId:" + choiceId);
        if (choiceType == LIST_MORE_SELECT_TYPE) {
            Log.d("TAG","--------list:" + list.toString());
            typeAdapter.setIsClick(true);
            filterLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            // This checks the index from the previous refresh, before the update further down;
            // coming from a single-select list, it hides the list so the check below sees it
            // hidden and the slide runs.
            if(currentTopViewIndex == TYPE_LIST_SINGEL_SELECT){
                listLayout.setVisibility(GONE);
            }
            if (!isReset) {
                // Slides only when the list section isn't showing yet, so swapping one
                // multi-select list for another does not replay the animation.
                if (listLayout.getVisibility() != VISIBLE) {
                    animation(choiceLayout);
                }
            } else {
                choiceLayout.setVisibility(View.GONE);
            }
            listLayout.setVisibility(VISIBLE);

            submitListBtn.setVisibility(View.VISIBLE);


            moreSelectList.clear();
            moreSelectList.addAll(list);
            currentTopViewIndex = choiceTopViewIndex;
            // For an empty list the adapter is not refreshed and keeps showing its earlier rows.
            if (moreSelectList != null && moreSelectList.size() > 0) {
                typeAdapter.refresh(moreSelectList, choiceId, true);
            }
        } else if (choiceType == LIST_SINGLE_SELECT_TYPE) {
            searchLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            if (!isReset) {
                animation(choiceLayout);
            } else {
                choiceLayout.setVisibility(View.GONE);
            }
            submitListBtn.setVisibility(View.GONE);

            proList.clear();
            proList.addAll(list);

            // With the click flag off, the row handler skips the last row and the submit handler
            // returns early.
            if (getMapType() != 4) {
                typeAdapter.setIsClick(false);
                Log.e("isclick",""+typeAdapter.isClick());
            } else {
                typeAdapter.setIsClick(true);
            }

            currentTopViewIndex = choiceTopViewIndex;

            if (proList != null && proList.size() > 0) {
                typeAdapter.refresh(proList, choiceId, false);
                // Remembers the id passed in, but only when the list was not empty.
                lastPid = choiceId;
            }

        } else if (choiceType == SEARCH_TYPE) {
            filterLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);

            if (!isReset) {
                animation(choiceLayout);
            } else {
                choiceLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Slides the layout down from above; if it has not been measured yet,
     * waits for the first layout pass and retries.
     */
    private void animation(final View layout) {
        if (downAnimation != null) {
            downAnimation.cancel();
        }

        if (layout.getHeight() <= 0){

            layout.setVisibility(View.VISIBLE);
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout.setVisibility(View.GONE);
                    animation(layout);
                    if (Build.VERSION.SDK_INT < 16) {
                        layout.getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                    } else {
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                    }
                }
            });
        }else {
            // Hidden first and shown again in onAnimationStart.
            layout.setVisibility(View.GONE);

            // Moves from one full height above to the resting place; for example, a 600 px panel
            // starts 600 px up and reaches 0 after 500 ms.
            downAnimation = new TranslateAnimation(
                    0.0f, 0.0f,
                    -layout.getHeight(), 0.0f);
            downAnimation.setDuration(duration);

            downAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            layout.startAnimation(downAnimation);
        }
    }



    /**
     * Shows the chosen label, stores the value in the model and keeps it for the next picker
     * launch; concatenating onto an empty string turns a null value into the text "null".
     */
    public void setAssets(String tagname, String value) {
        assets_value.setText(tagname);
        typemoremodel.setAssetValue(value);
        this.value = "";
        this.value += value;

    }


    /**
     * Both arrays need at least four entries. The label shows the deepest level reached before the
     * first empty name, so {"A","B","","D"} shows "B"; all four names and values are copied
     * whatever they hold.
     */
    public void setIndustry(String[] industryTagName, String[] industryValue) {

        String tag = "";
        if (!TextUtils.isEmpty(industryTagName[0])) {
            tag = industryTagName[0];
            if (!TextUtils.isEmpty(industryTagName[1])) {
                tag = industryTagName[1];
                if (!TextUtils.isEmpty(industryTagName[2])) {
                    tag = industryTagName[2];
                    if (!TextUtils.isEmpty(industryTagName[3])) {
                        tag = industryTagName[3];
                    }
                }
            }
        }

        typemoremodel.setOneindustryname(industryTagName[0]);
        typemoremodel.setTwoindustryname(industryTagName[1]);
        typemoremodel.setThreeindustryname(industryTagName[2]);
        typemoremodel.setFourindustryname(industryTagName[3]);
        typemoremodel.setOneindustry(industryValue[0]);
        typemoremodel.setTwoindustry(industryValue[1]);
        typemoremodel.setThreeindustry(industryValue[2]);
        typemoremodel.setFourindustry(industryValue[3]);

        industry_value.setText(tag);

    }


    /**
     * Keeps the caller's model object, not a copy, so the submit button later writes the form into
     * that same object.
     */
    public void refresh(TypeMoreModel typeMoreModel, int choiceType, int choiceTopViewIndex) {
        typemoremodel = typeMoreModel;
        currentTopViewIndex = choiceTopViewIndex;
        listLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.VISIBLE);
        if (!isReset) {
            animation(choiceLayout);
        } else {
            choiceLayout.setVisibility(View.GONE);
        }


        legalNameEdit.setText(typemoremodel.getFounder());
        if(typemoremodel.getFinancing() == 1){
            rongzi_checkbox.setChecked(true);
        }else{
            rongzi_checkbox.setChecked(false);
        }
        if(typemoremodel.getMerger() == 1){
            binggou_checkbox.setChecked(true);
        }else{
            binggou_checkbox.setChecked(false);
        }
        if(typemoremodel.getOnTheMarket() == 1){
            shangshi_checkbox.setChecked(true);
        }else{
            shangshi_checkbox.setChecked(false);
        }

        // Uses the same deepest-name rule as setIndustry; if the first name is empty, the industry
        // label keeps its current text.
        if (!TextUtils.isEmpty(typemoremodel.getOneindustryname())) {

            String industryName = typemoremodel.getOneindustryname();

            if (!TextUtils.isEmpty(typemoremodel.getTwoindustryname())) {

                industryName = typemoremodel.getTwoindustryname();

                if (!TextUtils.isEmpty(typemoremodel.getThreeindustryname())) {

                    industryName = typemoremodel.getThreeindustryname();

                    if (!TextUtils.isEmpty(typemoremodel.getFourindustryname())) {

                        industryName = typemoremodel.getFourindustryname();

                    }
                }
            }

            industry_value.setText(industryName);

        }
        // The asset label changes only when the model has a non-empty asset size; otherwise it
        // keeps its current text.
        if (!TextUtils.isEmpty(typemoremodel.getAssetSize()) ) {

            assets_value.setText(typemoremodel.getAssetSize());

        }
    }





    /**
     * Hiding all three sections too means the next refresh starts from a closed state, so the
     * multi-select branch sees the list hidden and slides the panel in.
     */
    public void setGone() {
        if (choiceLayout.getVisibility() != View.GONE) {
            choiceLayout.setVisibility(View.GONE);
        }
        searchLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);

    }

    public boolean isGone() {
        return choiceLayout.getVisibility() == View.GONE ? true : false;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callbacks for the host. choice carries a row tap or search, choiceParams the joined
     * multi-select params, moreChoice the filter form, reset the clear button or clearAllFilter,
     * and cancel a close request.
     */
    public interface OnItemClickListener {
        void choice(TypeMoreModel typemoremodel, String key, String value, String sortValue, String choiceId);

        void choiceParams(String value);

        void cancel();


        void choiceIndustry();

        void moreChoice(TypeMoreModel model, String currentkey, String currentIncomeValue, String currentSortValue);

        void reset(boolean isReset);

    }



    /**
     * EventBus delivers events here by this method's name while the view is registered; events
     * other than ViewToActivity are ignored.
     */
    public void onEvent(IEvent event) {
        if (event instanceof ViewToActivity) {
            ViewToActivity viewevent = (ViewToActivity) event;
            setAssets(viewevent.getTag(), viewevent.getValue());
        }
    }



    /**
     * Cleared again by the next row tap.
     */
    public void setReset(boolean isReset) {
        this.isReset = isReset;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
}
