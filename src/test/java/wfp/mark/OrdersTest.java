package wfp.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import wfp.mark.hgbs.FkOrder;
import wfp.mark.hgbs.LybcOrderSearch;
import wfp.mark.hgbs.OrderDetailActivity;
import wfp.mark.hgbs.OrderSearchActivity;
import wfp.mark.pojo.OrderModel;

/** J8 order search → detail (confirm viewed, label), J9 company orders with paging. */
@Config(shadows = OrdersTest.Gallery.class)
public class OrdersTest extends AppTestBase {

	/** The device gallery: Robolectric's legacy graphics cannot decode a file for MediaStore. */
	@Implements(MediaStore.Images.Media.class)
	public static class Gallery {
		static String saved;

		@Implementation
		protected static String insertImage(ContentResolver cr, String path, String name, String description) {
			saved = path;
			return "content://media/external/images/media/1";
		}
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.mListView);
	}

	private static LybcOrderSearch search(OrderSearchActivity form) {
		click(form, R.id.btn_search1);
		LybcOrderSearch found = follow(form, LybcOrderSearch.class);
		waitUntil(() -> list(found).getCount() == 3);
		return found;
	}

	@Test
	public void driverSearchesConfirmsAndOpensLabel() {
		login("沪A10001", "123456");
		OrderSearchActivity form = menu(0, OrderSearchActivity.class);
		Spinner car = (Spinner) form.findViewById(R.id.Sp_carno1);
		Spinner state = (Spinner) form.findViewById(R.id.Sp_orderstauts);
		waitUntil(() -> car.getCount() == 6 && state.getCount() == 4);
		assertEquals("沪A10001", car.getSelectedItem().toString());
		state.setSelection(3);
		((TextView) form.findViewById(R.id.sdate1)).setText("");
		((TextView) form.findViewById(R.id.sdate2)).setText("");
		LybcOrderSearch found = search(form);
		assertEquals("S0001", ((OrderModel) list(found).getItemAtPosition(0)).getBillno());

		shadowOf(list(found)).performItemClick(0);
		OrderDetailActivity detail = follow(found, OrderDetailActivity.class);
		Button look = (Button) detail.findViewById(R.id.btn_enterlook);
		look.performClick();
		waitUntil(() -> !look.isEnabled() && "确认查看成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已确认查看", look.getText().toString());
		LybcOrderSearch again = search(form);
		assertTrue(((OrderModel) list(again).getItemAtPosition(0)).getDriverlook());

		click(detail, R.id.btn_btlook);
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/png", view.getType());
		assertEquals(150, new File(view.getData().getPath()).length());
		assertEquals(view.getData().getPath(), Gallery.saved);
		// stored and complete: the next tap opens it at once
		click(detail, R.id.btn_btlook);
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
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(22, rows.getCount());
		assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
		pull.footerLoading();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
		assertEquals(22, rows.getCount());
		assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
		pull.headerRefreshing();
		waitUntil(() -> rows.getCount() == 20);

		shadowOf(rows).performItemClick(2);
		OrderDetailActivity detail = follow(fk, OrderDetailActivity.class);
		assertEquals("黄山市", ((TextView) detail.findViewById(R.id.mdd)).getText().toString());
		Button label = (Button) detail.findViewById(R.id.btn_btlook);
		assertFalse(label.isEnabled());
		assertEquals("标贴暂未上传", label.getText().toString());

		fk.getTitleBar().getChildAt(0).performClick();
		assertTrue(fk.isFinishing());
	}
}
