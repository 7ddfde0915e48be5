/*
 * Shows, in a pull-to-refresh list, the server records whose date matches the "date" extra of the
 * launching intent. onCreate, onResume and a pull gesture all go through onRefresh, which checks
 * the network and then calls getData. The getData callback filters the parsed records into mList,
 * which is handed to the adapter and indexed by row clicks. Tapping a row opens DetailActivity
 * with that record. A status of -1 opens ReLoginActivity, and the back key shows an exit dialog
 * instead of simply leaving.
 */
package com.tellavia.kjteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.tellavia.kjteacher.MyActivity;
import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.activity.dialog.AlertDialog;
import com.tellavia.kjteacher.adapter.YyAdapter;
import com.tellavia.kjteacher.entity.Result;
import com.tellavia.kjteacher.entity.Yyxx;
import com.tellavia.kjteacher.http.HttpUtil;
import com.tellavia.kjteacher.util.DeviceUtil;
import com.tellavia.kjteacher.util.HttpClientUtil;
import com.tellavia.kjteacher.util.URLS;
import com.tellavia.kjteacher.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.app_list)
public class ListActivity extends MyActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.listView)
    private XListView mListView;
    /**
     * Holds this activity so the anonymous HTTP callback can build the adapter and intents.
     */
    private Context mContext;
    /**
     * Holds only the records whose date matches; it is cleared and refilled on each successful
     * load with a non -1 status.
     */
    private List<Yyxx> mList = new ArrayList<>();
    /**
     * Created on the first non-empty load, then reused through setList and notifyDataSetChanged.
     */
    private YyAdapter yAdapter;
    /**
     * Last parsed response; a status of -1 leads to the re-login screen.
     */
    private Result result;
    /**
     * Supplied by the launching intent under "date"; onSuccess calls equals on it for every
     * record.
     */
    private String date;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        date = getIntent().getStringExtra("date");
        mContext = this;
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);
        // The footer stays hidden: one request returns the whole filtered list, and onLoadMore
        // does nothing.
        mListView.hideFooter();
        // onResume also calls onRefresh, so a fresh start issues the request twice.
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions count the list's header row, so position 1 maps to mList.get(0).
        Yyxx yyxx = mList.get(position - 1);
        Intent intent = new Intent(this, DetailActivity.class);
        Bundle bundle = new Bundle();
        // Passed to DetailActivity under the key "yyxx".
        bundle.putParcelable("yyxx", yyxx);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    public void getData() {
        showProgressDialog();
        // Posts with no parameters; the date filtering happens on the client.
        HttpClientUtil.post(URLS.YYXX_URL, null, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                // On cancel or error the list is hidden and the inherited error state is shown.
                mListView.setVisibility(View.GONE);
                setErrorDate(null);
                hideProgressDialog();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                mListView.setVisibility(View.GONE);
                setErrorDate(null);
                hideProgressDialog();
            }

            @Override
            public void onFinished() {
                hideProgressDialog();
                // xUtils calls onFinished after success, error or cancel, so the refresh animation
                // always stops.
                mListView.stopRefresh();
            }

            @Override
            public void onSuccess(String arg0) {
                result = HttpUtil.getYyxxs(arg0);
                if (result.getStatus() != -1) {
                    // The data is cast unchecked to a list of Yyxx.
                    List<Yyxx> list = (List<Yyxx>) result.getData();

                    mList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        // For example, if the server returns five records and two have a getYyrq
                        // equal to date, mList holds those two in server order.
                        if (date.equals(list.get(i).getYyrq())) {
                            mList.add(list.get(i));
                        }
                    }

                    if (mList.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        if (yAdapter == null) {
                            yAdapter = new YyAdapter(mContext, mList);
                            mListView.setAdapter(yAdapter);
                        } else {
                            yAdapter.setList(mList);
                            yAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Empty after filtering: the inherited no-data state is shown instead of
                        // the list.
                        mListView.setVisibility(View.GONE);
                        setNoDate(null);
                    }

                    mListView.stopRefresh();

                } else {
                    hideProgressDialog();
                    showMessage(result.getMsg());
                    // This activity stays below ReLoginActivity, and its onResume reload runs when
                    // the user returns.
                    Intent intent = new Intent(mContext, ReLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (DeviceUtil.checkNet2(mContext)) {
            getData();
        } else {
            // Without a network no request is made; only the offline state is shown.
            setNoWorkNet();
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * stopLoad and getList only end the refresh animation.
     */
    @Override
    public void stopLoad() {
        mListView.stopRefresh();
    }

    @Override
    public void getList() {
        mListView.stopRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;// 是否捕获，自定义之

        // Back is always consumed here (result stays true), so super never handles it; leaving
        // goes through exitApp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog alert = new AlertDialog(mContext);
            alert.exitApp();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Reloads on every return to this screen, for example after DetailActivity or ReLoginActivity.
     */
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

}
