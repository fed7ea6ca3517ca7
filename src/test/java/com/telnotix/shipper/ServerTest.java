package com.telnotix.shipper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.telnotix.okhttp.HttpException;
import com.telnotix.okhttp.HttpUtil;
import com.telnotix.okhttp.callback.ResultCallBack;
import com.telnotix.shipper.constants.AppSettings;
import com.telnotix.shipper.constants.UrlConstant;
import com.telnotix.shipper.data.IMap;
import com.telnotix.shipper.data.IParams;
import com.telnotix.shipper.data.ParamsService;
import com.telnotix.shipper.entity.DriverVO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shipperserver.ShipperServer;

/** Runs each test against a fresh replacement server that the app posts to (shipper.url). */
public abstract class ServerTest {
	/** The seed's certified shipper. */
	protected static final String PHONE = "13891200001";
	protected ShipperServer server;
	private String reply;

	@Before
	public void startServer() {
		server = ShipperServer.start();
		System.setProperty("shipper.url", server.url());
	}

	/** Robolectric's player reads no audio: every sound the app plays (key sounds) ends at once. */
	@Before
	public void soundsPlay() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(0, 0);
			}
		});
	}

	@After
	public void stopServer() {
		System.clearProperty("shipper.url");
		server.stop();
	}

	/** Idles the main looper until the condition holds; replies come from okhttp's thread. */
	protected static void await(Condition done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public interface Condition {
		boolean holds();
	}

	/** Lets every request in flight answer and its reply (and any request it sends) run. */
	protected static void settle() {
		final Dispatcher dispatcher;
		try {
			Field client = HttpUtil.class.getDeclaredField("mClient");
			client.setAccessible(true);
			dispatcher = ((OkHttpClient) client.get(HttpUtil.getInstance())).getDispatcher();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		await(new Condition() {
			@Override
			public boolean holds() {
				return dispatcher.getRunningCallCount() == 0 && dispatcher.getQueuedCallCount() == 0;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts one request through HttpUtil and waits for the reply. */
	protected IParams<LinkedHashMap> send(String json) {
		reply = null;
		HttpUtil.getInstance().sendRequest(1, UrlConstant.BATE_URL, json, new ResultCallBack() {
			@Override
			public void onResponse(int connectionId, Object data) {
				reply = data.toString();
			}

			@Override
			public void onError(int connectionId, Request request, HttpException e) {
				reply = "error " + e.getMessage();
			}
		});
		await(new Condition() {
			@Override
			public boolean holds() {
				return reply != null;
			}
		});
		return IMap.jieXiResponse(reply);
	}

	/** Signs in with a code from 90004; null when 40007 does not answer 1. */
	protected DriverVO login(String phone, String uuid) {
		String code = IMap.getlFromResponse(send(new ParamsService().s90004(phone)));
		IParams<LinkedHashMap> p = send(new ParamsService().s40007(phone, code, uuid, "test"));
		if (IMap.getGFromResponse(p) != 1) {
			return null;
		}
		return (DriverVO) IMap.getLFromResponse(p, DriverVO.class).get(0);
	}

	/** Signs the seed's shipper in and stores the session as LoginActivity does. */
	protected void signIn() {
		DriverVO vo = login(PHONE, "test-device");
		android.content.Context c = RuntimeEnvironment.getApplication();
		AppSettings.setTokenTel(c, vo.getTel());
		AppSettings.setTokenId(c, vo.getTokenId());
		AppSettings.setUserId(c, vo.getUser().getId());
		AppSettings.setCheckState(c, vo.getCheckState());
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity the app asked to start last, without building it. */
	protected static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The activity the app asked to start last, built and shown; null when none. */
	protected static Activity follow() {
		Intent next = next();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The visible view whose text is exactly this; null when none. */
	protected static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The texts a user sees in a view tree, one per line. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Taps 查看更多 under an XListView and lets the next page arrive. */
	protected static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(com.telnotix.R.id.xlistview_footer_content)
				.performClick();
		settle();
	}

	/** The server's rows of a table whose field shows this value. */
	protected List<Map<String, Object>> rows(String kind, String field, Object value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : server.table(kind)) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
				out.add(r);
			}
		}
		return out;
	}

	/** Hands the result the finished child set back to the screen that started it. */
	protected static void back(Activity opener, Activity child) {
		shadowOf(opener).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Clicks what shows this text: the view, or the nearest parent that takes the click. */
	protected static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("no view " + text, v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
	}

	/** A finger pressed at y0, dragged dy (dy > 0 pulls down, dy < 0 pulls up) and let go; then what it loads. */
	protected static void drag(View v, int y0, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y0 + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		settle();
	}

	/** Clears the field and types the text a key at a time, letting each key's work finish. */
	protected static void type(TextView field, String text) {
		field.setText("");
		settle();
		for (char c : text.toCharArray()) {
			field.append(String.valueOf(c));
			settle();
		}
	}
}
