/*
 * Login screen. The button checks that name and password are not empty, then login posts them as
 * user_name and user_pass. On success the response JSON becomes a User, and the two checkbox
 * choices are stored in MyApplication. A stored record matching name and password is passed to
 * updateLoginParams; otherwise the new user is saved. The activity then finishes. A progress
 * dialog shows between onStart and onFinish.
 */
package wfp.mark.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;

import wfp.mark.R;
import wfp.mark.global.MyApplication;
import wfp.mark.pojo.User;

/**
 * 功能：用户登录.
 */
public class LoginActivity extends AbActivity {

	private MyApplication application;
	public AbTitleBar mAbTitleBar;
	private AbHttpUtil mAbHttpUtil = null;
	private EditText userName;
	private EditText userPwd;
	private CheckBox login_check;
	private CheckBox auto_login;
	private Button loginBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局内容
		this.setAbContentView(R.layout.login);
		application = (MyApplication) this.getApplication();
		//标题栏
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.login);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);

		mAbHttpUtil = AbHttpUtil.getInstance(this);
		userName = (EditText) findViewById(R.id.userName);
		userPwd = (EditText) findViewById(R.id.userPwd);
		login_check = (CheckBox) findViewById(R.id.login_check);
		auto_login = (CheckBox) findViewById(R.id.auto_login);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed but the password is kept as typed, so spaces in a password
				// count.
				String name = userName.getText().toString().trim();
				String pass = userPwd.getText().toString();
				if (name.equals("")) {
					AbToastUtil.showToast(LoginActivity.this, R.string.error_name);
					return;
				}
				if (pass.equals("")) {
					AbToastUtil.showToast(LoginActivity.this, R.string.error_pwd);
					return;
				}
				login(name, pass);
			}
		});
	}

	/**
	 * 描述：向服务器验证用户名和密码.
	 */
	private void login(final String name, final String pass) {
		AbRequestParams params = new AbRequestParams();
		params.put("user_name", name);
		params.put("user_pass", pass);
		mAbHttpUtil.post("http://login.company.example/api/Login", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(LoginActivity.this, 0, "正在登录...请稍候");
			}

			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(LoginActivity.this);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(LoginActivity.this, "登录失败");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// A null User from the parser is handled like a failed login.
				User user = (User) AbJsonUtil.fromJson(content, User.class);
				if (user == null) {
					AbToastUtil.showToast(LoginActivity.this, "登录失败");
					return;
				}
				// The checkbox states are copied on every successful login, overwriting earlier
				// choices.
				application.userPasswordRemember = login_check.isChecked();
				application.userAutoLogin = auto_login.isChecked();
				//保存输入的密码
				user.setUser_pass(pass);
				// The lookup uses the typed name and password. When it finds a record, that stored
				// record is passed on and the newly parsed user is not saved.
				User known = application.selUserData(name, pass);
				if (known != null) {
					application.updateLoginParams(known);
				} else {
					application.saveUserData(user);
				}
				AbToastUtil.showToast(LoginActivity.this, "登录成功");
				// finish returns to whichever screen started the login.
				finish();
			}
		});
	}
}
