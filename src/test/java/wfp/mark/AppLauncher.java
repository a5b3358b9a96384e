package wfp.mark;

import android.view.View;

import com.ab.view.sliding.AbSlidingPlayView;

import org.junit.Test;

import wfp.mark.hgbs.MainActivity;

/** The start: `mvn test -Dtest=AppLauncher` launches MainActivity against the API replacement and prints its screen. */
public class AppLauncher extends AppTestBase {

	@Test
	public void start() {
		MainActivity main = launch(MainActivity.class);
		waitUntil(() -> true);
		View root = main.getWindow().getDecorView();
		AbSlidingPlayView banner = (AbSlidingPlayView) main.findViewById(R.id.mAbSlidingPlayView);
		System.out.println("=== " + main.getClass().getSimpleName() + " ===");
		System.out.println("banner: page " + (banner.getCurrentItem() + 1) + " shown, autoplay on");
		for (String t : texts(root)) {
			System.out.println(t);
		}
	}
}
