/*
 * Shows a statistics chart page in a WebView, chosen through a two-level menu fetched from the
 * server for the logged-in user. refreshData starts the request, and updateView passes a
 * successful mode-0 reply to dealLoadModeData. That method fills the first-level list, sets the
 * heading, loads the committed chart and fills the second-level list. A tap on a second-level row
 * commits the pair of indices and loads that row's URL with the filter query appended. The
 * WebViewClient shows a loading dialog for each page, a 30-second Handler message swaps in a retry
 * panel on timeout, and onPageFinished either cancels that message or shows the panel after a load
 * error.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.AnalysisFirstModel;
import com.cn.melvono.jusfoun.service.model.AnalysisListModel;
import com.cn.melvono.jusfoun.service.model.AnalysisSecondModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.AnalysisConditionHelper;
import com.cn.melvono.jusfoun.service.utils.WebUtil;
import com.cn.melvono.jusfoun.ui.activity.BigDataListActivity;
import com.cn.melvono.jusfoun.ui.adapter.StaticAnalysisAdapter;
import com.cn.melvono.jusfoun.ui.adapter.StaticAnalysisSubAdapter;
import com.cn.melvono.jusfoun.ui.event.AnalysisChartLoadEvent;
import com.cn.melvono.jusfoun.ui.event.DataVersionChangedEvent;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import java.util.ArrayList;
import java.util.List;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.net.DataMode;
import netlib.util.ErrorCodeUtil;

public class StatiticAnaLysisFragment extends BaseViewPagerFragment implements BigDataListActivity.OnKeyBackAnalysisListener {
	private BackAndRightTitleView titleView;

	private ListView titleListView, subTitleListView;
	private StaticAnalysisAdapter titleAdapter;
	private StaticAnalysisSubAdapter subtitleAdapter;
	private AnalysisConditionHelper helper;
	private LinearLayout analysisTitle_layout;
	private WebView webView;
	/**
	 * Read pairwise by index in initWidgetActions, so filterValue must be at least as long as
	 * filterKey.
	 */
	private String[] filterKey, filterValue;
	/**
	 * Query suffix built in initWidgetActions and joined as is to every chart URL in reloadurl;
	 * each kept pair adds "&key=value".
	 */
	private String filter = "";
	/**
	 * Set true by the first AnalysisChartLoadEvent and never cleared in this class.
	 */
	private boolean isfirst = false;

	/**
	 * The hide animation slides the menu panel up by its parent's height in 500 ms; the show
	 * animation slides it back down from there.
	 */
	private TranslateAnimation mHideAction;
	private TranslateAnimation mShowAction;
	private LinearLayout listview_layout;
	private ImageView image_down, image_pull;
	private TextView analysisTitleTextView;
	private List<AnalysisFirstModel> firsttitle;
	private List<AnalysisSecondModel> secondtitle;

	private LinearLayout webLayout;
	/**
	 * Message code for the timeout; the same value is used to post, match and remove it.
	 */
	private int isTimeOut = 1;
	private static final int timeOut = 30000;
	/**
	 * Set by onReceivedError during a load and cleared by reloadurl; onPageFinished reads it to
	 * choose between the chart and the retry panel.
	 */
	private boolean isError = false;
	public RelativeLayout progressLayout;
	/**
	 * Set once the timeout fires for a load, so onPageFinished leaves the retry panel in place;
	 * cleared by reloadurl.
	 */
	private boolean alreadyTimeOut = false;
	/**
	 * Indices of the committed chart. They change only when a second-level row with a model is
	 * tapped, and they drive the heading, retry and the restored highlights.
	 */
	private int currentFirstTitleIndex;
	private int currentSecondTitleIndex;
	/**
	 * First-level row whose sub menu is now in the second list; a tap on that same row is ignored.
	 */
	private int currentCheckFirst = 0;
	/**
	 * Pending indices from the latest taps, copied into the committed pair when a sub row is
	 * chosen.
	 */
	private int firstindex = 0;
	private int secondindex = 0;

	/**
	 * Bound to the looper of the thread that builds the fragment. On the timeout code it hides the
	 * dialog, shows the retry panel and marks the load as timed out.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == isTimeOut) {
				hideLoadDialog();
				progressLayout.setVisibility(View.VISIBLE);
				alreadyTimeOut = true;
				Log.d("TAG", "此处做超时操作");
			}
		};
	};

	/**
	 * Stores both filter arrays in the arguments under "filterkey" and "filtervalue", which
	 * initViews reads back.
	 */
	public static StatiticAnaLysisFragment getInstance(String[] filterKeys,
			String[] filterValues) {
		StatiticAnaLysisFragment currenFragment = new StatiticAnaLysisFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray("filterkey", filterKeys);
		bundle.putStringArray("filtervalue", filterValues);
		currenFragment.setArguments(bundle);
		return currenFragment;
	}

	/**
	 * The adapters created here are bound to the two lists in initWidgetActions, and the two lists
	 * mirror what those adapters show.
	 */
	@Override
	protected void initData() {
		super.initData();

		mHideAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f);
		mHideAction.setDuration(500);
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		mShowAction.setDuration(500);
		helper = new AnalysisConditionHelper(context);
		firsttitle = new ArrayList<AnalysisFirstModel>();
		secondtitle = new ArrayList<AnalysisSecondModel>();
		titleAdapter = new StaticAnalysisAdapter(context);
		subtitleAdapter = new StaticAnalysisSubAdapter(context);
	}

	/**
	 * The cast requires the host to be a BigDataListActivity; any other host throws
	 * ClassCastException here.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((BigDataListActivity) activity).setKeyBackAnalysisListener(this);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_statitic_analysis,
				container, false);

		titleView = (BackAndRightTitleView) rootView
				.findViewById(R.id.titleView);
		titleView.setLeftImage(R.drawable.selector_close_image);
		titleView.setTitle("统计分析");

		analysisTitle_layout = (LinearLayout) rootView
				.findViewById(R.id.linearlayout);
		analysisTitleTextView = (TextView) rootView
				.findViewById(R.id.analysisTitleTextView);
		// Relies on the arguments set by getInstance; without them getArguments() returns null and
		// this line throws.
		filterKey = getArguments().getStringArray("filterkey");
		filterValue = getArguments().getStringArray("filtervalue");
		webLayout = (LinearLayout) rootView.findViewById(R.id.webLayout);
		webView = (WebView) rootView.findViewById(R.id.webView);
		listview_layout = (LinearLayout) rootView
				.findViewById(R.id.webview_list_layout);
		titleListView = (ListView) rootView.findViewById(R.id.title_listview);
		subTitleListView = (ListView) rootView
				.findViewById(R.id.subtitle_listview);
		progressLayout = (RelativeLayout) rootView
				.findViewById(R.id.progress_layout);
		image_down = (ImageView) rootView.findViewById(R.id.image_down);
		image_pull = (ImageView) rootView.findViewById(R.id.image_pull);

		return rootView;
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();

		// Append every non-empty filter as a query parameter
		for (int i = 0; i < filterKey.length; i++) {
			// Example: keys {"a","b"} with values {"1",""} give filter "&a=1"; empty or null
			// values are skipped.
			if (!TextUtils.isEmpty(filterValue[i])) {
				filter += "&" + filterKey[i] + "=" + filterValue[i];
			}
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		// With caching off, every chart load fetches fresh content from the server.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setSupportZoom(true); // 支持缩放

		// 0 is a fully transparent colour, so the layout behind the page shows through.
		webView.setBackgroundColor(0); // 设置背景色
		WebUtil.getUserAgentString(webView.getSettings(), context);
		titleListView.setAdapter(titleAdapter);
		subTitleListView.setAdapter(subtitleAdapter);

		// A header tap toggles the menu panel; the pull arrow being visible means the panel is
		// open.
		analysisTitle_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (image_pull.getVisibility() == View.VISIBLE) {
					image_down.setVisibility(View.VISIBLE);
					image_pull.setVisibility(View.GONE);
					listview_layout.startAnimation(mHideAction);
					listview_layout.setVisibility(View.GONE);
				} else {
					image_down.setVisibility(View.GONE);
					image_pull.setVisibility(View.VISIBLE);
					listview_layout.startAnimation(mShowAction);
					listview_layout.setVisibility(View.VISIBLE);
					// Opening resets the second list to the committed first-level entry and
					// restores both highlights, so browsing that was not committed is dropped.
					refreshListView(currentFirstTitleIndex);
					currentCheckFirst = currentFirstTitleIndex;
					subtitleAdapter.setSelected(currentSecondTitleIndex);
					titleAdapter.setSelected(currentFirstTitleIndex);
					titleAdapter.notifyDataSetChanged();
				}
			}
		});

		titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				firstindex = arg2;
				// Example: committed pair (2,1) with row 2 showing. Tapping row 0 lists its sub
				// menu with no highlight, scrolled to the top. Tapping row 2 again highlights its
				// item 1 and scrolls to it.
				if (currentCheckFirst != arg2) {
					Log.d("TAG", "currentCheckFirst == arg2");
					refreshListView(arg2);
					titleAdapter.setSelected(arg2);
					if (currentFirstTitleIndex == firstindex) {
						subtitleAdapter.setSelected(currentSecondTitleIndex);
						subTitleListView.setSelection(currentSecondTitleIndex);
					} else {
						subtitleAdapter.setSelected(-1);
						subTitleListView.setSelection(0);
					}
					titleAdapter.notifyDataSetChanged();
					currentCheckFirst = arg2;
				}
			}
		});

		subTitleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The panel closes on any sub-row tap, even when no model is found below.
				secondindex = arg2;
				subtitleAdapter.setSelected(arg2);
				subtitleAdapter.notifyDataSetChanged();
				image_down.setVisibility(View.VISIBLE);
				image_pull.setVisibility(View.GONE);
				listview_layout.startAnimation(mHideAction);
				listview_layout.setVisibility(View.GONE);

				// The row's tag holds the adapter's ViewHolder; only when it carries a model is
				// the selection committed and its chart loaded.
				if (arg1.getTag() != null
						&& arg1.getTag() instanceof StaticAnalysisSubAdapter.ViewHolder) {
					StaticAnalysisSubAdapter.ViewHolder mHolder = (StaticAnalysisSubAdapter.ViewHolder) arg1.getTag();
					AnalysisSecondModel model = mHolder.model;
					if (model != null) {
						analysisTitleTextView.setText(model.getMenuName());
						currentFirstTitleIndex = firstindex;
						currentSecondTitleIndex = secondindex;
						reloadurl(model.getAppLinkUrl());
					}
				}

			}
		});
		// The retry panel appears on timeout or load error. The bounds checks make a tap do
		// nothing before the menu has arrived or when the committed indices no longer fit it.
		progressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry loads the chart now chosen: currentFirstTitleIndex / currentSecondTitleIndex.
				if (firsttitle.size() > currentFirstTitleIndex && firsttitle.get(currentFirstTitleIndex) != null
						&& firsttitle.get(currentFirstTitleIndex).getSubclassMenu() != null
						&& firsttitle.get(currentFirstTitleIndex).getSubclassMenu().size() > currentSecondTitleIndex) {
					reloadurl(firsttitle.get(currentFirstTitleIndex).getSubclassMenu().get(currentSecondTitleIndex)
							.getAppLinkUrl());
				}

			}
		});
	}

	/**
	 * Requests the menu for the logged-in user; with no user or no user id, nothing is sent and no
	 * dialog appears.
	 */
	private void getAnalysisCondition() {
		UserLoginModel userModel = JusfounBigDataApplication.getUserInfo();
		if (userModel != null && userModel.getUserid() != null) {
			helper.update(userModel.getUserid());
			// The helper is updated with the user id before the task is built around it.
			asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper,
					DataMode.LOCAL_SERVER, true);
			dataPool.execute(asyncTask, 0);
			showLoadDialog();
		}
	}

	/**
	 * A null reply shows the network-error toast, and an ErrorModel shows its converted code.
	 * Other replies are handled only for mode 0, the same number getAnalysisCondition passes to
	 * dataPool.execute, and only as an AnalysisListModel.
	 */
	@Override
	protected void updateView(Object object, int mode) {
		super.updateView(object, mode);
		if (object == null) {
			Toast.makeText(context, R.string.register_login_neterror,
					Toast.LENGTH_SHORT).show();
		} else if (object instanceof ErrorModel) {
			ErrorModel error = (ErrorModel) object;
			Toast.makeText(context,
					ErrorCodeUtil.convertErrorCode(context,error.getErrorCode()),
					Toast.LENGTH_SHORT).show();
		} else {
			if (mode == 0) {
				if (object instanceof AnalysisListModel) {
					dealLoadModeData(object);
				}
			}
		}
	}

	private void dealLoadModeData(Object object) {
		AnalysisListModel listModel = (AnalysisListModel) object;
		// Result 0 means success, and any other result shows the reply's message. An empty or
		// missing data list leaves the previous menu, heading and chart untouched.
		if (listModel.getResult() == 0) {
			if (listModel.getData() != null && listModel.getData().size() > 0) {
				firsttitle.clear();
				firsttitle.addAll(listModel.getData());
				titleAdapter.refresh(listModel.getData());
				// The title, the chart and the sub list all follow the chart now chosen
				// (currentFirstTitleIndex / currentSecondTitleIndex), the first one at the start.
				if (listModel.getData().size() > currentFirstTitleIndex
						&& listModel.getData().get(currentFirstTitleIndex).getSubclassMenu() != null
						&& listModel.getData().get(currentFirstTitleIndex)
								.getSubclassMenu().size() > currentSecondTitleIndex) {
					// Example: at start both indices are 0, so the heading and chart come from the
					// first sub item of the first entry. If new data has fewer entries, the checks
					// skip both and the old heading stays.
					if (listModel.getData().get(currentFirstTitleIndex).getSubclassMenu()
							.get(currentSecondTitleIndex) != null) {
						String title = listModel.getData().get(currentFirstTitleIndex)
								.getSubclassMenu().get(currentSecondTitleIndex)
								.getMenuName();
						analysisTitleTextView.setText(title);
					}
				}
				if (firsttitle.size() > currentFirstTitleIndex && firsttitle.get(currentFirstTitleIndex) != null
						&& firsttitle.get(currentFirstTitleIndex).getSubclassMenu() != null
						&& firsttitle.get(currentFirstTitleIndex).getSubclassMenu().size() > currentSecondTitleIndex) {
					reloadurl(firsttitle.get(currentFirstTitleIndex).getSubclassMenu().get(currentSecondTitleIndex)
							.getAppLinkUrl());
				}
				// Filled last, so the second list shows the committed entry's sub menu once the
				// menu data is in place.
				refreshListView(currentFirstTitleIndex);
			}
		} else {
			Toast.makeText(context, listModel.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A blank URL is ignored. Both flags are cleared before the load so that an error or timeout
	 * from the last page cannot decide the outcome of this one.
	 */
	private void reloadurl(String url) {
		if (!TextUtils.isEmpty(url)) {
			isError = false;
			alreadyTimeOut = false;
			webView.loadUrl(url + filter);
		}
	}

	/**
	 * Copies the given entry's sub menu into secondtitle and the second adapter. An index out of
	 * range, a null entry or an empty sub menu leaves the second list as it was.
	 */
	private void refreshListView(int index) {
		if (index < firsttitle.size() && firsttitle.get(index) != null
				&& firsttitle.get(index).getSubclassMenu() != null
				&& firsttitle.get(index).getSubclassMenu().size() > 0) {
			secondtitle.clear();
			secondtitle.addAll(firsttitle.get(index).getSubclassMenu());
			subtitleAdapter.refresh(firsttitle.get(index).getSubclassMenu());
		}

	}

	/**
	 * Part of the back-key listener registered in onAttach; it closes the panel the same way the
	 * header tap does.
	 */
	@Override
	public void hideListView() {
		image_down.setVisibility(View.VISIBLE);
		image_pull.setVisibility(View.GONE);
		listview_layout.startAnimation(mHideAction);
		listview_layout.setVisibility(View.GONE);
	}

	/**
	 * True while the menu panel is open.
	 */
	@Override
	public boolean isShowListView() {
		return listview_layout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Each refresh sends a new menu request and shows the loading dialog again.
	 */
	@Override
	protected void refreshData() {
		Log.d("TAG", "重复调用");
		getAnalysisCondition();
	}

	@Override
	public void onEvent(IEvent event) {
		super.onEvent(event);
		if (event instanceof AnalysisChartLoadEvent) {
			// Only the first chart-load event changes the flag.
			if (!isfirst) {
				isfirst = true;
			}
		} else if (event instanceof DataVersionChangedEvent) {
		}
	}

	/**
	 * Turns page events into the loading dialog, the chart panel and the retry panel.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.e("tag", "onPageStarted");
			Log.e("TAG", url);
			view.getSettings().setJavaScriptEnabled(true);

			// Both panels stay hidden while loading, and the dialog stands in for them.
			progressLayout.setVisibility(View.GONE);
			webLayout.setVisibility(View.GONE);
			
			showLoadDialog();
			
			// Arms the 30 000 ms timeout. removeMessages in onPageFinished clears every pending
			// message with this code, so several starts in one load are cancelled together.
			Message msg = mHandler.obtainMessage(isTimeOut);
			mHandler.sendMessageDelayed(msg, timeOut);
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only sets the flag; the panels are switched in onPageFinished.
			isError = true;
			Log.e("tag", "onReceivedError");
			Log.d("TAG", "加载失败，或网络异常");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.e("tag", "onPageFinished");
			view.getSettings().setJavaScriptEnabled(true);
			// After a timeout the finish is ignored, so the retry panel stays even if the page
			// loads late.
			if (!alreadyTimeOut) {
				hideLoadDialog();
				if (webLayout.getVisibility() == View.GONE) {
					webLayout.setVisibility(View.VISIBLE);
				}
				// The error flag overrides the visibility set just above, swapping the chart for
				// the retry panel.
				if (isError) {
					webLayout.setVisibility(View.GONE);
					progressLayout.setVisibility(View.VISIBLE);
				} else {
					webLayout.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.GONE);
				}
				mHandler.removeMessages(isTimeOut);
				Log.d("TAG", "取消超时计时器");
			}
		}

	}

}
