/*
 * Base class for the app's Robolectric tests. It starts the ApiServer from stubs/server once per
 * class and routes the app's HTTP through it by setting the JVM proxy properties. A test can point
 * the proxy at a dead port with offline() or at a one-body responder with answer(), and online()
 * points it back after every test. The remaining members are helpers: they launch activities,
 * follow the intents those activities start, drive the login and the menu, idle the main looper
 * until a condition holds, and collect visible texts.
 */
package wfp.mark;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;
import wfp.mark.global.MyApplication;
import wfp.mark.hgbs.MainActivity;
import wfp.mark.login.LoginActivity;

/** Runs the app under Robolectric with the API replacement of stubs/server behind the JVM proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start(new File("stubs/server"));
		// http.proxyHost and http.proxyPort send plain-http connections to the server. Clearing
		// http.nonProxyHosts stops local hosts from bypassing the proxy, which they would do under
		// the JDK's default list.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Points the proxy at a closed port: every request made from now on fails as with no network. */
	protected static void offline() {
		// Nothing normally listens on loopback port 1, so connections are refused. online() after
		// the test restores the server's port.
		System.setProperty("http.proxyPort", "1");
	}

	/**
	 * Created by the first answer() call and reused by every later call.
	 */
	private static HttpServer answering;
	/**
	 * volatile because the handler reads it on the HttpServer's dispatcher thread while tests
	 * write it on theirs.
	 */
	private static volatile String answer;

	/** From now on every request is answered 200 with {@code body} alone; the test ends online. */
	protected static void answer(String body) throws IOException {
		if (answering == null) {
			// Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
			answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			answering.createContext("/", ex -> {
				byte[] b = answer.getBytes(StandardCharsets.UTF_8);
				// For an empty body the length is -1, which HttpExchange treats as no body.
				// Otherwise the length is the exact UTF-8 byte count, e.g. "ok" gives 2.
				ex.sendResponseHeaders(200, b.length > 0 ? b.length : -1);
				ex.getResponseBody().write(b);
				ex.close();
			});
			answering.start();
		}
		// The body is swapped first and the proxy port last, so a repeat call only changes what is
		// answered.
		answer = body;
		System.setProperty("http.proxyPort", String.valueOf(answering.getAddress().getPort()));
	}

	@After
	public void online() {
		// Runs after every test, so offline() or answer() in one test does not carry into the
		// next. The answering server keeps running but is no longer used.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	protected static MyApplication app() {
		// The application Robolectric created. The cast fails if it is not a MyApplication.
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds (10 s at most). */
	public static void waitUntil(BooleanSupplier condition) {
		// The 10 s deadline is wall-clock time, so background HTTP gets real time while the looper
		// is idled about every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idling runs the messages already due on the main looper. This is how work posted
			// from background threads reaches the activities.
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked after idling, so even a condition that is already true gets
			// one idle pass first.
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Reaching the deadline fails the test instead of returning, so a caller never carries on
		// with the condition unmet.
		fail("condition not reached");
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// resumed and visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Launches the activity that {@code from} started last, checking its class. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the queue, so a second follow on the same
		// activity needs a newer start.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", next);
		if (!cls.getName().equals(next.getComponent().getClassName())) {
			fail("started " + next.getComponent().getClassName() + " instead of " + cls.getName());
		}
		// The started intent itself is reused, so the new activity receives its extras.
		return launch(cls, next);
	}

	/** Logs in through the login screen as a user would. */
	protected static void login(String name, String pass) {
		LoginActivity login = launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.userName)).setText(name);
		((EditText) login.findViewById(R.id.userPwd)).setText(pass);
		login.findViewById(R.id.loginBtn).performClick();
		// Done only when the application holds a user and the login screen is finishing. A login
		// that does not finish within 10 s fails the test.
		waitUntil(() -> app().mUser != null && login.isFinishing());
	}

	/** Taps the menu button at the right of {@code main}'s title bar and the list entry {@code which}. */
	protected static void menu(Activity main, int which) {
		click(main, R.id.showMenu);
		// clickOnItem picks by position in the latest dialog's list, so which is 0-based. The
		// showMenu tap must have opened that dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/** Opens entry {@code which} of a new MainActivity's menu and launches the screen it starts. */
	protected static <T extends Activity> T menu(int which, Class<T> cls) {
		// A fresh MainActivity per call, so its next started intent is the one this menu entry
		// produced.
		MainActivity main = launch(MainActivity.class);
		menu(main, which);
		return follow(main, cls);
	}

	/** Counts the times the adapter of {@code list} tells its views that its rows changed. */
	protected static int[] told(ListView list) {
		// A one-element array, so the anonymous observer can increment it and the caller can read
		// the live count.
		int[] told = { 0 };
		// Bound to the adapter set at this moment. A later setAdapter would leave this observer on
		// the old adapter, and the count would stop changing.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0]++;
			}
		});
		return told;
	}

	protected static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.mListView);
	}

	protected static AbPullToRefreshView pull(Activity a) {
		return (AbPullToRefreshView) a.findViewById(R.id.mPullRefreshView);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Texts shown by the visible views under {@code v}, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// An INVISIBLE or GONE view hides its whole subtree, so nothing below it is collected.
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && !(v instanceof EditText && ((TextView) v).length() == 0)) {
			CharSequence t = ((TextView) v).getText();
			if (t.length() > 0) {
				// A button's text is wrapped in brackets, e.g. a Button reading 下一步 gives [下一步].
				out.add((v instanceof Button ? "[" + t + "]" : t.toString()));
			}
		}
		// Depth-first: a parent's own text comes before the texts of its children, which are taken
		// in index order.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
