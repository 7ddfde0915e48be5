/*
 * Shows one booking slot and the students booked into it. The "yyxx" parcel from the intent
 * supplies the slot's date, time and counts. getData posts the coach's phone with that date and
 * time, then fills the XListView through YylbAdapter. onRefresh runs at start, on pull-to-refresh,
 * after submitWy, and when ACTION_REFRESH is broadcast, as AddPersonActivity does. The add button
 * opens AddPersonActivity only while the slot's end time has not passed.
 */
package com.tellavia.kjteacher.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavia.kjteacher.MyActivity;
import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.adapter.YylbAdapter;
import com.tellavia.kjteacher.entity.Jxyy;
import com.tellavia.kjteacher.entity.Result;
import com.tellavia.kjteacher.entity.Yyxx;
import com.tellavia.kjteacher.http.HttpUtil;
import com.tellavia.kjteacher.util.BroadcastUtil;
import com.tellavia.kjteacher.util.DeviceUtil;
import com.tellavia.kjteacher.util.HttpClientUtil;
import com.tellavia.kjteacher.util.SharedPreferencesHelper;
import com.tellavia.kjteacher.util.TimeUtils;
import com.tellavia.kjteacher.util.URLS;
import com.tellavia.kjteacher.view.listview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.app_detail)
@SuppressLint("HandlerLeak")
public class DetailActivity extends MyActivity implements XListView.IXListViewListener{
	@ViewInject(R.id.listView)
	private XListView mListView;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.kyyrs)
	private TextView kyyrs;
	@ViewInject(R.id.yyyrs)
	private TextView yyyrs;
	@ViewInject(R.id.add_yy)
	private LinearLayout add_yy;
	
	private Yyxx yyxx;
	private YylbAdapter yAdapter;
	private SharedPreferencesHelper helper;
	private Context mContext;
	private List<Jxyy> mList;
	private String phone;
	private Result result;
	/**
	 * This action string is shared with AddPersonActivity. The receiver is registered at the end
	 * of onCreate and unregistered in onDestroy.
	 */
	public static final String ACTION_REFRESH = "com.test.action.refresh";
	private BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REFRESH.equals(intent.getAction())) {
				onRefresh();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		helper = new SharedPreferencesHelper(this);
		// The parcel must be present, because its fields are read immediately below.
		yyxx = this.getIntent().getParcelableExtra("yyxx");
		phone = helper.getUser().getPhone();
		setTitle(helper.getUser().getNameUser()+"教练");
		time.setText(yyxx.getYyrq()+" "+yyxx.getYysj());
		kyyrs.setText(yyxx.getKyrs());
		yyyrs.setText(yyxx.getYyrs());
		mContext = this;
		// Pull-load is enabled but the footer is hidden. onLoadMore does nothing, so in practice
		// only pull-to-refresh reloads.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.hideFooter();
		onRefresh();
		BroadcastUtil.registerReceiver(mContext, receiver, ACTION_REFRESH);
	}
	
	private void getData() {
		showProgressDialog();
		Map<String,String> map = new HashMap<String,String>();
		map.put("phone", phone);
		map.put("date", yyxx.getYyrq());
		map.put("time", yyxx.getYysj());
		HttpClientUtil.post(URLS.YYLB_URL, map, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String responseInfo) {
				// Stores the parsed response in the field. On non -1 status, its data is cast to
				// List<Jxyy>.
				result = HttpUtil.getYylbs(responseInfo);
				if (result.getStatus() == -1) {
					hideProgressDialog();
					showMessage(result.getMsg());
					Intent intent = new Intent(mContext,ReLoginActivity.class);
					startActivity(intent);
				}else {
					hideProgressDialog();
					mList = (List<Jxyy>) result.getData();
					// The booked-count label is replaced by the list size, so three entries show
					// "3". An empty list shows "0" and hides the list view.
					if (mList.size()>0) {
						yyyrs.setText(mList.size()+"");
						mListView.setVisibility(View.VISIBLE);
						// The adapter is created on the first load only. Later refreshes hand it
						// the new list and notify it, so scroll state and listener wiring are
						// kept.
						if(yAdapter == null){
							yAdapter = new YylbAdapter(mContext, mList,DetailActivity.this);
							mListView.setAdapter(yAdapter);
						}else {
							yAdapter.setList(mList);
							yAdapter.notifyDataSetChanged();
						}
					}else {
						yyyrs.setText("0");
						mListView.setVisibility(View.GONE);
					}
					mListView.stopRefresh();
				}
			}

			@Override
			public void onFinished() {
				hideProgressDialog();
				mListView.stopRefresh();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				mListView.setVisibility(View.GONE);
				hideProgressDialog();
				mListView.stopRefresh();
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				mListView.setVisibility(View.GONE);
				hideProgressDialog();
				mListView.stopRefresh();
			}
		});
	}

	/**
	 * Public entry that takes a booking id, posts it to XYWY_URL, shows the server message, and
	 * reloads the slot's list through onRefresh. A -1 status goes to ReLoginActivity instead.
	 */
	public void submitWy(String yyid){
		showProgressDialog();
		Map<String,String> map = new HashMap<String,String>();
		map.put("yyid", yyid);
		HttpClientUtil.post(URLS.XYWY_URL, map, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				hideProgressDialog();
				Result re = HttpUtil.submitXywy(result);
				if (re.getStatus() == -1) {
					hideProgressDialog();
					showMessage(re.getMsg());
					Intent intent = new Intent(mContext,ReLoginActivity.class);
					startActivity(intent);
				}else {
					showMessage(re.getMsg());
					onRefresh();
				}
			}

			@Override
			public void onFinished() {
				hideProgressDialog();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// On a failed or cancelled call, the list is hidden, just as in getData.
				mListView.setVisibility(View.GONE);
				hideProgressDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				mListView.setVisibility(View.GONE);
				hideProgressDialog();
			}
		});
	}
	
	@Event(value = { R.id.add_yy }, type = View.OnClickListener.class)
	private void onclick(View v) {
		LogUtil.i("123123");
		switch (v.getId()) {
		case R.id.add_yy:
			// end time of the booked slot, e.g. "08:00~10:00" -> "10:00"
			String jssj = yyxx.getYyrq()+" "+yyxx.getYysj().split("~")[1];
			// compareDate receives the slot date joined to the end time. A true result allows
			// adding; a false result means the slot has ended and only a message is shown.
			if (TimeUtils.compareDate(jssj)) {
				Intent intent = new Intent(this,AddPersonActivity.class);
				intent.putExtra("date", yyxx.getYyrq());
				intent.putExtra("time", yyxx.getYysj());
				startActivity(intent);
			}else {
				showMessage("该预约时间己结束，不允许添加新的预约");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Reloads only when checkNet reports a network; otherwise the current list stays as it is.
		if (DeviceUtil.checkNet(mContext)) {
			getData();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate before the activity is torn down.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void getList() {
		
	}

	@Override
	public void stopLoad() {
		
	}
}
