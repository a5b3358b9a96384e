/*
 * Tests the driver directory and SMS screens. TxlActivity lists drivers from the server and
 * filters them by seats, and the chosen drivers become the SMS body. ContactActivity reads numbers
 * from the nested Contacts provider, registered under the com.android.contacts authority.
 * SmsActivity sends through SmsManager, whose last send ShadowSmsManager records. Other tests
 * cover cleared searches, a contact without a sort key, contacts opened with no phones, and a long
 * body that is split.
 */
package wfp.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import wfp.mark.hgbs.ContactActivity;
import wfp.mark.hgbs.MainActivity;
import wfp.mark.hgbs.SmsActivity;
import wfp.mark.hgbs.TxlActivity;

/** Driver directory → SMS body, contacts → numbers, Send through SmsManager. */
public class DriversSmsTest extends AppTestBase {

	/** The phone's contacts: name, sort key, id, number (the columns ContactActivity asks for, in its order). */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sort) {
			// The columns follow the caller's projection, so each row's values must come in that
			// same order.
			MatrixCursor c = new MatrixCursor(projection);
			// a filter URI (…/filter/<text>) keeps the rows whose name or number holds the text
			String key = uri.getPathSegments().contains("filter") ? uri.getLastPathSegment() : "";
			// 王五 has no sort key, and the rows are not in id order.
			for (Object[] row : new Object[][] { { "李四", "li si", 2, "13833334444" },
					{ "张三", "zhang san", 1, "13811112222" }, { "王五", null, 3, "13855556666" } }) {
				// Matches the name or the number by plain substring.
				if (((String) row[0]).contains(key) || ((String) row[3]).contains(key)) {
					c.addRow(row);
				}
			}
			return c;
		}

		/**
		 * Returning true marks the provider as loaded.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String sel, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String sel, String[] args) { return 0; }
	}

	private static ShadowSmsManager sms() {
		// The shadow of the default SmsManager, which keeps the parameters of the last text sent.
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void driversAreFilteredBySeatsAndTexted() {
		// Registered before any screen queries the contacts.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.ll_txl);
		TxlActivity txl = follow(main, TxlActivity.class);
		ListView drivers = (ListView) txl.findViewById(R.id.mListView);
		// Five drivers once the server's list is in the adapter.
		waitUntil(() -> drivers.getAdapter() != null && drivers.getAdapter().getCount() == 5);

		((EditText) txl.findViewById(R.id.tv_search_txt)).setText("45");
		// The seat filter 45 leaves two drivers, both of which are chosen next.
		waitUntil(() -> drivers.getAdapter().getCount() == 2);
		shadowOf(drivers).performItemClick(0);
		shadowOf(drivers).performItemClick(1);
		click(txl, R.id.get_value);

		// Kept as a controller so the activity can later be paused and resumed to show the numbers
		// chosen in ContactActivity.
		ActivityController<SmsActivity> c = Robolectric.buildActivity(SmsActivity.class,
				shadowOf(txl).getNextStartedActivity()).setup();
		SmsActivity sms = c.get();
		EditText body = (EditText) sms.findViewById(R.id.etSmsbody);
		// Each chosen driver becomes carno-name-phone on its own line, followed by a fixed request
		// line.
		assertEquals("沪A10001-张伟-13900000001\n沪A10005-陈刚-13900000005\n请司机尽快联系客户",
				body.getText().toString());

		click(sms, R.id.btnTxl);
		ContactActivity contacts = follow(sms, ContactActivity.class);
		ListView people = (ListView) contacts.findViewById(R.id.mListView);
		// populateItems lays out the rows, so getChildAt returns views.
		shadowOf(people).populateItems();
		people.getChildAt(1).findViewById(R.id.cbCheckBox).performClick();
		shadowOf(people).performItemClick(0); // a tap on the row, not on its box
		click(contacts, R.id.get_value);
		assertTrue(contacts.isFinishing());

		// Pausing and resuming SmsActivity mimics the return from ContactActivity. The chosen
		// numbers appear in the field only after this.
		c.pause().resume();
		// Numbers joined by commas, with no spaces.
		assertEquals("13811112222,13833334444", ((EditText) sms.findViewById(R.id.etPhones)).getText().toString());
		click(sms, R.id.btnSend);
		// The shadow keeps only the last send, which went to the second number.
		assertEquals("13833334444", sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(body.getText().toString(), sms().getLastSentTextMessageParams().getText());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearedDriverSearchListsEveryDriverAgain() {
		TxlActivity txl = launch(TxlActivity.class);
		ListView drivers = (ListView) txl.findViewById(R.id.mListView);
		waitUntil(() -> drivers.getCount() == 5);
		EditText seats = (EditText) txl.findViewById(R.id.tv_search_txt);
		seats.setText("45");
		waitUntil(() -> drivers.getCount() == 2);
		// Clearing the text must restore all five drivers rather than keep the last filter.
		seats.setText("");
		waitUntil(() -> drivers.getCount() == 5);
	}

	private static ContactActivity contacts() {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		return launch(ContactActivity.class);
	}

	@Test
	public void contactWithoutSortKeyIsListed() {
		// All three rows, including 王五 with a null sort key.
		assertEquals(3, ((ListView) contacts().findViewById(R.id.mListView)).getCount());
	}

	@Test
	public void clearedContactSearchListsEveryoneAgain() {
		ContactActivity contacts = contacts();
		ListView people = (ListView) contacts.findViewById(R.id.mListView);
		int all = people.getCount();
		EditText search = (EditText) contacts.findViewById(R.id.tv_search_txt);
		// Checked without waiting: the count must change as soon as the text is set.
		search.setText("张");
		assertEquals(1, people.getCount());
		search.setText("");
		assertEquals(all, people.getCount());
	}

	@Test
	public void contactsOpenedWithoutPhonesReturnTheChosenNumber() {
		ContactActivity contacts = contacts();
		ListView people = (ListView) contacts.findViewById(R.id.mListView);
		shadowOf(people).populateItems();
		// Position 0 is 李四, whose number is 13833334444.
		shadowOf(people).performItemClick(0);
		click(contacts, R.id.get_value);
		// With no phones handed in, the chosen number ends up in the application's contactlist.
		assertEquals("13833334444", app().contactlist);
	}

	@Test
	public void longBodyIsSplitAndEmptyNumbersSendNothing() {
		// An empty driver list, so no driver lines are preset in the body.
		app().driverlist = new ArrayList<>();
		// the phone's SMS service, which SmsManager.divideMessage asks for the subscription
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
				ISms.class.getClassLoader(), new Class<?>[] { ISms.class }, (p, m, a) -> m.getReturnType() == int.class
						? 1 : m.getReturnType() == boolean.class ? false : m.getReturnType() == IBinder.class ? new Binder() : null));
		SmsActivity sms = launch(SmsActivity.class);
		EditText body = (EditText) sms.findViewById(R.id.etSmsbody);
		EditText phones = (EditText) sms.findViewById(R.id.etPhones);
		body.setText("包车".repeat(50));
		// A body but no numbers: Send must send nothing, so there are no last-sent parameters.
		click(sms, R.id.btnSend);
		assertNull(sms().getLastSentTextMessageParams());

		phones.setText("13811112222,13833334444");
		click(sms, R.id.btnSend);
		List<String> parts = SmsManager.getDefault().divideMessage("包车".repeat(50));
		// 100 Chinese characters exceed one UCS-2 SMS part of 70 characters, so divideMessage
		// splits them.
		assertTrue(parts.size() > 1);
		assertEquals("13833334444", sms().getLastSentTextMessageParams().getDestinationAddress());
		// The last text sent is the last part, so the body went out divided, ending with the last
		// number.
		assertEquals(parts.get(parts.size() - 1), sms().getLastSentTextMessageParams().getText());
	}
}
