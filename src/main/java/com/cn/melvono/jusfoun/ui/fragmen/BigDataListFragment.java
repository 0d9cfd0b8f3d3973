/*
 * Shows a paged, sortable list of enterprises that match the filter key and value arrays passed to
 * getInstance, and opens a detail page when a row is tapped. Every request goes the same way:
 * helper.update stores the filters, page, user id and sort, a new DataJsonAsyncTask wraps that
 * helper, and dataPool runs it with a mode. The result comes back through updateView with the same
 * mode. A load or refresh result replaces the adapter's rows and resets pageNum, while a load-more
 * result appends rows and advances it. Sort state is two indices: currentSelectedIndex picks the
 * column and curredtSortIndex picks the direction, and these index sortNames, sortValues and
 * sortFilter.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.model.XListDataModel;
import com.cn.melvono.jusfoun.service.model.XListModel;
import com.cn.melvono.jusfoun.service.net.BigDataListHelper;
import com.cn.melvono.jusfoun.service.sharepreference.DataVersionSharedPreference;
import com.cn.melvono.jusfoun.ui.activity.RefinedQueryActivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.adapter.XListAdapter;
import com.cn.melvono.jusfoun.ui.constant.QueryBuilderConstant;
import com.cn.melvono.jusfoun.ui.constant.WebContentConstant;
import com.cn.melvono.jusfoun.ui.event.ListDataToMapEvent;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;
import com.cn.melvono.jusfoun.ui.view.XListView;
import com.cn.melvono.jusfoun.ui.widget.CustomToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

/**
 * 通用的列表页面
 * 能过过滤和排序显示不同的列表
 */
public class BigDataListFragment extends BaseJusfounFragment implements XListView.IXListViewListener, JusfounConstant, WebContentConstant, QueryBuilderConstant {
    /**
     * Indexed as sortNames[column][direction]: rows follow the income, assets and register-time
     * headers, and within each row index 0 is the ↓ label and index 1 the ↑ label, matching the
     * order of sortFilter.
     */
    private static final String[][] sortNames = {{"营收规模↓", "营收规模↑"}, {"资产规模↓", "资产规模↑"}, {"注册时间↓", "注册时间 ↑"}};
    /**
     * Indexed by currentSelectedIndex; the chosen entry is sent as the filter argument of
     * helper.update.
     */
    private static final String[] sortValues = {"incomemoney", "totalmoney", "registertime"};
    /**
     * Indexed by curredtSortIndex, so direction 0 (the default) requests "desc".
     */
    private static final String[] sortFilter = {"desc", "asc"};

    private UserLoginModel userinfo;
    private CustomToast myToastToast;

    private BigDataListHelper helper;

    /**
     * Last page held by the adapter; load and refresh results set it back to 1, and onLoadMore
     * asks for the page after it.
     */
    private int pageNum = 1;
    /**
     * Latest successful response; it is read only inside the updateView branch that assigned it.
     */
    private XListModel model;
    private BackAndRightTitleView titleView;
    private XListView xlistview;
    private XListAdapter adapter;
    /**
     * Parallel arrays read from the fragment arguments and sent unchanged with every request. The
     * no-data scan reads filterValue[i] for each filterKey index, so filterValue must be at least
     * as long as filterKey.
     */
    private String[] filterKey;
    private String[] filterValue;

    /**
     * Set by onRefresh and onLoadMore so a second pull cannot start while one is pending, and
     * cleared by every updateView call whatever the result. getXlistData neither checks nor sets
     * it.
     */
    private boolean isRefreshOrLoadMore;

    private RelativeLayout failedLayout;
    private RelativeLayout no_dataLayout;
    private TextView failedText;

    private TextView incomeView;
    private TextView assetsView;
    private TextView registerView;


    /**
     * Shows the result-count toast once after the first load or after a pull refresh. Sort changes
     * and retries leave it false, so they show no toast.
     */
    private boolean showToast;

    private int currentSelectedIndex = 0;
    private String currentSortValues;
    private int curredtSortIndex = 0;
    private String currentSortKind;

    /**
     * Creates the request helper and reads the logged-in user; getXlistData, onRefresh and
     * onLoadMore all use both.
     */
    @Override
    protected void initData() {
        super.initData();
        helper = new BigDataListHelper(context);
        userinfo = JusfounBigDataApplication.getUserInfo();
        myToastToast = CustomToast.getToast();
    }

    /**
     * The keys "filterkey" and "filtervalue" must match the ones initViews reads back, otherwise
     * the arrays come back null.
     */
    public static BigDataListFragment getInstance(String[] filterkey, String[] filtervalue) {
        BigDataListFragment bigDataListFragment = new BigDataListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("filterkey", filterkey);
        bundle.putStringArray("filtervalue", filtervalue);
        bigDataListFragment.setArguments(bundle);
        return bigDataListFragment;
    }

    /**
     * Inflates the layout, caches the views that the sort, overlay and list code touch, and takes
     * the filter arrays from the arguments set by getInstance.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bigdata_list, container, false);
        Log.d("TAG", "此页面是否已经生成");
        titleView = (BackAndRightTitleView) view.findViewById(R.id.titleView);
        titleView.setLeftImage(R.drawable.selector_close_image);
        titleView.setTitle("企业列表");
        incomeView = (TextView) view.findViewById(R.id.incomeTextView);
        assetsView = (TextView) view.findViewById(R.id.assetTextView);
        registerView = (TextView) view.findViewById(R.id.createTimeTextView);
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        filterKey = getArguments().getStringArray("filterkey");
        filterValue = getArguments().getStringArray("filtervalue");
        failedLayout = (RelativeLayout) view.findViewById(R.id.failed_layout);
        no_dataLayout = (RelativeLayout) view.findViewById(R.id.no_dataLayout);
        failedText = (TextView) view.findViewById(R.id.failedText);
        return view;
    }

    /**
     * Starts with the income column in descending order and loads page 1. Pull-to-load-more stays
     * off until a result shows that more pages exist.
     */
    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        currentSortValues = sortValues[0];
        currentSortKind = sortFilter[0];
        adapter = new XListAdapter(context);
        xlistview.setAdapter(adapter);
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);

        // A tapped row opens WebContentActivity only when its view tag is an
        // XListAdapter.ViewHolder. The row's ent_id and entname travel in a Bundle stored under
        // the extra "SelectModel".
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getTag() instanceof XListAdapter.ViewHolder) {
                    XListDataModel selectModel = ((XListAdapter.ViewHolder) view.getTag()).xmodel;
                    Intent intent = new Intent(getActivity(), WebContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ent_id", selectModel.getEnt_id());
                    bundle.putString("entname", selectModel.getEntname());
                    intent.putExtra("SelectModel", bundle);
                    startActivity(intent);
                }
                Log.i("come here", "come here");
            }
        });
        // The three headers map to column indices 0, 1 and 2, the row order of sortNames and
        // sortValues.
        incomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIndex(0);
            }
        });
        assetsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIndex(1);
            }
        });
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIndex(2);
            }
        });

        // Tapping the failure overlay retries page 1 in LOAD_MODE with the current sort.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getXlistData(filterKey, filterValue, 1, currentSortValues, currentSortKind);
            }
        });
        // Sets the header labels and colours to the default sort before the first request goes
        // out.
        resetSorftButtonName();
        showToast = true;
        getXlistData(filterKey, filterValue, 1, currentSortValues, currentSortKind);
    }

    /**
     * Only the selected column shows its current direction; the other two always show their ↓
     * label. Example: with column 1 and direction 1, income shows ↓, assets shows ↑ and register
     * time shows ↓.
     */
    private void resetSorftButtonName() {

        setTopTextViews(sortNames[0][currentSelectedIndex == 0 ? curredtSortIndex : 0],
                sortNames[1][currentSelectedIndex == 1 ? curredtSortIndex : 0],
                sortNames[2][currentSelectedIndex == 2 ? curredtSortIndex : 0]);
        setTopTextViewTextColor(currentSelectedIndex);

    }

    private void setTopTextViews(String text1, String text2, String text3) {
        incomeView.setText(text1);
        assetsView.setText(text2);
        registerView.setText(text3);
    }

    /**
     * Gives the selected header the choice colour and the other two the normal colour; any index
     * outside 0 to 2 leaves all colours as they are.
     */
    private void setTopTextViewTextColor(int index) {
        switch (index) {
            case 0:
                incomeView.setTextColor(getResources().getColor(R.color.type_item_text_choice));
                assetsView.setTextColor(getResources().getColor(R.color.type_item_text));
                registerView.setTextColor(getResources().getColor(R.color.type_item_text));
                break;
            case 1:
                incomeView.setTextColor(getResources().getColor(R.color.type_item_text));
                assetsView.setTextColor(getResources().getColor(R.color.type_item_text_choice));
                registerView.setTextColor(getResources().getColor(R.color.type_item_text));
                break;
            case 2:
                incomeView.setTextColor(getResources().getColor(R.color.type_item_text));
                assetsView.setTextColor(getResources().getColor(R.color.type_item_text));
                registerView.setTextColor(getResources().getColor(R.color.type_item_text_choice));
                break;
        }
    }

    /**
     * Tapping the active header flips its direction, and tapping another header selects that one
     * in descending order. Example: from (0,0), tapping income gives (0,1), then tapping assets
     * gives (1,0). Each tap reloads page 1 in LOAD_MODE, so the rows are replaced.
     */
    private void chooseIndex(int index) {
        if (index == currentSelectedIndex) {
            if (curredtSortIndex == 1) {
                curredtSortIndex = 0;
            } else {
                curredtSortIndex = 1;
            }
        } else {
            curredtSortIndex = 0;
        }
        currentSelectedIndex = index;
        resetSorftButtonName();
        // Must run before getXlistData, which reads the sort fields this step sets.
        getSorftFilter();
        getXlistData(filterKey, filterValue, 1, currentSortValues, currentSortKind);
    }

    private void getSorftFilter() {
        currentSortValues = sortValues[currentSelectedIndex];
        currentSortKind = sortFilter[curredtSortIndex];
    }

    /**
     * The helper carries the request parameters, so update must be called before the helper is
     * wrapped in a new task. Unlike a pull refresh, this path shows the load dialog.
     */
    private void getXlistData(String[] filterKey, String[] filterVaule, int begin, String filter, String sort) {
        helper.update(filterKey, filterVaule, begin, userinfo.getUserid(), filter, sort);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
        dataPool.execute(asyncTask, LOAD_MODE);
        showLoadDialog();
    }

    // mode 0: first load, 1: pull refresh, 2: load more; pages hold 20 items
    @Override
    protected void updateView(Object object, int mode) {
        // Both pull indicators stop on every result, and both overlays are hidden before the
        // branches below decide which one to show.
        super.updateView(object, mode);
        onLoadFinish();
        isRefreshOrLoadMore = false;
        failedLayout.setVisibility(View.GONE);
        no_dataLayout.setVisibility(View.GONE);
        // On a network error, a first load or refresh shows the tappable failure overlay, while a
        // load-more error only shows a toast and keeps the rows already loaded.
        if (object instanceof ErrorModel && (mode == LOAD_MODE || mode == REFRESH_MODE)) {
            failedLayout.setVisibility(View.VISIBLE);
            failedText.setText(R.string.register_login_neterror);
        } else if (object instanceof ErrorModel && mode == MORE_MODE) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else if (mode == LOAD_MODE || mode == REFRESH_MODE) {
            boolean isPageEnd = false;
            pageNum = 1;
            model = (XListModel) object;
            if (model.getResult() == 0) {
                // The page count is the ceiling of total / TOTAL_COUNT. Example: a total of 45
                // with TOTAL_COUNT 20 gives 45/20 + 1 = 3 pages, so page 1 enables load more.
                boolean nextPager = pageNum < (model.getTotal() % TOTAL_COUNT > 0 ? model.getTotal() / TOTAL_COUNT + 1 : model
                        .getTotal() / TOTAL_COUNT) ? true : false;
                if (nextPager) {
                    xlistview.setPullLoadEnable(true);
                } else {
                    xlistview.setPullLoadEnable(false);
                    isPageEnd = true;
                }
                // A result field other than 0 skips all of this and shows the failure overlay.
                DataVersionSharedPreference.refreshDataVersion(context, model.getDataversion());
                if (model.getData() != null && model.getData().size() > 0) {
                    if (showToast) {
                        myToastToast.toastShow(context, String.format(getString(R.string.find_for_you), "" + model.getTotalNum()));
                        showToast = false;
                    }
                    // On the last page, an extra XListDataModel built from an empty string is
                    // added after the real rows. The copy goes into a new list, so model.getData()
                    // is not changed.
                    if (isPageEnd) {
                        XListDataModel lastModel = new XListDataModel("");
                        List<XListDataModel> dataModels = new ArrayList<XListDataModel>();
                        dataModels.addAll(model.getData());
                        dataModels.add(lastModel);
                        adapter.refresh(dataModels);
                    } else {
                        adapter.refresh(model.getData());
                    }
                    xlistview.setSelection(0);
                    // Posts the adapter's whole list, not only this page, so subscribers always
                    // receive every loaded row.
                    EventBus.getDefault().post(new ListDataToMapEvent(adapter.mlist));
                } else {
                    // With no rows, bigFlag ends true only if entname has a non-empty value and
                    // every key outside the six name and location keys has an empty value. A
                    // non-empty other key clears the flag and stops the scan, even if entname
                    // comes later. Example: keys {entname, province, industry} with values {"x",
                    // "p", ""} give true; an industry value of "y" gives false.
                    String name = "";
                    String province = "";
                    boolean bigFlag = false;
                    for (int i = 0; i < filterKey.length; i++) {
                        if (filterKey[i].equals("entname") || filterKey[i].equals("province") || filterKey[i].equals("city") || filterKey[i].equals("area")
                                || filterKey[i].equals("officeHouse") || filterKey[i].equals("entaddress")) {
                            if (filterKey[i].equals("entname")) {
                                if (!TextUtils.isEmpty(filterValue[i])) {
                                    bigFlag = true;
                                    name = filterValue[i];
                                }
                            } else if (filterKey[i].equals("province")) {
                                if (!TextUtils.isEmpty(filterValue[i])) {
                                    province = filterValue[i];
                                }
                            }
                            continue;
                        } else {
                            if (!TextUtils.isEmpty(filterValue[i])) {
                                bigFlag = false;
                                break;
                            }
                        }
                    }

                    // Passes the name and province, which may be empty, to RefinedQueryActivity
                    // and finishes the host activity if it is attached. The no-data overlay is
                    // still shown after this.
                    if (bigFlag) {

                        Intent intent = new Intent(context, RefinedQueryActivity.class);
                        intent.putExtra("entname", name);
                        intent.putExtra("province", province);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                    no_dataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                failedText.setText(R.string.register_login_neterror);
            }

        } else if (mode == MORE_MODE) {
            // Appends instead of replacing and does not scroll or toast. Page-end detection uses
            // the newly advanced pageNum.
            boolean isPageEnd = false;
            model = (XListModel) object;
            if (model.getResult() == 0) {
                // pageNum only advances here, when a load-more page arrives. onLoadMore asks for
                // pageNum + 1, so a failed page is requested again.
                pageNum++;
                boolean nextPager = pageNum < (model.getTotal() % TOTAL_COUNT > 0 ? model.getTotal() / TOTAL_COUNT + 1 : model
                        .getTotal() / TOTAL_COUNT) ? true : false;
                if (nextPager) {
                    xlistview.setPullLoadEnable(true);
                } else {
                    xlistview.setPullLoadEnable(false);
                    isPageEnd = true;
                }
                DataVersionSharedPreference.refreshDataVersion(context, model.getDataversion());
                // A null data list adds nothing, but the page still counts toward pageNum. An
                // empty non-null list at the page end still adds the end row.
                if (model.getData() != null) {
                    if (isPageEnd) {
                        XListDataModel lastModel = new XListDataModel("");
                        List<XListDataModel> dataModels = new ArrayList<XListDataModel>();
                        dataModels.addAll(model.getData());
                        dataModels.add(lastModel);
                        adapter.addData(dataModels);
                    } else {
                        adapter.addData(model.getData());
                    }
                    EventBus.getDefault().post(new ListDataToMapEvent(adapter.mlist));
                }
            } else {
                // A non-zero result leaves pageNum unchanged and keeps load more as it was.
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Re-requests page 1 with the current sort in REFRESH_MODE. No load dialog is shown here
     * because the pull indicator is already visible, and showToast is re-armed.
     */
    @Override
    public void onRefresh() {
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            showToast = true;
            helper.update(filterKey, filterValue, 1, userinfo.getUserid(), currentSortValues, currentSortKind);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
            dataPool.execute(asyncTask, REFRESH_MODE);
        }
    }

    /**
     * Requests the page after pageNum with the same filters and sort; the result is handled in the
     * MORE_MODE branch of updateView.
     */
    @Override
    public void onLoadMore() {
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            helper.update(filterKey, filterValue, pageNum + 1, userinfo.getUserid(), currentSortValues, currentSortKind);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
            dataPool.execute(asyncTask, MORE_MODE);
        }
    }

    /**
     * Stops both the refresh and the load-more indicators on every result, whichever one was
     * running.
     */
    private void onLoadFinish() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }
}
