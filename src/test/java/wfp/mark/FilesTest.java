/*
 * Drives the bill-file screens end to end under Robolectric, with the app's LiteOrm store and the
 * served answers shared through AppTestBase. It covers paging the bill list, the download screen
 * that splits stored DownFile rows into downloaded and not-downloaded groups, and starting,
 * pausing, resuming and opening a download. It also covers a bill's thumbnails, detail image and
 * slides, and DownFileDao reading rows written straight into SQLite. The list tests rely on a
 * first page of 20 rows out of 22 in all, so a second load must bring exactly 2.
 */
package wfp.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import wfp.mark.db.DBSDHelper;
import wfp.mark.download.AbFileDownloader;
import wfp.mark.download.DownActivity;
import wfp.mark.download.DownFile;
import wfp.mark.download.DownFileDao;
import wfp.mark.hgbs.FilsImgActivity;
import wfp.mark.hgbs.MsgActivity;
import wfp.mark.hgbs.ShowFileImgsActivity;
import wfp.mark.hgbs.ShowImg;
import wfp.mark.pojo.FilesImg;

/** Files of bills and their downloads, images of a bill, local download records. */
public class FilesTest extends AppTestBase {

	/**
	 * Prefix of the served images; a digit and ".png" are appended to pick one, and the test
	 * asserts that a finished pic2.png is 150 bytes long.
	 */
	private static final String PIC = "http://login.company.example/images/files/pic";

	/**
	 * Builds a stored download record for the same bill with the given downloaded and total byte
	 * counts; the screen shows their ratio, so 110 of 110 reads 100% and 50 of 150 reads 33%.
	 */
	private static DownFile row(String url, long down, long total) {
		return new DownFile("0", "派车单0001", "派车单0001", "", 0, url, "/sdcard/x.png", down, total, "png", 0);
	}

	/** The operate button of a child row, laid out as shown. */
	private static Button op(ExpandableListView list, int group, int child) {
		// Lays out the rows first, otherwise getChildAt finds no view for the row asked for.
		shadowOf(list).populateItems();
		// The flat position counts group headers too: with group 0 holding one child, child 0 of
		// group 1 sits at flat position 3 (header, child, header, child).
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// getChildAt indexes only the views on screen, so the first visible position is taken off
		// the flat position.
		return (Button) list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.operateBtn);
	}

	/** The first page of bill files. */
	private static MsgActivity billFiles() {
		MsgActivity msg = launch(MsgActivity.class);
		waitUntil(() -> list(msg).getCount() == 20);
		return msg;
	}

	/**
	 * The downloader runs on its own thread, so a stack frame of AbFileDownloader in any live
	 * thread marks a download in progress; it is used both to see one start and to see it end.
	 */
	private static boolean downloading() {
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(e -> e.getClassName().equals(AbFileDownloader.class.getName()));
	}

	@Test
	public void billFilesArePagedGroupedDownloadedPausedAndOpened() {
		// Menu entry 2 opens the bill files.
		MsgActivity msg = menu(2, MsgActivity.class);
		ListView files = (ListView) msg.findViewById(R.id.mListView);
		waitUntil(() -> files.getCount() == 20);
		AbPullToRefreshView pull = (AbPullToRefreshView) msg.findViewById(R.id.mPullRefreshView);
		// The toast count is taken first so the wait below ends on the toast this load shows, not
		// on an older one.
		int toasts = ShadowToast.shownToastCount();
		pull.footerLoading();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		// 20 from the first page plus 2 from the second makes all 22.
		assertEquals(22, files.getCount());
		pull.footerLoading(); // at the end: told at once, nothing asked
		// Two toasts since the count was taken: one from the load that fetched the last rows, one
		// from the load that found nothing more.
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());

		// Both rows are stored before the download screen opens, so its first read finds one
		// complete record and one partial record.
		app().liteOrm.insert(row(PIC + "1.png", 110, 110));
		app().liteOrm.insert(row(PIC + "2.png", 50, 150));
		shadowOf(files).performItemClick(0);
		DownActivity down = follow(msg, DownActivity.class);
		ExpandableListView groups = (ExpandableListView) down.findViewById(R.id.mExpandableListView);
		// Group 1 is the not-downloaded group; the wait ends once the partial row has been sorted
		// into it.
		waitUntil(() -> groups.getExpandableListAdapter().getChildrenCount(1) == 1);
		shadowOf(groups).populateItems();
		// Each group header shows its child count, and each child shows its name, its percent and
		// its button label.
		assertEquals(Arrays.asList("已下载(1)", "派车单0001", "100%", "[打开]", "未下载(1)", "派车单0001", "33%", "[下载]"),
				texts(groups));

		synchronized (app().liteOrm) { // holds the download at its first save
			op(groups, 1, 0).performClick();
			// The button only turns to "pause" once the download thread is running.
			waitUntil(FilesTest::downloading);
			assertEquals("暂停", op(groups, 1, 0).getText().toString());
			// The second click pauses the download while it is still blocked at its save.
			op(groups, 1, 0).performClick();
			assertEquals("下载", op(groups, 1, 0).getText().toString());
		}
		// Once the lock is released, the paused download must leave its thread rather than keep
		// fetching.
		waitUntil(() -> !downloading());
		// The state is read from the row object the adapter holds, so it reflects what the pause
		// wrote to that row.
		assertEquals(3, ((DownFile) groups.getExpandableListAdapter().getChild(1, 0)).getState());

		// The third click resumes the download; when it finishes, the row moves to group 0, which
		// then counts 2.
		op(groups, 1, 0).performClick();
		waitUntil(() -> groups.getExpandableListAdapter().getChildrenCount(0) == 2);
		// Child 1 of group 0 is the row that has just finished.
		op(groups, 0, 1).performClick();
		assertEquals(Arrays.asList("已下载(2)", "派车单0001", "100%", "[打开]", "派车单0001", "100%", "[打开]", "未下载(0)"),
				texts(groups));
		Intent open = shadowOf(down).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// 150 bytes equals the record's total, so the resumed download carried the file from 50
		// bytes to complete.
		assertEquals(150, new File(open.getData().getPath()).length());
		// One record for the URL shows that resuming updated the stored row instead of inserting a
		// second one.
		assertEquals(1, app().liteOrm.query(new QueryBuilder<>(DownFile.class)
				.where("DownUrl=?", new String[] { PIC + "2.png" })).size());
	}

	@Test
	public void billImagesShowAndSlide() {
		login("admin", "123456");
		// The billno picks the bill's images, and the title is built from the name.
		Intent intent = new Intent(app(), FilsImgActivity.class).putExtra("billno", "F0001").putExtra("name", "派车单0001");
		FilsImgActivity imgs = launch(FilsImgActivity.class, intent);
		assertEquals("派车单0001文件内容", texts(imgs.getTitleBar()).get(0));
		ListView list = (ListView) imgs.findViewById(R.id.mListView);
		waitUntil(() -> list.getCount() == 2);
		shadowOf(list).populateItems();
		ImageView thumb = (ImageView) list.getChildAt(0).findViewById(R.id.img);
		// The thumbnail starts as the default_pic placeholder; a different source resource means
		// the fetched image has replaced it.
		waitUntil(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.default_pic);

		shadowOf(list).performItemClick(0);
		ShowImg show = follow(imgs, ShowImg.class);
		ImageView shown = (ImageView) show.findViewById(R.id.iv_img);
		// assertSame proves the detail screen shows the very Bitmap object the thumbnail holds,
		// taken from memory rather than decoded again.
		assertSame(((BitmapDrawable) thumb.getDrawable()).getBitmap(), ((BitmapDrawable) shown.getDrawable()).getBitmap());

		// The two FilesImg items shown are passed as the "list" extra, which ShowFileImgsActivity
		// turns into slides.
		ArrayList<FilesImg> all = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			all.add((FilesImg) list.getItemAtPosition(i));
		}
		ShowFileImgsActivity slides = launch(ShowFileImgsActivity.class,
				new Intent(app(), ShowFileImgsActivity.class).putExtra("list", all));
		// The sliding view's first child is the pager that holds one page per image.
		ViewGroup pages = (ViewGroup) ((ViewGroup) slides.findViewById(R.id.mAbSlidingPlayView)).getChildAt(0);
		assertEquals(2, pages.getChildCount());
		for (int i = 0; i < 2; i++) {
			ImageView page = (ImageView) pages.getChildAt(i);
			// Each page fills its bitmap when its own fetch ends, so every page is waited for
			// separately.
			waitUntil(() -> ((BitmapDrawable) page.getDrawable()).getBitmap() != null);
		}
	}

	@Test
	public void downloadRecordsAreStoredFoundAndDeleted() {
		// The row is written with plain SQLite through DBSDHelper using the columns downUrl,
		// downLength and totalLength, so the DAO is tested on data it did not write itself.
		SQLiteDatabase db = new DBSDHelper(app()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("downUrl", PIC + "9.png");
		row.put("downLength", 7);
		row.put("totalLength", 9);
		db.insert("DownFile", null, row);
		// The handle is closed before the DAO opens the same database.
		db.close();
		DownFileDao dao = DownFileDao.getInstance(app());
		DownFile found = dao.getDownFile(PIC + "9.png");
		assertEquals(7, found.getDownLength());
		assertEquals(9, found.getTotalLength());
		// A URL with no row gives null rather than an empty record.
		assertNull(dao.getDownFile(PIC + "8.png"));
		// delete returns the number of rows it removed, 1 here.
		assertEquals(1, dao.delete(PIC + "9.png"));
		assertNull(dao.getDownFile(PIC + "9.png"));
	}

	/** A failed refresh ends its header; after a failed load the next load asks for the same page. */
	@Test
	public void billFilesSurviveNoNetwork() {
		MsgActivity msg = billFiles();
		offline();
		pull(msg).headerRefreshing();
		waitUntil(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
		// The header has to be hidden even though the refresh failed.
		assertEquals(View.GONE, pull(msg).getHeaderView().getVisibility());
		int toasts = ShadowToast.shownToastCount();
		pull(msg).footerLoading();
		// This load fails offline and its toast ends the wait; the page it asked for must not
		// count as fetched.
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		online();
		pull(msg).footerLoading();
		// Reaching 22 means the load after going online asked again for the second page; had the
		// failed load moved the page on, no rows would come.
		waitUntil(() -> list(msg).getCount() == 22);
	}

	/** An empty answer ends a load at the end of the list and empties the list on a refresh. */
	@Test
	public void billFilesSurviveAnEmptyAnswer() throws IOException {
		MsgActivity msg = billFiles();
		// From here on every request gets an empty body.
		answer("");
		pull(msg).footerLoading();
		// An empty body on a load is treated as the end of the list.
		waitUntil(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
		int[] told = told(list(msg));
		pull(msg).headerRefreshing();
		// The list must both be told of a change and reach 0 rows, so the refresh really cleared
		// the adapter.
		waitUntil(() -> told[0] > 0 && list(msg).getCount() == 0);
	}

	/** An empty answer to a refresh empties the image list. */
	@Test
	public void billImagesSurviveAnEmptyAnswer() throws IOException {
		login("admin", "123456");
		Intent intent = new Intent(app(), FilsImgActivity.class).putExtra("billno", "F0002").putExtra("name", "保险单0002");
		FilsImgActivity imgs = launch(FilsImgActivity.class, intent);
		ListView list = (ListView) imgs.findViewById(R.id.mListView);
		// This bill has a single image.
		waitUntil(() -> list.getCount() == 1);
		answer("");
		pull(imgs).headerRefreshing();
		// An empty answer to the refresh clears the image list instead of keeping the old row.
		waitUntil(() -> list.getCount() == 0);
	}

	/** An image that is not in the memory cache yet is fetched and shown. */
	@Test
	public void imageNotYetLoadedIsDownloadedAndShown() {
		// Nothing has loaded "label.png" into the memory cache yet, so ShowImg has to fetch it
		// before the bitmap appears.
		ShowImg show = launch(ShowImg.class, new Intent(app(), ShowImg.class).putExtra("img", "label.png"));
		ImageView shown = (ImageView) show.findViewById(R.id.iv_img);
		waitUntil(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap() != null);
	}
}
