/*
 * Robolectric tests of LockScreenActivity's overlay window, driven through the helpers at the top.
 * A test writes preferences through SettingPagesTest.prefs and then calls start; isOverlayShown
 * and text look into the overlay, drag and slide send finger gestures, and type and dotsTyped work
 * the PIN pad. The tests check the clock, date, name and photo taken from settings, unlocking by
 * slider with and without a PIN, and that the clock thread ends once the activity is destroyed.
 */
package com.belvalix.photo.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

	static LockScreenActivity start() {
		return SettingPagesTest.start(LockScreenActivity.class);
	}

	static boolean isOverlayShown(LockScreenActivity activity) {
		// The overlay counts as shown while mRootLayout is among the views the shadow window
		// manager holds; unlocking is seen as its removal.
		ShadowWindowManagerImpl windowManager = Shadow.extract(activity.winMan);
		return windowManager.getViews().contains(activity.mRootLayout);
	}

	static TextView text(LockScreenActivity activity, int id) {
		return (TextView) activity.mRootLayout.findViewById(id);
	}

	/** Drags a finger from the view's left edge to x, half-way up, and lets go. */
	static void drag(View view, float x) {
		// Needs a laid-out view: at width 0 every x would be 0 and the gesture would move nothing.
		assertTrue(view.getWidth() > 0);
		long time = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		// The finger goes down at the left edge, moves to x/2 and then x, and lifts. The events
		// are 10 ms apart and share one down time, so the view sees one continuous drag.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y, 0));
		// Runs work the touch handlers posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the slider's handle from its start to the given part of its width. */
	static void slide(LockScreenActivity activity, float part) {
		View slider = activity.mRootLayout.findViewById(R.id.slidetounlock);
		// A part above 1, such as 1.2, puts the finger past the right edge, so the handle sits at
		// the end when it is let go.
		drag(slider, slider.getWidth() * part);
	}

	static void type(LockScreenActivity activity, String keys) {
		int[] ids = { R.id.txt0, R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6,
				R.id.txt7, R.id.txt8, R.id.txt9 };
		for (char key : keys.toCharArray()) {
			// 'E' taps the erase key; a digit picks its key by key - '0', so '7' taps txt7.
			activity.mRootLayout.findViewById(key == 'E' ? R.id.numErase : ids[key - '0']).performClick();
		}
	}

	static int dotsTyped(LockScreenActivity activity) {
		int typed = 0;
		for (int id : new int[] { R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4 }) {
			// The resource the background came from gives the dot's state: password_dot1 counts as
			// typed, password_dot2 as empty, and any other fails the test.
			int drawable = shadowOf(text(activity, id).getBackground()).getCreatedFromResId();
			if (drawable == R.drawable.password_dot1) {
				typed++;
			} else {
				assertEquals(R.drawable.password_dot2, drawable);
			}
		}
		return typed;
	}

	@Test
	public void overlayShowsClockDateNamePhotoAndBackground() {
		Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		// CHK_ENABLE_DATE 0 should hide the date while its text is still filled. IMG_ONE holds the
		// 6×4 PNG as Base64, so its width can be checked on imgMainPhoto1.
		SettingPagesTest.prefs().edit()
				.putString("SET_NAME", "Alice").putInt("SET_NAME_COLOR", Color.RED)
				.putInt("CHK_ENABLE_DATE", 0)
				.putString("IMG_ONE", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).commit();

		LockScreenActivity activity = start();
		// doWork is called directly so the clock and texts are filled before the assertions.
		activity.doWork();

		assertTrue(isOverlayShown(activity));
		assertEquals(R.drawable.bg_1,
				shadowOf(activity.mRootLayout.findViewById(R.id.ll_app_bg).getBackground()).getCreatedFromResId());
		// With no SET_TIME_FORMATE saved, the clock is 12-hour: two-digit hours and minutes, with
		// " AM" or " PM" in a separate view.
		assertTrue(text(activity, R.id.txtScTime).getText().toString().matches("\\d\\d:\\d\\d"));
		assertTrue(text(activity, R.id.txtScTimeAm).getText().toString().matches(" (AM|PM)"));
		TextView date = text(activity, R.id.txtScDate);
		assertEquals(new SimpleDateFormat("EEE, d MMM, yyyy").format(new Date()), date.getText().toString());
		assertEquals(View.GONE, date.getVisibility());
		TextView name = text(activity, R.id.txtScName);
		assertEquals("Alice", name.getText().toString());
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertEquals(View.VISIBLE, name.getVisibility());
		ImageView image = (ImageView) activity.mRootLayout.findViewById(R.id.imgMainPhoto1);
		assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void clockTurnsTo24HoursWithSeconds() {
		// Format 1 is 24 hours: the digits may be unpadded, and the second view holds seconds
		// after a space in place of AM/PM.
		SettingPagesTest.prefs().edit()
				.putInt("SET_TIME_FORMATE", 1).commit();

		LockScreenActivity activity = start();
		activity.doWork();

		assertTrue(text(activity, R.id.txtScTime).getText().toString().matches("\\d{1,2}:\\d{1,2}"));
		assertTrue(text(activity, R.id.txtScTimeAm).getText().toString().matches(" \\d{1,2}"));
	}

	@Test
	public void slideToTheEndUnlocksAndShortSlideDoesNot() {
		LockScreenActivity activity = start();
		CustomViewPager pager = activity.mRootLayout.findViewById(R.id.pager);
		// Expects a drag over 90% of the width to turn the pager from item 0 to item 1.
		drag(pager, pager.getWidth() * 0.9f);
		assertEquals(1, pager.getCurrentItem());

		// Half a slide lets go short of the end, so the overlay stays and the activity keeps
		// running.
		slide(activity, 0.5f);
		assertTrue(isOverlayShown(activity));
		assertFalse(activity.isFinishing());

		slide(activity, 1.2f);
		assertFalse(isOverlayShown(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clockThreadEndsWhenTheScreenIsDestroyed() throws InterruptedException {
		ActivityController<LockScreenActivity> controller = SettingPagesTest.launch(LockScreenActivity.class);
		LockScreenActivity activity = controller.get();
		slide(activity, 1.2f);
		controller.pause().stop().destroy();

		// join waits at most 3 s; the thread must stop by itself once the activity is destroyed.
		activity.myThread.join(3000);
		assertFalse(activity.myThread.isAlive());
	}

	@Test
	public void pinPadUnlocksOnlyWithTheSavedPin() {
		SettingPagesTest.prefs().edit()
				.putInt("CHK_ENABLE_PWD", 1).putString("SET_PASSWORD", "1234").commit();
		LockScreenActivity activity = start();

		// With the PIN lock on, a full slide turns the pager to item 0 and does not unlock.
		slide(activity, 1.2f);
		assertEquals(0, activity.mRootLayout.<CustomViewPager>findViewById(R.id.pager).getCurrentItem());
		assertTrue(isOverlayShown(activity));

		// A fourth wrong digit, giving "9999" against "1234", clears all four dots and does not
		// unlock.
		type(activity, "999");
		assertEquals(3, dotsTyped(activity));
		type(activity, "9");
		assertEquals(0, dotsTyped(activity));

		type(activity, "12");
		assertEquals(2, dotsTyped(activity));
		// Erase clears every typed digit, not only the last one: 2 dots go to 0.
		type(activity, "E");
		assertEquals(0, dotsTyped(activity));
		type(activity, "123");
		assertTrue(isOverlayShown(activity));

		// The fourth digit completing "1234" removes the overlay and finishes the activity.
		type(activity, "4");
		assertFalse(isOverlayShown(activity));
		assertTrue(activity.isFinishing());
	}
}
