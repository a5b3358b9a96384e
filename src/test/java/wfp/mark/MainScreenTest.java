/*
 * Exercises the main screen: the home tiles, the update alert that arrives after launch, the
 * banner slideshow, and the bottom tabs that swap fragments in menu_frame. It also checks where
 * each title-bar menu entry leads, the info tiles that open a slideshow, a driver's fee list, and
 * an article list emptied by an empty refresh. The play helper moves the main looper's clock
 * forward in 5 s steps, so the autoplay runs without waiting in real time.
 */
package wfp.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbSlidingPlayView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import wfp.mark.hgbs.CxzsFragment;
import wfp.mark.hgbs.DriverFyActivity;
import wfp.mark.hgbs.FkOrder;
import wfp.mark.hgbs.GsjjFragment;
import wfp.mark.hgbs.Jcbc_jjActivity;
import wfp.mark.hgbs.LxwmFragment;
import wfp.mark.hgbs.MainActivity;
import wfp.mark.hgbs.MsgActivity;
import wfp.mark.hgbs.OrderSearchActivity;
import wfp.mark.hgbs.TyjsActivity;
import wfp.mark.lib.Tools;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.DriverCbCarFy;
import wfp.mark.pojo.SpinnerData;

public class MainScreenTest extends AppTestBase {

	/** Pages shown (the visible page view) by a slideshow over five play periods (5 s each). */
	private static List<Integer> play(AbSlidingPlayView v) {
		// The sliding view's first child is the pager whose children are the pages.
		ViewGroup pager = (ViewGroup) v.getChildAt(0);
		List<Integer> pages = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			// idleFor runs every message due within the next 5 s, which is one autoplay step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
			for (int p = 0; p < pager.getChildCount(); p++) {
				// Only the page on show is VISIBLE, so each period adds one index; starting at
				// page 0, five pages give 1, 2, 3, 4 and then 0 again.
				if (pager.getChildAt(p).getVisibility() == View.VISIBLE) {
					pages.add(p);
				}
			}
		}
		return pages;
	}

	/** Home banner + tiles, the update alert, the bottom bar's three other tabs. */
	@Test
	public void homeUpdateAndTabs() {
		MainActivity main = launch(MainActivity.class);
		for (int id : new int[] { R.id.ll_lybc, R.id.ll_Jcbc, R.id.ll_cybc, R.id.ll_qczl, R.id.ll_jcsp, R.id.ll_dj, R.id.ll_txl }) {
			assertTrue(main.findViewById(id).isShown());
		}
		// The update alert is shown once an answer has arrived, so it is waited for.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新提示", shadowOf(update).getTitle().toString());
		assertEquals("新版本：修正了已知问题", shadowOf(update).getMessage().toString());
		AbSlidingPlayView banner = (AbSlidingPlayView) main.findViewById(R.id.mAbSlidingPlayView);
		assertEquals(List.of(1, 2, 3, 4, 0), play(banner));

		click(main, R.id.btn2);
		// Each bottom button replaces the fragment in menu_frame, and the swap is waited for.
		waitUntil(() -> main.getFragmentManager().findFragmentById(R.id.menu_frame) instanceof GsjjFragment);
		click(main, R.id.btn3);
		waitUntil(() -> main.getFragmentManager().findFragmentById(R.id.menu_frame) instanceof LxwmFragment);
		click(main, R.id.btn4);
		waitUntil(() -> main.getFragmentManager().findFragmentById(R.id.menu_frame) instanceof CxzsFragment);
		ListView articles = (ListView) main.getFragmentManager().findFragmentById(R.id.menu_frame).getView()
				.findViewById(R.id.mListView);
		waitUntil(() -> articles.getAdapter().getCount() == 5);
		// getView with no view to reuse builds the first row afresh, so its texts can be read
		// without a layout pass.
		assertTrue(texts(articles.getAdapter().getView(0, null, articles)).contains("春节包车预订开始"));
	}

	/** The title-bar menu opens the screens of its entries; driver fees first asks for a login. */
	@Test
	public void menuOpensScreens() {
		MainActivity main = launch(MainActivity.class);
		// Menu entry 0 opens the order search, 1 company orders, 2 bill files, 3 driver fees (the
		// login screen while no one is logged in), and 4 a Jcbc_jj form.
		menu(main, 0);
		follow(main, OrderSearchActivity.class);
		menu(main, 1);
		assertEquals(FkOrder.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu(main, 2);
		assertEquals(MsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu(main, 3);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu(main, 4);
		follow(main, Jcbc_jjActivity.class);
		// Entry 4 also puts an order of type 2 on the app before opening the form.
		assertEquals(2, app().mOrder.getType());
	}

	/** The three info tiles open TyjsActivity, whose slideshow plays five pages. */
	@Test
	public void infoTilesOpenSlideshow() {
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.ll_qczl);
		TyjsActivity tyjs = follow(main, TyjsActivity.class);
		// The same five-page play as the home banner.
		assertEquals(List.of(1, 2, 3, 4, 0), play((AbSlidingPlayView) tyjs.findViewById(R.id.mAbSlidingPlayView)));
		click(main, R.id.ll_jcsp);
		follow(main, TyjsActivity.class);
		click(main, R.id.ll_dj);
		follow(main, TyjsActivity.class);
	}

	/** The driver's fees of last year, from the menu. */
	@Test
	public void driverFees() {
		login("沪A10001", "123456");
		MainActivity main = launch(MainActivity.class);
		menu(main, 3);
		DriverFyActivity fy = follow(main, DriverFyActivity.class);
		Spinner year = (Spinner) fy.findViewById(R.id.tv_search_txt);
		ListView list = (ListView) fy.findViewById(R.id.mListView);
		waitUntil(() -> year.getSelectedItem() != null && list.getAdapter() != null);
		// The year spinner starts on last year.
		assertEquals(String.valueOf(Tools.GetNowYear() - 1), ((SpinnerData) year.getSelectedItem()).getText());
		List<String> fees = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			DriverCbCarFy f = (DriverCbCarFy) list.getAdapter().getItem(i);
			assertEquals("张伟", f.getDrivername());
			fees.add(f.getFyname());
		}
		// All three fees belong to the logged-in driver and come in this order.
		assertEquals(List.of("保险费", "年检费", "维修费"), fees);
	}

	/** A refresh that brings no articles empties the query tab's list. */
	@Test
	public void articlesEmptiedByAnEmptyRefresh() throws IOException {
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.btn4);
		waitUntil(() -> main.getFragmentManager().findFragmentById(R.id.menu_frame) instanceof CxzsFragment);
		View tab = main.getFragmentManager().findFragmentById(R.id.menu_frame).getView();
		ListView articles = (ListView) tab.findViewById(R.id.mListView);
		waitUntil(() -> articles.getCount() == 5);
		// An empty JSON array, unlike the empty body used elsewhere.
		answer("[]");
		((AbPullToRefreshView) tab.findViewById(R.id.mPullRefreshView)).headerRefreshing();
		// A refresh that brings no articles clears the list instead of keeping the 5 old rows.
		waitUntil(() -> articles.getCount() == 0);
	}
}
