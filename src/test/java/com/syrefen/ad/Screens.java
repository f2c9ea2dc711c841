package com.syrefen.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: open screens from the intents the app starts, tap rows, answer questions. */
class Screens {

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps a row and opens the screen of the given class that the tap started. */
	static <T extends Activity> T tap(ListActivity list, int position, Class<T> screen) {
		shadowOf(list.getListView()).performItemClick(position);
		return open(screen, started(list));
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the latest dialog and lets its click run. */
	static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens MyListing of a type as Types does and taps a test's row. */
	static MySheet1 sheet(int type, int test) {
		MyListing listing = open(MyListing.class, new Intent().putExtra("type", type).putExtra("task", "write"));
		return tap(listing, test, MySheet1.class);
	}

	/** Runs the main looper until the app has started a screen, while background work goes on. */
	static Intent waitForStart(Activity activity) throws InterruptedException {
		for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return started(activity);
	}

	/** Taps the right option, or the next one when right is false, and moves on. */
	static void answer(MySheet1 sheet, boolean right) {
		int co = sheet.correct[sheet.question];
		sheet.abcd.get(right ? co : (co + 1) % sheet.abcd.size()).performClick();
		sheet.next(null);
	}

	/** Type 4: taps the wrong part, types the entry into the dialog and confirms both dialogs. */
	static void enter(MySheet1 sheet, String entry) {
		sheet.abcd.get(sheet.correct[sheet.question]).performClick();
		((EditText) shadowOf(dialog()).getView()).setText(entry);
		press(AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_POSITIVE);
		sheet.next(null);
	}
}
