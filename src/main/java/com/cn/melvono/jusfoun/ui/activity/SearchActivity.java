/*
 * Search entry screen that keeps a search-keyword history, newest first, and opens
 * SearchListActivity for a chosen keyword. The saved history is loaded once into list. That list
 * is the in-memory copy the adapter shows, and it is written back to SearchKeySharePreferences
 * after each change. Submitting a keyword or tapping a history row moves that keyword to the
 * front, saves the list and opens the result screen. Single entries are removed through the
 * adapter's delete callback after confirmation in a dialog, and clear-all wipes the saved history.
 * The footer, tip text, divider and list are shown or hidden together, opposite to the blank page.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.HistorySearchModel;
import com.cn.melvono.jusfoun.service.sharepreference.SearchKeySharePreferences;
import com.cn.melvono.jusfoun.ui.adapter.SearchKeyAdapter;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

import netlib.util.KeyBoardUtil;

/**
 * Implements the adapter's delete listener so that delete taps on a history row reach
 * deleteCurrentSearch.
 */
public class SearchActivity extends BaseActivity implements SearchKeyAdapter.DeleteCurrentClickSearchTextListener {

    private LayoutInflater inflater;
    private ImageView back_image;//返回
    private EditText search_edit;//搜索内容编辑框
    private ImageView clear_image;//清空搜索框内容
    private TextView rightSearch_btn;//右边的搜索按钮
    private String searchKey;

    private ListView mListView;//列表
    /**
     * History in memory, newest at index 0; this is what the adapter shows and what gets saved.
     */
    private List<String> list;
    private SearchKeyAdapter adapter;
    /**
     * Footer view added below the history list; it holds the clear-all button.
     */
    private View view;
    private LinearLayout footerView;//历史搜索记录
    private TextView clearAllHistory;//清除所有历史搜索
    private TextView search_tipText;//历史搜索提示
    private View line;//历史搜索记录与搜索列表分割

    private HistorySearchModel model;

    private RelativeLayout blankLayout;//空白页面

    private CallPhoneDialog dialog;//dialog框


    @Override
    protected void initData() {
        super.initData();
        inflater = LayoutInflater.from(context);
        list = new ArrayList<String>();
        // A null model or an empty key list leaves list empty, which initViews turns into the
        // blank page.
        model = SearchKeySharePreferences.getSearchKeys(context);
        if (model != null && model.getSearchKeys() != null && model.getSearchKeys().size() > 0) {
            list.addAll(model.getSearchKeys());
        }
        // One dialog is reused for every delete confirmation; its text and listener are set again
        // on each use.
        dialog = new CallPhoneDialog(context,R.style.my_dialog);


    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search);
        back_image = (ImageView)findViewById(R.id.back_image);
        search_edit = (EditText)findViewById(R.id.search_edit);
        clear_image = (ImageView)findViewById(R.id.clear_image);
        search_tipText = (TextView)findViewById(R.id.search_tipText);
        line = findViewById(R.id.line);
        rightSearch_btn = (TextView) findViewById(R.id.rightSearch_btn);
        mListView = (ListView)findViewById(R.id.listview);
        view = inflater.inflate(R.layout.search_list_footview,null);
        footerView = (LinearLayout)view.findViewById(R.id.footer_View);
        clearAllHistory = (TextView)view.findViewById(R.id.clear_all_history);
        // The footer is added here, before initWidgetActions sets the adapter, which older
        // ListView versions require.
        mListView.addFooterView(view);

        blankLayout = (RelativeLayout) findViewById(R.id.blankLayout);
        // With at least one saved key the history block is shown; otherwise only the blank page is
        // shown.
        if (list.size()>0){
            footerView.setVisibility(View.VISIBLE);
            search_tipText.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }else {
            footerView.setVisibility(View.GONE);
            search_tipText.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initWidgetActions() {
        //返回按钮
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyBoardUtil.hideSoftKeyboard(SearchActivity.this);
                finish();
            }
        });
        //清空搜索框
        clear_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_edit.setText("");
            }
        });
        //右边搜索
        rightSearch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchKey = search_edit.getText().toString().trim();
                // The input is trimmed first, so a keyword of only spaces is rejected with a
                // toast.
                if (TextUtils.isEmpty(searchKey) ) {
                    Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }else {
                    //没有该搜索记录
                    if (!list.contains(searchKey)){
                        //如果搜索记录大于等于10
                        if (list.size() >= 10) {
                            // With 10 or more entries, the new key goes to the front and the last,
                            // oldest entry is dropped, so a list of 10 stays at 10.
                            list.add(0,searchKey);
                            list.remove(list.size()-1);
                        }else {
                            list.add(0,searchKey);
                        }
                    }else {
                        // An existing key is moved to the front instead of being added twice, e.g.
                        // [a, b, c] after searching c becomes [c, a, b].
                        list.remove(searchKey);
                        list.add(0,searchKey);
                    }

                    // The result screen is started first; the history is still saved and the
                    // screen updated after this, in the same click.
                    Intent intent = new Intent(context,SearchListActivity.class);
                    intent.putExtra("searchkey",searchKey);
                    startActivity(intent);

                    // A local model shadows the field; the field keeps the history as it was
                    // loaded in initData.
                    HistorySearchModel model = new HistorySearchModel();
                    model.setSearchKeys(list);
                    SearchKeySharePreferences.saveSearchKeys(model, context);


                    // adapter is assigned at the end of initWidgetActions, before any click can
                    // reach this listener.
                    adapter.refresh(list);
                    search_edit.setText("");

                    KeyBoardUtil.hideSoftKeyboard(context);

                    if (list.size()>0){
                        footerView.setVisibility(View.VISIBLE);
                        search_tipText.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        blankLayout.setVisibility(View.GONE);
                    }else {
                        footerView.setVisibility(View.GONE);
                        search_tipText.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        blankLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //删除所有历史记录
        clearAllHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved history is deleted and the in-memory list cleared, so both stay empty
                // until the next search.
                SearchKeySharePreferences.deleteHistorySearch(context);
                list.clear();
                footerView.setVisibility(View.GONE);
                search_tipText.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                adapter.refresh(list);
                mListView.setVisibility(View.GONE);
                blankLayout.setVisibility(View.VISIBLE);
            }
        });
        //点击具体内容
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only rows tagged with a ViewHolder react; the footer row is skipped.
                if (view.getTag() instanceof SearchKeyAdapter.ViewHolder){
                    if (view.getTag() != null) {
                        SearchKeyAdapter.ViewHolder holder = (SearchKeyAdapter.ViewHolder)view.getTag();
                        String select = holder.searchKey;
                        // Remove then insert at 0 moves the tapped key to the front; the new order
                        // is saved before the result screen opens.
                        list.remove(select);
                        list.add(0,select);
                        adapter.refresh(list);
                        //将搜索的内容保存好
                        HistorySearchModel model = new HistorySearchModel();
                        model.setSearchKeys(list);
                        SearchKeySharePreferences.saveSearchKeys(model, context);
                        Intent intent = new Intent(context,SearchListActivity.class);
                        intent.putExtra("searchkey", select);
                        startActivity(intent);
                    }
                }
            }
        });

        // Created after the listeners are attached, which is fine because they only use it on
        // later user events.
        adapter = new SearchKeyAdapter(context);
        mListView.setAdapter(adapter);
        adapter.refresh(list);

        // Routes row delete taps from the adapter to deleteCurrentSearch.
        adapter.setDeleteSearchListener(this);
    }

    /**
     * 删除历史的搜索
     * @param searchKey 要删除的搜索关键字
     */
    @Override
    public void deleteCurrentSearch(final String searchKey) {
        // A key that is not in the history opens no dialog.
        if (list.contains(searchKey)) {
            dialog.setImageVisiable(false);
            dialog.setText("提示", "是否删除" + searchKey + "该项历史搜索记录？");
            dialog.setButtonText("取消", "确定");
            // A new listener that captures this call's searchKey is set each time, so the confirm
            // button removes the key that was tapped.
            dialog.setListener(new CallPhoneDialog.callBack() {
                @Override
                public void onLeftClick() {
                }
                @Override
                public void onRightClick() {
                    // Remove, save, then refresh, so the saved history and the screen both match
                    // list afterwards.
                    list.remove(searchKey);
                    HistorySearchModel model = new HistorySearchModel();
                    model.setSearchKeys(list);
                    SearchKeySharePreferences.saveSearchKeys(model, context);
                    adapter.refresh(list);

                    // The blank page appears only after the last entry is removed; the count is
                    // read after refresh, so it reflects the shortened list.
                    if (adapter.getCount() < 1){
                        footerView.setVisibility(View.GONE);
                        search_tipText.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        blankLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            dialog.show();
        }
    }
}
