package com.telnotix.shipper.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends TicketTest {
	@Test
	public void explore() {
		signIn();
		takeBooks("000100", 5, 2, "2");
		takeBooks("000200", 12, 1, "");
		InvoicemanageActivity im = open(InvoicemanageActivity.class);
		settle();
		ListView lv = (ListView) im.findViewById(R.id.xListView);
		System.out.println("== invoice\n" + rows(lv));
		row(lv, 0).performClick();
		Activity d = follow();
		settle();
		System.out.println("== detail\n" + texts(d.getWindow().getDecorView()));
	}
}
