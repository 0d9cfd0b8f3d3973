package com.cn.melvono.jusfoun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.AtlasModel;
import com.cn.melvono.jusfoun.service.model.CompanyAtlasModel;
import com.cn.melvono.jusfoun.service.model.EntDetailHeadInfoModel;
import com.cn.melvono.jusfoun.service.model.EntDetailUpdateModel;
import com.cn.melvono.jusfoun.service.model.EntSynthesizeEvaluateModel;
import com.cn.melvono.jusfoun.service.model.FavoriterCheckResultModel;
import com.cn.melvono.jusfoun.service.model.FavoriterUpdateResultModel;
import com.cn.melvono.jusfoun.service.model.ThreeLabesModel;
import com.cn.melvono.jusfoun.service.model.WebTitleConditionModel;
import com.cn.melvono.jusfoun.service.model.WebTitleItemModel;
import com.cn.melvono.jusfoun.service.model.WebTitleTextResultModel;
import com.cn.melvono.jusfoun.service.net.CompanyAtlasHelper;
import com.cn.melvono.jusfoun.service.net.EntSynthesizeEvaluateHelper;
import com.cn.melvono.jusfoun.service.net.MyFavoriterCheckHelper;
import com.cn.melvono.jusfoun.service.net.MyFavoriterUpdateHelper;
import com.cn.melvono.jusfoun.service.net.UpdateCompanyInfoHelper;
import com.cn.melvono.jusfoun.service.net.WebContentTitleHelper;
import com.cn.melvono.jusfoun.service.utils.CountTimerUtils;
import com.cn.melvono.jusfoun.service.utils.WebUtil;
import com.cn.melvono.jusfoun.ui.adapter.MenuListAdapter;
import com.cn.melvono.jusfoun.ui.adapter.ViewPagerAdapter;
import com.cn.melvono.jusfoun.ui.constant.WebContentConstant;
import com.cn.melvono.jusfoun.ui.dialog.ShareWechatDialog;
import com.cn.melvono.jusfoun.ui.event.AddToFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.BackEntEvaluateInfoEvent;
import com.cn.melvono.jusfoun.ui.event.DeleteFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.event.InitRadarEvent;
import com.cn.melvono.jusfoun.ui.event.RardarAnimEvent;
import com.cn.melvono.jusfoun.ui.event.RequestUpdateAgainEvent;
import com.cn.melvono.jusfoun.ui.event.StarDialChartAnimation;
import com.cn.melvono.jusfoun.ui.fragmen.DialChartFragment;
import com.cn.melvono.jusfoun.ui.fragmen.RadarChartFragment;
import com.cn.melvono.jusfoun.ui.util.WeChatShareUtils;
import com.cn.melvono.jusfoun.ui.view.HeadView;
import com.cn.melvono.jusfoun.ui.view.LineDrawAnimView;
import com.cn.melvono.jusfoun.ui.view.LineDrawBaseView;
import com.cn.melvono.jusfoun.ui.view.MyScrollerView;
import com.cn.melvono.jusfoun.ui.view.MyWebView;
import com.cn.melvono.jusfoun.ui.view.TextHorizontalScroll;
import com.cn.melvono.jusfoun.ui.widget.MenuWindow;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import netlib.model.BaseModel;
import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.net.DataMode;
import netlib.util.AppUtil;
import netlib.util.PhoneUtil;

/**
 * 网页内容Activity
 */

@SuppressLint("NewApi")
public class WebContentActivity extends BaseActivity implements View.OnClickListener, JusfounConstant, WebContentConstant, HeadView.WidgetClickListener{

    private static final String TYPE = "type";
    //与图谱无关的顶层网页请求
    private static final int TITLE_TYPE_URL = 1;
    //图表（综合评价）的顶层请求
    private static final int TITLE_TYPE_CHART = 2;
    //对于图谱的顶层网页请求，是独立的一栏
    private static final int TITLE_TYPE_ATLAS = 3;
    /**
     * Delay in milliseconds (30 * 1000 = 30000) before the message queued in onPageStarted shows
     * the retry layout, unless onPageFinished or onReceivedError removes the message first.
     */
    private static final int timeOut = 30*1000;//超时时间
    /**
     * Mode numbers passed to dataPool.execute; updateView gets the same number back and branches
     * on it. Modes 0 (menu titles) and 1 (favourite toggle) are written as bare literals instead.
     */
    private static final int GET_COMPANY_ATLAS = 10;
    private static final int GET_COMPANY_YPDATA_INFO = 11;
    private static final int GET_COMPANY_ENTSYNTHESIZE = 12;
    //更新公司信息及是否收藏
    private static final int GET_COMPANY_ISUPDATE_ISFAVORITE = 13;
    /**
     * True once the server reports the company as saved. It picks which helper.update overload the
     * favourite button sends, and how a successful mode 1 reply is read.
     */
    private boolean isFavoriteid = false;
    /**
     * Server id of the favourite record, sent when deleting; reset to empty after a successful
     * delete.
     */
    private String favoriteid;
    /**
     * Set when the first evaluation reply builds the pager; later chart tab visits replay the
     * animations instead of requesting again.
     */
    private boolean isFristShowChart = false;
    private RelativeLayout titleViewLayout, relativeTxt, pagerLayout,relativeScroll;
    private TextView leftView, titleCenterView, rightView, gudongText, touziText, txtTitle;
    private MenuWindow menuWindow;
    private TextHorizontalScroll textHorizontalScroll;
    private View toolBar,companyAtlasLayout,my_webview_layout;
    /**
     * Menu groups from the mode 0 reply. Walking their sub-menus in order gives the flat tab
     * positions used by the strip, the menu window and switchTitleMenu.
     */
    private ArrayList<WebTitleItemModel> labels;
    private MyScrollerView mScrollView;
    private HeadView mHeadView;
    /**
     * WebView
     */
    private MyWebView webView;
    /**
     * 显示ViewPager
     */
    private ViewPager viewPager;
    /**
     * Name and id of the selected sub-menu. The name is the fallback title for
     * MoreWebContentActivity, and id 84 turns on pull-down in the WebView.
     */
    private String currentCheckedTabText = "";
    private int currentCheckedTabId = -1;
    private String entId;
    private String userId;
    private String entname;
    /**
     * viewPager适配器
     */
    private ViewPagerAdapter pagerAdapter;
    private WebContentTitleHelper webTitleHelper;
    private CompanyAtlasHelper companyAtlasHelper;
    private EntSynthesizeEvaluateHelper entSynthesizeEvaluateHelper;
    private MyFavoriterUpdateHelper helper;
    private MyFavoriterCheckHelper checkHelper;
    private List<View> viewList;
    /**
     * Indicator dots taken from pointLayout's children; the code indexes only the first two, one
     * per chart page.
     */
    private ImageView[] image;
    private RelativeLayout pointLayout;
    private RelativeLayout progressLayout;
    private RelativeLayout nodata_tip_layout;
    private Button button;
    private ShareWechatDialog dialog;
    private WeChatShareUtils shareUtils;
    private UpdateCompanyInfoHelper updateCompanyInfoHelper;
    private CountTimerUtils timeUtils;

    //超时消息的what值
    private int isTimeOut = 1;
    private boolean isError = false;//当前页面是否数据加载错误
    //判断是否点击过企业图谱
    private boolean isClickCompanyAtlas = false;
    //企业图谱连线动画视图
    private LineDrawAnimView lineDrawAnimView;
    //判断是不是更新后第二次点击更新
    private boolean theSecondUpdate = false;
    //用于界面更新过程中点击，不重新加载;
    private int  mCurrentCheckWebTitle=0;
    //用于进度条点击更新用
    private int currentTitleType=0;
    /**
     * Full company name from the graph reply, passed as entName to CompanyAtlasActivity; empty
     * until that reply arrives.
     */
    private String companyAtlasName = "";

    /**
     * Cached graph data: null until the first successful GET_COMPANY_ATLAS reply, then reused on
     * later graph visits and when the graph view redraws after a size change.
     */
    private CompanyAtlasModel atlasModel = null;
    //等待动画
    private ImageView tip_marker_image;
    private AnimationDrawable radarAnimation=null;

    /**
     * The only message handled is the timeout: close the loading dialog and bring up the retry
     * layout. The page itself keeps loading.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == isTimeOut) {//网络超时
                hideLoadDialog();
                progressLayout.setVisibility(View.VISIBLE);


            }
        };
    };



    @Override
    protected void initData() {
        super.initData();

        // Each helper holds the parameters of one request kind; a caller fills them with update
        // and then wraps the helper in a DataJsonAsyncTask.
        webTitleHelper = new WebContentTitleHelper(context);
        helper = new MyFavoriterUpdateHelper(context);
        checkHelper = new MyFavoriterCheckHelper(context);
        companyAtlasHelper = new CompanyAtlasHelper(context);
        updateCompanyInfoHelper = new UpdateCompanyInfoHelper(context);
        entSynthesizeEvaluateHelper = new EntSynthesizeEvaluateHelper(context);
        // User id sent with the favourite, status and update requests, and appended as userid to
        // every page URL.
        userId = JusfounBigDataApplication.getUserInfo().getUserid();
        labels = new ArrayList<WebTitleItemModel>();
        viewList = new ArrayList<View>();
        dialog = new ShareWechatDialog(context, R.style.my_dialog);
        shareUtils = new WeChatShareUtils(this);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webcontent);
        titleViewLayout = (RelativeLayout) findViewById(R.id.titleView);
        leftView = (TextView) findViewById(R.id.left_textview);
        titleCenterView = (TextView) findViewById(R.id.title_text);
        rightView = (TextView) findViewById(R.id.rightText);
        textHorizontalScroll = (TextHorizontalScroll) findViewById(R.id.horizontal_scroll);
        relativeTxt = (RelativeLayout) findViewById(R.id.relative_layout_txt);
        relativeScroll = (RelativeLayout) findViewById(R.id.relative_layout_scroll);
        // The scrolling tab strip shows and the static group title stays hidden until the
        // drop-down menu opens.
        relativeScroll.setVisibility(View.VISIBLE);
        relativeTxt.setVisibility(View.GONE);
        pagerLayout = (RelativeLayout) findViewById(R.id.pager_layout);
        pointLayout = (RelativeLayout) findViewById(R.id.tip_point_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        // The launching intent must carry a "SelectModel" bundle; without it getBundleExtra
        // returns null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("SelectModel");
        entId = bundle.getString("ent_id");
        pagerLayout.setVisibility(View.GONE);
        entname = bundle.getString("entname");

        // A missing entname falls back to the placeholder title.
        titleCenterView.setText(entname == null ? "公司名称" : entname);
        // Starts in the not-saved look; the status reply switches it if the company is already
        // saved.
        rightView.setBackgroundResource(R.drawable.selector_add_collect);
        button = (Button) findViewById(R.id.button);
        toolBar = findViewById(R.id.ll_menu);
        /**
         * 雷达图和仪表盘
         */
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        /**
         * 公司企业图谱界面
         */
        companyAtlasLayout = findViewById(R.id.company_atlas_view);
        // These views sit inside the graph layout, so they are looked up from it rather than from
        // the whole activity.
        gudongText = (TextView) companyAtlasLayout.findViewById(R.id.gudong_Text);
        touziText = (TextView) companyAtlasLayout.findViewById(R.id.touzi_Text);
        tip_marker_image = (ImageView)companyAtlasLayout.findViewById(R.id.indicate_image);

        lineDrawAnimView = (LineDrawAnimView) companyAtlasLayout.findViewById(R.id.line_draw_view);
        /**
         * 网页布局
         */
        my_webview_layout = findViewById(R.id.my_webview_layout);
        // The WebView and the no-data tip share my_webview_layout. The no-data state hides the
        // WebView and shows mScrollView in its place.
        webView = (MyWebView) my_webview_layout.findViewById(R.id.webView);
        nodata_tip_layout = (RelativeLayout) my_webview_layout.findViewById(R.id.relative_atlas_nodata_tip_layout);

        mScrollView = (MyScrollerView) findViewById(R.id.web_my_scrollview);
        // The head view carries the update button and its description text; its button clicks come
        // back through onClick() with no arguments.
        mHeadView = (HeadView) findViewById(R.id.web_my_headview);
    }

    @Override
    protected void initWidgetActions() {
        //控制webView下拉的高度
        mHeadView.setWidgetClickListener(this);
        // WebView and scroll view both get the head so pulling can reveal it. Their reference
        // height is set inside post, after layout, as 50dp converted to pixels.
        webView.setHead(mHeadView);
        mScrollView.setHeadView(mHeadView);
        mHeadView.post(new Runnable() {
            @Override
            public void run() {
                webView.setHeadHeight(PhoneUtil.dip2px(context, 50));
                mScrollView.setHeadviewHeight(PhoneUtil.dip2px(context, 50));
            }
        });
        /**
         * 禁止长按
         */
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new MyWebViewClent());
        // Colour 0 is fully transparent, so the layout behind shows through while the page loads.
        webView.setBackgroundColor(0);
        WebSettings wSet = webView.getSettings();
        //启用支持javascript
        wSet.setJavaScriptEnabled(true);
        // No app cache and LOAD_NO_CACHE: every tab switch and retry fetches the page from the
        // network.
        wSet.setAppCacheEnabled(false);
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setSupportZoom(true);
        WebUtil.getUserAgentString(wSet, context);
        lineDrawAnimView.setAllAnimStop(true);
        lineDrawAnimView.setmRaiusRatio(0.7f);

        // Lifting the finger on the graph preview opens the full graph screen with the cached
        // model, id and name. Returning true consumes the whole gesture. atlasModel is still null
        // if no reply has arrived.
        lineDrawAnimView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Intent intent = new Intent(WebContentActivity.this, CompanyAtlasActivity.class);
                        intent.putExtra("atlasModel", atlasModel);
                        intent.putExtra("entId", entId);
                        intent.putExtra("entName", companyAtlasName);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        menuWindow = new MenuWindow(this);
        // Array sized to the number of dot children; every dot starts hidden until chart data
        // arrives.
        image = new ImageView[pointLayout.getChildCount()];


        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            image[i] = (ImageView) pointLayout.getChildAt(i);
            image[i].setVisibility(View.GONE);
        }
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Favourite toggle: adds when not saved, deletes by favoriteid when saved. The reply comes
        // back as mode 1.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //还未被收藏
                if (!isFavoriteid)
                    helper.update(userId, entId);
                else
                    //已经收藏了
                    helper.update(userId, entId, favoriteid);
                asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
                // The second execute argument is the mode number that updateView receives with the
                // reply.
                dataPool.execute(asyncTask, 1);
                showLoadDialog();
            }
        });
        // Back arrow returns RESULT_OK with an empty intent, the same as the back key when the
        // menu is closed.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        button.setOnClickListener(this);
        // Drop-down pick: collapse the header look, select the tab and scroll to it, then load
        // that section unless it is already the one shown.
        menuWindow.onCheckedChangeListener(new MenuListAdapter.OnCheckChangeListener() {
            @Override
            public void onCheck(int position, WebTitleConditionModel mode) {
                /**
                 * 使折叠之后背景图片变化
                 */
                {
                    relativeTxt.setVisibility(View.GONE);
                    relativeScroll.setVisibility(View.VISIBLE);
                    button.setBackgroundResource(R.drawable.company_detail_activity_top_switch_down);
                }
                // check returns the model at that flat position, or null; with null only the
                // stored index moves.
                WebTitleConditionModel model = (WebTitleConditionModel) textHorizontalScroll.check(position);
                // Leaves any earlier graph no-data state, so the scroll view does not cover the
                // next page.
                isCompanyAtlastNoDataState(false);
                textHorizontalScroll.moveToPosition(position);
                isError = false;//重置错误状态
                if (menuWindow.isShowing()) {
                    menuWindow.setListViewHide();
                }
                if (mCurrentCheckWebTitle == position) {//如果点击的是当前的详情，不再进行下面的动作
                    Log.d("TAG", "此项已经在显示了");
                } else {
                    if (model != null) {
                        currentCheckedTabText = model.getMenuName();
                        currentCheckedTabId = model.getOID();
                        // The model type picks the section: TITLE_TYPE_URL a web page,
                        // TITLE_TYPE_CHART the charts, TITLE_TYPE_ATLAS the graph. Other values
                        // change only the indices.
                        switch (model.getType()) {
                            case TITLE_TYPE_URL:
                                initWebViewDealWith(model);

                                break;
                            case TITLE_TYPE_CHART:
                                getEntEvaluate();
                                break;
                            case TITLE_TYPE_ATLAS:
                                initCompanyAtlas();
                                break;
                            default:
                                break;
                        }
                    }
                    // Updated even when model is null, so the index follows the strip either way.
                    mCurrentCheckWebTitle = position;
                }
            }
        });
        // When the graph view changes size it redraws from the cached data; before the first graph
        // reply nothing happens.
        lineDrawAnimView.setViewSizeChange(new LineDrawBaseView.OnViewSizeChange() {
            @Override
            public void onSizeChange() {
                if (atlasModel != null)
                    lineDrawAnimView.refresh(atlasModel.getShareholders(), atlasModel.getInvestments(), 0, 8, atlasModel.getcEntShortName());
            }
        });
        // Both start-up requests go out here: the menu titles as mode 0, then the favourite and
        // update status.
        getTitleText();
        checkFavoriter();
        textHorizontalScroll.setOnItemClickListener(new TextHorizontalScroll.OnItemClickListener() {
            @Override
            public void onClick(View view) {

                // Each tab view carries its flat position as an Integer tag, set by the strip.
                Integer position = (Integer) view.getTag();
                Log.d("TAG", "当前点中了" + position);
                // Same tab: nothing happens. The menu path, by contrast, still resets the header
                // look and the error flag.
                if (mCurrentCheckWebTitle == position) {
                } else {
                    WebTitleConditionModel model = (WebTitleConditionModel) textHorizontalScroll.check(position);
                    isCompanyAtlastNoDataState(false);
                    if (model != null) {
                        currentCheckedTabText = model.getMenuName();
                        currentCheckedTabId = model.getOID();
                        switch (model.getType()) {
                            case TITLE_TYPE_URL:
                                initWebViewDealWith(model);

                                break;
                            case TITLE_TYPE_CHART:
                                getEntEvaluate();
                                break;
                            case TITLE_TYPE_ATLAS:
                                initCompanyAtlas();
                                break;
                            default:
                                break;
                        }
                    }
                    // Keeps the strip and the drop-down menu on the same position, so either one
                    // can be used next.
                    textHorizontalScroll.moveToPosition(position);
                    menuWindow.setChecked(position);
                    isError = false;//重置错误状态
                    mCurrentCheckWebTitle = position;

                }
            }
        });

        /**
         * 初始化动画效果
         */
        tip_marker_image.setImageResource(R.drawable.anim_radar);
        // getDrawable returns the anim_radar drawable set on the line before, so the cast matches
        // what was just set. The animation plays on the graph layout's marker image.
        radarAnimation = (AnimationDrawable)tip_marker_image.getDrawable();
        radarAnimation.start();
        /**
         * 显示进度条点击去更新
         */
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries whatever type was last opened.
                if (currentTitleType == TITLE_TYPE_URL){
                    isError = false;
                    webView.reload();
                }
                else if(currentTitleType == TITLE_TYPE_CHART){
                    getEntEvaluate();
                }else if(currentTitleType == TITLE_TYPE_ATLAS){
                    getCompanyAtlas(entId);
                }
            }
        });
    }

    /**
     * Opens a web section. The URL is the menu link plus ent_id and userid: link L, company E and
     * user U give L?ent_id=E&userid=U. The WebView shrinks before loadUrl, and onPageFinished
     * restores its height.
     */
    private void initWebViewDealWith(WebTitleConditionModel model){
        Log.d("TAG", "web_url:" + model.getAppLinkUrl() + "?ent_id=" + entId + "&userid=" + userId);
        //菜单id为84时允许webView下拉
        if (currentCheckedTabId == 84) {
            webView.setIsCanPullDown(true);
        } else {
            webView.setIsCanPullDown(false);
        }
        currentTitleType = TITLE_TYPE_URL;
        // Collapses the head to zero height before the new page shows.
        initHeadView();
        setWebViewTempHeight(true);
        webView.loadUrl(model.getAppLinkUrl() + "?ent_id=" + entId + "&userid=" + userId);
        my_webview_layout.setVisibility(View.VISIBLE);
        pagerLayout.setVisibility(View.GONE);
        companyAtlasLayout.setVisibility(View.GONE);
        // Posted on EventBus for any subscriber when a web section opens.
        EventBus.getDefault().post(new RardarAnimEvent());
    }

    /**
     * Shows the chart pager. On the first visit it requests the evaluation; after a reply has
     * built the pager, later calls select page 0 and post the animation events instead of
     * requesting again.
     */
    private void getEntEvaluate(){
        //公司综合评价
        currentTitleType = TITLE_TYPE_CHART;
        my_webview_layout.setVisibility(View.GONE);
        pagerLayout.setVisibility(View.VISIBLE);
        companyAtlasLayout.setVisibility(View.GONE);
        if(isFristShowChart){
            // Both checks need at least two pages: the dial fragment on page 0 and the radar
            // fragment on page 1.
            if(viewPager != null && viewPager.getChildCount() >= 2){
                if(pagerAdapter != null && pagerAdapter.getCount() >= 2){
                    viewPager.setCurrentItem(0);
                    // The instanceof checks confirm which fragment sits at each position before
                    // casting. The animations themselves start through EventBus events, not
                    // through calls on the fragment objects.
                    if(pagerAdapter.instantiateItem(null,0)instanceof DialChartFragment){
                        DialChartFragment fragment = (DialChartFragment)pagerAdapter.instantiateItem(null,0);
                        if(fragment!= null)
                            EventBus.getDefault().post(new StarDialChartAnimation());
                    }
                    if(pagerAdapter.instantiateItem(null,1)instanceof RadarChartFragment){
                        RadarChartFragment radarChartFragment = (RadarChartFragment)pagerAdapter.instantiateItem(null,1);
                        if(radarChartFragment != null)
                            EventBus.getDefault().post(new InitRadarEvent());
                    }
                    // Cached charts are shown, so any earlier retry layout is hidden.
                    progressLayout.setVisibility(View.GONE);
                }
            }
        }else {
            // A failed reply brings back the retry layout in updateView, and a retry click calls
            // this method again.
            entSynthesizeEvaluateHelper.update(entId);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, entSynthesizeEvaluateHelper);
            dataPool.execute(asyncTask, GET_COMPANY_ENTSYNTHESIZE);
            showLoadDialog();
        }
    }

    /**
     * Shows the graph section. Until a successful reply sets isClickCompanyAtlas it requests the
     * graph. After that it reuses atlasModel and shows the graph, or the no-data view when both
     * lists are empty.
     */
    private void initCompanyAtlas(){
        currentTitleType = TITLE_TYPE_ATLAS;
        initHeadView();
        my_webview_layout.setVisibility(View.GONE);
        pagerLayout.setVisibility(View.GONE);
        if (!isClickCompanyAtlas)
            getCompanyAtlas(entId);
        else {
            if (atlasModel != null) {
                progressLayout.setVisibility(View.GONE);
                // Empty shareholders and empty investments together count as no data.
                if(atlasModel.getInvestments().size() == 0 && atlasModel.getShareholders().size() == 0){

                    my_webview_layout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                }else{
                    companyAtlasLayout.setVisibility(View.VISIBLE);
                }

            } else {
                Log.d("TAG", "之前的数据已经被清除掉");
                getCompanyAtlas(entId);
            }
        }
    }

    /**
     * Collapses the head view to height 0, then after layout resets the 50dp reference height that
     * the WebView and scroll view use when pulling.
     */
    private void initHeadView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mHeadView.setLayoutParams(params);
        mHeadView.requestLayout();
        mHeadView.post(new Runnable() {
            @Override
            public void run() {
                webView.setHeadHeight(PhoneUtil.dip2px(context, 50));
                mScrollView.setHeadviewHeight(PhoneUtil.dip2px(context, 50));
            }
        });

    }

    /**
     * 切换企业图谱无数据状态的显示
     * @param noData
     */
    private void isCompanyAtlastNoDataState(boolean noData){
        // true swaps the WebView for the scroll view inside my_webview_layout; false swaps them
        // back but leaves the visibility of the outer layouts to the caller.
        if(noData){
            companyAtlasLayout.setVisibility(View.GONE);
            my_webview_layout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        }else{
            webView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            if(menuWindow.isShowing()){
                menuWindow.setListViewHide();
                button.setBackgroundResource(R.drawable.company_detail_activity_top_switch_down);
                relativeTxt.setVisibility(View.GONE);
                relativeScroll.setVisibility(View.VISIBLE);

            }else{
                menuWindow.showAsDropDown(toolBar);
                menuWindow.setListViewShow();
                button.setBackgroundResource(R.drawable.company_detail_activity_top_switch_up);
                relativeTxt.setVisibility(View.VISIBLE);
                relativeScroll.setVisibility(View.GONE);
            }

        }
    }



    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        progressLayout.setVisibility(View.GONE);
        hideLoadDialog();
        mHeadView.cacelImageAnimation();
        // Errors for the graph and the charts bring back the retry layout, so a click can resend
        // through currentTitleType.
        if (object instanceof ErrorModel && (mode == GET_COMPANY_ATLAS || mode == GET_COMPANY_ENTSYNTHESIZE)) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_LONG).show();
            progressLayout.setVisibility(View.VISIBLE);
        } else if (object instanceof ErrorModel && mode == GET_COMPANY_ISUPDATE_ISFAVORITE) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_LONG).show();
            mHeadView.setBtnVisibility(true);
            if (theSecondUpdate) {
                mHeadView.setDescriptText("更新失败");
            }else{
                mHeadView.setDescriptText("");
            }
        } else if (object instanceof ErrorModel && (mode == 0 || mode == 1)) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_LONG).show();
        }else if (mode == 1) {
            FavoriterUpdateResultModel resultModel = (FavoriterUpdateResultModel) object;
            // Result 0 is success. isFavoriteid still holds the state from before the click, so it
            // tells whether this reply answers a delete or an add.
            if (resultModel.getResult() == 0) {
                if (isFavoriteid) {
                    rightView.setBackgroundResource(R.drawable.selector_add_collect);
                    isFavoriteid = false;
                    favoriteid = "";
                    Toast.makeText(this, getString(R.string.success_favorite_delete), Toast.LENGTH_SHORT).show();
                    // Other screens learn of the change through EventBus.
                    EventBus.getDefault().post(new DeleteFavoriteEvent(4));
                } else {
                    rightView.setBackgroundResource(R.drawable.selector_delete_colllect);
                    isFavoriteid = true;
                    favoriteid = resultModel.getFavoriteid();
                    EventBus.getDefault().post(new AddToFavoriteEvent(favoriteid));

                    Toast.makeText(this, getString(R.string.success_favorite_add), Toast.LENGTH_SHORT).show();
                }
            } else {

                if (isFavoriteid) {
                    Toast.makeText(this, getString(R.string.unsuccess_favorite_delete), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.unsuceess_favorite_add), Toast.LENGTH_SHORT).show();

                }
            }


        } else if (mode == GET_COMPANY_ISUPDATE_ISFAVORITE) {
            if (object instanceof EntDetailHeadInfoModel) {
                EntDetailHeadInfoModel headInfoModel = (EntDetailHeadInfoModel) object;
                Log.d("TAG", headInfoModel.toString());
                if (headInfoModel.getResult() == 0) {
                    if (headInfoModel.getData() != null) {
                        EntDetailUpdateModel updateModel = headInfoModel.getData().getUpdate();
                        FavoriterCheckResultModel checkModel = headInfoModel.getData().getCollection();
                        // Existscollection 1 marks the company as saved; any other value leaves
                        // the button as it is.
                        if (checkModel.getExistscollection() == 1) {
                            rightView.setBackgroundResource(R.drawable.selector_delete_colllect);
                            isFavoriteid = true;
                            favoriteid = checkModel.getFavoriteid();
                        }

                        // Update type 1 hides the button and shows the server text. Type 2 shows
                        // the button, unless a countdown remains. Other types change nothing.
                        if (updateModel.getUpdateType() == 1) {
                            mHeadView.setBtnVisibility(false);
                            mHeadView.setDescriptText(updateModel.getDescript());

                        } else if (updateModel.getUpdateType() == 2) {
                            mHeadView.setBtnVisibility(true);
                            if (theSecondUpdate) {

                                mHeadView.setDescriptText("更新失败，请重试");
                            } else {
                                mHeadView.setDescriptText(updateModel.getDescript());
                            }
                            // Sytime is in seconds: 120 gives a 120000 ms countdown ticking every
                            // 1000 ms, bound to the head's description text.
                            if (updateModel.getSytime() > 0) {
                                //剩余时间大于0时隐藏更新按钮并开始倒计时
                                mHeadView.setBtnVisibility(false);
                                timeUtils = new CountTimerUtils(updateModel.getSytime() * 1000, 1000, mHeadView.getDescriptText());
                                timeUtils.start();
                            }

                        }

                    }
                } else {
                    Toast.makeText(this, headInfoModel.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        } else if (mode == 0) {
            // Menu titles: count all sub-menus, build the drop-down rows and the strip, show the
            // total on the toggle button, then open the first tab.
            if (object instanceof WebTitleTextResultModel) {
                WebTitleTextResultModel model = (WebTitleTextResultModel) object;
                int count = 0;
                Log.d("TAG", "model" + model.toString());
                labels = (ArrayList<WebTitleItemModel>) (model.getData());
                for (WebTitleItemModel ml : labels) {
                    // Groups with 5 and 3 sub-menus give count 8, shown as "8" on the button.
                    count += ml.getSubclassMenu().size();
                }
                dealWithLables();
                textHorizontalScroll.seTAllText(labels);
                button.setText("" + count);
                if (count > 0) {
                    // count above 0 means at least one group exists, so get(0) is in range.
                    txtTitle.setText(labels.get(0).getParentMenuName());
                }
                // Opens the first tab directly, without the head collapse or the temporary height
                // that initWebViewDealWith applies.
                WebTitleConditionModel webModel = (WebTitleConditionModel) textHorizontalScroll.check(0);

                if (webModel != null) {
                    currentTitleType = TITLE_TYPE_URL;
                    currentCheckedTabText = webModel.getMenuName();
                    currentCheckedTabId = webModel.getOID();
                    // An empty link loads nothing, but the tab name, id and type are still
                    // recorded.
                    if (!TextUtils.isEmpty(webModel.getAppLinkUrl())) {
                        //菜单id为84时允许webView下拉
                        if (currentCheckedTabId == 84) {
                            webView.setIsCanPullDown(true);
                        } else {
                            webView.setIsCanPullDown(false);
                        }
                        webView.loadUrl(webModel.getAppLinkUrl() + "?ent_id=" + entId + "&userid=" + userId);
                    }

                }

            }


        } else if (mode == GET_COMPANY_ENTSYNTHESIZE) {

            // Reply with null data leaves isFristShowChart false, so the next chart visit requests
            // again.
            EntSynthesizeEvaluateModel model = (EntSynthesizeEvaluateModel) object;
            if(model.getData()!= null){
                Bundle bundle = new Bundle();//传递数据
                bundle.putSerializable("model",model.getData());
                // The adapter is built once with the first data bundle and reused when the pager
                // is set again.
                if(pagerAdapter == null){
                    pagerAdapter= new ViewPagerAdapter(getSupportFragmentManager(),bundle);
                }
                isFristShowChart = true;
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);

                // Shows both dots. The disabled dot marks the current page, matching what
                // onPageSelected does for page 0.
                if(image.length > viewList.size()){
                    image[0].setVisibility(View.VISIBLE);
                    image[0].setEnabled(false);
                    image[1].setVisibility(View.VISIBLE);
                    image[1].setEnabled(true);
                }
            }

        } else if (mode == GET_COMPANY_ATLAS) {
            // This local shadows the field; the field is filled from its data below.
            AtlasModel atlasModel = (AtlasModel) object;
            if (atlasModel.getResult() == 0) {
                if (atlasModel.getData() != null) {
                    this.atlasModel = atlasModel.getData();
                    companyAtlasName = this.atlasModel.getcEntName();
                    // Both lists empty: show the no-data view instead of the graph.
                    if(this.atlasModel.getInvestments().size() == 0 && this.atlasModel.getShareholders().size() == 0){
                        isCompanyAtlastNoDataState(true);
                    }else {
                        isCompanyAtlastNoDataState(false);
                        companyAtlasLayout.setVisibility(View.VISIBLE);
                    }
                    // Counts show as a number above a label: 3 shareholders gives "3\n股东".
                    if (atlasModel.getData().getShareholders() != null)
                        gudongText.setText(atlasModel.getData().getShareholders().size() + "\n股东");
                    if (atlasModel.getData().getInvestments() != null)
                        touziText.setText(atlasModel.getData().getInvestments().size() + "\n投资");
                    // Marks the graph as loaded, so later graph visits reuse this.atlasModel
                    // without a request.
                    isClickCompanyAtlas = true;
                }
            } else {
                Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_LONG).show();
            }
        } else if (mode == GET_COMPANY_YPDATA_INFO) {
            // Update accepted: hide the button and count down 300000 ms (five minutes) in 1000 ms
            // ticks on the head's description text.
            BaseModel ypDataModel = (BaseModel) object;
            if (ypDataModel.getResult() == 0) {
                mHeadView.setBtnVisibility(false);
                timeUtils = new CountTimerUtils(300000, 1000, mHeadView.getDescriptText());
                timeUtils.start();
            } else {
                Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick() {
        getUpdateCompany();
        mHeadView.startImageAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The countdown is cancelled only when isRunning() reports true.
        if (timeUtils != null && timeUtils.isRunning())
            timeUtils.cancel();
    }

    class MyWebViewClent extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("TAG", "更多url:" + url);
            // Web-style URLs (http, https or www, in lower or upper case) are split by whether
            // they start with the app's own req_url string resource.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www") || url.startsWith("HTTP://") || url.startsWith("HTTPS://") || url.startsWith("WWW")) {
                //打开外部链接
                if (!url.startsWith(getString(R.string.req_url))) {
                    // Foreign links open in the system viewer through ACTION_VIEW; returning true
                    // keeps them out of this WebView.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else {
                    // Own links containing "more" open MoreWebContentActivity unless ispush is
                    // "2", in which case they load in place. Other own links also load here
                    // (false).
                    if (url.contains("more")) {

                        Uri uri = Uri.parse(url);
                        boolean isPush = "2".equals(uri.getQueryParameter("ispush"));
                        if (isPush) {
                            return false;
                        }


                        Intent intent = new Intent(context, MoreWebContentActivity.class);
                        // A mobiletitle value in the link wins; otherwise the current tab name
                        // becomes the title.
                        String smallTtitle = uri.getQueryParameter("mobiletitle");
                        if (!TextUtils.isEmpty(smallTtitle)) {
                            intent.putExtra("title_key", smallTtitle);
                        } else {
                            intent.putExtra("title_key", currentCheckedTabText);
                        }
                        intent.putExtra("url_key", url);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }

            } else if (url.startsWith("jusfoun://")) {
                //拦截jusfoun://****这样的请求，这是客户端内部跳转定义的协议，用jusfoun://做开头
                try {
                    // The whole URL is decoded first, so percent-encoded query values parse as
                    // plain text.
                    String deurl = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(deurl);
                    // A link without type makes getQueryParameter return null. The exception then
                    // lands in the empty catch, and the method returns true without loading
                    // anything.
                    if (uri.getQueryParameter(TYPE).equals("bigthings")) {
                        //大事件链接直接拦截
                        return true;
                    } else if (uri.getQueryParameter(TYPE).equals("baseinfo")) {
                        //打开基本信息---menuname="基本信息"
                        String menuName = uri.getQueryParameter("menuname");
                        String medule = uri.getQueryParameter("hast");
                        // Missing menuname or hast become empty strings before the tab search.
                        switchTitleMenu(TextUtils.isEmpty(menuName) ? "" : menuName, TextUtils.isEmpty(medule) ? "" : medule);
                        return true;

                    } else if (uri.getQueryParameter(TYPE).equals("finance")) {
                        //打开财务信息
                        getFromUri(uri);
                        return true;

                    } else if (uri.getQueryParameter(TYPE).equals("tradeintention")) {
                        //打开交易意向
                        getFromUri(uri);
                        return true;

                    } else if (uri.getQueryParameter(TYPE).equals("power")) {
                        //打开股权结构
                        getFromUri(uri);
                        return true;

                    } else if (uri.getQueryParameter(TYPE).equals("law")) {
                        //打开法律诉讼
                        getFromUri(uri);
                        return true;

                    }
                    //分享
                    else if (uri.getQueryParameter(TYPE).equals("share")) {
                        String shareEntName = uri.getQueryParameter("share_entname");
                        String shareDescriptionText = uri.getQueryParameter("share_description");
                        // The share URL is the raw, undecoded text between the first "share_url="
                        // and any later one, with double quotes removed: share_url="abc" gives
                        // abc.
                        String shareUrl = url.split("share_url=")[1].replace("\"", "");
                        // Prefixing with an empty string turns a null name or description into the
                        // text "null".
                        showShareDialog("" + shareEntName, "" + shareDescriptionText, shareUrl);
                        return true;
                    }
                } catch (Exception e) {
                }

            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            showLoadDialog();
            progressLayout.setVisibility(View.GONE);
            my_webview_layout.setVisibility(View.GONE);
            Message message = mHandler.obtainMessage(isTimeOut);
            mHandler.sendMessageDelayed(message, timeOut);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            // Head collapses again after every load, including reloads.
            initHeadView();
            hideLoadDialog();
            // isError is set by onReceivedError and cleared by a tab change or a retry.
            if(isError){//错误加载状态
                my_webview_layout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
            }else{
                my_webview_layout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
            // Restores the MATCH_PARENT height that was set to 2 before loading.
            setWebViewTempHeight(false);
            // Cancels the pending timeout, so it cannot show the retry layout over a finished
            // page.
            mHandler.removeMessages(isTimeOut);
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the flag is set here; onPageFinished reads it to choose between the page and
            // the retry layout.
            super.onReceivedError(view, errorCode, description, failingUrl);
            isError = true;//页面有错误加载
            mHandler.removeMessages(isTimeOut);
        }
    }

    /**
     * Shared by the finance, tradeintention, power and law link types: jumps to the tab named
     * menuname and passes hast on to the page.
     */
    private void getFromUri(Uri uri){
        String menuName = uri.getQueryParameter("menuname");
        String medule = uri.getQueryParameter("hast");
        switchTitleMenu(TextUtils.isEmpty(menuName) ? "" : menuName, TextUtils.isEmpty(medule) ? "" : medule);
    }

    /**
     * Keeps the two dots in step with the chart pager: the disabled dot marks the current page.
     * Pages after 1 change nothing.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {// 页面跳转完后调用
            switch (arg0) {
                case 0:
                    image[0].setEnabled(false);
                    image[1].setEnabled(true);
                    break;
                case 1:
                    image[0].setEnabled(true);
                    image[1].setEnabled(false);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (menuWindow.isShowing()) {
                    menuWindow.setListViewHide();
                    relativeTxt.setVisibility(View.GONE);
                    relativeScroll.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        if (event instanceof BackEntEvaluateInfoEvent) {
            String riskMenuName = ((BackEntEvaluateInfoEvent) event).getRiskMenuName();
            switchTitleMenu(riskMenuName, "");
        } else if(event instanceof RequestUpdateAgainEvent){
            theSecondUpdate = true;
            checkFavoriter();
        }
    }


    /**
     * Walks the sub-menus in the same flat order as the strip, counting positions until a name
     * matches, then selects that position everywhere. Groups of 3 and 2 with a match on the second
     * item of the second group give position 4. No match changes nothing.
     */
    private void switchTitleMenu(String riskMenuName,String module) {
        int count = 0;
        for (WebTitleItemModel model : labels) {
            for (WebTitleConditionModel subMenu : model.getSubclassMenu()) {
                if (riskMenuName.equals(subMenu.getMenuName())) {
                    mCurrentCheckWebTitle = count;
                    textHorizontalScroll.check(count);
                    textHorizontalScroll.moveToPosition(count);
                    menuWindow.setChecked(count);
                    currentCheckedTabText = subMenu.getMenuName();
                    currentCheckedTabId = subMenu.getOID();

                    // An entry with an empty link only moves the selection. Otherwise the page
                    // loads with hast appended. The WebView height is left as it was.
                    if (!subMenu.getAppLinkUrl().equals("")) {
                        currentTitleType = TITLE_TYPE_URL;
                        pagerLayout.setVisibility(View.GONE);
                        companyAtlasLayout.setVisibility(View.GONE);
                        my_webview_layout.setVisibility(View.VISIBLE);
                        webView.loadUrl(subMenu.getAppLinkUrl() + "?ent_id=" + entId + "&userid=" + userId + "&hast=" + module);
                    }
                    return;
                } else {
                    count++;
                }

            }
        }
    }

    /**
     * Requests the menu titles keyed by app version: V plus the version name with dots removed, so
     * 2.1.0 gives V210. The reply comes back as mode 0.
     */
    private void getTitleText() {
        //获取webview上边menu text数据
        String versionName = "V" + AppUtil.getVersionName(context).replace(".", "");
        webTitleHelper.update(versionName);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, webTitleHelper, DataMode.LOCAL_SERVER, true);
        dataPool.execute(asyncTask, 0);
        showLoadDialog();
    }

    /**
     * One request returns both the favourite state and the update status, as
     * GET_COMPANY_ISUPDATE_ISFAVORITE.
     */
    private void checkFavoriter() {
        checkHelper.update(userId, entId);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, checkHelper);
        dataPool.execute(asyncTask, GET_COMPANY_ISUPDATE_ISFAVORITE);
        showLoadDialog();
    }

    private void getCompanyAtlas(String companyId) {
        // The second request parameter is always sent empty.
        companyAtlasHelper.update(companyId, "");
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, companyAtlasHelper);
        dataPool.execute(asyncTask, GET_COMPANY_ATLAS);
        showLoadDialog();
    }

    private void getUpdateCompany() {
        updateCompanyInfoHelper.update(userId, entId);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, updateCompanyInfoHelper);
        dataPool.execute(asyncTask, GET_COMPANY_YPDATA_INFO);
        showLoadDialog();
    }

    /**
     * Builds the drop-down rows. Each group's sub-menus are cut into rows of three, and every
     * group after the first gets a title-only row in front. Then each sub-menu is numbered across
     * rows in order, giving the flat positions the strip uses, and position 0 is marked selected.
     */
    private void dealWithLables() {
        if (labels != null) {
            if ((labels.size() != 0)) {

                List<ThreeLabesModel> threeList = new ArrayList<ThreeLabesModel>();
                for (int i = 0; i < labels.size(); i++) {
                    WebTitleItemModel model = labels.get(i);
                    if(model != null && model.getSubclassMenu() != null){
                        // 7 sub-menus give ceil(7/3) = 3 rows: items 0-2, 3-5, then 6 alone. 0
                        // sub-menus give no rows.
                        int itemCount = (int) Math.ceil(model.getSubclassMenu().size() / 3.0);
                        for (int j = 0; j < itemCount; j++) {
                            ThreeLabesModel threeLabesModel = new ThreeLabesModel();
                            if (labels.get(i) != null)
                                threeLabesModel.setTitle(labels.get(i).getParentMenuName());

                            if (j != itemCount - 1) {
                                List<WebTitleConditionModel> list = new ArrayList<WebTitleConditionModel>();
                                list.add(model.getSubclassMenu().get(j * 3));
                                list.add(model.getSubclassMenu().get(j * 3 + 1));
                                list.add(model.getSubclassMenu().get(j * 3 + 2));
                                threeLabesModel.setList(list);
                            } else {
                                try{
                                    // The last row takes whatever remains, one to three items.
                                    threeLabesModel.setList(model.getSubclassMenu().subList(j*3,model.getSubclassMenu().size()));
                                }catch (Exception e){

                                }
                            }
                            // Content rows never show a title; the first group's name goes to
                            // txtTitle in the mode 0 reply instead.
                            if (i == 0 || j != 0)
                                threeLabesModel.setShowTitle(false);
                            // First row of a later group: a title-only row is added in front of
                            // it.
                            if (i != 0 && j == 0) {
                                ThreeLabesModel titleModel = new ThreeLabesModel();
                                titleModel.setShowTitle(true);
                                titleModel.setTitle(threeLabesModel.getTitle());
                                threeList.add(titleModel);
                                threeLabesModel.setShowTitle(false);
                                threeList.add(threeLabesModel);
                            } else
                                threeList.add(threeLabesModel);
                        }
                    }
                }
                if (threeList != null) {
                    int current = 0;
                    for (int i = 0; i < threeList.size(); i++) {
                        if (threeList.get(i) != null) {
                            // Title rows are skipped, so they take no number.
                            if(!threeList.get(i).isShowTitle()){
                                List<WebTitleConditionModel> list =  threeList.get(i).getList();
                                for(int j = 0;j< list.size(); j++){
                                    if(list.get(j) != null){
                                        // current counts only non-null items, so the numbers stay
                                        // consecutive: rows of 3 and 2 items give 0-4.
                                        list.get(j).setPostionId(current);
                                        if(current == 0)
                                            list.get(j).setSelected(true);
                                        current++;
                                    }
                                }
                            }
                        }
                    }
                }
                menuWindow.setData(threeList);
            }
        }
    }


    /**
     * 加载中时把webView高度设为临时值，加载完成后恢复为MATCH_PARENT
     *
     * @param set
     */
    private void setWebViewTempHeight(boolean set) {
        // The cast requires the WebView's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        if (set)
            layoutParams.height = 2;
        else
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);
    }

    /**
     * Both dialog buttons send the same page; the last sendWeb argument is false for one and true
     * for the other. The listeners are replaced on every call, so the newest share data is the one
     * sent.
     */
    private void showShareDialog(final String shareCompanyName, final String shareDescriptionText, final String shareUrl) {

        dialog.setWechatBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareUtils.sendWeb(context, shareCompanyName,
                        shareDescriptionText, R.drawable.ic_launcher, shareUrl, false);
            }
        });
        dialog.setWechatFriendBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareUtils.sendWeb(context, shareCompanyName,
                        shareDescriptionText, R.drawable.ic_launcher, shareUrl, true);
            }
        });
        dialog.show();
    }

}
