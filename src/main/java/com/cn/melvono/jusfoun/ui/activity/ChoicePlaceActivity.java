/*
 * Implements a three-column province, city and district picker that reports the chosen place back
 * to the calling activity. initData reads the caller's previous choice from the CHECKED_BUNDLE
 * extra, opens the local DataBaseManager and builds the network helpers and slide animations;
 * initWidgetActions then starts the cascade with getProvinceData. Each getXData method reads one
 * level's children from the database by parent id and fills the matching adapter; when no rows are
 * stored, the matching getNetXData method fetches them instead. The reply goes through postExecute
 * and updateView to insertDB, whose handler message re-runs the same getXData, so the lists are
 * always filled from stored rows. Taps record ids and names in areaid/areaName, and then either
 * load the next level or call backUpData, which sets the result and finishes.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.AreaModel;
import com.cn.melvono.jusfoun.service.model.DataAreaModel;
import com.cn.melvono.jusfoun.service.net.ChoiceAreaHelper;
import com.cn.melvono.jusfoun.service.utils.DataBaseManager;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceAreaAdapter;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceCityAdapter;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceProvinceAdapter;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import java.util.ArrayList;
import java.util.List;

import netlib.helper.DataServiceHelper;
import netlib.model.ErrorModel;
import netlib.net.DataAsyncTaskPool;
import netlib.net.DataJsonAsyncTask;

/**
 * 
* [说明：] 地区级联选择器
 */
public class ChoicePlaceActivity extends BaseActivity {

	/**
	 * Used as the first argument to every helper update call and as the parent id of the top-level
	 * province query.
	 */
	private static final String TYPE = "0";
	/**
	 * PROVINCE, CITY and AREA are passed to dataPool.execute as the first extra parameter, come
	 * back in postExecute as params[0], and are reused as Message.what so the handler knows which
	 * level to re-read.
	 */
	private static final int PROVINCE = 1;
	private static final int CITY = 2;
	private static final int AREA = 3;
	/**
	 * Extra key under which backUpData stores the result bundle for the caller.
	 */
	public static final String BACKUP = "back_up_area";
	private static final int INSERT_TO_DB = 10;

	/**
	 * Index 0 holds the province, 1 the city and 2 the district; an empty string marks a level
	 * with no selection, and backUpData returns these arrays as they stand.
	 */
	private String[] areaid = { "", "", ""};
	private String[] areaName = { "", "", ""};
	/** 判断时候第一次进入该界面 */
	private boolean defaultComeIn = true;

	public static final String CHECKED_PROVINCE_ID = "checked_province_id";
	public static final String CHECKED_CITY_ID = "checked_city_id";
	public static final String CHECKED_AREA_ID = "checked_area_id";

	public static final String CHECKED_PROVINCE_NAME = "checked_province_name";
	public static final String CHECKED_CITY_NAME = "checked_city_name";
	public static final String CHECKED_AREA_NAME = "checked_area_name";

	/**
	 * Ids preselected by the caller; they only take effect while defaultComeIn is still true.
	 */
	private String checkedProvinceId = "";
	private String checkedCityId = "";
	private String checkedAreaId = "";

	public static final String CHECKED_BUNDLE = "checked_bundle";

	/**
	 * There is one helper per level, so each level's request carries its own parent id.
	 */
	private ChoiceAreaHelper provinceHelper;
	private ChoiceAreaHelper cityHelper;
	private ChoiceAreaHelper areaHelper;

	private BackAndRightTitleView titleView;

	private ListView provinceListView;
	private ListView cityListView;
	private ListView areaListView;

	private LinearLayout provinceLayout;
	private LinearLayout cityLayout;
	private LinearLayout areaLayout;

	private ChoiceProvinceAdapter provinceAdapter;
	private ChoiceCityAdapter cityAdapter;
	private ChoiceAreaAdapter areaAdapter;

	/**
	 * Shared by the UI-thread reads in getXData and the insert thread in insertDB.
	 */
	private DataBaseManager db;

	private TranslateAnimation mHideAction, mShowAction;

	/** 数据写入数据库后，重新从数据库读取对应级别的数据 */
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is the parent id that insertDB was given, so the re-read queries exactly the
			// rows just stored and normally finds them this time.
			switch (msg.what) {
			case PROVINCE:
				Log.d("TAG", "省份1" + msg.obj);
				getProvinceData((String) msg.obj);
				break;
			case CITY:
				Log.d("TAG", "市2" + msg.obj);
				getCityData((String) msg.obj);
				break;
			case AREA:
				Log.d("TAG", "地区3" + msg.obj);
				getAreaData((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initData() {
		super.initData();
		// The caller must supply this bundle; without it, bundle is null and the next line throws.
		Bundle bundle = getIntent().getBundleExtra(CHECKED_BUNDLE);
		checkedProvinceId = bundle.getString(CHECKED_PROVINCE_ID, "");
		checkedCityId = bundle.getString(CHECKED_CITY_ID, "");
		checkedAreaId = bundle.getString(CHECKED_AREA_ID, "");
		// Seeding the arrays means a level the user never taps is returned with the caller's
		// earlier value.
		areaid[0] = checkedProvinceId;
		areaid[1] = checkedCityId;
		areaid[2] = checkedAreaId;
		areaName[0] = bundle.getString(CHECKED_PROVINCE_NAME, "");
		areaName[1] = bundle.getString(CHECKED_CITY_NAME, "");
		areaName[2] = bundle.getString(CHECKED_AREA_NAME, "");

		Log.d("TAG", "当前选中checkedProvinceId：" + checkedProvinceId
				+ ",checkedCityId:" + checkedCityId + ",checkedAreaId:"
				+ checkedAreaId);

		dataPool = new DataAsyncTaskPool();
		// Only postExecute does any work: it expects params to hold the Integer mode and the
		// String parent id that the getNet methods passed to dataPool.execute, and hands them to
		// updateView.
		dataServiceHelper = new DataServiceHelper() {

			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result, Object... params) {
				Log.d("TAG", "" + params.length);
				int mode = (Integer) params[0];
				String parentID=(String) params[1];
				updateView(result, mode,parentID);
			}
		};
		// Must be open before initWidgetActions calls getProvinceData, which queries it at once.
		db = new DataBaseManager(context);
		db.open();
		provinceHelper = new ChoiceAreaHelper(context);
		cityHelper = new ChoiceAreaHelper(context);
		areaHelper = new ChoiceAreaHelper(context);

		// 动画
		mHideAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		// mHideAction slides a view from its place to one full parent width to the right in 500
		// ms; mShowAction below runs the reverse, sliding in from the right.
		mHideAction.setDuration(500);

		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		mShowAction.setDuration(500);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_choice_area);

		titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
		titleView.setTitleBackGroud(getResources().getColor(
				R.color.background_color));
		titleView.setTitle("选择地区");
		titleView.setLeftImage(R.drawable.icon_back);

		provinceLayout = (LinearLayout) findViewById(R.id.provinceLayout);
		cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
		areaLayout = (LinearLayout) findViewById(R.id.areaLayout);

		provinceListView = (ListView) findViewById(R.id.provinceListView);
		cityListView = (ListView) findViewById(R.id.cityListView);
		areaListView = (ListView) findViewById(R.id.areaListView);
	}

	@Override
	protected void initWidgetActions() {
		provinceAdapter = new ChoiceProvinceAdapter(context);
		provinceListView.setAdapter(provinceAdapter);
		cityAdapter = new ChoiceCityAdapter(context);
		cityListView.setAdapter(cityAdapter);
		areaAdapter = new ChoiceAreaAdapter(context);
		areaListView.setAdapter(areaAdapter);

		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Only rows tagged with the adapter's ViewHolder carry a model; other views are
				// ignored.
				if (arg1.getTag() instanceof ChoiceProvinceAdapter.ViewHolder
						&& arg1.getTag() != null) {
					// After any user tap, later loads use a plain refresh and no longer reapply or
					// cascade the caller's preselection.
					defaultComeIn = false;
					AreaModel model = ((ChoiceProvinceAdapter.ViewHolder) arg1
							.getTag()).model;
					String childId = model.getId() + "";
					provinceAdapter.updateCheck(arg2);
					// A value of 1 means the place has children: load its cities. Otherwise the
					// choice ends here, the lower levels are cleared and the result is returned at
					// once.
					if (model.getIfExists() == 1) {
						areaName[0] = model.getNameShortCn();
						areaid[0] = model.getId() + "";
						getCityData(childId);
						// The district column belongs to the previous city, so it is slid out and
						// hidden; if it is already gone, any pending animation is just cleared.
						if (areaLayout.getVisibility() == View.GONE) {
							areaLayout.clearAnimation();
						} else {
							areaLayout.startAnimation(mHideAction);
							areaLayout.setVisibility(View.GONE);
						}
					} else {
						areaName[0] = model.getNameShortCn();
						areaid[0] = model.getId() + "";
						areaName[1] = "";
						areaid[1] = "";
						areaName[2] = "";
						areaid[2] = "";
						backUpData();
					}

				}

			}
		});

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg1.getTag() instanceof ChoiceCityAdapter.ViewHolder
						&& arg1.getTag() != null) {
					defaultComeIn = false;
					AreaModel model = ((ChoiceCityAdapter.ViewHolder) arg1
							.getTag()).model;
					String childId = model.getId() + "";

					cityAdapter.updateCheck(arg2);
					// Position 0 is taken to be the "不限" row that updateView puts first before
					// storing, so picking it returns the province alone.
					if(arg2==0){
						areaName[1] = "";
						areaid[1] = "";
						areaName[2] = "";
						areaid[2] = "";
						backUpData();
					}else{
						if (model.getIfExists() == 1) {
							areaName[1] = model.getNameShortCn();
							areaid[1] = model.getId() + "";
							getAreaData(childId);
						} else {
							areaName[1] = model.getNameShortCn();
							areaid[1] = model.getId() + "";
							areaName[2] = "";
							areaid[2] = "";
							backUpData();
						}
						cityAdapter.notifyDataSetChanged(); 	
					}
				}

			}
		});

		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg1.getTag() instanceof ChoiceAreaAdapter.ViewHolder
						&& arg1.getTag() != null) {
					defaultComeIn = false;
					AreaModel model = ((ChoiceAreaAdapter.ViewHolder) arg1
							.getTag()).model;
					areaAdapter.updateCheck(arg2);
					// As with cities, position 0 is the "不限" row, so picking it returns the
					// province and city with no district.
					if(arg2==0){
						areaName[2] = "";
						areaid[2] = "";
						backUpData();
					}else{
						areaAdapter.notifyDataSetChanged();
						areaName[2] = model.getNameShortCn();
						areaid[2] = model.getId() + "";
						backUpData();
					}

				}

			}
		});

		// Starts the cascade from the top level; on a first run with an empty database, this
		// triggers the province network request.
		getProvinceData(TYPE);
	}

	/**
	 * Null or ErrorModel results only show a network-error toast. A reply with result 0 and a
	 * non-empty list gets a "不限" row inserted at index 0 and is handed to insertDB; the adapters
	 * are refilled only later, by the handler's re-read. Any other reply leaves the lists
	 * unchanged.
	 */
	protected void updateView(Object object, int mode,String parentID) {
		super.updateView(object, mode);
		if (object == null) {
			Toast.makeText(context, R.string.register_login_neterror,
					Toast.LENGTH_SHORT).show();
		} else if (object instanceof ErrorModel) {
			Toast.makeText(context, R.string.register_login_neterror,
					Toast.LENGTH_SHORT).show();
		} else {
			if (mode == PROVINCE) {
				DataAreaModel model = (DataAreaModel) object;
				if (model.getResult() == 0 && model.getDatalist() != null
						&& model.getDatalist().size() > 0) {
					List<AreaModel> list = model.getDatalist();
					// parentID must parse as an int, for example "0" for provinces; a non-numeric
					// id throws NumberFormatException here.
					list.add(0, new AreaModel(0, "", "不限", "不限", Integer.parseInt(parentID), 0, 0));
					insertDB(model.getDatalist(), mode,parentID);
				}
			}else if(mode==CITY){
				DataAreaModel model = (DataAreaModel) object;
				if (model.getResult() == 0 && model.getDatalist() != null
						&& model.getDatalist().size() > 0) {
					List<AreaModel> list = model.getDatalist();
					list.add(0, new AreaModel(0, "", "不限", "不限", Integer.parseInt(parentID), 0, 0));
					insertDB(list, mode,parentID);
				}
			}else if(mode==AREA){
				DataAreaModel model = (DataAreaModel) object;
				if (model.getResult() == 0 && model.getDatalist() != null
						&& model.getDatalist().size() > 0) {
					List<AreaModel> list = model.getDatalist();
					list.add(0, new AreaModel(0, "", "不限", "不限", Integer.parseInt(parentID), 0, 0));
					insertDB(list, mode,parentID);
				}
			}
		}

	}
	
	private void insertDB(final List<AreaModel> list, final int mode,final String parentId) {
		// Runs the inserts off the UI thread. The message is sent only after the loop, so the next
		// read sees the complete list. Holding db keeps onDestroy from closing it meanwhile.
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (db) {
					for (int i = 0; i < list.size(); i++) {
						AreaModel areaModel = list.get(i);
						long rowId = db.insertDataToGroup(
								areaModel.getLocationCode(),
								areaModel.getNameShortCn(), areaModel.getNameCn(),
								areaModel.getParentId(), areaModel.getId(),
								areaModel.getIfExists(),
								areaModel.getLocationLevel());
						Log.d("TAG", "数据插入成功后：lon的结果——" + rowId);
					}
					Message msg = new Message();
					msg.what = mode;
					msg.obj=parentId;
					mhandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Builds the province list from the stored rows for parentId. On first entry with a
	 * preselected province, the adapter marks that row, and if the row has children, getCityData
	 * is called for it, which cascades down to districts. Otherwise the list is refreshed plainly.
	 * With no stored rows, it falls back to the network.
	 */
	private void getProvinceData(String parentId) {
		Cursor cursor = db.getDatasByTypeAndGroup(parentId);
		int count = cursor.getCount();
		Log.d("TAG", "count:" + count);
		if (count > 0) {
			Log.d("TAG", "从数据库中获取地区信息count > 0");
			cursor.moveToFirst();
			List<AreaModel> provinceList = new ArrayList<AreaModel>();
			// Stays this blank instance when no row's id matches checkedProvinceId.
			AreaModel defaultModel = new AreaModel();
			for (int i = 0; i < count; i++) {
				AreaModel model = new AreaModel();
				model.setLocationCode(cursor.getString(DataBaseManager.key_location_code_index));
				model.setNameCn(cursor.getString(DataBaseManager.key_name_index));
				model.setNameShortCn(cursor.getString(DataBaseManager.key_short_name_index));
				model.setParentId(cursor.getInt(DataBaseManager.key_parent_id_index));
				model.setId(cursor.getInt(DataBaseManager.key_child_id_index));
				model.setIfExists(cursor.getInt(DataBaseManager.key_is_exists_next_index));
				model.setLocationLevel(cursor.getInt(DataBaseManager.key_level_index));
				// The stored id is an int, while the bundle id is a string, so both are compared
				// as strings.
				if (checkedProvinceId.equals(model.getId() + "")) {
					defaultModel = model;
				}
				provinceList.add(model);
				Log.d("TAG", "provinceModel:" + model.toString());
				cursor.moveToNext();
			}
			cursor.close();

			Log.d("TAG", "defaultModel:" + defaultModel.toString());
			if (!TextUtils.isEmpty(checkedProvinceId) && defaultComeIn) {
				provinceAdapter.fristComeInRefresh(provinceList,
						checkedProvinceId);
				if (defaultModel.getIfExists() == 1) {
					Log.d("TAG", defaultModel.getIfExists() + "");
					getCityData(checkedProvinceId);
				}
			} else 
				provinceAdapter.refresh(provinceList);
			

		} else {
			Log.d("TAG", "从数据库中获取地区信息count !> 0");
			cursor.close();
			getNetProvinceData(parentId);
		}
	}

	/**
	 * Fills the city column from stored rows and slides it into view. On first entry with a
	 * preselected city, it marks that city and calls getAreaData for it without checking whether
	 * it has children; if no rows are stored under that id, this makes a network request.
	 */
	private void getCityData(String parentId) {
		Cursor cursor = db.getDatasByTypeAndGroup(parentId);
		int count = cursor.getCount();
		if (count > 0) {

			cursor.moveToFirst();
			List<AreaModel> cityList = new ArrayList<AreaModel>();
			for (int i = 0; i < count; i++) {
				AreaModel model = new AreaModel();
				model.setLocationCode(cursor.getString(DataBaseManager.key_location_code_index));
				model.setNameCn(cursor.getString(DataBaseManager.key_name_index));
				model.setNameShortCn(cursor.getString(DataBaseManager.key_short_name_index));
				model.setParentId(cursor.getInt(DataBaseManager.key_parent_id_index));
				model.setId(cursor.getInt(DataBaseManager.key_child_id_index));
				model.setIfExists(cursor.getInt(DataBaseManager.key_is_exists_next_index));
				model.setLocationLevel(cursor.getInt(DataBaseManager.key_level_index));
				cityList.add(model);
				Log.d("TAG", "cityModel:" + model.toString());
				cursor.moveToNext();
			}
			cursor.close();

			cityLayout.setAnimation(mShowAction);
			cityLayout.setVisibility(View.VISIBLE);

			provinceAdapter.notifyDataSetChanged();

			if (!TextUtils.isEmpty(checkedCityId) && defaultComeIn) {
				cityAdapter.fristComeInRefresh(cityList, checkedCityId);
				getAreaData(checkedCityId);
			} else 
				cityAdapter.refresh(cityList);
			

		} else {
			Log.d("TAG", "从数据库中获取地区信息count !> 0");
			cursor.close();
			getNetCityData(parentId);
		}
	}

	private void getAreaData(String parentId) {
		Cursor cursor = db.getDatasByTypeAndGroup(parentId);
		int count = cursor.getCount();
		if (count > 0) {

			cursor.moveToFirst();
			List<AreaModel> areaList = new ArrayList<AreaModel>();
			for (int i = 0; i < count; i++) {
				AreaModel model = new AreaModel();
				model.setLocationCode(cursor.getString(DataBaseManager.key_location_code_index));
				model.setNameCn(cursor.getString(DataBaseManager.key_name_index));
				model.setNameShortCn(cursor.getString(DataBaseManager.key_short_name_index));
				model.setParentId(cursor.getInt(DataBaseManager.key_parent_id_index));
				model.setId(cursor.getInt(DataBaseManager.key_child_id_index));
				model.setIfExists(cursor.getInt(DataBaseManager.key_is_exists_next_index));
				model.setLocationLevel(cursor.getInt(DataBaseManager.key_level_index));
				areaList.add(model);
				Log.d("TAG", "AreaModel:" + model.toString());
				cursor.moveToNext();
			}
			cursor.close();

			// The column is slid in only when it is hidden; if it is already visible, the
			// animation is just attached instead of being started.
			if (areaLayout.getVisibility() == View.GONE) {
				areaLayout.startAnimation(mShowAction);
				areaLayout.setVisibility(View.VISIBLE);
			} else 
				areaLayout.setAnimation(mShowAction);
			

			if (!TextUtils.isEmpty(checkedAreaId) && defaultComeIn) {
				areaAdapter.fristComeInRefresh(areaList, checkedAreaId);
			} else 
				areaAdapter.refresh(areaList);

		} else {
			Log.d("TAG", "从数据库中获取地区信息count !> 0");
			cursor.close();
			getNetAreaData(parentId);
		}
	}

	/**
	 * update sets the helper's type and parent id, then a new task is run with the mode and parent
	 * id as extra parameters, which postExecute reads back. The shared asyncTask field is
	 * overwritten on each call, and a loading dialog is shown until the reply arrives.
	 */
	private void getNetProvinceData(String parentId) {
		provinceHelper.update(TYPE, parentId);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
				provinceHelper);
		dataPool.execute(asyncTask, PROVINCE,parentId);
		showLoadDialog();
	}

	/**
	 * Same as getNetProvinceData, but with cityHelper and the CITY mode.
	 */
	private void getNetCityData(String parentId) {
		cityHelper.update(TYPE, parentId);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, cityHelper);
		dataPool.execute(asyncTask, CITY,parentId);
		showLoadDialog();
	}

	/**
	 * Same as getNetProvinceData, but with areaHelper and the AREA mode.
	 */
	private void getNetAreaData(String parentId) {
		areaHelper.update(TYPE, parentId);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, areaHelper);
		dataPool.execute(asyncTask, AREA,parentId);
		showLoadDialog();
	}

	/**
	 * 返回选中的地区信息
	 */
	private void backUpData() {
		// The caller reads this bundle under BACKUP, using the keys idone/idtwo/idth and
		// nameone/nametwo/nameth; empty strings mark levels with no selection.
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putString("idone",areaid[0]);
		bundle.putString("idtwo",areaid[1]);
		bundle.putString("idth",areaid[2]);
		bundle.putString("nameone",areaName[0]);
		bundle.putString("nametwo",areaName[1]);
		bundle.putString("nameth",areaName[2]);
		Log.d("TAG", "返回时：nameOne："+areaName[0]+",\n nameTwo:"+areaName[1]+",\n nameThree:"+areaName[2]);
		Log.d("TAG", "返回时：industryId："+areaid[0]+",\n industryId:"+areaid[1]+",\n industryId:"+areaid[2]);
		
		intent.putExtra(BACKUP,bundle);
		
		// setResult comes before finish, so the caller receives this intent with RESULT_OK.
		setResult(Activity.RESULT_OK,intent );
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in initData, once an insert thread still writing is done;
		// the re-read it asks for is dropped.
		synchronized (db) {
			mhandler.removeCallbacksAndMessages(null);
			db.close();
		}
	}
	
}
