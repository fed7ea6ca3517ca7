/*
 * Tests the screen that chooses how to add a driver or customer, the add-driver form with its
 * plate keyboard and group choice, and the group picker on its own. The add form starts the
 * picker, and chooseGroups answers it and hands the result back. Saving then writes one team-user
 * row per chosen group on the server. Like AddressBookTest it runs on a tall screen, so grid and
 * list children are laid out for lookup.
 */
package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AddCustomerListActivity;
import com.telnotix.shipper.activity.AddDriverActivity;
import com.telnotix.shipper.activity.AddressListActivity;
import com.telnotix.shipper.activity.ChoseModeActivity;
import com.telnotix.shipper.activity.CustomAddActivity;
import com.telnotix.shipper.activity.FenZuActivity;
import com.telnotix.shipper.entity.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** 添加方式、添加司机（车牌键盘、分组）和分组选择 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DriverTest extends ContactsTest {

	@Test
	public void choseModeImportsOrEntersDriversOrCustomers() {
		// Without a from extra the screen is in driver mode: the phone-book entry opens
		// AddressListActivity and the new entry opens AddDriverActivity.
		ChoseModeActivity drivers = open(ChoseModeActivity.class);
		assertEquals("新建一名司机", ((TextView) drivers.findViewById(R.id.tv_name)).getText().toString());
		drivers.findViewById(R.id.rl_addresslist).performClick();
		assertEquals(AddressListActivity.class.getName(), next().getComponent().getClassName());
		drivers.findViewById(R.id.rl_newdriver).performClick();
		assertEquals(AddDriverActivity.class.getName(), next().getComponent().getClassName());

		// from=custom switches the same two entries to the customer import screen and the customer
		// add screen.
		ChoseModeActivity customers = open(ChoseModeActivity.class,
				new Intent(app(), ChoseModeActivity.class).putExtra("from", "custom"));
		assertEquals("新建一名客户", ((TextView) customers.findViewById(R.id.tv_name)).getText().toString());
		customers.findViewById(R.id.rl_addresslist).performClick();
		assertEquals(AddCustomerListActivity.class.getName(), next().getComponent().getClassName());
		customers.findViewById(R.id.rl_newdriver).performClick();
		assertEquals(CustomAddActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void addDriverTypesThePlateChoosesGroupsAndSaves() {
		signIn();
		AddDriverActivity add = open(AddDriverActivity.class);
		((EditText) add.findViewById(R.id.tv_people_name)).setText("王小平");
		((EditText) add.findViewById(R.id.tv_people_phone)).setText("13709121234");
		EditText carNo = (EditText) add.findViewById(R.id.tv_carno);
		typePlate(carNo, "陕K80913");
		assertEquals("陕K80913", carNo.getText().toString());
		// The test expects rb_fd to set car type 2, which the stored rows are checked for below.
		add.findViewById(R.id.rb_fd).performClick();
		add.findViewById(R.id.rl_fengzu).performClick();
		chooseGroups(add, "陕西省", "河北省");
		assertEquals("陕西省, 河北省", ((TextView) add.findViewById(R.id.tv_people_fengzu)).getText().toString());

		add.rightBtLayout.performClick();
		settle();
		assertEquals("添加成功！", toast());
		assertTrue(add.isFinishing());
		// Two groups give two rows for the same phone, stored in the order they were picked, each
		// with the same name, plate and car type.
		List<Map<String, Object>> rows = rows("teamUser", "tel", "13709121234");
		assertEquals(2, rows.size());
		assertEquals("陕西省", rows.get(0).get("name"));
		assertEquals("河北省", rows.get(1).get("name"));
		for (Map<String, Object> r : rows) {
			assertEquals("王小平", r.get("nickname"));
			assertEquals("陕K80913", r.get("carNo"));
			assertEquals("2", r.get("carType"));
		}
	}

	@Test
	public void addDriverRefusesABadPlateOrPhone() {
		signIn();
		AddDriverActivity add = open(AddDriverActivity.class);
		((EditText) add.findViewById(R.id.tv_people_phone)).setText("13709121234");
		((EditText) add.findViewById(R.id.tv_carno)).setText("陕K809");
		// The plate 陕K809 set above has five characters, against seven in 陕K80913, so this press
		// is refused for the plate.
		add.rightBtLayout.performClick();
		assertEquals("请正确填写车牌号", toast());
		((EditText) add.findViewById(R.id.tv_carno)).setText("陕K80913");
		((EditText) add.findViewById(R.id.tv_people_phone)).setText("1370912123");
		// The phone above has ten digits instead of eleven, so this press is refused for the
		// phone.
		add.rightBtLayout.performClick();
		assertEquals("请正确填写司机电话", toast());
		// Both refusals come before anything is sent, so even after settling the screen stays open
		// and the table stays empty.
		settle();
		assertFalse(add.isFinishing());
		assertEquals(0, server.table("teamUser").size());
	}

	@Test
	public void groupPickerLoadsGroupsAndReturnsTheTickedOnes() {
		signIn();
		// Pre-selects 河北省 through the fenzu extra, so that group starts ticked.
		FenZuActivity fenzu = open(FenZuActivity.class,
				new Intent(app(), FenZuActivity.class).putExtra("fenzu", new String[] { "河北省" }));
		settle();
		View grid = fenzu.findViewById(R.id.gv_fenzu);
		assertEquals("陕西省\n河北省\n河南省\n", texts(grid));
		assertTrue(((RadioButton) find(grid, "河北省")).isChecked());
		// Ticking 河南省 and unticking 河北省 leaves one choice. It is returned with result code 100 as
		// a list of AddressInfo under fenzu.
		click(grid, "河南省");
		click(grid, "河北省");
		fenzu.rightBtLayout.performClick();
		assertEquals(100, shadowOf(fenzu).getResultCode());
		List<AddressInfo> picked = (List<AddressInfo>) shadowOf(fenzu).getResultIntent().getSerializableExtra("fenzu");
		assertEquals(1, picked.size());
		assertEquals("河南省", picked.get(0).getName());
		assertEquals(Long.valueOf(41), picked.get(0).getId());
	}

	@Test
	public void groupPickerLoadsAgainAfterAFailedLoad() {
		// The first open happens with no session, so its load fails. A later open after signIn is
		// expected to load the three groups.
		open(FenZuActivity.class);
		settle();
		signIn();
		FenZuActivity fenzu = open(FenZuActivity.class);
		settle();
		assertEquals("陕西省\n河北省\n河南省\n", texts(fenzu.findViewById(R.id.gv_fenzu)));
	}
}
