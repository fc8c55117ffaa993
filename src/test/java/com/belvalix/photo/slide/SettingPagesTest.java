/*
 * Robolectric tests for the name, PIN and time settings pages, plus helpers that
 * LockScreenActivityTest also uses. The pages save into the default shared preferences, which the
 * tests read back and which the lock screen later shows. The helpers open a row's dialog and take
 * it from ShadowDialog, fill its fields, and run a colour picker round trip by hand, passing the
 * picker's result back to the page themselves. The last test saves settings on all three pages and
 * checks that the lock screen uses them.
 */
package com.belvalix.photo.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.dmfs.android.colorpicker.ColorPickerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

	static SharedPreferences prefs() {
		// Pages and tests share these preferences. The password test expects no SET_PASSWORD key,
		// so the tests rely on starting from empty preferences.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> ActivityController<T> launch(Class<T> page) {
		// setup runs the activity up to resumed and visible. Idling then runs posted work, such as
		// layout, so views have sizes for the gestures.
		ActivityController<T> controller = Robolectric.buildActivity(page).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static <T extends Activity> T start(Class<T> page) {
		return launch(page).get();
	}

	static int icon(Activity page, int id) {
		// Returns the resource the ImageView's drawable came from, which the tests compare with
		// chek and unchek.
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static Dialog click(Activity page, int row) {
		page.findViewById(row).performClick();
		// Returns the most recently created dialog. If the click opens none, this is an earlier
		// dialog, and the PIN test relies on that.
		return ShadowDialog.getLatestDialog();
	}

	static void fill(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static Dialog saveName(Activity page, String name) {
		Dialog dialog = click(page, R.id.relSetName);
		fill(dialog, R.id.setNameDialEditNameM, name);
		dialog.findViewById(R.id.setNameBtnOk).performClick();
		return dialog;
	}

	/** Opens the password dialog from the given row and types the same PIN in both fields. */
	static Dialog typePin(Activity page, int row, String pin) {
		Dialog dialog = click(page, row);
		fill(dialog, R.id.PwdDialEdit, pin);
		fill(dialog, R.id.PwdConDialEdit, pin);
		return dialog;
	}

	/**
	 * Opens the colour picker from the page's row and taps the given swatch, or goes back when
	 * it is -1; the picker's result goes back to the page. Returns the colour tapped.
	 */
	static int pickColour(Activity page, int row, int swatch) {
		page.findViewById(row).performClick();
		// The click must have started the picker for a result; the same intent is then used to
		// build a picker here.
		ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(ColorPickerActivity.class.getName(), request.intent.getComponent().getClassName());
		ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, request.intent).setup().get();
		int colour = 0;
		// With -1 the helper presses back, leaving colour 0 and no RESULT_OK. Otherwise swatch
		// indexes the picker's vertical layout, which is child 0 of the content view; with its
		// colour list, 2 is red, 3 yellow and 4 green.
		if (swatch < 0) {
			picker.onBackPressed();
		} else {
			View view = ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(swatch);
			colour = ((ColorDrawable) view.getBackground()).getColor();
			view.performClick();
		}
		// A tap and back must both finish the picker before its result is handed over.
		assertTrue(picker.isFinishing());
		// Delivers the picker's result code and intent to the page, so the page handles them as it
		// would on returning from the picker.
		shadowOf(page).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return colour;
	}

	static void chooseTimeFormat(SettingTimePage page, int position) {
		((Spinner) page.findViewById(R.id.spinner1)).setSelection(position);
		// Idling lets the selection's posted work run before preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void namePageSavesNameShowFlagAndColour() {
		SettingNamePage page = start(SettingNamePage.class);

		Dialog dialog = saveName(page, "Bob");
		// OK saves the name under SET_NAME and closes the dialog.
		assertEquals("Bob", prefs().getString("SET_NAME", null));
		assertFalse(dialog.isShowing());

		// The show-name flag starts on. Each tap on its row flips CHK_ENABLE_NAME between 0 and 1
		// and the icon between unchek and chek.
		assertEquals(R.drawable.chek, icon(page, R.id.btnSetNameEnOnOff));
		page.findViewById(R.id.relSetNameEn).performClick();
		assertEquals(0, prefs().getInt("CHK_ENABLE_NAME", 1));
		assertEquals(R.drawable.unchek, icon(page, R.id.btnSetNameEnOnOff));
		page.findViewById(R.id.relSetNameEn).performClick();
		assertEquals(1, prefs().getInt("CHK_ENABLE_NAME", 0));
		assertEquals(R.drawable.chek, icon(page, R.id.btnSetNameEnOnOff));

		int colour = pickColour(page, R.id.relSetNameColor, 2);
		assertEquals(colour, prefs().getInt("SET_NAME_COLOR", 0));
		// Backing out of the picker keeps the colour that was saved before.
		pickColour(page, R.id.relSetNameColor, -1);
		assertEquals(colour, prefs().getInt("SET_NAME_COLOR", 0));
	}

	@Test
	public void passwordDialogSavesNothingFromEmptyOrDifferentEntries() {
		SettingPwdPage page = start(SettingPwdPage.class);
		Dialog dialog = click(page, R.id.relSetPwd);
		View ok = dialog.findViewById(R.id.setPwdBtnOk);

		// OK with both fields empty shows a toast asking for the password, and with only the first
		// field filled a toast asking for the confirmation. Different entries add no third toast,
		// keep the dialog open and save neither key.
		ok.performClick();
		assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
		fill(dialog, R.id.PwdDialEdit, "1234");
		ok.performClick();
		assertEquals("Please enter Confirm password", ShadowToast.getTextOfLatestToast());
		fill(dialog, R.id.PwdConDialEdit, "4321");
		ok.performClick();

		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(dialog.isShowing());
		assertFalse(prefs().contains("SET_PASSWORD"));
		assertFalse(prefs().contains("CHK_ENABLE_PWD"));
	}

	@Test
	public void passwordPageSavesPinTogglesLockOffAndCancels() {
		SettingPwdPage page = start(SettingPwdPage.class);
		// The PIN lock starts off. Tapping its row opens the PIN dialog, and OK saves the PIN,
		// sets CHK_ENABLE_PWD to 1 and closes the dialog.
		assertEquals(R.drawable.unchek, icon(page, R.id.btnSetPwdEnOnOff));

		Dialog dialog = typePin(page, R.id.relSetPwdEn, "1234");
		dialog.findViewById(R.id.setPwdBtnOk).performClick();
		assertEquals("1234", prefs().getString("SET_PASSWORD", null));
		assertEquals(1, prefs().getInt("CHK_ENABLE_PWD", 0));
		assertEquals(R.drawable.chek, icon(page, R.id.btnSetPwdEnOnOff));
		assertFalse(dialog.isShowing());

		// Tapping the row while the lock is on turns it off without opening a dialog, so the
		// latest dialog is still the first one.
		page.findViewById(R.id.relSetPwdEn).performClick();
		assertEquals(0, prefs().getInt("CHK_ENABLE_PWD", 1));
		assertEquals(R.drawable.unchek, icon(page, R.id.btnSetPwdEnOnOff));
		assertEquals(dialog, ShadowDialog.getLatestDialog());

		dialog = typePin(page, R.id.relSetPwd, "5678");
		// Cancel closes the dialog and keeps both the saved PIN and the off flag.
		dialog.findViewById(R.id.setPwdBtnCancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("1234", prefs().getString("SET_PASSWORD", null));
		assertEquals(0, prefs().getInt("CHK_ENABLE_PWD", 1));
	}

	@Test
	public void timePageSavesShowFlagFormatAndColour() {
		SettingTimePage page = start(SettingTimePage.class);

		assertEquals(R.drawable.chek, icon(page, R.id.btnSetTimeEnOnOff));
		page.findViewById(R.id.relSetTimeEn).performClick();
		assertEquals(0, prefs().getInt("CHK_ENABLE_TIME", 1));
		assertEquals(R.drawable.unchek, icon(page, R.id.btnSetTimeEnOnOff));

		// Format 1 is saved as SET_TIME_FORMATE, and a freshly started page shows it selected as
		// "24 hours".
		chooseTimeFormat(page, 1);
		assertEquals(1, prefs().getInt("SET_TIME_FORMATE", 0));
		Spinner reopened = (Spinner) start(SettingTimePage.class).findViewById(R.id.spinner1);
		assertEquals(1, reopened.getSelectedItemPosition());
		assertEquals("24 hours", ((TextView) reopened.getSelectedView().findViewById(R.id.spinTxtTime)).getText().toString());

		// Swatch 3 of the picker is yellow, and that colour is saved under SET_TIME_COLOR.
		int colour = pickColour(page, R.id.relSetTimeColor, 3);
		assertEquals(colour, prefs().getInt("SET_TIME_COLOR", 0));
	}

	@Test
	public void lockScreenShowsWhatThePagesSaved() {
		SettingNamePage namePage = start(SettingNamePage.class);
		saveName(namePage, "Carol");
		int colour = pickColour(namePage, R.id.relSetNameColor, 4);
		chooseTimeFormat(start(SettingTimePage.class), 1);
		// Expects that saving the PIN from the relSetPwd row, not the switch row, is enough for
		// the lock screen to ask for it after a full slide.
		typePin(start(SettingPwdPage.class), R.id.relSetPwd, "2580").findViewById(R.id.setPwdBtnOk).performClick();

		LockScreenActivity lock = LockScreenActivityTest.start();
		lock.doWork();
		TextView name = LockScreenActivityTest.text(lock, R.id.txtScName);
		assertEquals("Carol", name.getText().toString());
		assertEquals(colour, name.getCurrentTextColor());
		// The 24-hour format chosen on the time page shows seconds in the second clock view.
		assertTrue(LockScreenActivityTest.text(lock, R.id.txtScTimeAm).getText().toString().matches(" \\d{1,2}"));

		LockScreenActivityTest.slide(lock, 1.2f);
		// "258" leaves the overlay up, and the fourth digit of "2580" unlocks.
		LockScreenActivityTest.type(lock, "258");
		assertTrue(LockScreenActivityTest.isOverlayShown(lock));
		LockScreenActivityTest.type(lock, "0");
		assertFalse(LockScreenActivityTest.isOverlayShown(lock));
	}
}
