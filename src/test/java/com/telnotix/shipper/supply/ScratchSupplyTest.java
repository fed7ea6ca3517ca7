package com.telnotix.shipper.supply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.activity.FaHuoActivity;
import com.telnotix.shipper.activity.SupplyActivity;
import com.telnotix.shipper.activity.SupplyDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchSupplyTest extends ServerTest {
	@Test
	public void explore() {
		signIn();
		Activity a = open(SupplyActivity.class);
		settle();
		System.out.println("== supply\n" + texts(a.getWindow().getDecorView()));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SupplyDetailsActivity.class);
		i.putExtra("EQ_id", 1L);
		Activity d = open(SupplyDetailsActivity.class, i);
		settle();
		System.out.println("== details\n" + texts(d.getWindow().getDecorView()));
		FaHuoActivity f = open(FaHuoActivity.class);
		((EditText) f.findViewById(R.id.et_yun)).setText("12");
		System.out.println("== fahuo\n" + texts(f.getWindow().getDecorView()));
	}
}
