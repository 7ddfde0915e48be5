/*
 * Backs a ListView of student bookings (Jxyy). Each row shows name, phone and course type. Tapping
 * the call label dials the phone. Tapping the breach label either reports that a breach was
 * already submitted or, if the booking's end time passes the check, asks for confirmation and
 * passes the record id to the owning DetailActivity's submitWy. setList only swaps the reference,
 * so the caller must refresh the list view afterwards.
 */
package com.tellavia.kjteacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.activity.DetailActivity;
import com.tellavia.kjteacher.activity.dialog.AlertDialog;
import com.tellavia.kjteacher.activity.dialog.MsgDialog;
import com.tellavia.kjteacher.entity.Jxyy;
import com.tellavia.kjteacher.util.TimeUtils;

import java.util.List;

/**
 * 学员列表
 */
public class YylbAdapter extends BaseAdapter {

	private Context context;
	private List<Jxyy> list;
	/**
	 * Receives the submitWy call once the user confirms a breach in the dialog.
	 */
	private DetailActivity activity;

	public YylbAdapter(Context context, List<Jxyy> list,
			DetailActivity activity) {
		this.context = context;
		this.list = list;
		this.activity = activity;
	}

	public List<Jxyy> getList() {
		return list;
	}

	public void setList(List<Jxyy> list) {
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
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_detail_item, parent, false);
			// The holder is attached only on first inflation, and recycled rows get it back
			// through getTag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.xyxm = (TextView) convertView.findViewById(R.id.xyxm);
		holder.sjhm = (TextView) convertView.findViewById(R.id.sjhm);
		holder.zt = (TextView) convertView.findViewById(R.id.zt);
		holder.callphone = (TextView) convertView.findViewById(R.id.callphone);
		holder.xywy = (TextView) convertView.findViewById(R.id.xywy);

		// Values are captured as finals so the click listeners below act on this row's item even
		// after the view is recycled.
		final Jxyy jxyy = list.get(position);
		final String phone = jxyy.getPhone();
		final String id = jxyy.getId();
		holder.xyxm.setText(jxyy.getName());
		holder.sjhm.setText(phone);
		holder.zt.setText(jxyy.getKclx());

		holder.callphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callPhone(phone);
			}
		});
		// A sfwy of "-1" marks a booking whose breach was already submitted, so the label is
		// greyed and a tap only shows a notice. Both branches set colour and listener so a
		// recycled row never keeps the previous item's state.
		if ("-1".equals(jxyy.getSfwy())) {
			holder.xywy.setTextColor(Color.GRAY);
			holder.xywy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MsgDialog.show(context, "您已提交过该学员的违约信息");
				}
			});
		} else {
			holder.xywy.setTextColor(Color.BLACK);
			holder.xywy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String yysj = jxyy.getYysj();
					// This expects yysj to hold a range joined by "~", and the part after it is
					// taken as the end time. For example, "08:00~10:00" gives yyrq + " 10:00:00".
					String time = jxyy.getYyrq() + " "
							+ yysj.split("~")[1] + ":00";
					// The confirm dialog appears only when comparedDateSS returns true for the end
					// time against now; otherwise the user is told it is not yet time.
					if (TimeUtils.comparedDateSS(time, TimeUtils.getNowTime())) {
						final AlertDialog alert = new AlertDialog(context);
						alert.show("教练助手", "确定学员违约？", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								activity.submitWy(id);
								alert.cancel();
							}
						});
					} else {
						MsgDialog.show(context, "未到违约时间，不可操作");
					}

				}
			});
		}

		return convertView;
	}

	/**
	 * ACTION_CALL places the call directly instead of opening the dialer, so the app must hold the
	 * CALL_PHONE permission or startActivity throws a SecurityException.
	 */
	public void callPhone(String phoneNumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}

	private static class ViewHolder {
		TextView xyxm;
		TextView sjhm;
		TextView zt;
		TextView callphone;
		TextView xywy;
	}
}
