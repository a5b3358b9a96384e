/*
 * Single JUnit test that launches MainActivity, lets the main looper run for about 1.5 s, and then
 * prints the visible texts of its window. If an alert dialog is showing, its texts are printed
 * too. It asserts nothing.
 */
package wfp.mark;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import wfp.mark.hgbs.MainActivity;

/** The start: `mvn test -Dtest=AppLauncher` launches MainActivity against the API replacement and prints its screen. */
public class AppLauncher extends AppTestBase {

	@Test
	public void start() {
		MainActivity main = launch(MainActivity.class);
		long until = System.currentTimeMillis() + 1500;
		// waitUntil idles the main looper between checks, so posted callbacks run during the 1.5
		// s, well inside waitUntil's 10 s limit.
		waitUntil(() -> System.currentTimeMillis() > until);
		View root = main.getWindow().getDecorView();
		System.out.println("=== " + main.getClass().getSimpleName() + " ===");
		for (String t : texts(root)) {
			System.out.println(t);
		}
		// Only the latest dialog is printed. An older dialog that is still showing is left out.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("--- dialog ---");
			for (String t : texts(dialog.getWindow().getDecorView())) {
				System.out.println(t);
			}
		}
	}
}
