/*
 * Process-wide application object that holds session state shared across screens: the logged-in
 * user, the current order, the city and various flags. onCreate initializes the map SDK, opens the
 * LiteOrm database at DB_NAME and loads the shared preferences. It then restores a remembered user
 * by matching the stored name and password against the User table. Logging in goes through
 * saveUserData or updateLoginParams, which write preferences, and clearLoginParams wipes them. The
 * database must be opened before initLoginParams runs because selUserData queries it.
 */
package wfp.mark.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ab.global.AbAppConfig;
import com.baidu.mapapi.SDKInitializer;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.Driver;
import wfp.mark.pojo.Order;
import wfp.mark.pojo.OrderDetail;
import wfp.mark.pojo.User;

public class MyApplication extends Application {
	public static final String DB_NAME = Constant.AbsolutePath+"/hgbs/orm/hgbs.db";
	/**
	 * Opened once in onCreate; selUserData and saveUserData both use it.
	 */
	public LiteOrm liteOrm;
	public User mUser = null;// 用户实体类
	public Order mOrder = null;
	public OrderDetail mOrderDetail = null;
	public List<OrderDetail> mlistOrderDetails = null;
	public String cityid="1001";//吴江
	public String cityName="吴江";
	public boolean userPasswordRemember=false;  //是否记住密码
	public boolean userAutoLogin=false;  //是否自动登录
	public boolean ad=false;  //是否自动显示广告
	public boolean isFirstStart=true;//第一次运行
	public SharedPreferences mSharedPreferences = null;// 共享参数
	public String order_id="";// 用户订单ID
	public int gls=0;
	public int type=0;// 0下车前，1下车中
	public int istrue=1;
	public int search_type=1;// 历史查询类型
	public List<Driver> driverlist=null;//常用车辆
	public String contactlist="";//常用联系人
	public boolean isAddDriver=false;
	public boolean isAddContact=false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		//百度地图初始化
		SDKInitializer.initialize(this);
		// Must come before initLoginParams, whose selUserData call queries this instance.
		liteOrm = LiteOrm.newSingleInstance(this, DB_NAME);
		liteOrm.setDebugged(true);
		// updateLoginParams and clearLoginParams write through this field.
		mSharedPreferences = getSharedPreferences(AbAppConfig.SHARED_PATH,Context.MODE_PRIVATE);
		initLoginParams();
		contactlist="";
		driverlist=null;
	}

	/**
	 * 登录用户验证
	 * @param mContext
	 */
	public boolean CheckLogin(Context mContext){
		// Returns false when no user is loaded and also opens LoginActivity, so callers should
		// stop their own action on false.
		boolean ok = true;
		if(mUser==null){
			ok=false;
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
		return ok;
	}
	
	/***
	 * 初始化登录数据
	 */
	private void initLoginParams() {
		SharedPreferences mSharedPreferences = getSharedPreferences(AbAppConfig.SHARED_PATH,Context.MODE_PRIVATE);
		String userName = mSharedPreferences.getString("cookieName", null);
		String userPass = mSharedPreferences.getString("cookiePassword", null);
		Boolean remember = mSharedPreferences.getBoolean("cookieRemember", false);
		Boolean autologin = mSharedPreferences.getBoolean("cookieautologin", false);
		if (userName != null) {
			this.mUser=new User();
			// The query result replaces the User just created and is null when no row matches the
			// stored name and password; the early return then leaves the remember and auto-login
			// flags at their defaults.
			this.mUser=selUserData(userName, userPass);
			if (this.mUser == null) {
				return;
			}
			this.istrue=this.mUser.getUser_istrue()?1:0;
			
			userPasswordRemember=remember;	
			userAutoLogin=autologin;	
		}

	}
	
	
	/***
	 * 更新登录数据
	 */
	public void updateLoginParams(User user) {
		this.mUser=user;
		// Callers must set userPasswordRemember beforehand. When it is false, only isfirstStart is
		// written, so credentials saved by an earlier login stay in the preferences.
		if (userPasswordRemember==true) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString("cookieName", user.getUser_name());//用户
			editor.putString("cookiePassword", user.getUser_pass());//密码
			editor.putBoolean("cookieRemember", userPasswordRemember);//记住密码
			editor.putBoolean("cookieautologin", userAutoLogin);//是否自动登陆
			editor.putBoolean("isfirstStart", false);//是否提示打开广告视频提醒
			editor.commit();
			} else {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putBoolean("isfirstStart", false);//是否提示打开广告视频提醒
			editor.commit();
		}
		isFirstStart=false;
	}
	
	/***
	 * 清除登录数据
	 */
	public void clearLoginParams() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Removes every key in this preferences file, isfirstStart included, not just the login
		// entries.
		editor.clear();
		editor.commit();
		this.mUser = null;
	}
	
	public void clearOrderInfo(){
		this.mOrder=null;
		this.mOrderDetail=null;
		this.mlistOrderDetails=null;
	}
	
	
	public void initIMConfig() {
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public User selUserData (String UserName,String UserPass) {
		QueryBuilder qb = new QueryBuilder(User.class)
				.where("u_name=? and u_pass=?", new String[] {UserName,UserPass});
		List<User> list = liteOrm.query(qb);
		// When several rows match, the first element of the query result is returned.
		if(list.size()>0){
			return list.get(0);
		}else{
			return null;
		}
	}	
	
	public void saveUserData(User user) {
		long row = liteOrm.insert(user);
		// The row value returned by insert is narrowed to int and stored as the user's id before
		// the user becomes current and the login preferences are updated.
		user.setId((int)row);
		this.mUser=user;
		updateLoginParams(user);
	}
	
}
