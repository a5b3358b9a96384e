/*
 * Covers logging in, remembering the user and logging out. A tile that needs a user routes to
 * LoginActivity, and a login with "remember" ticked stores the name in the shared preferences
 * under cookieName and the user row in LiteOrm. Calling the application's onCreate again restores
 * the user only when both are present, and menu entry 5 clears the user and the saved name. Empty
 * fields are refused with a toast at once, and a wrong password only after the server has
 * answered.
 */
package wfp.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.EditText;

import com.ab.global.AbAppConfig;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import wfp.mark.hgbs.MainActivity;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.User;

public class LoginTest extends AppTestBase {

	private static void type(LoginActivity login, String name, String pass) {
		((EditText) login.findViewById(R.id.userName)).setText(name);
		((EditText) login.findViewById(R.id.userPwd)).setText(pass);
		// The fields are filled before the click, because the click reads them.
		click(login, R.id.loginBtn);
	}

	/** A tile that needs a login opens LoginActivity; "remember" keeps the user over a restart; the menu logs out. */
	@Test
	public void loginRememberRestoreLogout() {
		MainActivity main = launch(MainActivity.class);
		click(main, R.id.ll_lybc);
		LoginActivity login = follow(main, LoginActivity.class);
		click(login, R.id.login_check);
		type(login, "沪A10001", "123456");
		// A successful login both sets the app's user and finishes the login screen, so the wait
		// needs both.
		waitUntil(() -> app().mUser != null && login.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张伟", app().mUser.getUser_truename());
		// Exactly one User row with that name shows the user was stored once.
		assertEquals(1, app().liteOrm.query(new QueryBuilder<>(User.class).where("u_name=?", new String[] { "沪A10001" })).size());
		assertEquals("沪A10001", app().getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE).getString("cookieName", null));

		// next start: MyApplication.onCreate restores the user from the preferences and LiteOrm
		app().mUser = null;
		// onCreate is called again on the same application object to act as the next start.
		app().onCreate();
		assertEquals("沪A10001", app().mUser.getUser_name());
		assertEquals("jsy", app().mUser.getUser_role());

		// Menu entry 5 logs out.
		menu(main, 5);
		assertNull(app().mUser);
		assertNull(app().getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE).getString("cookieName", null));

		// a saved name with no user row: the next start has no user
		app().getSharedPreferences(AbAppConfig.SHARED_PATH, Context.MODE_PRIVATE).edit()
				.putString("cookieName", "nobody").putString("cookiePassword", "123456").commit();
		// The saved name has no User row, so onCreate restores no user.
		app().onCreate();
		assertNull(app().mUser);
	}

	/** Empty name, empty password and a wrong password are refused with a toast. */
	@Test
	public void loginRefused() {
		LoginActivity login = launch(LoginActivity.class);
		type(login, "", "123456");
		// The empty-name check needs no wait, so it runs before any request is sent.
		assertEquals(login.getString(R.string.error_name), ShadowToast.getTextOfLatestToast());
		type(login, "admin", "");
		assertEquals(login.getString(R.string.error_pwd), ShadowToast.getTextOfLatestToast());
		type(login, "admin", "wrong");
		// A wrong password is only refused once the server has answered, hence the wait.
		waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(app().mUser);
		// A refused login leaves the login screen open.
		assertFalse(login.isFinishing());
	}
}
