/*
 * Lets the user pick a province, then optionally a city and a district, from three lists that are
 * loaded one level at a time by requests keyed on a parent id. The province list is requested when
 * the views are set up, and its response arrives in updateView. Each click stores the chosen name
 * and id in its level's slot of areaName and areaid. The click then either requests the next level
 * or returns all three slots through backUpData. updateView uses the request code to send each
 * response to its list and puts a "不限" row in front of the rows. The adapters made in
 * initWidgetActions must exist before any response reaches it.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.AreaModel;
import com.cn.melvono.jusfoun.service.model.DataAreaModel;
import com.cn.melvono.jusfoun.service.net.ChoiceAreaHelper;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceAreaAdapter;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceCityAdapter;
import com.cn.melvono.jusfoun.ui.adapter.ChoiceProvinceAdapter;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import java.util.List;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.net.DataMode;

/**
 * 选择地区
 */
public class ChoiceAreaActivity extends BaseActivity {
	
	/**
	 * Key under which the result Bundle is put into the Intent returned to the caller.
	 */
	public static final String BACKUP="back_up_area";
	
	private BackAndRightTitleView  titleView;
	/**
	 * Slot 0 is the province, slot 1 the city and slot 2 the district. An empty string means
	 * nothing was chosen at that level, and all three slots are always sent back.
	 */
	private String[] areaid={"","",""};
	private String[] areaName={"","",""};
	private ListView provinceListView;
	private ListView cityListView;
	private ListView areaListView;
	
	private ChoiceProvinceAdapter provinceAdapter;
	private ChoiceCityAdapter cityAdapter;
	private ChoiceAreaAdapter areaAdapter;
	
	private ChoiceAreaHelper provinceHelper;
	private ChoiceAreaHelper cityHelper;
	private ChoiceAreaHelper areaHelper;
	
	/**
	 * Sent with every parent id for all three levels, so only the parent id tells the levels
	 * apart.
	 */
	private static final String TYPE="0";//地区为0 
	
	private TranslateAnimation mHideAction;
	private TranslateAnimation mShowAction;
	
	/**
	 * Request codes passed to dataPool.execute that come back as the mode in updateView, telling
	 * it which list a response belongs to.
	 */
	private static final int PROVINCE=1;
	private static final int CITY=2;
	private static final int AREA=3;
	@Override
	protected void initData() {
		super.initData();
		// Each level has its own helper, so each request keeps its own parent id.
		provinceHelper=new ChoiceAreaHelper(context);
		cityHelper=new ChoiceAreaHelper(context);
		areaHelper=new ChoiceAreaHelper(context);
		// mHideAction slides a view from its place to one parent width to the right. mShowAction
		// does the reverse, and both last 500 ms.
		mHideAction = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		mHideAction.setDuration(500);
		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		mShowAction.setDuration(500);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_choice_area);
		titleView=(BackAndRightTitleView) findViewById(R.id.titleView);
		titleView.setTitleBackGroud(getResources().getColor(R.color.background_color));
		titleView.setTitle("选择地区");
		titleView.setLeftImage(R.drawable.icon_back);
		
		provinceListView=(ListView) findViewById(R.id.provinceListView);
		cityListView=(ListView) findViewById(R.id.cityListView);
		areaListView=(ListView) findViewById(R.id.areaListView);
		// The response to this first request is handled in updateView under mode PROVINCE.
		getProvinceData();
	}

	@Override
	protected void initWidgetActions() {
		provinceAdapter=new ChoiceProvinceAdapter(context);
		provinceListView.setAdapter(provinceAdapter);
		cityAdapter=new ChoiceCityAdapter(context);
		cityListView.setAdapter(cityAdapter);
		areaAdapter=new ChoiceAreaAdapter(context);
		areaListView.setAdapter(areaAdapter);
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!(view.getTag() instanceof ChoiceProvinceAdapter.ViewHolder)){
					return;
				}
				if(view.getTag()!= null){
					ChoiceProvinceAdapter.ViewHolder holder= (ChoiceProvinceAdapter.ViewHolder)view.getTag();
					 AreaModel model=holder.model;
					 // The clicked province's id becomes the parent id of the city request.
					 String childId=""+ model.getId();
					 provinceAdapter.updateCheck(position);
					 // A province with children loads its cities and hides any district list left
					 // over from an earlier choice. Otherwise the pick is final, drops a city
					 // chosen under an earlier province, and the page closes with it.
					 if(model.getIfExists()==1){
						 areaName[0]=model.getNameShortCn();
						 areaid[0]=model.getId()+"";
						 getCityData(childId);
						 // If the district list is already hidden, only a leftover animation is
						 // cleared. Otherwise it slides out to the right and is then hidden.
						 if(areaListView.getVisibility()==View.GONE){
							 areaListView.clearAnimation();
						 }else{
							 areaListView.startAnimation(mHideAction);
							 areaListView.setVisibility(View.GONE);
						 }
					 }else{
						 // Unlike the city and district lists, row 0 has no special case here, so
						 // the prepended "不限" row goes through the same ifExists test as any other
						 // row.
						 areaName[0]=model.getNameShortCn();
						 areaid[0]=model.getId()+"";
						 areaName[1]="";
						 areaid[1]="";
						 backUpData();
					 }
				}
			}
		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!(view.getTag() instanceof ChoiceCityAdapter.ViewHolder)){
					return;
				}
				if(view.getTag()!= null){
					ChoiceCityAdapter.ViewHolder holder= (ChoiceCityAdapter.ViewHolder)view.getTag();
					AreaModel model=holder.model;
					String childId=""+ model.getId();
					cityAdapter.updateCheck(position);
					// Row 0 is the "不限" row that updateView put first. Choosing it clears the city
					// slot and returns only the province.
					if(position==0){
						 areaName[1]="";
						 areaid[1]="";
						 backUpData();
					 }else{
						 cityAdapter.notifyDataSetChanged();
						 // A city with children requests its districts and keeps the screen open.
						 // A city without children ends the choice at two levels.
						 if(model.getIfExists()==1){
							 areaName[1]=model.getNameShortCn();
							 areaid[1]=model.getId()+"";
							 getAreaData(childId);
						 }else{
							 areaName[1]=model.getNameShortCn();
							 areaid[1]=model.getId()+"";
							 backUpData();
						 }
					 }
				}
			}
		});
		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!(view.getTag() instanceof ChoiceAreaAdapter.ViewHolder)){
					return;
				}
				if(view.getTag()!= null){
					ChoiceAreaAdapter.ViewHolder holder= (ChoiceAreaAdapter.ViewHolder)view.getTag();
					AreaModel model=holder.model;
					 areaAdapter.updateCheck(position);
					 // Row 0 leaves the district empty. Any other row completes all three levels,
					 // and either way the screen returns.
					 if(position==0){
						 areaName[2]="";
						 areaid[2]="";
						 backUpData();
					 }else{
						 areaAdapter.notifyDataSetChanged();
							 areaName[2]=model.getNameShortCn();
							 areaid[2]=model.getId()+"";
							 backUpData();
					 }
				}
			}
		});
	}
	
	
	@Override
	protected void updateView(final Object object, int mode) {
		super.updateView(object, mode);
		// A null response and an ErrorModel both count as a network failure: a toast is shown and
		// no list is changed.
		if (object == null) {
			Toast.makeText(context, R.string.register_login_neterror,
					Toast.LENGTH_SHORT).show();
		} else if (object instanceof ErrorModel) {
			ErrorModel errorModel = (ErrorModel) object;
			if (errorModel != null) {
				Toast.makeText(context, R.string.register_login_neterror,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if(mode==PROVINCE){
				// A fresh province list hides both lower lists, so no city or district from a
				// previous load stays visible.
				cityListView.setVisibility(View.GONE);
				areaListView.setVisibility(View.GONE);
				 DataAreaModel dataAreaModel=(DataAreaModel) object;
				 // Only result 0 with at least one row refreshes the list; otherwise the old rows
				 // stay. The "不限" row goes to index 0, so server row i is shown at position i+1.
				 if(dataAreaModel.getResult()==0&&dataAreaModel.getDatalist()!=null&&dataAreaModel.getDatalist().size()>0){
					 List<AreaModel> list=dataAreaModel.getDatalist();
					 // The row is inserted into the list held by the response model, and that same
					 // list is handed to the adapter.
					 list.add(0, new AreaModel(0, "", "不限", "不限", 0, 0, 0));
					 provinceAdapter.refresh(dataAreaModel.getDatalist());
				 }
			}else if(mode==CITY){
				// The city list is made visible on every city response, with mShowAction attached.
				cityListView.setAnimation(mShowAction);
				cityListView.setVisibility(View.VISIBLE);
				DataAreaModel dataAreaModel=(DataAreaModel) object;
				 if(dataAreaModel.getResult()==0&&dataAreaModel.getDatalist()!=null&&dataAreaModel.getDatalist().size()>0){
					 List<AreaModel> list=dataAreaModel.getDatalist();
					 list.add(0, new AreaModel(0, "", "不限", "不限", 0, 0, 0));
					 cityAdapter.refresh(dataAreaModel.getDatalist());
					 // Redraws the province rows along with the new city rows.
					 provinceAdapter.notifyDataSetChanged();
				 }
			}else if(mode==AREA){
				// The district list slides in only when it was hidden. When it is already showing,
				// the animation is just attached to it.
				if(areaListView.getVisibility()==View.GONE){
					areaListView.startAnimation(mShowAction);
					areaListView.setVisibility(View.VISIBLE);
				}else{
					areaListView.setAnimation(mShowAction);
				}
				DataAreaModel dataAreaModel=(DataAreaModel) object;
				 if(dataAreaModel.getResult()==0&&dataAreaModel.getDatalist()!=null&&dataAreaModel.getDatalist().size()>0){
					 List<AreaModel> list=dataAreaModel.getDatalist();
					 list.add(0, new AreaModel(0, "", "不限", "不限", 0, 0, 0));
					 areaAdapter.refresh(dataAreaModel.getDatalist());
					 cityAdapter.notifyDataSetChanged();
				 }
			}
			
			
		}
	}
	
	
	/**
	 * 获取省份或直辖市
	 */
	private void getProvinceData(){
		// Parent id "0" asks for the top level.
		provinceHelper.update(TYPE, "0");
		// Each request replaces the shared asyncTask field.
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
				provinceHelper, DataMode.LOCAL_SERVER, true);
		dataPool.execute(asyncTask, PROVINCE);
		showLoadDialog();
	}
	
	/**
	 * 获取市
	 * @param ParentId
	 * 
	 */
	private void getCityData(String ParentId){
		// ParentId is the id of the clicked province.
		cityHelper.update(TYPE, ParentId);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
				cityHelper, DataMode.LOCAL_SERVER, true);
		dataPool.execute(asyncTask, CITY);
		showLoadDialog();
	}
	
	/**
	 * 获取区县
	 * @param ParentId
	 * 
	 */
	private void getAreaData(String ParentId){
		// ParentId is the id of the clicked city.
		areaHelper.update(TYPE, ParentId);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
				areaHelper, DataMode.LOCAL_SERVER, true);
		dataPool.execute(asyncTask, AREA);
		showLoadDialog();
	}
	
	/**
	 * 返回上一页面把地区信息返回
	 */
	private void backUpData(){
		// Sends all six strings, with unchosen levels as empty strings, under the keys
		// idone/idtwo/idth and nameone/nametwo/nameth.
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putString("idone", areaid[0]);
		bundle.putString("idtwo", areaid[1]);
		bundle.putString("idth", areaid[2]);
	    bundle.putString("nameone", areaName[0]);
	    bundle.putString("nametwo", areaName[1]);
	    bundle.putString("nameth", areaName[2]);
	    Log.d("TAG","返回时：nameOne："+areaName[0]+",\n nameTwo:"+areaName[1]+",\n nameThree:"+areaName[2]);
	    Log.d("TAG","返回时：industryId："+areaid[0]+",\n industryId:"+areaid[1]+",\n industryId:"+areaid[2]);
	    
		intent.putExtra(BACKUP, bundle);
		// Every finished choice ends here, so the screen closes with RESULT_OK right after the
		// data is set.
		setResult(RESULT_OK,intent);
		finish();
	}
}
