/*
 * Robolectric tests that drive the app end to end against the TrainerService that
 * WithTrainerService starts for each test. Helpers log in through the launch screen, open a day
 * tab's ListActivity from its tab intent, wait for lists to fill, and read rows as space-joined
 * text. Each test follows one user path: login, the three day tabs, slot lists and pull refresh,
 * slot details with no-show marking, calling, adding a trainee, changing the password, an expired
 * session, settings, and failure states. Toasts are awaited before being asserted because HTTP
 * replies arrive asynchronously.
 */
package com.tellavia.kjteacher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tellavia.kjteacher.activity.AddPersonActivity;
import com.tellavia.kjteacher.activity.DetailActivity;
import com.tellavia.kjteacher.activity.ListActivity;
import com.tellavia.kjteacher.activity.LoginActivity;
import com.tellavia.kjteacher.activity.ReLoginActivity;
import com.tellavia.kjteacher.activity.SettingAboutActivity;
import com.tellavia.kjteacher.entity.Yyxx;
import com.tellavia.kjteacher.util.SharedPreferencesHelper;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import stubs.TrainerService;

public class JobsTest extends WithTrainerService {

	/**
	 * Waits up to ten seconds for the latest toast to match, then asserts, so that a timeout fails
	 * with both texts shown.
	 */
	private static void assertToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reads the latest alert dialog without waiting, so the dialog must already be showing.
	 */
	private static void assertMessage(String text) {
		assertEquals(text, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Presses OK on the latest alert dialog through click, which sleeps first so that xUtils'
	 * click debounce does not drop it.
	 */
	private static void confirm() {
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/**
	 * Logs in from a fresh launch and returns the activity the login starts; with a wrong psw
	 * nothing starts and started fails after its ten-second wait.
	 */
	private static MainActivity login(String psw) throws Exception {
		Activity login = launch();
		type(login, R.id.uid, TrainerService.UID);
		type(login, R.id.psw, psw);
		click(login.findViewById(R.id.ok));
		return started();
	}

	/**
	 * Selects the tab and builds a separate ListActivity from that tab's content intent, read
	 * through the shadow TabSpec.
	 */
	private static ActivityController<ListActivity> day(MainActivity main, int tab) {
		TabHost tabs = main.getTabHost();
		tabs.setCurrentTab(tab);
		return Robolectric.buildActivity(ListActivity.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent()).setup();
	}

	/**
	 * The count is rows + 2 because XListView adds header and footer rows to the adapter; for
	 * example, 2 slots give 4.
	 */
	private static ListView loaded(Activity activity, int rows) {
		ListView list = activity.findViewById(R.id.listView);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
		assertEquals(rows + 2, list.getAdapter().getCount());
		return list;
	}

	/**
	 * Builds a fresh row view and joins the texts of its direct children with spaces; every child
	 * must be a TextView or the cast fails.
	 */
	private static String row(ListView list, int position) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			texts.append(((TextView) row.getChildAt(i)).getText()).append(' ');
		}
		return texts.toString().trim();
	}

	/**
	 * Builds a DetailActivity for a slot the given number of days from today, with 4 open and 0
	 * booked, passed as the parcelable extra yyxx, the same extra a slot-list item click carries.
	 */
	private static DetailActivity detail(int days, String time) {
		Yyxx yyxx = new Yyxx();
		yyxx.setYyrq(LocalDate.now().plusDays(days).toString());
		yyxx.setYysj(time);
		yyxx.setKyrs("4");
		yyxx.setYyrs("0");
		return Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("yyxx", yyxx)).setup().get();
	}

	@Test
	public void logIn() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		LoginActivity login = launch();
		// With both fields empty, OK only shows the empty-input toast.
		click(login.findViewById(R.id.ok));
		assertToast(login.getString(R.string.nullInputLabel));
		type(login, R.id.uid, TrainerService.UID);
		type(login, R.id.psw, "wrong1");
		click(login.findViewById(R.id.ok));
		assertToast("密码错误");
		assertFalse(login.isFinishing());

		assertTrue(login(TrainerService.PASSWORD) instanceof MainActivity);
		// A successful login saves the user in shared preferences, and the next launch prefills
		// the saved uid.
		assertEquals("张伟", new SharedPreferencesHelper(login).getUser().getNameUser());
		LoginActivity again = launch();
		assertEquals(TrainerService.UID, ((TextView) again.findViewById(R.id.uid)).getText().toString());
	}

	@Test
	public void mainScreenHasThreeDayTabs() throws Exception {
		MainActivity main = login(TrainerService.PASSWORD);
		// The bar title is the trainer's name followed by 教练.
		assertEquals("张伟教练", ((TextView) main.findViewById(R.id.title)).getText().toString());
		String[] names = { "今天", "明天", "后天" };
		for (int i = 0; i < 3; i++) {
			main.getTabHost().setCurrentTab(i);
			TabHost.TabSpec tab = shadowOf(main.getTabHost()).getCurrentTabSpec();
			LocalDate date = LocalDate.now().plusDays(i);
			// Example: tab 1 is labelled 明天 followed by tomorrow's MM-dd in parentheses, and its
			// intent carries tomorrow's yyyy-MM-dd as date.
			assertEquals(names[i] + "(" + date.format(DateTimeFormatter.ofPattern("MM-dd")) + ")", shadowOf(tab).getIndicatorLabel());
			assertEquals(date.toString(), shadowOf(tab).getContentAsIntent().getStringExtra("date"));
		}
		// Back on the main screen asks for confirmation first; the screen finishes only after OK.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		confirm();
		assertTrue(main.isFinishing());
	}

	@Test
	public void dayTabListsThatDaysSlots() throws Exception {
		ListActivity list = day(login(TrainerService.PASSWORD), 1).get();
		// Tomorrow has two slots, at rows 1 and 2 after the header at 0.
		ListView slots = loaded(list, 2);
		assertEquals("08:00~10:00 已约1人 可约4人", row(slots, 1));
		assertEquals("14:00~16:00 已约2人 可约2人", row(slots, 2));

		TextView header = (TextView) slots.getAdapter().getView(0, null, slots);
		// A drag from raw y 10 to 400 is 390 px, past XListView's 100 px threshold, so the header
		// shows the refreshing text until the reload resets it.
		slots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		slots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		assertEquals("正在刷新...", header.getText().toString());
		await(() -> "下拉刷新".equals(header.getText().toString()));
		assertEquals("下拉刷新", header.getText().toString());

		// Clicking row 1 starts an activity carrying that slot as the yyxx extra.
		slots.performItemClick(null, 1, 1);
		Yyxx yyxx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("yyxx");
		assertEquals(LocalDate.now().plusDays(1) + " 08:00~10:00", yyxx.getYyrq() + " " + yyxx.getYysj());
	}

	@Test
	public void slotDetailMarksNoShowOnlyAfterTheSlot() throws Exception {
		login(TrainerService.PASSWORD);
		// A slot from yesterday is over, so adding is refused with a toast and nothing starts.
		DetailActivity over = detail(-1, "08:00~10:00");
		ListView trainees = loaded(over, 2);
		assertEquals("李明 13900000001 科目二 拨打 违约", row(trainees, 1));
		assertEquals("2", ((TextView) over.findViewById(R.id.yyyrs)).getText().toString());
		click(over.findViewById(R.id.add_yy));
		assertToast("该预约时间己结束，不允许添加新的预约");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Marking a no-show on a past slot needs confirmation; afterwards the button turns grey
		// 0xFF888888 and a second tap only shows a message dialog.
		click(trainees.getAdapter().getView(1, null, trainees).findViewById(R.id.xywy));
		confirm();
		assertToast("提交违约成功");
		await(() -> ((TextView) trainees.getAdapter().getView(1, null, trainees).findViewById(R.id.xywy)).getCurrentTextColor() == 0xFF888888);
		click(trainees.getAdapter().getView(1, null, trainees).findViewById(R.id.xywy));
		assertMessage("您已提交过该学员的违约信息");

		// For a slot tomorrow, the no-show button refuses with a dialog because the slot time has
		// not yet come.
		DetailActivity ahead = detail(1, "08:00~10:00");
		ListView future = loaded(ahead, 1);
		click(future.getAdapter().getView(1, null, future).findViewById(R.id.xywy));
		assertMessage("未到违约时间，不可操作");
	}

	@Test
	public void callsATrainee() throws Exception {
		login(TrainerService.PASSWORD);
		DetailActivity today = detail(0, "08:00~10:00");
		ListView trainees = loaded(today, 2);
		// The call button in row 2 starts ACTION_CALL with a tel: URI holding that trainee's phone
		// number.
		click(trainees.getAdapter().getView(2, null, trainees).findViewById(R.id.callphone));
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000005", call.getDataString());
	}

	@Test
	public void addsATraineeToAComingSlot() throws Exception {
		login(TrainerService.PASSWORD);
		DetailActivity detail = detail(2, "10:00~12:00");
		ListView trainees = loaded(detail, 1);
		// Adding is allowed for a slot two days ahead; the add screen first rejects an empty name
		// and phone.
		click(detail.findViewById(R.id.add_yy));
		AddPersonActivity add = started();
		click(add.findViewById(R.id.addperson_button));
		assertToast("学员姓名和电话不能为空");
		type(add, R.id.username, "钱多");
		type(add, R.id.phone, "13700000000");
		click(add.findViewById(R.id.addperson_button));
		assertToast("新增预约成功");
		assertTrue(add.isFinishing());
		// After the add, the detail list reloads from 1 to 2 trainees, which makes 4 adapter rows
		// with header and footer.
		await(() -> trainees.getAdapter().getCount() == 4);
		assertEquals("钱多 13700000000 科目二 拨打 违约", row(trainees, 2));
		// Building and destroying a second detail screen for the same intent leaves just one
		// ACTION_REFRESH receiver, the first screen's, so each screen's receiver goes away with
		// it.
		Robolectric.buildActivity(DetailActivity.class, detail.getIntent()).setup().destroy();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DetailActivity.ACTION_REFRESH)).size());
	}

	@Test
	public void changesThePassword() throws Exception {
		click(launch().findViewById(R.id.repwd));
		Activity change = started();
		// Each step fills uid, old, new and repeated password and expects the first failing
		// check's message: empty uid, empty old password, a new one shorter than 6 characters,
		// then a mismatch.
		String[][] steps = { { "", "", "", "", "用户名不能为空" }, { TrainerService.UID, "", "", "", "旧密码不能为空" },
				{ TrainerService.UID, "123456", "12345", "12345", "新密码长度不能小于6" },
				{ TrainerService.UID, "123456", "654321", "654322", "两次密码不一致" } };
		for (String[] step : steps) {
			type(change, R.id.uid, step[0]);
			type(change, R.id.psw1, step[1]);
			type(change, R.id.psw2, step[2]);
			type(change, R.id.psw3, step[3]);
			click(change.findViewById(R.id.ok));
			assertMessage(step[4]);
		}
		// A new password containing a comma passes, and a successful change finishes the screen.
		type(change, R.id.psw2, "6543,21");
		type(change, R.id.psw3, "6543,21");
		click(change.findViewById(R.id.ok));
		assertToast("修改密码成功");
		assertTrue(change.isFinishing());

		// The login screen then prefills the new password, rejects the old one and accepts the new
		// one.
		LoginActivity login = launch();
		assertEquals("6543,21", ((TextView) login.findViewById(R.id.psw)).getText().toString());
		type(login, R.id.psw, "123456");
		click(login.findViewById(R.id.ok));
		assertToast("密码错误");
		assertTrue(login("6543,21") instanceof MainActivity);
	}

	@Test
	public void sessionOverAsksToLogInAgain() throws Exception {
		ActivityController<ListActivity> day = day(login(TrainerService.PASSWORD), 0);
		loaded(day.get(), 2);
		// A new service instance knows none of the stored sessions, so the next refresh meets an
		// expired session.
		stopService();
		startService();
		// The refresh opens ReLoginActivity, whose OK logs in again and finishes it.
		day.get().onRefresh();
		ReLoginActivity relogin = started();
		assertToast("登录已失效，请重新登录");
		click(relogin.findViewById(R.id.ok));
		await(relogin::isFinishing);
		assertTrue(relogin.isFinishing());
		// Pausing and resuming reloads today's slots under the new session, and no further
		// activity starts.
		day.pause().resume();
		assertEquals("08:00~10:00 已约2人 可约4人", row(loaded(day.get(), 2), 1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void settings() throws Exception {
		// Settings shows the logged-in user's fields and version 1.0; the version button only
		// toasts that the app is up to date.
		click(login(TrainerService.PASSWORD).findViewById(R.id.setting));
		Activity settings = started();
		assertEquals("张伟", ((TextView) settings.findViewById(R.id.xm)).getText().toString());
		assertEquals("平安驾校", ((TextView) settings.findViewById(R.id.bmhyx)).getText().toString());
		assertEquals("当前版本:1.0", ((TextView) settings.findViewById(R.id.version_new)).getText().toString());
		click(settings.findViewById(R.id.version));
		assertToast("您已经是最新版本!");
		click(settings.findViewById(R.id.about));
		SettingAboutActivity about = started();
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		click(about.findViewById(R.id.back));
		assertTrue(about.isFinishing());

		// Cache cleanup deletes a file dated 8 days back and keeps a new one, so the cutoff lies
		// between now and 8 days ago.
		File cache = x.app().getCacheDir();
		File old = new File(cache, "old.tmp"), fresh = new File(cache, "fresh.tmp");
		assertTrue(old.createNewFile() && fresh.createNewFile());
		old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		click(settings.findViewById(R.id.cleanCache));
		confirm();
		assertToast("清除缓存成功!");
		assertFalse(old.exists());
		assertTrue(fresh.exists());

		// Logging out after confirmation opens the login screen with an empty uid, clears the
		// stored user and finishes settings.
		click(settings.findViewById(R.id.loginout));
		confirm();
		LoginActivity login = started();
		assertEquals("", ((TextView) login.findViewById(R.id.uid)).getText().toString());
		assertNull(new SharedPreferencesHelper(login).getUser());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void listTellsWhenTheServiceIsDownOrTheNetworkIsOff() throws Exception {
		// With no service running, the first load fails with the retry toast and the list stays
		// GONE.
		Intent intent = new Intent().putExtra("date", LocalDate.now().toString());
		stopService();
		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
		assertToast("加载失败，请下拉刷新");
		assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());

		// With no active network, the refresh stops at the network check and shows a toast.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		list.onRefresh();
		assertToast("网络不可用，请检查网络设置");
		// Started again so that @After stops a running instance.
		startService();
	}
}
