package com.tellavia.kjteacher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.TrainerService;

/**
 * The app under Robolectric, pointed at the trainer service stand-in through the JVM's proxy setting.
 * A new stand-in for each test knows none of the sessions that xUtils' cookie store keeps from before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithTrainerService {
	protected TrainerService service;

	@Before
	public void startService() throws Exception {
		// -Dport overrides the port. Without it, 0 is passed.
		service = new TrainerService(Integer.getInteger("port", 0));
		// Plain HTTP requests go through this proxy, so the app's own URLs reach the local service
		// unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Runs the main looper until done, for at most ten seconds. */
	protected static void await(BooleanSupplier done) {
		// After ten seconds it returns anyway, and the assertion that follows reports the failure.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs pending main-thread work, including xUtils callbacks, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
			sleep(20);
		}
	}

	/** A click that xUtils' @Event takes (it drops a second click on a view within 300 ms). */
	protected static void click(View view) {
		// Waits past the 300 ms window so that clicks in quick succession are all taken.
		sleep(350);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The next activity that the app started, built and resumed as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T started() throws Exception {
		Intent[] intent = new Intent[1];
		// The array cell lets the lambda hand the intent back.
		await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull("no activity started", intent[0]);
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]).setup().get();
	}

	/** Starts the activity that the intent names, as the app would. */
	protected static <T extends Activity> T start(Intent intent) throws Exception {
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context.
		RuntimeEnvironment.getApplication().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return started();
	}

	protected static <T extends Activity> T launch() throws Exception {
		// Opens whichever activity the package declares as its launcher.
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tellavia.kjteacher"));
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Rethrown unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
