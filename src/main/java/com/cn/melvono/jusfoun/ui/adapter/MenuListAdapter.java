/*
 * Renders a menu built from ThreeLabesModel rows. A row whose model reports isShowTitle uses a
 * layout that shows only its title; any other row shows up to three options taken from the model's
 * list of WebTitleConditionModel. Selection is kept as the selected flag on those option models,
 * not in the adapter. setSelectedByPosition marks the option whose getPostionId matches and clears
 * the rest. Tapping an option clears every flag through setAllNoSelected, marks the tapped option
 * and reports its id and model to OnCheckChangeListener. refresh swaps in new rows.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.ThreeLabesModel;
import com.cn.melvono.jusfoun.service.model.WebTitleConditionModel;
import com.cn.melvono.jusfoun.service.model.WebTitleItemModel;
import com.cn.melvono.jusfoun.ui.adapter.item.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {

	/**
	 * getItemViewType returns these view type codes. TypeCount must equal the number of distinct
	 * codes so that ListView keeps one recycling pool per layout.
	 */
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_NO_TITLE = 1;
	private static final int TypeCount = 2;
	private OnCheckChangeListener onCheckChangeListener;
	private ArrayList<Integer> counts = new ArrayList<Integer>();

	private int count = 0;

	/**
	 * Holds the last value passed to setCheck; the on-screen highlight comes from the option
	 * models' selected flags instead.
	 */
	private int check = 0;
	private List<WebTitleItemModel> labels = new ArrayList<WebTitleItemModel>();

	private List<ThreeLabesModel> threeList = new ArrayList<ThreeLabesModel>();

	private Context mContext;

	public MenuListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// There is one list row per ThreeLabesModel entry, whether it is a title row or an option
		// row.
		return threeList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No item object is exposed: every row reports null here and an id of 0 below.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {

		BaseViewHolder holder = null;
		// The layout is chosen by view type only when inflating. A recycled convertView is reused
		// unchanged because ListView hands back only views of the same type, as declared through
		// getViewTypeCount and getItemViewType.
		if (null == convertView) {
			int type = getItemViewType(index);
			if (type == TYPE_TITLE) {
				// Inflating with a null parent means the root's layout_ attributes from the XML
				// are not applied against the list.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.adapter_menu, null);
				holder = new TitleViewHolder(convertView);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_threetext, null);
				holder = new TextViewHolder(convertView);
			}
			convertView.setTag(holder);
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}

		// Whichever holder type is attached repaints itself completely from this row's model.
		holder.update(threeList.get(index), index);
		return convertView;

	}

	/**
	 * Stores the value and then applies it to the option flags, which also triggers a repaint.
	 */
	public void setCheck(int check) {
		this.check = check;
		setSelectedByPosition(check);
	}

	public interface OnCheckChangeListener {
		void onCheck(int postionId, WebTitleConditionModel model);
	}

	public void setOnCheckChangeListener(OnCheckChangeListener changeListener) {
		this.onCheckChangeListener = changeListener;
	}

	/**
	 * Copies references to the entries, so the option models, and the selected flags set on them,
	 * are shared with the caller's objects.
	 */
	public void refresh(List<ThreeLabesModel> listdata) {
		threeList.clear();
		threeList.addAll(listdata);
		Log.e("tag", "threeList.size= " + listdata.size());
		notifyDataSetChanged();
	}

	/**
	 * 设置所有未选中
	 */
	private void setAllNoSelected() {

		// Skips null rows and rows with no option list, and does not call notifyDataSetChanged
		// itself.
		for (int i = 0; i < threeList.size(); i++) {
			if (threeList.get(i) != null) {
				if (threeList.get(i).getList() != null) {
					for (int j = 0; j < threeList.get(i).getList().size(); j++) {
						threeList.get(i).getList().get(j).setSelected(false);
					}
				}
			}
		}

	}

	/**
	 * 根据postion，设置正确选中状态
	 */
	public void setSelectedByPosition(int postion) {
		// Every option in every row is compared by getPostionId. For example, with ids 3, 4 and 5
		// in one row and postion 4, only the middle option is selected. Two options sharing an id
		// would both be selected. Null options are skipped, and one repaint follows the loop.
		for (int i = 0; i < threeList.size(); i++) {
			if (threeList.get(i) != null) {
				if (threeList.get(i).getList() != null) {
					List<WebTitleConditionModel> list = threeList.get(i)
							.getList();
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j) != null
								&& list.get(j).getPostionId() == postion) {
							list.get(j).setSelected(true);
						} else {
							if (list.get(j) != null) {
								list.get(j).setSelected(false);
							}
						}
					}
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * 第一级控件,只有标题
	 * 
	 */
	public class TitleViewHolder implements BaseViewHolder {

		private LinearLayout titleLayout;
		private TextView titleText;

		public TitleViewHolder(View v) {
			// titleLayout is set visible on every update, whatever state the recycled view was in.
			titleLayout = (LinearLayout) v.findViewById(R.id.layout_title);
			titleText = (TextView) v.findViewById(R.id.title_item_text);
		}

		@Override
		public void update(ThreeLabesModel model, int pos) {
			titleText.setText(model.getTitle());
			titleLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 第二级控件，三个TexView
	 * 
	 */
	public class TextViewHolder implements BaseViewHolder {
		private TextView oneText;
		private TextView twoText;
		private TextView threeText;

		public TextViewHolder(View v) {
			oneText = (TextView) v.findViewById(R.id.txt_one);
			twoText = (TextView) v.findViewById(R.id.txt_two);
			threeText = (TextView) v.findViewById(R.id.txt_three);
		}

		@Override
		public void update(ThreeLabesModel model, int pos) {

			// count is the number of options, or 0 when the list is null. Any value other than 1,
			// 2 or 3 changes none of the three text views' visibility, text or background.
			int count = 0;
			final List<WebTitleConditionModel> list = model.getList();
			if (list != null) {
				count = model.getList().size();
			} else {
				count = 0;
			}
			
			if (count == 1) {
				oneText.setVisibility(View.VISIBLE);
				// Unused slots are made INVISIBLE rather than GONE, so they still take up their
				// space in the row.
				twoText.setVisibility(View.INVISIBLE);
				threeText.setVisibility(View.INVISIBLE);

				if (list != null) {
					if (list.get(0) != null) {
						oneText.setText(list.get(0).getMenuName());
					}
				}
				
			} else if (count == 2) {
				oneText.setVisibility(View.VISIBLE);
				twoText.setVisibility(View.VISIBLE);
				threeText.setVisibility(View.INVISIBLE);

				if (list != null) {
					if (list.get(0) != null) {
						oneText.setText(list.get(0).getMenuName());
					}
				}
				if (list != null) {
					if (list.get(1) != null) {
						twoText.setText(list.get(1).getMenuName());
					}
				}
				
			} else if (count == 3) {
				oneText.setVisibility(View.VISIBLE);
				twoText.setVisibility(View.VISIBLE);
				threeText.setVisibility(View.VISIBLE);

				if (list != null) {
					if (list.get(0) != null) {
						oneText.setText(list.get(0).getMenuName());
					}
				}
				if (list != null) {
					if (list.get(1) != null) {
						twoText.setText(list.get(1).getMenuName());
					}
				}
				
				if (list != null) {
					if (list.get(2) != null) {
						threeText.setText(list.get(2).getMenuName());
					}
				}
			}

			// 控件的选中状态
			switch (count) {
			// Each slot's background follows its option's selected flag, and a null option falls
			// back to the default color. This is how the flags written by setSelectedByPosition
			// become visible.
			case 1:
				if (list != null) {
					if (list.get(0) != null) {
						if (list.get(0).isSelected()) {
							oneText.setBackgroundResource(R.color.text_popmenu_selector);
						} else {
							oneText.setBackgroundResource(R.color.text_popmenu_default);
						}
					} else {
						oneText.setBackgroundResource(R.color.text_popmenu_default);
					}
				} else {
					oneText.setBackgroundResource(R.color.text_popmenu_default);
				}
				break;
			case 2:
				if (list != null) {
					if (list.get(0) != null) {
						if (list.get(0).isSelected()) {
							oneText.setBackgroundResource(R.color.text_popmenu_selector);
						} else {
							oneText.setBackgroundResource(R.color.text_popmenu_default);
						}
					} else {
						oneText.setBackgroundResource(R.color.text_popmenu_default);
					}
				} else {
					oneText.setBackgroundResource(R.color.text_popmenu_default);
				}
				if (list != null) {
					if (list.get(1) != null) {
						if (list.get(1).isSelected()) {
							twoText.setBackgroundResource(R.color.text_popmenu_selector);
						} else {
							twoText.setBackgroundResource(R.color.text_popmenu_default);
						}
					} else {
						twoText.setBackgroundResource(R.color.text_popmenu_default);
					}
				} else {
					twoText.setBackgroundResource(R.color.text_popmenu_default);
				}
				break;
			case 3:
				if (list != null) {
					if (list.get(0) != null) {
						if (list.get(0).isSelected()) {
							oneText.setBackgroundResource(R.color.text_popmenu_selector);
						} else {
							oneText.setBackgroundResource(R.color.text_popmenu_default);
						}
					} else {
						oneText.setBackgroundResource(R.color.text_popmenu_default);
					}
				} else {
					oneText.setBackgroundResource(R.color.text_popmenu_default);
				}
					
				if (list != null) {
					if (list.get(1) != null) {
						if (list.get(1).isSelected()) {
							twoText.setBackgroundResource(R.color.text_popmenu_selector);
						} else {
							twoText.setBackgroundResource(R.color.text_popmenu_default);
						}
					} else {
						twoText.setBackgroundResource(R.color.text_popmenu_default);
					}
				} else {
					twoText.setBackgroundResource(R.color.text_popmenu_default);
				}
				
				if (list != null) {
					if (list.get(2) != null) {
						if (list.get(2).isSelected()) {
							threeText.setBackgroundResource(R.color.text_popmenu_selector);
						} else {
							threeText.setBackgroundResource(R.color.text_popmenu_default);
						}
					} else {
						threeText.setBackgroundResource(R.color.text_popmenu_default);
					}
				} else {
					threeText.setBackgroundResource(R.color.text_popmenu_default);
				}
				break;
			default:
				break;
			}

			// The new listeners capture this row's list on every update, so a recycled view always
			// acts on the model it currently shows. A tap clears every option in the adapter
			// before marking the tapped one, so at most one option stays selected.
			oneText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setAllNoSelected();
					if (list != null) {
						if (list.get(0) != null) {
							list.get(0).setSelected(true);
							if (onCheckChangeListener != null) {
								onCheckChangeListener.onCheck(
										list.get(0).getPostionId(), list.get(0));
							}
						}
					}
				}
			});
			// Does the same as the first slot, but for the option at index 1.
			twoText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setAllNoSelected();
					if (list != null) {
						if (list.get(1) != null) {
							list.get(1).setSelected(true);
							if (onCheckChangeListener != null) {
								onCheckChangeListener.onCheck(
										list.get(1).getPostionId(), list.get(1));
							}
						}
					}
				}
			});
			// Does the same as the first slot, but for the option at index 2.
			threeText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setAllNoSelected();
					if (list != null) {
						if (list.get(2) != null) {
							list.get(2).setSelected(true);
							if (onCheckChangeListener != null) {
								onCheckChangeListener.onCheck(
										list.get(2).getPostionId(), list.get(2));
							}
						}
					}
				}
			});
		}

	}

	@Override
	public int getViewTypeCount() {
		// Matches the two view type codes, title and options.
		return TypeCount;
	}

	/**
	 * 判断是否显示标题
	 * 
	 */
	@Override
	public int getItemViewType(int position) {
		// For example, rows whose isShowTitle values are true, false, false get types 0, 1 and 1.
		// getView also calls this before inflating, so every row's entry must be non-null here.
		ThreeLabesModel tempModel = threeList.get(position);
		if (tempModel.isShowTitle()) {
			return TYPE_TITLE;
		} else {
			return TYPE_NO_TITLE;
		}
	}
}
