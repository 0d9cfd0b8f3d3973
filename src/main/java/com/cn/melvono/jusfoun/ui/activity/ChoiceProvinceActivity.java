/*
 * Shows a single-level list of places, fetched from the network on every open, and returns the
 * tapped row's short name. initViews sends the request with mode 0; updateView fills
 * provinceAdapter directly from a successful reply, with no database cache and no "不限" row. A tap
 * sets the result and finishes.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.AreaModel;
import com.cn.melvono.jusfoun.service.model.DataAreaModel;
import com.cn.melvono.jusfoun.service.net.ChoiceAreaHelper;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceProvinceAdapter;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import java.util.List;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

/**
 * 
* [说明：] 地区选择器
 */
public class ChoiceProvinceActivity extends BaseActivity implements JusfounConstant{

	/**
	 * Used both as the helper's type and as the parent id of the top-level request.
	 */
	private static final String TYPE = "0";
	/**
	 * Extra key holding the chosen place's short name.
	 */
	public static final String PROVINCE = "province";
	
	private ChoiceAreaHelper provinceHelper;
	
	private BackAndRightTitleView titleView;
	
	private ListView provincesView;
	
	private ChoiceProvinceAdapter  provinceAdapter;
	

	
	@Override
	protected void initData() {
		super.initData();
		provinceHelper = new ChoiceAreaHelper(context);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_choice_province);
		
		titleView = (BackAndRightTitleView) findViewById(R.id.title_view);
		titleView.setTitleBackGroud(getResources().getColor(
				R.color.background_color));
		titleView.setTitle("选择地区");
		titleView.setLeftImage(R.drawable.icon_back);
		
		provincesView = (ListView) findViewById(R.id.provinces_view);
		
		getNetProvinceData(TYPE);
	}

	@Override
	protected void initWidgetActions() {
		provinceAdapter = new ChoiceProvinceAdapter(context);
		provincesView.setAdapter(provinceAdapter);
		
		provincesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				if(arg1.getTag() instanceof ChoiceProvinceAdapter.ViewHolder
						&& arg1.getTag()!=null){
					
					AreaModel model = ((ChoiceProvinceAdapter.ViewHolder) arg1
							.getTag()).model;
					
					provinceAdapter.updateCheck(arg2);
					
					Intent intent=new Intent();
					intent.putExtra(PROVINCE, model.getNameShortCn());
					// Result code 1 is used instead of RESULT_OK (which is -1), so the caller must
					// check for 1.
					setResult(1, intent);
					finish();
				}
			}
		});
		

	}

	

	private void getNetProvinceData(String parentId) {
		provinceHelper.update(TYPE, parentId);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
				provinceHelper);
		// Only the mode 0 is passed and no parent id; updateView here ignores the mode.
		dataPool.execute(asyncTask, 0);
		showLoadDialog();
	}
	
	@Override
	protected void updateView(Object object, int mode) {
		// Null or ErrorModel results only show a toast; a reply with result 0 and a non-empty list
		// replaces the adapter's rows.
		super.updateView(object, mode);
		if (object == null) {
			Toast.makeText(context, R.string.register_login_neterror,Toast.LENGTH_SHORT).show();
		} else if (object instanceof ErrorModel) {
			Toast.makeText(context, R.string.register_login_neterror,Toast.LENGTH_SHORT).show();
		} else {
			DataAreaModel model=(DataAreaModel) object;
			if(model.getResult()==0&&model.getDatalist()!=null&&model.getDatalist().size()>0){
				List<AreaModel> list=model.getDatalist();
				provinceAdapter.refresh(list);
			}
		}
	}
}
