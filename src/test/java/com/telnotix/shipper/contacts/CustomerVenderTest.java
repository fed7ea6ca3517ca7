/*
 * Drives the customer add and edit screens and the supplier add and edit screens against server
 * data. Each test checks the validation toasts in the order the screens raise them, then the row
 * the server holds afterwards. Every screen saves through its right-hand title button via save,
 * and settle lets the server reply before the toast is read. Existing records are loaded from the
 * server with stored and passed to the edit screens as intent extras.
 */
package com.telnotix.shipper.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.telnotix.shipper.R;
import com.telnotix.shipper.activity.AddVenderActivity;
import com.telnotix.shipper.activity.CustomAddActivity;
import com.telnotix.shipper.activity.CustomEditActivity;
import com.telnotix.shipper.activity.EditVenderActivity;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.OfferCompanyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 添加、修改、删除客户；添加、改名供货单位 */
@RunWith(RobolectricTestRunner.class)
public class CustomerVenderTest extends ContactsTest {

	private static void save(Activity a) {
		a.findViewById(R.id.ll_rightBt).performClick();
		settle();
	}

	/**
	 * Takes the first server row matching the field and value and turns it into the entity by a
	 * JSON round trip. With no match, get(0) throws.
	 */
	private <T> T stored(String kind, String field, Object value, Class<T> cls) {
		return JSON.parseObject(JSON.toJSONString(rows(kind, field, value).get(0)), cls);
	}

	@Test
	public void customAddSavesANewCustomerAndRefusesEmptyBadOrDuplicate() {
		signIn();
		CustomAddActivity a = open(CustomAddActivity.class);
		// Checks run in order: empty name first, then a bad phone, then a duplicate, and each
		// refusal leaves the screen open.
		save(a);
		assertEquals("请输入客户姓名！", toast());
		type((EditText) a.findViewById(R.id.et_name), "邯郸钢铁集团");
		type((EditText) a.findViewById(R.id.et_phone), "1350310");
		save(a);
		assertEquals("请正确输入客户电话！", toast());
		// 13503101234 already belongs to an existing customer, so this save is refused as a
		// duplicate.
		type((EditText) a.findViewById(R.id.et_phone), "13503101234");
		save(a);
		assertEquals("客户信息重复，请重新填写！", toast());
		assertFalse(a.isFinishing());

		type((EditText) a.findViewById(R.id.et_phone), "13503109999");
		save(a);
		assertEquals("保存客户信息成功！", toast());
		// On success the screen sets result code 186 and returns the saved customer in the
		// customer extra.
		assertEquals(186, shadowOf(a).getResultCode());
		CustomerInfo c = (CustomerInfo) shadowOf(a).getResultIntent().getSerializableExtra("customer");
		assertEquals("邯郸钢铁集团", c.getName());
		assertEquals(1, rows("customer", "tel", "13503109999").size());
	}

	@Test
	public void customEditSavesChangesAndRefusesDuplicate() {
		signIn();
		CustomEditActivity e = open(CustomEditActivity.class, new Intent(app(), CustomEditActivity.class)
				.putExtra("info", stored("customer", "id", 302, CustomerInfo.class)));
		assertEquals("林州市宏达电力有限公司", ((EditText) e.findViewById(R.id.et_name)).getText().toString());
		type((EditText) e.findViewById(R.id.et_name), "");
		save(e);
		assertEquals("名称为空！", toast());
		// Renaming to another customer's name is refused, even though this record's phone is
		// different.
		type((EditText) e.findViewById(R.id.et_name), "武安市裕华钢铁有限公司");
		save(e);
		assertEquals("客户信息重复！", toast());
		assertFalse(e.isFinishing());

		type((EditText) e.findViewById(R.id.et_name), "林州宏达电力");
		type((EditText) e.findViewById(R.id.et_phone), "13937205678");
		save(e);
		assertEquals("修改客户信息成功！", toast());
		assertEquals(556, shadowOf(e).getResultCode());
		assertEquals("林州宏达电力", rows("customer", "id", 302).get(0).get("name"));
		assertEquals("13937205678", rows("customer", "id", 302).get(0).get("tel"));
	}

	@Test
	public void customEditDeletesACustomerUnlessItHasBusiness() {
		signIn();
		CustomEditActivity used = open(CustomEditActivity.class, new Intent(app(), CustomEditActivity.class)
				.putExtra("info", stored("customer", "id", 301, CustomerInfo.class)));
		// Customer 301 has business records on the server, so the delete is refused and the row
		// stays.
		used.findViewById(R.id.tv_delete).performClick();
		settle();
		assertEquals("该条记录有业务！", toast());
		assertEquals(1, rows("customer", "id", 301).size());

		// A new customer with no business can be deleted, and the screen then finishes itself.
		addCustomers("邯郸钢铁集团", "13503109999");
		CustomEditActivity unused = open(CustomEditActivity.class, new Intent(app(), CustomEditActivity.class)
				.putExtra("info", stored("customer", "tel", "13503109999", CustomerInfo.class)));
		unused.findViewById(R.id.tv_delete).performClick();
		settle();
		assertEquals("删除客户成功！", toast());
		assertTrue(unused.isFinishing());
		assertEquals(0, rows("customer", "tel", "13503109999").size());
	}

	@Test
	public void addVenderSavesANewSupplierAndRefusesEmptyOrDuplicate() {
		signIn();
		AddVenderActivity a = open(AddVenderActivity.class);
		save(a);
		assertEquals("请输入供货单位！", toast());
		type((EditText) a.findViewById(R.id.et_vender), "榆阳区金鸡滩煤矿");
		save(a);
		assertEquals("供货单位重复，请重新输入！", toast());
		assertFalse(a.isFinishing());

		type((EditText) a.findViewById(R.id.et_vender), "府谷县沙沟岔煤矿");
		save(a);
		assertEquals("添加成功！", toast());
		assertEquals(556, shadowOf(a).getResultCode());
		OfferCompanyInfo v = (OfferCompanyInfo) shadowOf(a).getResultIntent().getSerializableExtra("vender");
		// The returned supplier carries the id the server assigned. Both sides are compared
		// through toString, so the map's number type and the entity's id type need not match.
		assertEquals(rows("vender", "companyName", "府谷县沙沟岔煤矿").get(0).get("id").toString(), v.getId().toString());
	}

	@Test
	public void editVenderRenamesASupplierAndRefusesEmptyUnchangedOrDuplicate() {
		signIn();
		EditVenderActivity e = open(EditVenderActivity.class, new Intent(app(), EditVenderActivity.class)
				.putExtra("vender", stored("vender", "id", 402, OfferCompanyInfo.class)));
		// Saving without any change is refused as a duplicate, because the current name already
		// exists as this record's own.
		save(e);
		assertEquals("供货单位重复,重新修改！", toast());
		type((EditText) e.findViewById(R.id.et_vender), "");
		save(e);
		assertEquals("请输入供货单位！", toast());
		type((EditText) e.findViewById(R.id.et_vender), "榆阳区金鸡滩煤矿");
		save(e);
		assertEquals("供货单位重复,重新修改！", toast());
		// The refused edits leave the stored name unchanged.
		assertEquals("神木市大柳塔煤矿", rows("vender", "id", 402).get(0).get("companyName"));

		type((EditText) e.findViewById(R.id.et_vender), "神木市大柳塔矿业");
		save(e);
		assertEquals("修改成功！", toast());
		assertEquals(556, shadowOf(e).getResultCode());
		assertEquals("神木市大柳塔矿业", rows("vender", "id", 402).get(0).get("companyName"));
	}
}
