/*
 * ListView with a fixed text header and a footer that starts hidden. dispatchTouchEvent notes
 * where a touch went down and, on release, calls the listener's onRefresh when the list is at the
 * top and the finger moved down more than 100 px; stopRefresh then resets the header text.
 */
package com.tellavia.kjteacher.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：第一行是刷新提示，最后一行是“加载更多”
 */
public class XListView extends ListView {
	private static final float PULL_DISTANCE = 100;

	private TextView header;
	private TextView footer;
	private IXListViewListener listener;
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		// Header and footer are not selectable and count as adapter rows, so row data starts at
		// position 1.
		addHeaderView(header, null, false);
		footer = row(context, "加载更多");
		footer.setVisibility(View.GONE);
		addFooterView(footer, null, false);
	}

	private static TextView row(Context context, String text) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setPadding(0, 24, 0, 24);
		row.setGravity(Gravity.CENTER);
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void hideFooter() {
		footer.setVisibility(View.GONE);
	}

	public void stopRefresh() {
		header.setText("下拉刷新");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Example: down at raw y 10 and up at 400 is 390 > 100, so it refreshes if the header
			// row is first visible; downY -1 means no down was seen.
			if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE && listener != null) {
				header.setText("正在刷新...");
				listener.onRefresh();
			}
			downY = -1;
			break;
		}
		// The event always continues to the list, so scrolling and clicks still work.
		return super.dispatchTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();

		void getList();

		void stopLoad();
	}
}
