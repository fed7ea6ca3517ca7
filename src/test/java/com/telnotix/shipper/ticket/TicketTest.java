package com.telnotix.shipper.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotix.shipper.ServerTest;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.CustomerInfo;
import com.telnotix.shipper.entity.OfferCompanyInfo;
import com.telnotix.shipper.entity.TakeCoalVO;
import com.telnotix.shipper.entity.TeamUserVO;
import com.telnotix.shipper.entity.TotalCoalVO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Books, tickets and drivers made straight through the server, and the steps a user takes on the ticket screens. */
public abstract class TicketTest extends ServerTest {

	/** The seed's supplier 401 and customer 301. */
	protected static final String VENDER = "榆阳区金鸡滩煤矿", CUSTOMER = "武安市裕华钢铁有限公司";

	protected static String tokenId() {
		return AppSettings.getTokenId(RuntimeEnvironment.getApplication());
	}

	protected static String tokenTel() {
		return AppSettings.getTokenTel(RuntimeEnvironment.getApplication());
	}

	/** Takes books of supplier 401 through 50006 as UseBillActivity sends it; "" is 通用. */
	protected void takeBooks(String startNo, long count, long books, String coalType) {
		OfferCompanyInfo vender = new OfferCompanyInfo();
		vender.setId(401L);
		vender.setCompanyName(VENDER);
		TotalCoalVO total = new TotalCoalVO();
		total.setOfferCompanyInfo(vender);
		total.setCoalType(coalType);
		TakeCoalVO take = new TakeCoalVO();
		take.setTotalCoalVO(total);
		take.setStartNo(startNo);
		take.setCount(count);
		take.setBookCount(books);
		List<TakeCoalVO> l = new ArrayList<TakeCoalVO>();
		l.add(take);
		send(new ParamsService().s50006(tokenId(), tokenTel(), l));
	}

	/** The server's ticket row with this number. */
	protected Map<String, Object> ticket(String offerNo) {
		return rows("ticket", "offerNo", offerNo).get(0);
	}

	protected long ticketId(String offerNo) {
		return ((Number) ticket(offerNo).get("id")).longValue();
	}

	/** Adds a driver through 50005 as NewDriverActivity does. */
	protected void addDriver(String nickname, String tel, String carNo) {
		TeamUserVO vo = new TeamUserVO();
		vo.setNickname(nickname);
		vo.setTel(tel);
		vo.setCarNo(carNo);
		List<TeamUserVO> l = new ArrayList<TeamUserVO>();
		l.add(vo);
		send(new ParamsService().s50005(tokenTel(), tokenId(), l));
	}

	/** Issues a ticket to customer 301 and a driver through 50022 as BillingCoalLifting does. */
	protected void issue(String offerNo, String tel, String carNo) {
		CustomerInfo customer = new CustomerInfo();
		customer.setId(301L);
		customer.setName(CUSTOMER);
		HashMap<String, Object> v = new HashMap<String, Object>();
		v.put("carNo", carNo);
		v.put("tel", tel);
		v.put("nickname", "司机" + tel.substring(7));
		v.put("carType", "1");
		v.put("state", "1");
		v.put("customerInfo", customer);
		send(new ParamsService().s50022(tokenId(), tokenTel(), ticketId(offerNo), "carNo,tel,nickname,carType,customerInfo,state", v));
	}

	/** Enters a weigh bill through 50022 as EntryListActivity does. */
	protected void weigh(String offerNo, String weighNo, String netWeight) {
		HashMap<String, Object> v = new HashMap<String, Object>();
		v.put("state", "2");
		v.put("weighNo", weighNo);
		v.put("weighDate", System.currentTimeMillis());
		v.put("netWeight", netWeight);
		send(new ParamsService().s50022(tokenId(), tokenTel(), ticketId(offerNo), "state,weighNo,weighDate,netWeight", v));
	}

	/** The view of a pager's page on a screen. */
	protected static View page(Activity screen, int pager, int i) {
		return ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(pager)).getAdapter()).getItem(i).getView();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The row a list shows at this data position, bound by the list's own adapter (headers skipped). */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position + heads(list), null, list);
	}

	/** The row on screen at this data position, scrolled to and laid out, for presses that need a parent. */
	protected static View shown(AdapterView<?> list, int position) {
		int at = position + heads(list);
		list.setSelection(at);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	private static int heads(AdapterView<?> list) {
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	/** The texts of every row a list shows, a line each row. */
	protected static String rows(AdapterView<?> list) {
		int n = list.getAdapter().getCount() - heads(list) - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(texts(row(list, i)).replace('\n', ' ').trim()).append('\n');
		}
		return sb.toString();
	}
}
