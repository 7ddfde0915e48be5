package com.tellavia.kjteacher;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		assertNotNull(x.app());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
		assertNotNull(a.findViewById(R.id.uid));
		assertTrue(a.findViewById(R.id.psw) instanceof EditText);
	}
}
