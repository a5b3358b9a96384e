/*
 * Main screen. onCreate sets up the title bar with a menu button and creates the four content
 * fragments and the bottom-bar fragment once, showing the home fragment in menu_frame.
 * onPostCreate wires the four bottom buttons, which live in the bottom-bar fragment's view, to
 * showFragment, which swaps the content fragment. The title-bar menu opens a list dialog whose
 * chosen index is handled by onMenuItem, so the order of MENU_ITEMS must match the cases there.
 * Login state and the current order are shared through MyApplication.
 */
package wfp.mark.hgbs;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;

import wfp.mark.R;
import wfp.mark.global.AppUpdate;
import wfp.mark.global.MyApplication;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.Order;

/**
 * 功能：主界面，底部四个按钮切换首页、公司简介、联系我们、查询展示；标题栏右侧为菜单.
 */
public class MainActivity extends AbActivity {

	private MyApplication application;
	public AbTitleBar mAbTitleBar;
	private HomeFragment mHomeFragment = null;
	private GsjjFragment mGsjjFragment = null;
	private LxwmFragment mLxwmFragment = null;
	private CxzsFragment mCxzsFragment = null;
	private BottomBarFragment mBottomBarFragment = null;
	//菜单项
	private static final String[] MENU_ITEMS = { "订单查询", "单位订单", "文件", "司机费用", "接送机预订", "退出登录" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局内容
		this.setAbContentView(R.layout.activity_main);
		application = (MyApplication) this.getApplication();
		//标题栏（首页不设返回图标）
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.app_name);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		initTitleRightLayout();

		//底部按钮栏和首页
		mHomeFragment = new HomeFragment();
		mGsjjFragment = new GsjjFragment();
		mLxwmFragment = new LxwmFragment();
		mCxzsFragment = new CxzsFragment();
		mBottomBarFragment = new BottomBarFragment();
		FragmentManager fm = getFragmentManager();
		fm.beginTransaction().add(R.id.mBottomTabView, mBottomBarFragment)
				.add(R.id.menu_frame, mHomeFragment).commit();
		// Applies the add transaction now instead of leaving it queued.
		fm.executePendingTransactions();

		//检查更新
		new AppUpdate(this);
	}

	/**
	 * 描述：底部按钮在BottomBarFragment的视图里，onCreate返回后才创建，所以在这里绑定.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(mHomeFragment);
			}
		});
		findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(mGsjjFragment);
			}
		});
		findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(mLxwmFragment);
			}
		});
		findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(mCxzsFragment);
			}
		});
	}

	/**
	 * 描述：切换内容区的fragment.
	 */
	private void showFragment(Fragment fragment) {
		// The same fragment instances are reused, so their fields survive switches. Nothing is
		// added to the back stack, so Back leaves the activity instead of returning to the
		// previous tab.
		getFragmentManager().beginTransaction().replace(R.id.menu_frame, fragment).commit();
	}

	/**
	 * 描述：标题栏右侧菜单按钮.
	 */
	private void initTitleRightLayout() {
		Button menuBtn = new Button(this);
		menuBtn.setId(R.id.showMenu);
		menuBtn.setText("菜单");
		mAbTitleBar.addRightView(menuBtn);
		menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MainActivity.this).setItems(MENU_ITEMS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into MENU_ITEMS.
						onMenuItem(which);
					}
				}).show();
			}
		});
	}

	/**
	 * 描述：菜单项点击.
	 */
	private void onMenuItem(int which) {
		switch (which) {
		case 0://订单查询
			startActivity(new Intent(this, OrderSearchActivity.class));
			break;
		case 1://单位订单
			startActivity(new Intent(this, FkOrder.class));
			break;
		case 2://文件
			startActivity(new Intent(this, MsgActivity.class));
			break;
		case 3://司机费用
			// Driver fees open only when CheckLogin returns true.
			if (application.CheckLogin(this)) {
				startActivity(new Intent(this, DriverFyActivity.class));
			}
			break;
		case 4://接送机预订（登录检查在Jcbc_jjActivity中）
			// A new Order of type 2 is put in application.mOrder before the booking screen starts,
			// replacing any order left from an earlier flow.
			Order order = new Order();
			order.setType(2);
			application.mOrder = order;
			startActivity(new Intent(this, Jcbc_jjActivity.class));
			break;
		case 5://退出登录
			// Logout clears the stored login parameters and stays on this screen.
			application.clearLoginParams();
			AbToastUtil.showToast(this, "已退出登录");
			break;
		default:
			break;
		}
	}

	/**
	 * 描述：转到登录页.
	 */
	public void toLogin() {
		// Public, so code holding a MainActivity reference can open the login screen.
		startActivity(new Intent(this, LoginActivity.class));
	}
}
