/*
 * Supplies rows for a list of category items, inflating one of four row layouts chosen by the
 * layoutType given at construction and reusing recycled rows through a Holder kept as the view's
 * tag. Each row shows the category name, and shows an arrow only when the item has subcategories.
 * For layout types 0, 1, 3 and 4, applySelectState styles the row as selected or unselected from
 * the item's isSelect flag. Type 2 hides the sign and gets no selection styling.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.ipc.R;
import com.rs.dhb.goods.model.CategoryItem;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List<CategoryItem> items;
	private int colorOffWhite;
	private int colorGrey;
	private int colorWhite;
	
	/**
	 * Chooses both the row layout and the selection styling in getView. Types 1 and 2 share a
	 * layout, and values outside 0–4 fall back to the type 0 layout with the sign shown and no
	 * selection styling.
	 */
	private int layoutType = 0;

	public CategoryAdapter(Context context, List<CategoryItem> items, int layoutType) {
		this.context = context;
		this.items = items;
		this.layoutType = layoutType;
		
		colorGrey = Color.parseColor("#f0f0f0");
		colorOffWhite = Color.parseColor("#f8f8f8");
		colorWhite = Color.parseColor("#ffffff");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			switch (layoutType) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(R.layout.category1_lv_layout, null);
				break;
			case 1:
			case 2:
				convertView = LayoutInflater.from(context).inflate(R.layout.category2_lv_layout, null);
				break;
			case 3:
				convertView = LayoutInflater.from(context).inflate(R.layout.category3_lv_layout, null);
				break;
			case 4:
				convertView = LayoutInflater.from(context).inflate(R.layout.category4_lv_layout, null);
				break;
			default:
				convertView = LayoutInflater.from(context).inflate(R.layout.category1_lv_layout, null);
				break;
			}
			// Holder binds by the category1_lv_* ids whatever the layout, so every row layout must
			// contain views with those ids or binding fails.
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		CategoryItem item = items.get(position);

		//设置标题
		holder.title.setText(item.getCategory_name());

		//根据是否包含“下一级目录”设置右侧箭头的可见性
		if(item.getCategory() == null || item.getCategory().size() == 0){
			holder.arrow.setVisibility(View.GONE);
		}else{
			holder.arrow.setVisibility(View.VISIBLE);
		}
		
		//控制标识的可见性
		if(layoutType == 2){
			holder.sign.setVisibility(View.GONE);
		}else{
			holder.sign.setVisibility(View.VISIBLE);
		}

		
		//将需要根据“isSelect”进行选择的位置集中处理
		switch(layoutType){
		case 0:
			applySelectState(holder, item, convertView,
					new int[]{colorGrey, colorOffWhite}, position);
			break;
		case 1:
			applySelectState(holder, item, convertView,
					new int[]{colorOffWhite, colorWhite}, position);
			break;
		case 3:
		case 4:
			applySelectState(holder, item, convertView,
					new int[]{colorOffWhite, colorWhite}, position);
			break;
		}

		return convertView;
	}
	
	/**
	 * colors[0] is the unselected background and colors[1] the selected one, so type 0 gives
	 * #f0f0f0 unselected and #f8f8f8 selected. Both branches set the sign, line_rt and background,
	 * so a recycled row keeps no state from its previous item.
	 */
	private void applySelectState(Holder holder, CategoryItem item, View convertView, int[] colors, int position){
		if(item.isSelect()){
			holder.sign.setVisibility(View.VISIBLE);
			holder.line_rt.setVisibility(View.GONE);
			convertView.setBackgroundColor(colors[1]);
		}else{
			holder.sign.setVisibility(View.GONE);
			holder.line_rt.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(colors[0]);
		}		

	}
	
	class Holder{
		@BindView(R.id.category1_lv_sign)
		TextView sign;
		@BindView(R.id.category1_lv_line_rt)
		TextView line_rt;
		@BindView(R.id.category1_lv_title)
		TextView title;
		@BindView(R.id.category1_lv_arrow)
		ImageView arrow;
		
		public Holder(View convertView){
			ButterKnife.bind(this, convertView);
		}
	}

}
