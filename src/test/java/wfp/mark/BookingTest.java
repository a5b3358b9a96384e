/*
 * End-to-end booking tests. Each one drives the screens a user would, from a home tile or menu
 * entry through the map, the form, SelectCar and ShowSelectCars, and then reads the stored order
 * back through the server's GetList. The device location comes from baidu.location.* system
 * properties, set before each test and cleared after it. mapToForm and transferForm reach
 * SelectCar, submit checks the price and the stored row, listed finds a bill in a list, and
 * waitFilled holds until the server's spinner data and the bill number have arrived. Other tests
 * cover the forms' refusals, offline behaviour and map location edge cases.
 */
package wfp.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import wfp.mark.hgbs.BaseMapActivity;
import wfp.mark.hgbs.FkOrder;
import wfp.mark.hgbs.JcbcActivity;
import wfp.mark.hgbs.Jcbc_jjActivity;
import wfp.mark.hgbs.LybcActivity;
import wfp.mark.hgbs.LybcOrderSearch;
import wfp.mark.hgbs.MainActivity;
import wfp.mark.hgbs.OrderSearchActivity;
import wfp.mark.hgbs.SearchMapActivity;
import wfp.mark.hgbs.SelectCar;
import wfp.mark.hgbs.ShowSelectCars;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.Order;
import wfp.mark.pojo.ModelMapSug;
import wfp.mark.pojo.OrderModel;
import wfp.mark.pojo.SpinnerData;

/** Booking from a home tile to the order stored on the server; the transfer menu's bclx switch. */
public class BookingTest extends AppTestBase {

	/**
	 * Key/value pairs: even indices are keys and odd indices are values, so the length must stay
	 * even. The coordinates are also the start point of mapToForm's km check.
	 */
	private static final String[] DEVICE = { "latitude", "31.16", "longitude", "120.64", "district", "吴江区", "street", "中山南路" };

	@Before
	public void device() {
		// Steps by 2 so that DEVICE[i] is always a key and DEVICE[i + 1] its value.
		for (int i = 0; i < DEVICE.length; i += 2) {
			System.setProperty("baidu.location." + DEVICE[i], DEVICE[i + 1]);
		}
	}

	@After
	public void clearDevice() {
		for (int i = 0; i < DEVICE.length; i += 2) {
			System.clearProperty("baidu.location." + DEVICE[i]);
		}
	}

	/** Tour charter: device fix → end picked (拙政园, ~20 km) → route → form with the km → GL8 priced by GetLycybcPrice → stored. */
	@Test
	public void tourCharter() throws Exception {
		// With a null waypoint the route is the device fix to 拙政园 alone, which must come to 20
		// whole km.
		LybcActivity form = mapToForm(R.id.ll_lybc, null, 20);
		// 日租 600 × 1 天 + 3/km × 20 km, 起点 上海市 0 km, 不返程, rate 1
		String billno = submit(bookingForm(form), "660", "1");
		// the order shows up, with its car and price, in the company list and in the order search
		FkOrder fk = menu(1, FkOrder.class);
		listed(fk, billno);
		OrderSearchActivity search = menu(0, OrderSearchActivity.class);
		// The search can run only after its company, car and status spinners and the bill number
		// have loaded.
		waitFilled(search, R.id.Sp_compno1, R.id.Sp_carno1, R.id.Sp_orderstauts);
		click(search, R.id.btn_search1);
		listed(follow(search, LybcOrderSearch.class), billno);
	}

	private static void listed(Activity a, String billno) {
		ListView list = (ListView) a.findViewById(R.id.mListView);
		// Waits only for a non-empty list, not specifically for the bill's row.
		waitUntil(() -> list.getCount() > 0);
		OrderModel row = null;
		for (int i = 0; i < list.getCount(); i++) {
			OrderModel m = (OrderModel) list.getItemAtPosition(i);
			// The last matching row wins. If no row matches, row stays null and the asserts below
			// throw, which fails the test.
			row = billno.equals(m.getBillno()) ? m : row;
		}
		assertEquals("别克GL8", row.getCarmodel());
		// 660 = 600 day rate + 3 × 20 km, the price tourCharter submitted.
		assertEquals(660.0, row.getUnitprice(), 0.001);
	}

	/** Regular charter: same map with a waypoint, form with the km typed over; GetCybcPrice = max(起步 300, 3/km × 150). */
	@Test
	public void regularCharter() throws Exception {
		// The waypoint 同里古镇 makes the route come to 21 km, counted as device fix → 同里古镇 → 拙政园.
		LybcActivity form = mapToForm(R.id.ll_cybc, "同里古镇", 21);
		((EditText) form.findViewById(R.id.gls)).setText("150");
		// With 150 km typed over the route's 21 km, 3 × 150 = 450 beats the 300 minimum. The order
		// is stored with type 3.
		submit(bookingForm(form), "450", "3");
	}

	/** Transfer: the form; GetJcbcPrice = (起步 300 + 3/km × (浦东机场 45 + 上海市 0)) × 1 day. */
	@Test
	public void transfer() throws Exception {
		SelectCar sel = transferForm();
		// After the transfer form, the application's order carries bclx 1.
		assertEquals(1, app().mOrder.getBclx());
		// 435 = (300 + 3 × 45) × 1. Stored with type 2.
		submit(sel, "435", "2");
	}

	/** Menu → Jcbc_jjActivity stays on 接机 (bclx "2", its preset) and hands over to JcbcActivity when bclx "1" is chosen. */
	@Test
	public void transferMenuSwitchesOnBclx1() {
		MainActivity main = home();
		// Menu entry 4 sets the shared order's type to 2 before Jcbc_jjActivity is started.
		menu(main, 4);
		assertEquals(2, app().mOrder.getType());
		Jcbc_jjActivity jj = follow(main, Jcbc_jjActivity.class);
		Spinner bclx = (Spinner) jj.findViewById(R.id.Sp_bclx);
		waitFilled(jj, R.id.Sp_bclx);
		// The preset selection has value 2, so nothing is started and the screen stays open.
		assertEquals("2", ((SpinnerData) bclx.getSelectedItem()).getValue());
		assertNull(shadowOf(jj).peekNextStartedActivity());
		assertFalse(jj.isFinishing());
		// Position 0 is the entry with value 1. Choosing it must finish this screen and start
		// JcbcActivity.
		bclx.setSelection(0);
		// The hand-over follows the selection callback, so the looper must be idled before it can
		// be seen.
		waitUntil(jj::isFinishing);
		follow(jj, JcbcActivity.class);
	}

	/** Next on each form, with or without a handed-over order, while no bill number or spinner list has come (no network): a toast asks to wait. */
	@Test
	public void formsWaitForServerData() {
		login("admin", "123456");
		// Goes offline after logging in, so every form's bill-number and spinner requests fail.
		offline();
		Order handed = new Order();
		handed.setBillno("202601010001");
		// Covers both no order and a handed-over order that already has a bill number. In each
		// case the spinner lists never arrive, so Next must refuse.
		for (Order order : new Order[] { null, handed }) {
			for (Class<? extends Activity> cls : Arrays.asList(JcbcActivity.class, Jcbc_jjActivity.class, LybcActivity.class)) {
				// Set before each launch, so every form starts from the same order state.
				app().mOrder = order;
				Activity form = launch(cls);
				click(form, R.id.btn_next);
				assertEquals("数据加载中,请稍候再试", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(form).getNextStartedActivity());
			}
		}
	}

	/** LybcActivity refuses an empty km field and an end date before the start date. */
	@Test
	public void tourFormRules() {
		login("admin", "123456");
		app().mOrder = new Order();
		LybcActivity form = launch(LybcActivity.class);
		waitFilled(form, R.id.Spinner01, R.id.Spinner02, R.id.Spinner03, R.id.Spinner04);
		((EditText) form.findViewById(R.id.gls)).setText("");
		// With gls empty, Next stops at the km check even though the dates are still untouched.
		click(form, R.id.btn_next);
		assertEquals("请输入公里数和天数", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.gls)).setText("20");
		((EditText) form.findViewById(R.id.sdate)).setText("2027-03-02");
		((EditText) form.findViewById(R.id.edate)).setText("2027-03-01");
		// km is filled now, so the check that fails is the end date falling one day before the
		// start date.
		click(form, R.id.btn_next);
		assertEquals(form.getString(R.string.date_error3), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** A failed price request keeps SelectCar open with a toast; ShowSelectCars with no user opens the login. */
	@Test
	public void priceFailureAndNoUser() {
		login("admin", "123456");
		app().mOrder = new Order();
		// Order type 3 is what SelectCar lists cars for here.
		app().mOrder.setType(3);
		SelectCar sel = launch(SelectCar.class);
		ListView cars = (ListView) sel.findViewById(R.id.mListView);
		// Rows are child views only after layout, hence getChildCount rather than getCount.
		waitUntil(() -> cars.getChildCount() > 0);
		((CheckBox) cars.getChildAt(0).findViewById(R.id.cbCheckBox)).performClick();
		// The car is checked while online, and only the price request goes offline.
		offline();
		click(sel, R.id.get_value);
		waitUntil(() -> "价格获取失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(sel).getNextStartedActivity());

		app().mUser = null;
		app().mlistOrderDetails = new ArrayList<>();
		// With no user and an empty detail list, ShowSelectCars must start LoginActivity, which
		// follow checks.
		follow(launch(ShowSelectCars.class), LoginActivity.class);
	}

	/** Submitting two cars returns at once; with no network the screen stays open; then the order and both cars are stored before MainActivity opens. */
	@Test
	public void submitWaitsForTheServer() throws Exception {
		SelectCar sel = transferForm();
		ListView cars = (ListView) sel.findViewById(R.id.mListView);
		waitUntil(() -> cars.getChildCount() > 1);
		((CheckBox) cars.getChildAt(0).findViewById(R.id.cbCheckBox)).performClick();
		((CheckBox) cars.getChildAt(1).findViewById(R.id.cbCheckBox)).performClick();
		click(sel, R.id.get_value);
		// Prices are fetched for both cars before ShowSelectCars is started.
		waitUntil(() -> shadowOf(sel).peekNextStartedActivity() != null);
		ShowSelectCars show = follow(sel, ShowSelectCars.class);
		// The bill number is read before submission, so the rows stored afterwards can be found.
		String billno = app().mOrder.getBillno();

		offline();
		// Counted before the click, so any new toast, whatever its text, marks the failed
		// submission.
		int toasts = ShadowToast.shownToastCount();
		long start = System.currentTimeMillis();
		click(show, R.id.get_value);
		// Under one second: the click must not block the main thread while the request runs.
		assertTrue(System.currentTimeMillis() - start < 1000);
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertNull(shadowOf(show).getNextStartedActivity());
		assertFalse(show.isFinishing());

		// The @After method is called here to reconnect in the middle of the test.
		online();
		click(show, R.id.get_value);
		waitUntil(show::isFinishing);
		assertEquals("订单提交成功,请等待管理员审核", ShadowToast.getTextOfLatestToast());
		// One stored row per checked car, each of type 2.
		assertEquals(2, stored(billno, "2").size());
	}

	/** 当前位置 tapped before the device's first fix does nothing; the fix then sets the start. */
	@Test
	public void currentLocationBeforeFirstFix() {
		// Only create() runs, so the activity is not started or resumed when 当前位置 is tapped.
		BaseMapActivity map = Robolectric.buildActivity(BaseMapActivity.class).create().get();
		TextView start = (TextView) map.findViewById(R.id.map_start);
		// The start field is still empty: no fix has been applied yet.
		assertEquals(0, start.length());
		click(map, R.id.docenter_layout);
		waitUntil(() -> start.length() > 0);
		// District then street from DEVICE, joined without a separator.
		assertEquals("吴江区中山南路", start.getText().toString());
	}

	/** A GPS fix without an address keeps the city the place search uses. */
	@Test
	public void fixWithoutAddress() {
		BaseMapActivity map = launch(BaseMapActivity.class);
		// A fix at 31.2, 120.6 whose other arguments are null, handed straight to the activity's
		// inner listener.
		map.new MyLocationListenner().onReceiveLocation(new BDLocation(31.2, 120.6, 10f, null, null, null, null));
		// The place search's city stays 吴江 instead of being cleared by the missing address.
		assertEquals("吴江", app().cityName);
	}

	private MainActivity home() {
		login("admin", "123456");
		return launch(MainActivity.class);
	}

	/** Tile → map (start from the device, back after another start was picked) → SearchMapActivity picks the waypoint (if any) and 拙政园 as end → search → LybcActivity. */
	private LybcActivity mapToForm(int tile, String waypoint, int expectKm) {
		MainActivity main = home();
		click(main, tile);
		BaseMapActivity map = follow(main, BaseMapActivity.class);
		TextView start = (TextView) map.findViewById(R.id.map_start);
		waitUntil(() -> start.length() > 0);
		assertEquals("吴江区中山南路", start.getText().toString());
		// Picking 虎丘 replaces the start, so the 当前位置 tap below has to restore the device address.
		pick(map, R.id.map_start, "虎丘");
		click(map, R.id.docenter_layout); // 当前位置: the start is the device's again
		assertEquals("吴江区中山南路", start.getText().toString());
		// The route is measured from the device coordinates, not from 虎丘, because 当前位置 reset the
		// start.
		double[] from = { 31.16, 120.64 };
		double km = 0;
		if (waypoint != null) {
			ModelMapSug tjd = pick(map, R.id.map_tjd, waypoint);
			// Java evaluates the first argument before the assignment in the second. The leg runs
			// from the old point to the waypoint, and from then becomes the waypoint for the next
			// leg.
			km += distance(from, from = new double[] { tjd.getLatitude(), tjd.getLongitude() });
		}
		ModelMapSug end = pick(map, R.id.map_end, "拙政园");
		km += distance(from, new double[] { end.getLatitude(), end.getLongitude() });

		click(map, R.id.btn_search);
		waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
		// (int) truncates, so a sum of 20.7 km counts as 20, and the app's gls must equal that
		// whole number.
		assertEquals(expectKm, (int) km);
		assertEquals(expectKm, app().gls);
		LybcActivity form = follow(map, LybcActivity.class);
		// The form shows the route's km and the chosen end point.
		assertEquals(String.valueOf(expectKm), ((EditText) form.findViewById(R.id.gls)).getText().toString());
		assertEquals("拙政园", ((EditText) form.findViewById(R.id.mdd)).getText().toString());
		return form;
	}

	/** Taps a map field, types the place in SearchMapActivity, taps its suggestion; the field shows the place. */
	private static ModelMapSug pick(BaseMapActivity map, int field, String place) {
		click(map, field);
		// Peeked rather than taken, so follow below can still consume the intent and the result
		// can be delivered against it.
		Intent request = shadowOf(map).peekNextStartedActivity();
		SearchMapActivity search = follow(map, SearchMapActivity.class);
		((EditText) search.findViewById(R.id.tv_auto_key)).setText(place);
		ListView sugs = (ListView) search.findViewById(R.id.listView1);
		// Exactly one suggestion must appear for the typed place.
		waitUntil(() -> sugs.getChildCount() == 1);
		ModelMapSug sug = (ModelMapSug) sugs.getItemAtPosition(0);
		// The row view, position 0 and id 0 are passed, as a tap on the first row would do.
		sugs.performItemClick(sugs.getChildAt(0), 0, 0);
		assertTrue(search.isFinishing());
		// The search's result code and intent are delivered to the map together with the request
		// intent, as the system does when the search finishes.
		shadowOf(map).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals(place, ((TextView) map.findViewById(field)).getText().toString());
		return sug;
	}

	/** Great-circle km between two lat/lng points. */
	private static double distance(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		// Haversine formula with an Earth radius of 6371 km, e.g. points 0.1° of latitude apart
		// give about 11.1 km.
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	/** 接送包车 tile → JcbcActivity, once its lists are in → 下一步 → SelectCar. */
	private SelectCar transferForm() {
		MainActivity main = home();
		click(main, R.id.ll_Jcbc);
		JcbcActivity form = follow(main, JcbcActivity.class);
		// Next is tapped only after the bill number and all seven of the form's spinner lists are
		// in.
		waitFilled(form, R.id.Sp_compno, R.id.Sp_qsd, R.id.Sp_mdd, R.id.Sp_bclx, R.id.Sp_hblx, R.id.Sp_jsfs, R.id.Sp_ishf);
		click(form, R.id.btn_next);
		return follow(form, SelectCar.class);
	}

	private SelectCar bookingForm(LybcActivity form) {
		waitFilled(form, R.id.Spinner01, R.id.Spinner02, R.id.Spinner03, R.id.Spinner04);
		click(form, R.id.btn_next);
		return follow(form, SelectCar.class);
	}

	/** Waits for the server's spinner lists and the bill number. */
	private static void waitFilled(Activity a, int... spinners) {
		// Both must hold: the shared order has a bill number, and every given spinner has an
		// adapter, which is taken as its list having arrived.
		waitUntil(() -> app().mOrder.getBillno() != null && Arrays.stream(spinners)
				.allMatch(id -> ((Spinner) a.findViewById(id)).getAdapter() != null));
	}

	/** SelectCar: check 别克GL8 → prices → ShowSelectCars shows {@code price} → submit → order and car stored with the type. */
	private String submit(SelectCar sel, String price, String type) throws Exception {
		ListView cars = (ListView) sel.findViewById(R.id.mListView);
		waitUntil(() -> cars.getChildCount() > 0);
		// The first car row must be 别克GL8, because that is the row checked next.
		assertEquals("别克GL8", ((TextView) cars.getChildAt(0).findViewById(R.id.cx)).getText().toString());
		((CheckBox) cars.getChildAt(0).findViewById(R.id.cbCheckBox)).performClick();
		click(sel, R.id.get_value);
		waitUntil(() -> shadowOf(sel).peekNextStartedActivity() != null);
		ShowSelectCars show = follow(sel, ShowSelectCars.class);
		ListView shown = (ListView) show.findViewById(R.id.mListView);
		waitUntil(() -> shown.getChildCount() == 1);
		// Row texts in layout order: the model, 7 seats, and the price twice, e.g. 660 and 660.
		assertEquals(Arrays.asList("别克GL8", "7", price, price), texts(shown.getChildAt(0)));

		String billno = app().mOrder.getBillno();
		click(show, R.id.get_value);
		waitUntil(() -> shadowOf(show).peekNextStartedActivity() != null);
		// getNext consumes the intent that was only peeked above.
		assertEquals(MainActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
		assertEquals("订单提交成功,请等待管理员审核", ShadowToast.getTextOfLatestToast());
		// The stored row may appear after MainActivity is started, so the test waits for it.
		waitUntil(() -> !stored(billno, type).isEmpty());
		Map<String, Object> row = stored(billno, type).get(0);
		assertEquals("别克GL8", row.get("carmodel"));
		// Gson reads JSON numbers in a Map<String, Object> as Double, so the expected price is
		// compared as a Double, e.g. "660" gives 660.0.
		assertEquals(Double.valueOf(price), row.get("unitprice"));
		return billno;
	}

	/** The server's order rows (one per car) of {@code type} for the bill, read through its GetList. */
	private static List<Map<String, Object>> stored(String billno, String type) {
		try (InputStreamReader r = new InputStreamReader(
				new URL("http://service.example/api/GetList?rows=200&type=" + type).openStream(), StandardCharsets.UTF_8)) {
			List<Map<String, Object>> rows = new Gson().fromJson(r, new TypeToken<List<Map<String, Object>>>() {}.getType());
			return rows.stream().filter(m -> billno.equals(m.get("billno"))).collect(Collectors.toList());
		} catch (java.io.IOException e) {
			// Wrapped unchecked because stored is called inside waitUntil's BooleanSupplier, which
			// cannot throw IOException.
			throw new RuntimeException(e);
		}
	}
}
