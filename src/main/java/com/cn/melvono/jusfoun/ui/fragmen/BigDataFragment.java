/*
 * Drives an enterprise search form: five text fields and seven picker rows fill up to 17 filter
 * conditions, kept by position in filterValue and paired with the same-index names in filterKey.
 * Each picker row launches a chooser activity with its own request code and the current selection.
 * onActivityResult routes the returned bundle by that code, writes the id or value into the
 * matching slots and shows the label on the row. Submit copies the text fields into their slots
 * and either opens the result list with both arrays or, when every slot is empty, shows a prompt
 * dialog; the clear icon resets both arrays and all fields.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.activity.BigDataListActivity;
import com.cn.melvono.jusfoun.ui.activity.ChoiceIndustryActivity;
import com.cn.melvono.jusfoun.ui.activity.ChoicePlaceActivity;
import com.cn.melvono.jusfoun.ui.activity.MultipleChoiceActivity;
import com.cn.melvono.jusfoun.ui.activity.SearchActivity;
import com.cn.melvono.jusfoun.ui.activity.SingleChoiceActivity;
import com.cn.melvono.jusfoun.ui.constant.QueryBuilderConstant;
import com.cn.melvono.jusfoun.ui.dialog.SingleChooseDialog;
import com.cn.melvono.jusfoun.ui.view.TextChooseView;
import com.cn.melvono.jusfoun.ui.view.TextEditView;

public class BigDataFragment extends BaseJusfounFragment implements QueryBuilderConstant {
    //请求码
    private static final int CHOICE_INDUSTRY = 1;
    /**
     * Each request code must stay distinct, because onActivityResult uses it alone to tell which
     * picker answered; a result carrying any other code falls to the default branch and is
     * ignored.
     */
    private static final int CHOICE_AREA = 2;
    private static final int CHOOSE_YSGM = 3;
    private static final int CHOOSE_ZCGM = 4;
    private static final int CHOOSE_RYGM = 5;
    private static final int CHOOSE_ZCSJ = 6;
    private static final int CHOOSE_ZCZJ = 7;

    private RelativeLayout titleView;
    private ImageView clear_search;
    private TextView search_textview;
    private ScrollView scrollView;
    private LinearLayout rootLayout;
    private TextEditView productServerView, companyNameView, creatorView, officeBuildView, streetView;
    private TextChooseView industryView, areaView, incomeView, assetsView, personnalView, createTimeView, registeredFund;
    private TextView sumbitBtn, titleText;

    /**
     * Ids of the chosen province, city and area at indexes 0 to 2; they are only sent back to the
     * place picker so it can show the current choice, while the result list receives place names
     * through filterValue instead.
     */
    private String[] checkedPlaceId = {"", "", ""};//当前选择的地点id;

    /**
     * One slot per filterKey entry, same order and length (17); an empty string means the
     * condition is unused. Slots 0, 1, 2, 10 and 11 are filled from text fields at submit time;
     * slots 3 to 9 and 12 to 16 are filled from picker results.
     */
    private String[] filterValue = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};//筛选条件对应的value
    /**
     * Parameter names handed unchanged to the result list; reordering or resizing this array
     * without doing the same to filterValue and to every hard-coded index in this class would pair
     * values with the wrong keys.
     */
    private String[] filterKey = {"productname", "entname", "legalname", "industryone", "industrytwo", "industrythree"
            , "industryfour", "province", "city", "area", "entaddress", "officeHouse", "incomemoney", "totalmoney", "totalnum"
            , "regtime", "regmoney"};//筛选条件对应的key

    private SingleChooseDialog singleDialog;//dialog
    private Handler handler = new Handler();

    @Override
    protected void initData() {
        super.initData();

        // Built once here and reused by every empty-search prompt in submit, so it has to exist
        // before the submit button can be tapped.
        singleDialog = new SingleChooseDialog(context, R.style.my_dialog);//dialog
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the widget fields looked up below are
        // dereferenced by initWidgetActions, clearAllData, submit and onActivityResult, so these
        // lookups must come first.
        View baseView = inflater.inflate(R.layout.fragment_bigdata, container, false);

        titleView = (RelativeLayout) baseView.findViewById(R.id.titleView);
        titleText = (TextView) baseView.findViewById(R.id.titleText);
        titleText.setText("星河企业查询");
        clear_search = (ImageView) baseView.findViewById(R.id.clearText);
        search_textview = (TextView) baseView.findViewById(R.id.searchText);
        scrollView = (ScrollView) baseView.findViewById(R.id.scrollview);
        productServerView = (TextEditView) baseView.findViewById(R.id.product_server);
        companyNameView = (TextEditView) baseView.findViewById(R.id.company_name);
        creatorView = (TextEditView) baseView.findViewById(R.id.creator);
        streetView = (TextEditView) baseView.findViewById(R.id.jiedao);
        officeBuildView = (TextEditView) baseView.findViewById(R.id.xiezilou);
        industryView = (TextChooseView) baseView.findViewById(R.id.industry);
        areaView = (TextChooseView) baseView.findViewById(R.id.city);
        incomeView = (TextChooseView) baseView.findViewById(R.id.income);
        assetsView = (TextChooseView) baseView.findViewById(R.id.assets);
        personnalView = (TextChooseView) baseView.findViewById(R.id.persondata);
        createTimeView = (TextChooseView) baseView.findViewById(R.id.timeChoose);
        registeredFund = (TextChooseView) baseView.findViewById(R.id.registered_fund);
        sumbitBtn = (TextView) baseView.findViewById(R.id.sumbitBtn);
        rootLayout = (LinearLayout) baseView.findViewById(R.id.layout_root);

        return baseView;
    }

    @Override
    protected void initWidgetActions() {

        //街道焦点获取
        streetView.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Scrolls only on gaining focus. Posting defers the scroll until after the focus
                // change has been handled, and a target y equal to the scroll view's own height
                // moves the form as far down as ScrollView lets it scroll.
                if (hasFocus) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, scrollView.getMeasuredHeight());
                        }
                    });
                }
            }
        });
        //写字楼焦点获取
        officeBuildView.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the street field this runs on both gaining and losing focus, using the
                // same scroll-to-bottom target.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, scrollView.getMeasuredHeight());
                    }
                });
            }
        });
        //产品服务焦点获取
        productServerView.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on gaining and losing focus alike; the target y of 0 brings the form back
                // to the top.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(scrollView.getScrollY(), 0);
                    }
                });
            }
        });
        //企业焦点获取
        companyNameView.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same top scroll as the product field, on any focus change.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(scrollView.getScrollY(), 0);
                    }
                });
            }
        });
        //创建者焦点获取
        creatorView.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same top scroll as the product field, on any focus change.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(scrollView.getScrollY(), 0);
                    }
                });
            }
        });

        //跳转到大数据搜索界面
        search_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the separate search screen; none of the filter values gathered here are
                // passed along.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);

            }
        });

        sumbitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submit();
            }
        });

        //所属行业
        industryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), ChoiceIndustryActivity.class);
                // Nothing of the current industry choice is sent, unlike the area picker; the
                // answer returns to onActivityResult under CHOICE_INDUSTRY.
                startActivityForResult(intent, CHOICE_INDUSTRY);
            }
        });

        //地区
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), ChoicePlaceActivity.class);
                Bundle bundle = new Bundle();
                // Sends both the stored ids and the stored names so the picker can show the
                // current choice; the names come from filterValue 7 to 9 because the area result
                // stores names, not ids, in those slots.
                bundle.putString("checked_province_id", checkedPlaceId[0]);
                bundle.putString("checked_city_id", checkedPlaceId[1]);
                bundle.putString("checked_area_id", checkedPlaceId[2]);
                bundle.putString("checked_province_name", filterValue[7]);
                bundle.putString("checked_city_name", filterValue[8]);
                bundle.putString("checked_area_name", filterValue[9]);
                intent.putExtra("checked_bundle", bundle);
                startActivityForResult(intent, CHOICE_AREA);
            }
        });

        //年收入
        incomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent income = new Intent(getActivity(), MultipleChoiceActivity.class);
                // MultipleChoiceActivity launches use the extras filter_type and lastChecked,
                // whereas the SingleChoiceActivity launches below use filtertype and areadycheck;
                // keep each spelling with its activity. The previous value from slot 12 goes along
                // so the earlier choice can be shown.
                income.putExtra("filter_type", "YSGM");
                income.putExtra("lastChecked", filterValue[12]);
                startActivityForResult(income, CHOOSE_YSGM);
            }
        });

        //资产规模
        assetsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent assets = new Intent(getActivity(), MultipleChoiceActivity.class);
                assets.putExtra("filter_type", "ZCGM");
                assets.putExtra("lastChecked", filterValue[13]);
                startActivityForResult(assets, CHOOSE_ZCGM);
            }
        });

        //人员规模
        personnalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent person = new Intent(getActivity(), SingleChoiceActivity.class);
                // Single-choice launch with the previous headcount value from slot 14 under
                // areadycheck.
                person.putExtra("filtertype", "RYGM");
                person.putExtra("areadycheck", filterValue[14]);
                startActivityForResult(person, CHOOSE_RYGM);
            }
        });

        //创建时间
        createTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent createTime = new Intent(getActivity(), SingleChoiceActivity.class);
                // Single-choice launch with the previous time value from slot 15.
                createTime.putExtra("filtertype", "ZCSJ");
                createTime.putExtra("areadycheck", filterValue[15]);
                startActivityForResult(createTime, CHOOSE_ZCSJ);
            }
        });

        //注册资金
        registeredFund.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent registeredFund = new Intent(getActivity(), MultipleChoiceActivity.class);
                // Multiple-choice launch with the previous registered-capital value from slot 16.
                registeredFund.putExtra("filter_type", "ZCZJ");
                registeredFund.putExtra("lastChecked", filterValue[16]);
                startActivityForResult(registeredFund, CHOOSE_ZCZJ);
            }
        });

        //清空
        clear_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Resets every condition and the form in one step.
                clearAllData();
            }
        });
    }

    private void clearAllData() {
        // Fresh arrays replace the old ones rather than blanking them in place; their lengths, 17
        // and 3, must match the field initialisers.
        filterValue = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};//筛选条件对应的value
        checkedPlaceId = new String[]{"", "", ""};//当前选择的地点id;

        // Picker rows go back to the 不限 label and the text fields are emptied below, so a submit
        // straight after clearing finds every slot blank and shows the prompt instead of
        // searching.
        industryView.setTextViewValue("不限");
        areaView.setTextViewValue("不限");
        incomeView.setTextViewValue("不限");
        assetsView.setTextViewValue("不限");
        personnalView.setTextViewValue("不限");
        createTimeView.setTextViewValue("不限");
        registeredFund.setTextViewValue("不限");

        industryView.setTextViewValueColor();
        areaView.setTextViewValueColor();
        incomeView.setTextViewValueColor();
        assetsView.setTextViewValueColor();
        personnalView.setTextViewValueColor();
        createTimeView.setTextViewValueColor();
        registeredFund.setTextViewValueColor();

        productServerView.setTextEditValue("");
        companyNameView.setTextEditValue("");
        creatorView.setTextEditValue("");
        streetView.setTextEditValue("");
        officeBuildView.setTextEditValue("");
        Toast.makeText(context, "选项已清除", Toast.LENGTH_SHORT).show();
    }

    /**
     * 搜索提交
     */
    private void submit() {

        // Text fields are read only here, so typing alone never changes filterValue; the picker
        // slots were filled earlier by onActivityResult.
        String productServer = productServerView.getTextEditValue();
        String companyName = companyNameView.getTextEditValue();
        String creatorName = creatorView.getTextEditValue();
        String street = streetView.getTextEditValue();
        String offieBuild = officeBuildView.getTextEditValue();


        //输入框中的值 单独处理
        //产品
        if (!TextUtils.isEmpty(productServer)) {
            filterValue[0] = productServer;
        } else {
            filterValue[0] = "";
        }
        //企业
        if (!TextUtils.isEmpty(companyName)) {
            filterValue[1] = companyName;
        } else {
            filterValue[1] = "";
        }
        //创建者
        if (!TextUtils.isEmpty(creatorName)) {
            filterValue[2] = creatorName;
        } else {
            filterValue[2] = "";
        }
        //街道
        if (!TextUtils.isEmpty(street)) {
            filterValue[10] = street;
        } else {
            filterValue[10] = "";
        }
        //写字楼
        if (!TextUtils.isEmpty(offieBuild)) {
            filterValue[11] = offieBuild;
        } else {
            filterValue[11] = "";
        }

        // A single non-empty slot is enough to search; for example, choosing only a
        // registered-capital range fills slot 16 and passes, while all 17 slots empty leads to the
        // dialog.
        boolean flagSubmit = false;

        //检查条件是否为空
        for (int i = 0; i < filterValue.length; i++) {
            if (!TextUtils.isEmpty(filterValue[i])) {
                flagSubmit = true;
                break;
            }
        }
        if (flagSubmit) {
            //筛选结果列表
            Intent intent = new Intent(getActivity(), BigDataListActivity.class);
            Bundle bundle = new Bundle();
            // Both arrays travel in one bundle under the extra name filter, keys under filterkey
            // and values under filterValue, lined up by index.
            bundle.putStringArray("filterkey", filterKey);
            bundle.putStringArray("filterValue", filterValue);
            intent.putExtra("filter", bundle);
            startActivity(intent);
        } else {//提示对话框
            singleDialog.setImageVisiable(false);//是否显示图片提示
            singleDialog.setButtonText("知道了");
            singleDialog.setText("提示", "请输入查询条件");
            // The callback does nothing; the dialog only informs and the form keeps its state.
            singleDialog.setListener(new SingleChooseDialog.SingleChooseDialogCallBack() {
                @Override
                public void onAffirmClick() {

                }
            });

            singleDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据上面发送过去的请求码来区别
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed picker returns here, so the previous selection, its slots and its
        // row label stay as they were.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // 处理所属行业结果
            case CHOICE_INDUSTRY:
                // The industry picker answers under BACK_INDUSTRY, while the area picker uses
                // back_up_area and the choice pickers use backdata.
                Bundle industryBundle = data.getBundleExtra("BACK_INDUSTRY");
                //清空
                filterValue[3] = "";
                filterValue[4] = "";
                filterValue[5] = "";
                filterValue[6] = "";

                String nameone = industryBundle.getString("nameone", "");
                String nametwo = industryBundle.getString("nametwo", "");
                String nameth = industryBundle.getString("nameth", "");
                String namefour = industryBundle.getString("namefour", "");
                String idone = industryBundle.getString("idone", "");
                String idtwo = industryBundle.getString("idtwo", "");
                String idth = industryBundle.getString("idth", "");
                String idfour = industryBundle.getString("idfour", "");

                String industryName = "";

                // Levels are filled top-down and filling stops at the first level whose name or id
                // is empty; the label shows the deepest filled name. Example: A with id 1, B with
                // id 2, an empty third name gives slot 3 = 1, slot 4 = 2, slots 5 and 6 empty,
                // label B. Level one is checked by name only, so its id is stored even when empty.
                if (!TextUtils.isEmpty(nameone)) {
                    industryName = nameone;
                    filterValue[3] = idone;

                    if (!TextUtils.isEmpty(nametwo) && !TextUtils.isEmpty(idtwo)) {
                        industryName = nametwo;
                        filterValue[4] = idtwo;

                        if (!TextUtils.isEmpty(nameth) && !TextUtils.isEmpty(idth)) {
                            industryName = nameth;
                            filterValue[5] = idth;

                            if (!TextUtils.isEmpty(namefour) && !TextUtils.isEmpty(idfour)) {
                                industryName = namefour;
                                filterValue[6] = idfour;
                            }
                        }
                    }
                }

                // The label can be an empty string when no first-level name came back.
                industryView.setTextViewValue(industryName);
                industryView.setTextViewValueColor();
                break;
            // 地区
            case CHOICE_AREA:

                Bundle areaBundle = data.getBundleExtra("back_up_area");
                //清空
                filterValue[7] = "";
                filterValue[8] = "";
                filterValue[9] = "";

                String areaOneName = areaBundle.getString("nameone", "");
                String areaTwoName = areaBundle.getString("nametwo", "");
                String areaThreeName = areaBundle.getString("nameth", "");
                Log.d("TAG", "areaOneName=" + areaOneName + ",areaTwoName=" + areaTwoName
                        + ",areaThreeName=" + areaThreeName);

                String areaOneId = areaBundle.getString("idone", "");
                String areaTwoId = areaBundle.getString("idtwo", "");
                String areaThreeId = areaBundle.getString("idth", "");
                Log.d("TAG", "areaOneId=" + areaOneId + ",areaTwoId=" + areaTwoId
                        + ",areaThreeId=" + areaThreeId);

                // A first-level id equal to "0" is stored as an empty id.
                if (areaOneId.equals("0")) {
                    areaOneId = "";
                }

                //保存地区的选择值
                checkedPlaceId[0] = areaOneId;
                checkedPlaceId[1] = areaTwoId;
                checkedPlaceId[2] = areaThreeId;

                String areaName = "";
                // Place slots receive names, not ids. A first-level 不限 is shown on the row but
                // kept out of slot 7, while deeper levels need both name and id. Example: names P,
                // C and empty with ids 1, 2 and empty give slot 7 P, slot 8 C, slot 9 empty and
                // the label C.
                if (!TextUtils.isEmpty(areaOneName)) {
                    areaName = areaOneName;

                    if (!"不限".equals(areaOneName)) {
                        filterValue[7] = areaOneName;
                    }

                    if (!TextUtils.isEmpty(areaTwoName) && !TextUtils.isEmpty(areaTwoId)) {
                        areaName = areaTwoName;
                        filterValue[8] = areaTwoName;

                        if (!TextUtils.isEmpty(areaThreeName) && !TextUtils.isEmpty(areaThreeId)) {
                            areaName = areaThreeName;
                            filterValue[9] = areaThreeName;
                        }
                    }
                }

                // The label is empty when no first-level name came back.
                areaView.setTextViewValue(areaName);
                areaView.setTextViewValueColor();

                break;

            //年收入
            case CHOOSE_YSGM:
                //区间
                Bundle yearIncomeBundle = data.getBundleExtra("backdata");
                // Choice pickers return a display tag and a filter value; the tag goes on the row
                // and the value into slot 12, which is also sent back as lastChecked next time.
                String incomeValName = yearIncomeBundle.getString("tag");
                String value = yearIncomeBundle.getString("value");

                incomeView.setTextViewValue(incomeValName);
                incomeView.setTextViewValueColor();
                filterValue[12] = value;


                Log.d("TAG", "CHOOSE_YSGM--valuename:" + incomeValName + ",value:" + value);
                break;

            //资产规模
            case CHOOSE_ZCGM:
                // Same tag and value handling as income, with the value kept in slot 13.
                Bundle zichanBundle = data.getBundleExtra("backdata");
                String valueName = zichanBundle.getString("tag");
                String assetsValue = zichanBundle.getString("value");

                assetsView.setTextViewValue(valueName);
                filterValue[13] = assetsValue;
                Log.d("TAG", "CHOOSE_ZCGM--tag:" + valueName + ",value:" + assetsValue);
                assetsView.setTextViewValueColor();
                break;

            //人员规模
            case CHOOSE_RYGM:
                // Value kept in slot 14 and resent as areadycheck on the next launch.
                Bundle perBundle = data.getBundleExtra("backdata");
                String perValName = perBundle.getString("tag");
                String perVal = perBundle.getString("value");

                personnalView.setTextViewValue(perValName);
                filterValue[14] = perVal;
                Log.d("TAG", "CHOOSE_RYGM--tag:" + perValName + ",value:" + perVal);
                personnalView.setTextViewValueColor();
                break;

            //创建时间
            case CHOOSE_ZCSJ:
                // Value kept in slot 15 and resent as areadycheck on the next launch.
                Bundle timeBundle = data.getBundleExtra("backdata");
                String timeValName = timeBundle.getString("tag");
                String timeVal = timeBundle.getString("value");

                createTimeView.setTextViewValue(timeValName);
                filterValue[15] = timeVal;
                Log.d("TAG", "CHOOSE_ZCSJ--tag:" + timeValName + ",value:" + timeVal);
                createTimeView.setTextViewValueColor();
                break;
            //注册资金
            case CHOOSE_ZCZJ:
                // Value kept in slot 16 and resent as lastChecked on the next launch.
                Bundle rgistBundle = data.getBundleExtra("backdata");
                String rgistValName = rgistBundle.getString("tag");
                String rgistVal = rgistBundle.getString("value");

                registeredFund.setTextViewValue(rgistValName);
                filterValue[16] = rgistVal;
                Log.d("TAG", "CHOOSE_ZCZJ--tag:" + rgistValName + ",value:" + rgistVal);
                registeredFund.setTextViewValueColor();
                break;

            // Unknown request codes leave every slot and label unchanged.
            default:
                break;
        }
    }
}
