/*
 * Exercises request builders against the server with no screen. Each ParamsService call is sent
 * with send() and its answer read by IMap, passing the token and phone from login() on every call.
 * The one test checks customer paging and search, then adds a ticket book and a duplicate of it.
 * It then checks the paging, state filter and number-prefix search of that book's tickets.
 */
package com.telnotix.shipper.data;

import static org.junit.Assert.assertEquals;

import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.entity.BookCoalVO;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.DetailCoalVO;
import com.telnotix.shipper.entity.DriverVO;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.TakeCoalVO;
import com.telnotix.shipper.entity.TotalCoalVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** ParamsService → HttpUtil → the replacement server → IMap, as every screen uses them. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest extends ServerTest {

	@Test
	public void listsArePagedFilteredAndSorted() {
		DriverVO vo = login(PHONE, "device-a");
		String id = vo.getTokenId(), tel = vo.getTel();
		List<CustomerInfo> customers = new ArrayList<CustomerInfo>();
		for (int i = 0; i < 12; i++) {
			CustomerInfo c = new CustomerInfo();
			c.setName("客户" + i);
			// (i % 10) then (i / 10) gives twelve distinct numbers: i = 3 gives 13800000030 and i
			// = 11 gives 13800000011.
			c.setTel("1380000000" + (i % 10) + (i / 10));
			customers.add(c);
		}
		// 1 is the success code; later calls answer 4 for no match and 14 for a duplicate.
		assertEquals(1, IMap.getGFromResponse(send(new ParamsService().s50004(id, tel, customers))));

		// 50001 pages by 10: the seed's 2 customers and these 12 make two pages.
		IParams<LinkedHashMap> page2 = send(new ParamsService().s50001(id, tel, 2));
		assertEquals(2, IMap.getUFromResponse(page2));
		assertEquals(4, IMap.getLFromResponse(page2, CustomerInfo.class).size());
		// OR_LIKE-name;LIKE-tel matches either field.
		assertEquals(1, IMap.getLFromResponse(send(new ParamsService().s50001(id, tel, "客户11")), CustomerInfo.class).size());
		// A search with no match answers with code 4 rather than an empty list.
		assertEquals(4, IMap.getGFromResponse(send(new ParamsService().s50001(id, tel, "没有这个人"))));

		// A book of 12 tickets: 50027 sorts by offerSeq, pages by 10 and filters by state.
		TakeCoalVO take = new TakeCoalVO();
		// 000101 to 000112 is twelve numbers, matching the count of 12.
		take.setStartNo("000101");
		take.setEndNo("000112");
		take.setCount(12);
		take.setBookCount(1);
		TotalCoalVO total = new TotalCoalVO();
		total.setOfferCompanyInfo((OfferCompanyInfo) IMap.getLFromResponse(send(new ParamsService().s50018(id, tel, 1)), OfferCompanyInfo.class).get(0));
		total.setCoalType("1");
		take.setTotalCoalVO(total);
		List<TakeCoalVO> takes = new ArrayList<TakeCoalVO>();
		takes.add(take);
		assertEquals(1, IMap.getGFromResponse(send(new ParamsService().s50006(id, tel, takes))));
		// Sending the same book again is refused with 14.
		assertEquals(14, IMap.getGFromResponse(send(new ParamsService().s50006(id, tel, takes))));

		long book = ((BookCoalVO) IMap.getLFromResponse(send(new ParamsService().s50025(id, tel, 1, 1)), BookCoalVO.class).get(0)).getId();
		List<DetailCoalVO> first = IMap.getLFromResponse(send(new ParamsService().s50027(id, tel, "0", "", 1, book)), DetailCoalVO.class);
		assertEquals(10, first.size());
		assertEquals("000101", first.get(0).getOfferNo());
		assertEquals("000110", first.get(9).getOfferNo());
		// Filtering the book by state "1" also answers 4. In the prefix search below, 00011
		// matches 000110, 000111 and 000112, three tickets.
		assertEquals(4, IMap.getGFromResponse(send(new ParamsService().s50027(id, tel, "1", "", 1, book))));
		// LIKEP_offerNo "0|…" matches the start of the number.
		assertEquals(3, IMap.getLFromResponse(send(new ParamsService().s50027(id, tel, "00011", "offNo", "-1")), DetailCoalVO.class).size());
	}
}
