/*
 * Manual run that launches the app and prints each visible screen's text to standard output.
 * Without a uid system property it prints only the login screen; with uid and pwd it logs in,
 * prints the main screen and every tab label, then opens the tab chosen by the tab property,
 * default 0, and prints its list.
 */
package com.tellavia.kjteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app against the stand-in and prints what each screen shows (see README):
 * mvn -q test -Dtest=StartApp [-Duid=... -Dpwd=... [-Dtab=0|1|2]]
 */
public class StartApp extends WithTrainerService {

	@Test
	public void start() throws Exception {
		Activity login = launch();
		print(login);
		if (System.getProperty("uid") == null) {
			return;
		}
		type(login, R.id.uid, System.getProperty("uid"));
		type(login, R.id.psw, System.getProperty("pwd", ""));
		click(login.findViewById(R.id.ok));
		// Waits for either outcome: the login screen finishing on success, or a toast on failure,
		// which is printed before returning.
		await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		if (!login.isFinishing()) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		MainActivity main = started();
		print(main);
		TabHost tabs = main.getTabHost();
		for (int i = 0; i < 3; i++) {
			tabs.setCurrentTab(i);
			System.out.println("tab " + i + ": " + shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel());
		}
		tabs.setCurrentTab(Integer.getInteger("tab", 0));
		Activity list = start(shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
		AdapterView<?> slots = list.findViewById(R.id.listView);
		// Waits up to ten seconds until the list gets an adapter or a toast reports a failure.
		await(() -> slots.getAdapter() != null || ShadowToast.getLatestToast() != null);
		print(list);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	/**
	 * Walks the view tree depth first, skipping hidden views together with their children; an
	 * empty TextView prints its hint in brackets.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// AdapterView is checked before ViewGroup because it is also one, and its rows come from
		// the adapter, printed under row labels with deeper indent.
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				System.out.println(indent + "row " + i + ":");
				print(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(indent + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		}
	}
}
