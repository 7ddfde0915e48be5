/*
 * List adapter over Yyxx slots: each row inflates app_list_item once and is then reused through
 * convertView, and is filled with the slot time, the booked count and the available count.
 */
package com.tellavia.kjteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.entity.Yyxx;

import java.util.List;

/**
 * 预约时段列表
 */
public class YyAdapter extends BaseAdapter {

	private Context context;
	private List<Yyxx> list;

	public YyAdapter(Context context, List<Yyxx> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the list; the view redraws after notifyDataSetChanged is called.
	 */
	public void setList(List<Yyxx> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
		}
		// Example: a slot with yyrs 1 and kyrs 4 shows 已约1人 and 可约4人.
		Yyxx yyxx = list.get(position);
		((TextView) convertView.findViewById(R.id.yysj)).setText(yyxx.getYysj());
		((TextView) convertView.findViewById(R.id.yyrs)).setText("已约" + yyxx.getYyrs() + "人");
		((TextView) convertView.findViewById(R.id.kyrs)).setText("可约" + yyxx.getKyrs() + "人");
		return convertView;
	}
}
