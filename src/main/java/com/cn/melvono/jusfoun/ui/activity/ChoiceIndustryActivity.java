/*
 * Lets the user walk down an industry code tree in one list, loading each level's children by the
 * code of the chosen row. level tracks how deep the shown list is. A click on a row with children
 * records that row's name and code in slot level, requests the children, and raises level.
 * updateView lowers level again when a request fails or brings no rows, so level keeps matching
 * the list on screen. A click on a leaf row or on a "不限" row below the top returns all four slots
 * through backUpData.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.DataIndustryModel;
import com.cn.melvono.jusfoun.service.model.IndustryModel;
import com.cn.melvono.jusfoun.service.net.ChoiceIndustryHelper;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceIndustryAdapter;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import java.util.ArrayList;
import java.util.List;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.net.DataMode;

/**
 * 选择行业
 */
public class ChoiceIndustryActivity extends BaseActivity implements JusfounConstant {

	/**
	 * Key under which the result Bundle is put into the returned Intent.
	 */
	public static final String BACKUP = "BACK_INDUSTRY";

	private BackAndRightTitleView titleView;
	private ListView industryListView;
	private ChoiceIndustryAdapter adapter;
	private ChoiceIndustryHelper helper;
	/**
	 * Slot i holds the choice made at depth i, and an empty string means no choice was made there.
	 * At most four depths are kept.
	 */
	private String[] industryName = { "", "", "", "" };
	private String[] industryId = { "", "", "", "" };
	/**
	 * Depth of the list currently shown, with 0 as the top.
	 */
	private int level = 0;
	/**
	 * Sent along with each parent code in every request.
	 */
	private static final String TYPE = "1";

	@Override
	protected void initData() {
		super.initData();
		helper = new ChoiceIndustryHelper(context);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_choiceindustry);
		titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
		titleView.setTitleBackGroud(getResources().getColor(
				R.color.background_color));
		titleView.setTitle("选择行业");
		titleView.setLeftImage(R.drawable.icon_back);
		industryListView = (ListView) findViewById(R.id.industry);
	}

	@Override
	protected void initWidgetActions() {
		adapter = new ChoiceIndustryAdapter(context);
		industryListView.setAdapter(adapter);
		industryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!(view.getTag() instanceof ChoiceIndustryAdapter.ViewHolder)) {
					return;
				}
				if (view.getTag() != null) {
					ChoiceIndustryAdapter.ViewHolder holder = (ChoiceIndustryAdapter.ViewHolder) view
							.getTag();
					IndustryModel model = holder.model;
					// The row's classification code becomes the parent code of the next request.
					String childId = model.getCountryClassificationCode();
					// Below the top level, row 0 is the "不限" entry. Picking it clears this slot, if
					// there is one, and returns the choices made above it.
					if (level != 0) {
						if (position == 0) {
							if (level <= 3) {
								industryName[level] = "";
								industryId[level] = "";
							}
							backUpData();
							return;
						}
					}
					// The level <= 3 guard keeps writes inside the four slots. After four picks
					// with children, level is 4. From then on only row 0 still does anything,
					// because other clicks fall through both guards.
					if (model.getIfExists() == 1) {
						if (level <= 3) {
							industryName[level] = model.getCountryClassName();
							industryId[level] = model
									.getCountryClassificationCode();
							getIndustry(childId);
							// level rises before the response arrives, and updateView may lower it
							// again.
							level++;
						}
					} else {
						Log.d("TAG", "level是" + level);
						if (level <= 3) {
							industryName[level] = model.getCountryClassName();
							industryId[level] = model
									.getCountryClassificationCode();
							backUpData();
						}
					}
				}
			}
		});
		// TAG is set before the first request, so that task is created with this name.
		TAG = "ChoiceIndustryActivity";
		// The top level is requested with parent code "0".
		getIndustry("0");
	}

	public void getIndustry(String parentd) {
		helper.update(TYPE, parentd);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper,
				DataMode.SERVER_LOCAL, true);
		// Every level uses request code 0, which is the only mode updateView handles.
		dataPool.execute(asyncTask, 0);
		showLoadDialog();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void updateView(final Object object, int mode) {
		super.updateView(object, mode);
		if (object == null) {
			Toast.makeText(context, R.string.register_login_neterror,
					Toast.LENGTH_SHORT).show();
			// The list still shows the level before the click, so the step taken there is undone.
			level--;
		} else if (object instanceof ErrorModel) {
			ErrorModel errorModel = (ErrorModel) object;
			if (errorModel != null) {
				Toast.makeText(context, R.string.register_login_neterror,
						Toast.LENGTH_SHORT).show();
				level--;
			}
		} else {
			if (mode == 0) {
				DataIndustryModel dataIndustryModel = (DataIndustryModel) object;
				if (dataIndustryModel.getResult() == 0) {
					if ((dataIndustryModel.getDatalist() != null)
							&& (dataIndustryModel.getDatalist().size() > 0)) {
							// The response rows are copied into a new list with "不限" at index 0,
							// so server row i is shown at position i+1.
							List<IndustryModel> list=new ArrayList<IndustryModel>();
							list.addAll(dataIndustryModel.getDatalist());
							list.add(0, new IndustryModel("", "不限", "", "", "", 0));
							adapter.refresh(list);
					} else {
						// No rows below: the old list stays, so the level goes back as well.
						level--;
					}
				} else {
					// A non-zero result also leaves the old list on screen, so level is stepped
					// back.
					level--;
				}
			}
		}

	}


	/**
	 * 返回上一页面把行业信息返回
	 */
	private void backUpData() {
		// Sends four ids and four names under BACKUP, with unchosen depths as empty strings, then
		// closes with RESULT_OK.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("idone", industryId[0]);
		bundle.putString("idtwo", industryId[1]);
		bundle.putString("idth", industryId[2]);
		bundle.putString("idfour", industryId[3]);
		bundle.putString("nameone",  industryName[0]);
		bundle.putString("nametwo",  industryName[1]);
		bundle.putString("nameth",   industryName[2]);
		bundle.putString("namefour", industryName[3]);
		Log.d("TAG", "返回时：nameOne：" + industryName[0] + ",\n nameTwo:" + industryName[1]
				+ ",\n nameThree:" + industryName[2] + ",\n nameFour:"
				+ industryName[3]);
		Log.d("TAG", "返回时：industryId：" + industryId[0] + ",\n industryId:"
				+ industryId[1] + ",\n industryId:" + industryId[2]
				+ ",\n industryId:" + industryId[3]);

		intent.putExtra(BACKUP, bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
