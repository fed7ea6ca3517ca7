/*
 * Types a plate into AddDriverActivity's plate field through the dialog keyboard that a touch on
 * the field opens. key() finds a key by its text in one of the keyboard's grids and clicks it,
 * failing if no key shows that text; the keyboard field must be set first. The keyboard starts on
 * provinces, switches to letters once one is chosen, and its category bar toggles between letters
 * and digits.
 */
package com.telnotix.shipper.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AddDriverActivity;
import com.telnotix.shipper.keyboard.CustomerEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plate field of 添加司机 types through its own keyboard: provinces, letters, digits, backspace, fold. */
@RunWith(RobolectricTestRunner.class)
public class PlateKeyboardTest extends TicketTest {

	private Dialog keyboard;

	/** Taps the key showing this text in a grid of the keyboard. */
	private void key(int grid, String text) {
		GridView keys = (GridView) keyboard.findViewById(grid);
		String[] shown = rows(keys).split("\n");
		for (int i = 0; i < shown.length; i++) {
			if (shown[i].equals(text)) {
				keys.performItemClick(row(keys, i), i, 0);
				return;
			}
		}
		// Failing here lists the grid's keys, giving more to go on than a later text mismatch
		// would.
		throw new AssertionError("no key " + text + " in " + rows(keys));
	}

	private boolean showing(int panel) {
		return keyboard.findViewById(panel).getVisibility() == View.VISIBLE;
	}

	@Test
	public void typesAPlateWithProvincesLettersAndDigits() {
		signIn();
		AddDriverActivity screen = open(AddDriverActivity.class);
		CustomerEditText plate = (CustomerEditText) screen.findViewById(R.id.tv_carno);
		long t = SystemClock.uptimeMillis();
		// A single down event at (1, 1), sent straight to onTouchEvent, is expected to open the
		// keyboard on its own.
		plate.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		keyboard = dialog();
		assertTrue(keyboard.isShowing());
		assertTrue(showing(R.id.gv_province));
		key(R.id.gv_province, "陕");
		assertTrue(showing(R.id.gv_letters));
		key(R.id.gv_letters, "K");
		key(R.id.gv_category, "数字");
		assertTrue(showing(R.id.ll_nums));
		key(R.id.gv_nums, "1");
		key(R.id.gv_nums, "2");
		// Zero has its own view outside the digit grid, so it is clicked directly.
		keyboard.findViewById(R.id.tv_zero).performClick();
		assertEquals("陕K120", plate.getText().toString());
		keyboard.findViewById(R.id.ib_back).performClick();
		assertEquals("陕K12", plate.getText().toString());
		key(R.id.gv_category, "字母");
		key(R.id.gv_letters, "A");
		assertEquals("陕K12A", plate.getText().toString());
		// 陕K12A has five characters, so five backspaces clear the field, and an empty field brings
		// the province grid back.
		for (int i = 0; i < 5; i++) {
			keyboard.findViewById(R.id.ib_back).performClick();
		}
		assertEquals("", plate.getText().toString());
		assertTrue(showing(R.id.gv_province));
		GridView bar = (GridView) keyboard.findViewById(R.id.gv_category);
		// Cell 0 of the category bar folds the keyboard away.
		bar.performItemClick(row(bar, 0), 0, 0);
		assertFalse(keyboard.isShowing());
	}
}
