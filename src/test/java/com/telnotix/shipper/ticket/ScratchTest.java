package com.telnotix.shipper.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends ServerTest {
	@Test
	public void explore() {
		org.robolectric.shadows.ShadowMediaPlayer.setCreateListener(new org.robolectric.shadows.ShadowMediaPlayer.CreateListener() {
			public void onCreate(android.media.MediaPlayer p, org.robolectric.shadows.ShadowMediaPlayer s) {
				org.robolectric.shadows.util.DataSource sound = org.robolectric.shadows.util.DataSource.toDataSource("sound");
				org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(sound, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(0, 0));
				s.doSetDataSource(sound);
				s.setState(org.robolectric.shadows.ShadowMediaPlayer.State.PREPARED);
			}
		});
		signIn();
		UseBillActivity ub = open(UseBillActivity.class);
		settle();
		System.out.println("== usebill\n" + texts(ub.getWindow().getDecorView()));
		GridView gv = (GridView) ub.findViewById(R.id.gv_type);
		System.out.println("gv count " + gv.getAdapter().getCount() + " children " + gv.getChildCount());
		ub.findViewById(R.id.rl_vender).performClick();
		Activity search = follow();
		settle();
		System.out.println("== search\n" + texts(search.getWindow().getDecorView()));
		ListView lv = (ListView) search.findViewById(R.id.lv);
		System.out.println("lv count " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		System.out.println("finishing " + search.isFinishing() + " rc " + shadowOf(search).getResultCode());
		shadowOf(ub).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		((EditText) ub.findViewById(R.id.et_ordernum)).setText("000100");
		((EditText) ub.findViewById(R.id.et_neednum)).setText("5");
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) ub.findViewById(R.id.et_neednum_b)).setText("2");
		System.out.println("== usebill2\n" + texts(ub.getWindow().getDecorView()));
		ub.findViewById(R.id.btn_ok).performClick();
		settle();
		System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " dialog " + ShadowDialog.getLatestDialog());
		System.out.println("books " + server.table("book"));
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("dialog " + d.isShowing() + " " + texts(d.getWindow().getDecorView()));
		System.out.println("tickets " + server.table("ticket").size());
	}
}
