/*
 * Tests orders from search to detail. A driver searches with the form's spinners, opens an order,
 * confirms it was viewed and opens its label, which is downloaded, handed to the gallery and
 * viewed as an image. Staff page company orders to the end and refresh back to the first page. The
 * paged lists are also run with no network and with empty answers, and label downloads are run
 * when they fail, when they were stopped half way and when the file is not a picture. The Gallery
 * shadow stands in for MediaStore.Images.Media.insertImage for the whole class through @Config.
 */
package wfp.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wfp.mark.download.DownFile;
import wfp.mark.hgbs.FkOrder;
import wfp.mark.hgbs.LybcOrderSearch;
import wfp.mark.hgbs.OrderDetailActivity;
import wfp.mark.hgbs.OrderSearchActivity;
import wfp.mark.pojo.OrderModel;
import wfp.mark.pojo.SearchModel;

/** Order search → detail (confirm viewed, label), company orders with paging. */
@Config(shadows = OrdersTest.Gallery.class)
public class OrdersTest extends AppTestBase {

	/**
	 * The device gallery: Robolectric's legacy graphics cannot decode a file for MediaStore. A file that is no
	 * picture is refused with null, as insertImage does.
	 */
	@Implements(MediaStore.Images.Media.class)
	public static class Gallery {
		/**
		 * The path last handed to the gallery, kept so a test can compare it with the file that
		 * was opened.
		 */
		static String saved;

		@Implementation
		protected static String insertImage(ContentResolver cr, String path, String name, String description) {
			saved = path;
			// Only a ".png" path gets a content URI; any other path gets null, the refusal the
			// label code must cope with.
			return path.endsWith(".png") ? "content://media/external/images/media/1" : null;
		}
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Shared by both paged lists: a failed refresh must hide its header, and a failed load must
	 * toast "加载失败". The load after going online must then bring 22 rows, 20 plus the 2 of the page
	 * the failed load did not fetch.
	 */
	private void survivesNoNetwork(Activity a) {
		offline();
		pull(a).headerRefreshing();
		waitUntil(() -> "查询失败".equals(toast()));
		assertEquals(View.GONE, pull(a).getHeaderView().getVisibility());
		pull(a).footerLoading();
		waitUntil(() -> "加载失败".equals(toast()));
		online();
		pull(a).footerLoading();
		waitUntil(() -> list(a).getCount() == 22);
	}

	/** The company's first page of orders, as the staff sees it. */
	private static FkOrder companyOrders() {
		// The staff account, which sees the company's orders.
		login("admin", "123456");
		FkOrder fk = launch(FkOrder.class);
		waitUntil(() -> list(fk).getCount() == 20);
		return fk;
	}

	/** The first page of a search for every tour charter. */
	private static LybcOrderSearch allTours() {
		SearchModel tours = new SearchModel();
		tours.setType("1");
		tours.setApprovestate("");
		LybcOrderSearch found = launch(LybcOrderSearch.class,
				new Intent(app(), LybcOrderSearch.class).putExtra("search", tours));
		waitUntil(() -> list(found).getCount() == 20);
		return found;
	}

	/** The detail of an order whose label is the server's file {@code tp}. */
	private static OrderDetailActivity detail(String tp) {
		OrderModel order = new OrderModel();
		order.setDriverlook(false);
		// tp is the server path of the order's label file.
		order.setTp(tp);
		return launch(OrderDetailActivity.class, new Intent(app(), OrderDetailActivity.class).putExtra("order", order));
	}

	private static LybcOrderSearch search(OrderSearchActivity form) {
		click(form, R.id.btn_search1);
		LybcOrderSearch found = follow(form, LybcOrderSearch.class);
		// The driver's search finds three orders.
		waitUntil(() -> list(found).getCount() == 3);
		return found;
	}

	@Test
	public void driverSearchesConfirmsAndOpensLabel() {
		login("沪A10001", "123456");
		OrderSearchActivity form = menu(0, OrderSearchActivity.class);
		Spinner car = (Spinner) form.findViewById(R.id.Sp_carno1);
		Spinner state = (Spinner) form.findViewById(R.id.Sp_orderstauts);
		// Both spinners are filled from the server: 6 cars and 4 states.
		waitUntil(() -> car.getCount() == 6 && state.getCount() == 4);
		// The logged-in driver's car is picked in advance.
		assertEquals("沪A10001", car.getSelectedItem().toString());
		// State index 3 is chosen and both dates are cleared before the search, so the date fields
		// set no range.
		state.setSelection(3);
		((TextView) form.findViewById(R.id.sdate1)).setText("");
		((TextView) form.findViewById(R.id.sdate2)).setText("");
		LybcOrderSearch found = search(form);
		assertEquals("S0001", ((OrderModel) list(found).getItemAtPosition(0)).getBillno());

		shadowOf(list(found)).performItemClick(0);
		OrderDetailActivity detail = follow(found, OrderDetailActivity.class);
		Button look = (Button) detail.findViewById(R.id.btn_enterlook);
		look.performClick();
		// A confirmed view disables the button and toasts success.
		waitUntil(() -> !look.isEnabled() && "确认查看成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已确认查看", look.getText().toString());
		LybcOrderSearch again = search(form);
		// A new search shows the order as viewed, so the confirmation was saved on the server and
		// not only on the button.
		assertTrue(((OrderModel) list(again).getItemAtPosition(0)).getDriverlook());

		click(detail, R.id.btn_btlook);
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/png", view.getType());
		// The whole 150-byte file was downloaded before it was opened.
		assertEquals(150, new File(view.getData().getPath()).length());
		// The file handed to the gallery is the same file that was opened.
		assertEquals(view.getData().getPath(), Gallery.saved);
		// stored and complete: the next tap opens it at once
		click(detail, R.id.btn_btlook);
		// The second tap opens the same stored file instead of downloading it again.
		assertEquals(view.getData(), shadowOf(detail).getNextStartedActivity().getData());
	}

	@Test
	public void companyOrdersPageToTheEnd() {
		login("admin", "123456");
		FkOrder fk = menu(1, FkOrder.class);
		assertEquals("订单列表", texts(fk.getTitleBar()).get(0));
		ListView rows = list(fk);
		waitUntil(() -> rows.getCount() == 20);
		AbPullToRefreshView pull = (AbPullToRefreshView) fk.findViewById(R.id.mPullRefreshView);

		int toasts = ShadowToast.shownToastCount();
		pull.footerLoading();
		// The second page brings the last 2 rows and already says the end has been reached.
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(22, rows.getCount());
		assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
		pull.footerLoading();
		// One more load adds no rows and toasts the end again.
		waitUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
		assertEquals(22, rows.getCount());
		assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
		pull.headerRefreshing();
		// A refresh starts from the first page again, dropping back to 20 rows.
		waitUntil(() -> rows.getCount() == 20);

		shadowOf(rows).performItemClick(2);
		OrderDetailActivity detail = follow(fk, OrderDetailActivity.class);
		assertEquals("黄山市", ((TextView) detail.findViewById(R.id.mdd)).getText().toString());
		Button label = (Button) detail.findViewById(R.id.btn_btlook);
		// With no label uploaded, the label button is disabled and says so.
		assertFalse(label.isEnabled());
		assertEquals("标贴暂未上传", label.getText().toString());

		// The title bar's first child acts as back and finishes the screen.
		fk.getTitleBar().getChildAt(0).performClick();
		assertTrue(fk.isFinishing());
	}

	/** A failed refresh ends its header; a failed load says so and the next load asks for the same page. */
	@Test
	public void companyOrdersSurviveNoNetwork() {
		survivesNoNetwork(companyOrders());
	}

	/** An empty answer ends a load at the end of the list and empties the list on a refresh. */
	@Test
	public void companyOrdersSurviveAnEmptyAnswer() throws IOException {
		FkOrder fk = companyOrders();
		answer("");
		pull(fk).footerLoading();
		waitUntil(() -> "已经到底了".equals(toast()));
		int[] told = told(list(fk));
		pull(fk).headerRefreshing();
		// The list must be told of a change and reach 0 rows, so the empty refresh cleared the old
		// rows.
		waitUntil(() -> told[0] > 0 && list(fk).getCount() == 0);
	}

	/** A failed refresh ends its header; a failed load says so and the next load asks for the same page. */
	@Test
	public void searchResultsSurviveNoNetwork() {
		survivesNoNetwork(allTours());
	}

	/** An empty answer to a refresh empties the list. */
	@Test
	public void searchResultsEmptyOnAnEmptyAnswer() throws IOException {
		LybcOrderSearch found = allTours();
		answer("");
		int[] told = told(list(found));
		pull(found).headerRefreshing();
		waitUntil(() -> told[0] > 0 && list(found).getCount() == 0);
	}

	/** Lists that could not be loaded keep their first item, so the search still starts. */
	@Test
	public void searchFormWithoutItsListsStillSearches() {
		login("admin", "123456");
		// Offline from the start, so none of the form's lists can be fetched.
		offline();
		OrderSearchActivity form = launch(OrderSearchActivity.class);
		for (int id : new int[] { R.id.Sp_compno1, R.id.Sp_carno1, R.id.Sp_orderstauts }) {
			Spinner spinner = (Spinner) form.findViewById(id);
			// Each spinner keeps only its first item, which is still enough to start a search.
			waitUntil(() -> spinner.getCount() == 1);
		}
		click(form, R.id.btn_search1);
		follow(form, LybcOrderSearch.class);
	}

	/** A label that cannot be fetched: the progress goes and the user is told. */
	@Test
	public void labelDownloadFailureIsShown() {
		OrderDetailActivity detail = detail("files/pic1.png");
		offline();
		click(detail, R.id.btn_btlook);
		waitUntil(() -> "标贴下载失败".equals(toast()));
		// The progress dialog is closed when the download fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A label whose download stopped half way is fetched again and opened. */
	@Test
	public void interruptedLabelDownloadStartsAgain() {
		OrderDetailActivity detail = detail("files/pic2.png");
		// A stored record for the same label with 50 of 150 bytes and state 3 makes the download
		// look stopped half way.
		app().liteOrm.insert(new DownFile("0", "pic2.png", "files/pic2.png", "", 3,
				"http://login.portal.example/files/pic2.png", "", 50, 150, "png", 0));
		click(detail, R.id.btn_btlook);
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// The opened file has all 150 bytes, so the download ran again until the file was
		// complete.
		assertEquals(150, new File(shadowOf(detail).getNextStartedActivity().getData().getPath()).length());
	}

	/** A label that the gallery refuses is still opened. */
	@Test
	public void labelThatIsNoPictureStillOpens() {
		// The file is not a ".png", so the Gallery shadow refuses it with null.
		OrderDetailActivity detail = detail("files/Hgbs.apk");
		click(detail, R.id.btn_btlook);
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// The refused file is still opened with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
	}
}
