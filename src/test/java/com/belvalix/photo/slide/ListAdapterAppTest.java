/*
 * Checks that ListAdapterApp turns a JSON array of apps into list rows: each row shows the app
 * name and package, and a button labelled "Rate Us" for this app's own package and "Install" for
 * any other. Tapping the button starts a Play Store VIEW intent for that package, and the row's
 * icon is loaded from icon_url.
 */
package com.belvalix.photo.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterAppTest {

	@Test
	public void rowsShowAppsWithStoreButtonsAndIcons() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A 5×3 PNG in the cache dir gives both rows a local file URI as icon_url, so no network
		// is needed; the width 5 is what the last assertion looks for.
		File icon = new File(activity.getCacheDir(), "icon.png");
		try (FileOutputStream out = new FileOutputStream(icon)) {
			Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		JSONArray apps = new JSONArray()
				.put(new JSONObject().put("app_name", "This app").put("p_name", activity.getPackageName())
						.put("icon_url", Uri.fromFile(icon).toString()))
				.put(new JSONObject().put("app_name", "Other app").put("p_name", "com.example.other")
						.put("icon_url", Uri.fromFile(icon).toString()));

		ListView list = new ListView(activity);
		list.setAdapter(new ListAdapterApp(activity, apps));
		activity.setContentView(list);
		// Makes the ListView build its child rows now, so getChildAt below finds them without a
		// real screen.
		shadowOf(list).populateItems();

		String[][] expected = { { "This app", activity.getPackageName(), "Rate Us" },
				{ "Other app", "com.example.other", "Install" } };
		for (int row = 0; row < expected.length; row++) {
			TextView title = list.getChildAt(row).findViewById(R.id.txtAdAppTitle);
			TextView packageName = list.getChildAt(row).findViewById(R.id.txtAdAppPackage);
			Button button = list.getChildAt(row).findViewById(R.id.btnAdAppInstall);
			assertEquals(expected[row][0], title.getText().toString());
			assertEquals(expected[row][1], packageName.getText().toString());
			assertEquals(expected[row][2], button.getText().toString());

			button.performClick();
			// Takes the intent the click just started; for row 1 its data must end in
			// "details?id=com.example.other".
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=" + expected[row][1], store.getDataString());
		}

		ImageView logo = list.getChildAt(1).findViewById(R.id.imgAdAppLogo);
		// The icon may be set after the rows are built. The loop sleeps 50 ms and runs queued
		// main-thread work up to 100 times, about 5 s in all, and stops as soon as a drawable
		// appears.
		for (int wait = 0; wait < 100 && logo.getDrawable() == null; wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(logo.getDrawable() instanceof BitmapDrawable);
		// A width of 5 shows the drawable is the PNG written above and not some other image.
		assertEquals(5, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
	}
}
