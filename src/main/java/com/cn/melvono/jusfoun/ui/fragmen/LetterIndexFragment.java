/*
 * Shows the logged-in user's favorite companies in a pull-to-refresh list with a letter sidebar,
 * and lets the user open an entry or remove it. Each request updates a reused helper, wraps it in
 * a new DataJsonAsyncTask and runs it on dataPool with a mode code. updateView then branches on
 * that mode to show the list, an empty view, an error layout or a toast. Before display, each
 * favorite gets a header letter taken from its name's first character. The fragment reloads on add
 * and delete events from the EventBus, and after its own successful delete it posts a delete event
 * of type 3.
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
import com.cn.melvono.jusfoun.service.model.FavoriteListModel;
import com.cn.melvono.jusfoun.service.model.FavoriteModel;
import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.DeleteMyFavoriteHelper;
import com.cn.melvono.jusfoun.service.net.NewGetFavoriteHelper;
import com.cn.melvono.jusfoun.service.sharepreference.DataVersionSharedPreference;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.adapter.CompanyLetterIndexAdapter;
import com.cn.melvono.jusfoun.ui.constant.QueryBuilderConstant;
import com.cn.melvono.jusfoun.ui.constant.WebContentConstant;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.event.AddToFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.DeleteFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.view.Sidebar;
import com.cn.melvono.jusfoun.ui.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.util.HanziToPinyin;

/**
 * 字母索引
 */
public class LetterIndexFragment extends BaseViewPagerFragment implements XListView.IXListViewListener,WebContentConstant,QueryBuilderConstant {

    private CompanyLetterIndexAdapter adapter ;
    private XListView xlistview;
    private RelativeLayout failedLayout;
    private RelativeLayout no_favorite_layout;
    private TextView failedText;
    private NewGetFavoriteHelper getFavoriteHelper;
    private DeleteMyFavoriteHelper deleteHelper;
    /**
     * Guard set by onRefresh and onLoadMore and cleared in updateView, so a second pull does
     * nothing until the pending response arrives; getMyFavorite neither checks nor sets it.
     */
    private boolean isRefreshOrLoadMore = false;
    /**
     * Reset to 1 on every successful load or refresh; onLoadMore asks for the page after this one.
     */
    private int pageNum = 1;
    private UserLoginModel userInfo;
    private CallPhoneDialog dialog;
    /**
     * Shared between the long-click handler and the DELETE_MODE branch of updateView: the row
     * chosen here is the one removed from the adapter once the server confirms.
     */
    private FavoriteListModel wantToDeleteModel;
    /**
     * Private mode code passed to dataPool.execute next to the JusfounConstant modes, so
     * updateView can tell delete responses from list responses.
     */
    private static final int DELETE_MODE = 1001;
    private Sidebar sidebar;
    /**
     * Sent as the third argument of every getFavoriteHelper.update call in this class.
     */
    private static final String LETTER_TYPE = "c";
    /**
     * Stays "" unless the logged-in user has a non-empty id. Every page request sends this value.
     */
    private String userId="";

    @Override
    protected void initData() {
        super.initData();
        // Both helpers are built once and reused: each request calls update() on the same helper
        // and then wraps it in a fresh DataJsonAsyncTask.
        getFavoriteHelper = new NewGetFavoriteHelper(context);
        deleteHelper = new DeleteMyFavoriteHelper(context);
        userInfo = JusfounBigDataApplication.getUserInfo();
        dialog = new CallPhoneDialog(context, R.style.my_dialog);
        if(userInfo!=null && !TextUtils.isEmpty(userInfo.getUserid())) {
            userId = userInfo.getUserid();
        }
    }

    public static LetterIndexFragment getInstance(){
        LetterIndexFragment fragment = new LetterIndexFragment();
        return  fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_letter_index,container,false);
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        failedLayout = (RelativeLayout) view.findViewById(R.id.net_error_layout);
        no_favorite_layout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        failedText = (TextView) failedLayout.findViewById(R.id.failedText);
        sidebar = (Sidebar) view.findViewById(R.id.sidebar);
        return  view;
    }

    @Override
    protected void initWidgetActions() {
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(this);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows whose tag is not the adapter's ViewHolder are ignored; the clicked row's
                // model supplies the company id and name passed under the "SelectModel" bundle.
                if(view.getTag() instanceof CompanyLetterIndexAdapter.ViewHolder){
                    FavoriteListModel xmodel = ((CompanyLetterIndexAdapter.ViewHolder) view.getTag()).xmodel;
                    Intent intent = new Intent(context, WebContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ent_id",xmodel.getEnt_id());
                    bundle.putString("entname",xmodel.getEntname());
                    intent.putExtra("SelectModel",bundle);
                    startActivity(intent);
                }
            }
        });

        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Remembers the pressed row and opens a confirm dialog; only the right button
                // starts the delete, and the left button does nothing here.
                if(view.getTag() instanceof CompanyLetterIndexAdapter.ViewHolder){
                    wantToDeleteModel = ((CompanyLetterIndexAdapter.ViewHolder) view.getTag()).xmodel;
                    dialog.setText("提示", "确定要将该企业从收藏中删除吗？");
                    dialog.setButtonText("取消", "确定");
                    dialog.setListener(new CallPhoneDialog.callBack() {

                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            deleteMyFavorite(wantToDeleteModel.getEnt_id(),wantToDeleteModel.getFavoriteId());
                        }
                    });
                    dialog.show();
                }
                // Returning true consumes the long press, so the list does not also deliver it as
                // a normal item click.
                return true;
            }
        });

        // The error layout doubles as a retry button that repeats the first-page load.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyFavorite();
            }
        });

        adapter = new CompanyLetterIndexAdapter(context,R.layout.item_new_favorite_list);
        xlistview.setAdapter(adapter);
        // Attached after setAdapter so the sidebar is linked to a list that already has its
        // adapter.
        sidebar.setListView(xlistview);
    }



    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        // Runs first for every mode, so the refresh and load-more indicators stop and both status
        // layouts are hidden before one branch may show one again.
        onLoadFinish();
        isRefreshOrLoadMore = false;
        failedLayout.setVisibility(View.GONE);
        no_favorite_layout.setVisibility(View.GONE);
        //网络异常
        if (object instanceof ErrorModel && (mode == JusfounConstant.LOAD_MODE||mode == JusfounConstant.REFRESH_MODE) ) {
            failedLayout.setVisibility(View.VISIBLE);
            failedText.setText(R.string.register_login_neterror);
            //网络异常
        } else if(object instanceof ErrorModel && (mode == JusfounConstant.MORE_MODE || mode == DELETE_MODE)){
            Toast.makeText(context, R.string.register_login_neterror,
                    Toast.LENGTH_SHORT).show();
        }else if( mode == JusfounConstant.LOAD_MODE || mode == JusfounConstant.REFRESH_MODE ){
            Log.d("TAG","加载成功！");
            pageNum = 1;
            // A successful load or refresh replaces the whole list; if result is not 0, neither
            // the adapter nor the layouts change.
            FavoriteModel xmodel = (FavoriteModel) object;
            DataVersionSharedPreference.refreshDataVersion(context, xmodel.getDataversion());
            if (xmodel.getResult() == 0) {
                if(xmodel.getData() != null && xmodel.getData().size()>0){
                    adapter.refresh(sortOfCompanyName(xmodel.getData()));

                }else {
                    // An empty or null data list clears the adapter and shows the empty layout
                    // rather than keeping old rows.
                    adapter.refresh(new ArrayList<FavoriteListModel>());
                    no_favorite_layout.setVisibility(View.VISIBLE);
                    failedLayout.setVisibility(View.GONE);
                }
            }
        }else if(mode == DELETE_MODE ){
            NODataModel noDataModel = (NODataModel) object;
            if(noDataModel.getResult() == 0){
                adapter.deleteData(wantToDeleteModel);
                //发布收藏变化事件
                EventBus.getDefault().post(new DeleteFavoriteEvent(3));

                // Removing the last row switches to the empty layout; the server message is shown
                // whether or not the list is now empty.
                if(adapter.getCount() <= 0){
                    no_favorite_layout.setVisibility(View.VISIBLE);
                    failedLayout.setVisibility(View.GONE);
                }
                Toast.makeText(context, noDataModel.getMsg(),
                        Toast.LENGTH_SHORT).show();

            }else {
                Toast.makeText(context,noDataModel.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 移除自选
     * @param entId
     * @param favoriteId
     */
    private void deleteMyFavorite(String entId,String favoriteId){
        // Sends the id from userInfo directly rather than the cached userId field.
        deleteHelper.update(userInfo.getUserid(),"delete",entId,favoriteId);
        asyncTask = new DataJsonAsyncTask(TAG,
                dataServiceHelper, deleteHelper);
        dataPool.execute(asyncTask, DELETE_MODE);
        showLoadDialog();
    }

    private void getMyFavorite(){
        // Always asks for page 1 in LOAD_MODE, so errors show the retry layout instead of a toast.
        getFavoriteHelper.update(userId,1,LETTER_TYPE);

        asyncTask = new DataJsonAsyncTask(TAG,
                dataServiceHelper, getFavoriteHelper);
        dataPool.execute(asyncTask, JusfounConstant.LOAD_MODE);
        showLoadDialog();
    }

    @Override
    protected void refreshData() {
        getMyFavorite();
    }


    /**
     * Sets a header letter on each model in place and returns the same list in the same order;
     * nothing is reordered here. Each entname must be non-null, because trim runs outside the try.
     * For example "123 Co" gets "#"; a name whose first-character token has target "bei" gets "B";
     * a target starting outside a to z, or any exception, gives "#". A null or empty token list,
     * or an empty target, leaves the header letter unchanged.
     */
    private List<FavoriteListModel> sortOfCompanyName(List<FavoriteListModel> allCompanyList){
        for (FavoriteListModel model:allCompanyList) {
            String entname = model.getEntname().trim();
            Log.d("TAG","------------"+entname);
            if(TextUtils.isEmpty(entname) || Character.isDigit(entname.charAt(0))){
                model.setHeaderLetter("#");
            }else {
                try {
                    if(!TextUtils.isEmpty(entname)){
                        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(entname.substring(0,1));
                        if(tokens != null && tokens.size()>0){
                            HanziToPinyin.Token token = tokens.get(0);
                            Log.d("TAG","token------------"+token);
                            if(token.target.length() > 0){
                                Log.d("TAG","token------------"+token);
                                Log.d("TAG","token.target.substring(0,1).toUpperCase------------"+token.target.substring(0,1).toUpperCase());
                                model.setHeaderLetter(token.target.substring(0,1).toUpperCase());
                                // The letter is lowercased only for the range check; the stored
                                // header stays uppercase.
                                char headerChar = model.getHeaderLetter().toLowerCase().charAt(0);
                                Log.d("TAG","header"+"-------"+headerChar);
                                if (headerChar < 'a' || headerChar > 'z') {
                                    model.setHeaderLetter("#");
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    Log.d("TAG","为什么异常"+e);
                    model.setHeaderLetter("#");
                }
            }
        }
        return allCompanyList;
    }

    @Override
    public void onRefresh() {
        Log.d("TAG","刷新数据");
        // Same page-1 request as getMyFavorite but in REFRESH_MODE, and guarded by
        // isRefreshOrLoadMore.
        if (isRefreshOrLoadMore == false) {
            isRefreshOrLoadMore = true;
            getFavoriteHelper.update(userId,1,LETTER_TYPE);
            asyncTask = new DataJsonAsyncTask(TAG,
                    dataServiceHelper, getFavoriteHelper);
            dataPool.execute(asyncTask, JusfounConstant.REFRESH_MODE);
            showLoadDialog();
        }
    }

    @Override
    public void onLoadMore() {
        if(isRefreshOrLoadMore == false){
            isRefreshOrLoadMore = true;
            // Requests pageNum + 1 in MORE_MODE, whose failures only show a toast.
            getFavoriteHelper.update(userId,(pageNum+1),LETTER_TYPE);
            asyncTask = new DataJsonAsyncTask(TAG,
                    dataServiceHelper, getFavoriteHelper);
            dataPool.execute(asyncTask, JusfounConstant.MORE_MODE);
            showLoadDialog();
        }
    }

    /**
     * Stops both indicators together, since updateView does not know which gesture started the
     * request.
     */
    private void onLoadFinish(){
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        if(event instanceof DeleteFavoriteEvent){
            // Types 1, 2 and 4 trigger a reload, and so does any add event; both paths reload only
            // while getIsInit() returns false.
            if(((DeleteFavoriteEvent) event).getEventType() == 1 ||
                    ((DeleteFavoriteEvent) event).getEventType() == 2
                    || ((DeleteFavoriteEvent) event).getEventType() == 4)
            {
                if(!getIsInit()){
                    getMyFavorite();
                }
            }
        }else if(event instanceof AddToFavoriteEvent){
            if(!getIsInit()){
                getMyFavorite();
            }
        }
    }
}
