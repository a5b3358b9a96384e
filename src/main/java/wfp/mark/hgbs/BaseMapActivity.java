/*
 * Lets the user build a driving trip on a Baidu map, with a start, up to three waypoints and a
 * destination, then plans the route and opens the next screen. A location listener fills in the
 * start from the first GPS fix, and the search screen results picked in onActivityResult fill in
 * any point. Both paths go through resvIntent, which keeps three things in step: the ModelMapSug
 * fields, the PlanNode fields for the route search, and the shared Order. The search button writes
 * all points as JSON into the order and starts a driving search. Its result arrives asynchronously
 * in onGetDrivingRouteResult.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.global.MyApplication;
import wfp.mark.pojo.BaiduMapPoints;
import wfp.mark.pojo.Latlng;
import wfp.mark.pojo.ModelMapSug;
import wfp.mark.pojo.Order;

public class BaseMapActivity extends AbActivity implements View.OnClickListener,
		OnGetRoutePlanResultListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private float zoomLevel = 13;

	private LinearLayout iv_center;
	private Button btn_search;
	private Button btn_clear;

	private TextView tv_qsd;
	private TextView tv_tjd;
	private TextView tv_mdd;

	private Intent intent;
	private Bundle bundle;

	/**
	 * Started in initMapLoc and stopped in onDestroy; it delivers fixes to myListener about once a
	 * second.
	 */
	private LocationClient mLocClient;// 百度坐标
	private MyLocationListenner myListener = new MyLocationListenner();// 定位
	/**
	 * Cleared by the first fix or by any point picked from the search screen, so later fixes never
	 * overwrite a chosen start or re-centre the map.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	private BitmapDescriptor mCurrentMarker;
	private double latitude;
	private double longitude;
	private String mCurrentAddr = "";
	/**
	 * Start point built from the first fix, kept so the centre button can reset the start to the
	 * current position; null until that fix arrives.
	 */
	private ModelMapSug mCurrentModelMapSug = null;
	private InfoWindow mInfoWindow;

	private RoutePlanSearch mSearch;// 驾车路径规划
	private RouteLine route = null;
	/**
	 * stNode/enNode are set only by resvIntent, together with start/end, so a non-null node
	 * implies the matching ModelMapSug is non-null.
	 */
	private PlanNode stNode = null;// 起始位置
	private PlanNode enNode = null;// 目的位置
	private List<PlanNode> tjNodes = new ArrayList<PlanNode>();// 途径地
	private ModelMapSug start = null;// 起始位置
	private ModelMapSug end = null;// 目的位置
	private List<ModelMapSug> tjds = new ArrayList<ModelMapSug>();// 途径地
	/**
	 * Rebuilt on each search; serialised into the order's trip points.
	 */
	private List<BaiduMapPoints> mlistpPoints = new ArrayList<BaiduMapPoints>();
	/**
	 * Replaced in initApp by the application's order when one exists, so all edits below go to
	 * that shared object.
	 */
	private Order mOrder = new Order();

	private MyApplication application;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		activity = this;
		// initApp must come first so mOrder is the shared order before any point is written.
		// initMap and initFind must precede initMapLoc, whose fixes use mBaiduMap and tv_qsd.
		initApp();
		initMap();
		initFind();
		initLinstener();
		initMapLoc();
		initRoute();
	}

	/**
	 * Adds a balloon marker at the node, pans the map there, and when isshow is true opens an info
	 * window with the node's key.
	 */
	private void AddMarker(ModelMapSug node, boolean isshow) {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.sendtocar_balloon);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(
				new LatLng(node.getLatitude(), node.getLongitude())).icon(
				bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng((new LatLng(node
				.getLatitude(), node.getLongitude())));
		mBaiduMap.animateMapStatus(u);
		if (isshow) {
			showInfoWindow(new LatLng(node.getLatitude(), node.getLongitude()),
					node.getKey());
		}
	}

	private void initRoute() {
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	private void initApp() {
		application = (MyApplication) getApplication();
		if (application.mOrder != null) {
			mOrder = application.mOrder;
		}
	}

	/*
	 * 初始化Map
	 */
	private void initMap() {
		mMapView = (MapView) findViewById(R.id.map);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.setMapStatus(msu);
		// Drops the map view's child at index 1 and hides the zoom buttons, leaving only the map
		// surface and overlays.
		mMapView.removeViewAt(1);
		mMapView.showZoomControls(false);
	}

	/*
	 * 初始化控件
	 */
	private void initFind() {
		iv_center = (LinearLayout) findViewById(R.id.docenter_layout);

		btn_search = (Button) findViewById(R.id.btn_search);
		btn_clear = (Button) findViewById(R.id.btn_clear);

		tv_qsd = (TextView) findViewById(R.id.map_start);
		tv_tjd = (TextView) findViewById(R.id.map_tjd);
		tv_mdd = (TextView) findViewById(R.id.map_end);
	}

	/*
	 * 启动事件监听
	 */
	private void initLinstener() {
		iv_center.setOnClickListener(this);

		btn_search.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		tv_qsd.setOnClickListener(this);
		tv_tjd.setOnClickListener(this);
		tv_mdd.setOnClickListener(this);
	}

	/*
	 * 百度地图位置控件功能
	 */
	private void initMapLoc() {
		// 开启定位图层
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true,
				mCurrentMarker));
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a new fix every 1000 ms, so onReceiveLocation keeps running for the activity's
		// lifetime.
		option.setScanSpan(1000);// 定位请求间隔1000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 显示InfoWindow
	 */
	@SuppressLint("ResourceAsColor")
	private void showInfoWindow(LatLng point, String text) {
		// Uses a clickable button as the info window, so tapping the bubble hides it again.
		Button button = new Button(this);
		button.setBackgroundResource(R.drawable.bg_category_prompt);
		button.setTextColor(getResources().getColor(R.color.black));

		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBaiduMap.hideInfoWindow();
			}
		});

		// The -47 y offset shifts the window vertically relative to the point.
		mInfoWindow = new InfoWindow(button, point, -47);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/*
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		public void onReceivePoi(BDLocation poiLocation) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// These are updated on every fix, so the centre button always pans to the latest
			// position, even after the first fix.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			mCurrentAddr = location.getAddrStr();
			// Every occurrence of 区 and 市 is stripped from the district, not only a trailing one,
			// before it is stored as the shared city name.
			if (location.getDistrict() != null)
				application.cityName = location.getDistrict().replace("区", "")
						.replace("市", "");

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Runs once: the first fix becomes the trip start, its district plus street serves as
			// the key and label, and the map centres with an address bubble.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());

				tv_qsd.setText(location.getDistrict() + location.getStreet());
				mCurrentModelMapSug = new ModelMapSug();
				mCurrentModelMapSug.setCity(location.getCity());
				mCurrentModelMapSug.setKey(location.getDistrict()
						+ location.getStreet());
				mCurrentModelMapSug.setDistrict(location.getDistrict());
				mCurrentModelMapSug.setLatitude(location.getLatitude());
				mCurrentModelMapSug.setLongitude(location.getLongitude());
				// Goes through resvIntent so the start node and order are set exactly as if the
				// user had picked the point.
				resvIntent("start", mCurrentModelMapSug);

				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				showInfoWindow(ll, mCurrentAddr);

			}
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mSearch.destroy();
		// Unregistering and stopping the client ends the 1000 ms updates. Setting mMapView to null
		// makes any late callback return early in onReceiveLocation.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/*
	 * 驾车路径规划监听函数
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any error shows a toast; only NO_ERROR reaches the drawing branch below.
		if (result != null) {
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				AbToastUtil.showToast(activity, "路线规划失败");
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
					// 起终点或途经点地址有岐义
				}
			}
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first returned route line is used, both for the distance and for the
			// overlay.
			route = result.getRouteLines().get(0);
			// The SDK reports distance in metres; dividing by 1000 stores kilometres on the
			// application for later screens.
			application.gls = route.getDistance() / 1000;

			DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
			// The overlay handles marker taps from now on, and zoomToSpan fits the whole route in
			// view.
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

			// A successful plan immediately opens the next screen.
			Intent intent = new Intent(this, LybcActivity.class);
			startActivity(intent);
		}

	}

	/*
	 * 按钮事件监听
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns silently until the first fix has built mCurrentModelMapSug.
		case R.id.docenter_layout:// 当前位置
			if (mCurrentModelMapSug == null)
				return;
			resvIntent("start", mCurrentModelMapSug);
			LatLng ll = new LatLng(latitude, longitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			showInfoWindow(ll, mCurrentAddr);
			break;

		// All three search cases use request code 1. The picked point's role comes back as the
		// result Intent's action, not from the request code.
		case R.id.map_start:// 起始点
			intent = new Intent(this.activity, SearchMapActivity.class);
			bundle = new Bundle();
			bundle.putCharSequence("type", "start");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;

		case R.id.map_tjd:// 途径点
			// Waypoints are counted by tjNodes, so with three already added the search screen is
			// not opened, e.g. size 3 shows the limit toast.
			if (tjNodes.size() >= 3) {
				AbToastUtil.showToast(activity, "途径地最多支持3个");
				return;
			}
			intent = new Intent(this.activity, SearchMapActivity.class);
			bundle = new Bundle();
			bundle.putCharSequence("type", "tjd");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;

		case R.id.map_end:// 目的地
			intent = new Intent(this.activity, SearchMapActivity.class);
			bundle = new Bundle();
			bundle.putCharSequence("type", "end");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;

		case R.id.btn_search:// 搜索
			// Start and destination are required; waypoints are optional and passBy receives an
			// empty list when none were picked.
			if (stNode == null || enNode == null) {
				AbToastUtil.showToast(activity, "请输入目的地");
				return;
			}
			route = null;
			// Clearing first removes old overlays, so SetBaiDuMapPoints can add fresh waypoint
			// markers before the route is drawn.
			mBaiduMap.clear();
			SetBaiDuMapPoints();

			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
					.passBy(tjNodes).to(enNode));
			break;

		// Resets every trip point in the view, route nodes and order. The order's map start and
		// map destination fields are left unchanged.
		case R.id.btn_clear:// 清空
			mBaiduMap.clear();
			tv_qsd.setText("");
			tv_mdd.setText("");
			tv_tjd.setText("");
			start = null;
			end = null;
			tjds.clear();
			stNode = null;
			enNode = null;
			tjNodes.clear();
			mOrder.setCarqsd("");
			mOrder.setCardest("");
			mOrder.setCartrip("");
			mOrder.setCartrippoints("");
			break;
		default:
			break;
		}
	}

	/*
	 * 获取其它Activity返回的数据
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (1 == requestCode && Activity.RESULT_OK == resultCode) {
			// The search screen returns the point's role ("start", "tjd" or "end") as the Intent
			// action and the point under "node" inside a nested "node" bundle.
			String type = data.getAction();
			ModelMapSug modelMapSug = (ModelMapSug) data.getExtras()
					.getBundle("node").getSerializable("node");
			resvIntent(type, modelMapSug);
			// A chosen point stops later fixes from replacing the start; the marker is then added
			// with its info window.
			isFirstLoc = false;
			AddMarker(modelMapSug, true);
		}
	}

	/**
	 * Precondition: start and end are non-null, which the search button guarantees by checking
	 * stNode and enNode. Indices run start=0, waypoints 1..n, end=n+1; for two waypoints, marks
	 * qsd,tjd,tjd,mdd get indices 0,1,2,3.
	 */
	private void SetBaiDuMapPoints() {
		int i = 0;
		mlistpPoints.clear();

		Latlng ll = new Latlng();
		ll.setLat(start.getLatitude());
		ll.setLng(start.getLongitude());
		BaiduMapPoints mPoint = new BaiduMapPoints();
		mPoint.setIndex(i);
		mPoint.setMark("qsd");
		mPoint.setName(start.getKey());
		mPoint.setPoint(ll);
		mlistpPoints.add(i, mPoint);

		// Each waypoint also gets a marker without an info window, panning the map to it in turn.
		for (ModelMapSug tjd : tjds) {
			i++;

			Latlng ll1 = new Latlng();
			ll1.setLat(tjd.getLatitude());
			ll1.setLng(tjd.getLongitude());
			BaiduMapPoints mPoint1 = new BaiduMapPoints();
			mPoint1.setIndex(i);
			mPoint1.setMark("tjd");
			mPoint1.setName(tjd.getKey());
			mPoint1.setPoint(ll1);
			mlistpPoints.add(i, mPoint1);

			AddMarker(tjd, false);

		}

		i++;

		Latlng ll1 = new Latlng();
		ll1.setLat(end.getLatitude());
		ll1.setLng(end.getLongitude());
		BaiduMapPoints mPoint1 = new BaiduMapPoints();
		mPoint1.setIndex(i);
		mPoint1.setMark("mdd");
		mPoint1.setName(end.getKey());
		mPoint1.setPoint(ll1);
		mlistpPoints.add(i, mPoint1);

		// The full ordered list becomes the order's trip-points JSON.
		String jsonPointsString = AbJsonUtil.toJson(mlistpPoints);
		mOrder.setCartrippoints(jsonPointsString);
	}

	/**
	 * Routes a picked point by role: "start" and "end" replace the previous point, while "tjd"
	 * appends. Unknown roles are ignored.
	 */
	private void resvIntent(String type, ModelMapSug modelMapSug) {
		switch (type) {
		case "start":
			start = modelMapSug;
			stNode = PlanNode.withLocation(new LatLng(start.getLatitude(),
					start.getLongitude()));
			mOrder.setMapqsd(start.getKey());
			tv_qsd.setText(start.getKey());
			break;
		case "tjd":
			tjds.add(modelMapSug);
			tjNodes.add(PlanNode.withLocation(new LatLng(modelMapSug
					.getLatitude(), modelMapSug.getLongitude())));

			// The waypoint label accumulates comma-separated keys, e.g. "A" then "A,B". The same
			// text is stored as the order's trip.
			String tjdString = tv_tjd.getText().toString();
			String tjdtext = "";
			if (tjdString.equals("")) {
				tjdtext = modelMapSug.getKey();
			} else {
				tjdtext = tjdString + "," + modelMapSug.getKey();
			}
			tv_tjd.setText(tjdtext);
			mOrder.setCartrip(tjdtext);
			break;
		case "end":
			end = modelMapSug;
			enNode = PlanNode.withLocation(new LatLng(end.getLatitude(), end
					.getLongitude()));
			mOrder.setCardest(end.getKey());
			mOrder.setMapmdd(end.getKey());
			tv_mdd.setText(end.getKey());
			break;

		default:
			break;
		}
	}
}
