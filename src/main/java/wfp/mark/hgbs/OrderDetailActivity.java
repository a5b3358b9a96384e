/*
 * Shows the details of one order passed in the intent extra "order", and offers two actions. The
 * first button sends a viewed confirmation for the order to the EnterLook endpoint. The second
 * downloads the order's label file and opens it. Before downloading, the code looks in the LiteOrm
 * table for a DownFile record with the same URL and reuses it. A record whose downloaded length
 * already equals its nonzero total length is opened at once. Otherwise an AbTask reads the content
 * length, then runs AbFileDownloader. The shared field mDownFile carries state between the click
 * handler, the task and mDownloadProgressListener: state 2 while downloading, 1 once the reported
 * size matches the total.
 */
package wfp.mark.hgbs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import wfp.mark.R;
import wfp.mark.download.AbDownloadProgressListener;
import wfp.mark.download.AbFileDownloader;
import wfp.mark.download.DownFile;
import wfp.mark.global.MyApplication;
import wfp.mark.lib.MyIntent;
import wfp.mark.pojo.OrderModel;

public class OrderDetailActivity extends AbActivity{
	public AbTitleBar mAbTitleBar;
	
	private Intent intent = null;
	private OrderModel  mOrderModel = null;
	
	private TextView mTextViewDwmc;//单位名称
	private TextView mTextViewYcrq;//用车日期
	private TextView mTextViewQsd;//启运地
	private TextView mTextViewMdd;//目的地
	private TextView mTextViewTjd;//途经地
	private TextView mTextViewCarno;//车号
	private TextView mTextViewJsy;//驾驶员
	private TextView mTextViewSeat;//座位数
	private TextView mTextViewCarmodel;//车型
	private TextView mTextViewPhone;//手机
	private TextView mTextViewJe;//金额
	private TextView mTextViewJsfs;//计算方式
	private TextView mTextViewIshf;//是否回访
	private TextView mTextViewBz;//备注
	private TextView mTextViewBtBz;//公司备注
	
	private TextView mTextViewDyName;//调度员姓名
	private TextView mTextViewDyPhone;//调度员电话
	
	private TextView mTextViewJtSj;//集合时间
	private TextView mTextViewJtDd;//集合地点
	private Button mEnterlook;//确认查看
	private Button mBtlook;//查看标贴
	
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	
	/**
	 * Set on each label click, either to a new record or to the stored record for the same URL;
	 * the progress listener and task listener read it afterwards.
	 */
	private DownFile mDownFile = null;
	private LiteOrm liteOrm;
	private MyApplication app;
	
	/**
	 * Treats a reported size equal to the nonzero total length as completion. It then marks state
	 * 1, copies the file to the gallery, closes the progress dialog and opens the file. Any
	 * smaller size does nothing here.
	 */
	final AbDownloadProgressListener mDownloadProgressListener = new AbDownloadProgressListener() {
	    
	    @Override
	    public void onDownloadSize(long totalLength) {
	    	if(mDownFile.getTotalLength() != 0 && mDownFile.getTotalLength() == totalLength){
	    		//更新下载状态
	    		mDownFile.setState(1);
	    		//保存图片到相册
	    		saveImageToGallery(OrderDetailActivity.this,mDownFile.getDownPath(),mDownFile.getName());
	    		
	    		AbDialogUtil.removeDialog(OrderDetailActivity.this);
	    		//打开文件
	    		Intent it = MyIntent.openFile(mDownFile.getDownPath());
	    		startActivity(it);
	    	}
	    }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.order_show);
		
		//标题栏
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.order_info);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		
		//获取Http工具类
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		
		mTextViewDwmc = (TextView)this.findViewById(R.id.dwmc);
		mTextViewYcrq = (TextView)this.findViewById(R.id.ycrq);
		mTextViewQsd = (TextView)this.findViewById(R.id.qsd);
		mTextViewMdd = (TextView)this.findViewById(R.id.mdd);
		mTextViewTjd = (TextView)this.findViewById(R.id.tjd);
		mTextViewCarno = (TextView)this.findViewById(R.id.carno);
		mTextViewJsy = (TextView)this.findViewById(R.id.jsy);
		mTextViewSeat = (TextView)this.findViewById(R.id.seat);
		mTextViewCarmodel = (TextView)this.findViewById(R.id.carmodel);
		mTextViewPhone = (TextView)this.findViewById(R.id.phone);
		mTextViewJe = (TextView)this.findViewById(R.id.je);
		mTextViewJsfs = (TextView)this.findViewById(R.id.jsfs);
		mTextViewIshf = (TextView)this.findViewById(R.id.ishf);
		mTextViewBz = (TextView)this.findViewById(R.id.bz);
		mTextViewBtBz = (TextView)this.findViewById(R.id.btbz);
		
		mTextViewDyName = (TextView)this.findViewById(R.id.dyname);
		mTextViewDyPhone = (TextView)this.findViewById(R.id.dydh);
		
		mTextViewJtSj = (TextView)this.findViewById(R.id.jtsj);
		mTextViewJtDd = (TextView)this.findViewById(R.id.jtdd);
		mEnterlook = (Button)this.findViewById(R.id.btn_enterlook);
		mBtlook = (Button)this.findViewById(R.id.btn_btlook);

		//设置监听器
		mEnterlook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				refreshTask();
			}
		});
		
		// The order arrives as a Serializable extra and fills every text view below; later actions
		// also read it.
		intent = this.getIntent();
		mOrderModel = (OrderModel)intent.getSerializableExtra("order");
		
		mTextViewDwmc.setText(mOrderModel.getName());
		mTextViewYcrq.setText(mOrderModel.getCarunitsdate());
		mTextViewQsd.setText(mOrderModel.getCarqsd());
		mTextViewMdd.setText(mOrderModel.getCardest());
		mTextViewTjd.setText(mOrderModel.getCartrip());
		mTextViewCarno.setText(mOrderModel.getCarno());
		mTextViewJsy.setText(mOrderModel.getDrivername());
		// The seat count is shown with the suffix 座, for example 45 becomes "45座".
		mTextViewSeat.setText(mOrderModel.getSeat()+"座");
		mTextViewCarmodel.setText(mOrderModel.getCarmodel());
		mTextViewPhone.setText(mOrderModel.getPhone());
		// intValue drops the fractional part, so a unit price of 350.8 is shown as "350".
		mTextViewJe.setText(String.valueOf(mOrderModel.getUnitprice().intValue()));
		mTextViewJsfs.setText(mOrderModel.getJsfs());
		mTextViewIshf.setText(mOrderModel.getIshf());
		mTextViewBz.setText(mOrderModel.getBz());
		
		mTextViewDyName.setText(mOrderModel.getJtdyname());
		mTextViewDyPhone.setText(mOrderModel.getJtdyphone());
		
		mTextViewJtSj.setText(mOrderModel.getJttime());
		mTextViewJtDd.setText(mOrderModel.getJtdd());
		mTextViewBtBz.setText(mOrderModel.getBtremark());
		// An order the driver has already confirmed starts with the confirm button disabled, as it
		// would be after a successful refreshTask.
		if(mOrderModel.getDriverlook()){
			mEnterlook.setText("已确认查看");
			mEnterlook.setEnabled(false);
		}
		
		// An empty label path disables the download button, so its click handler only runs for
		// orders that have a label path.
		if(mOrderModel.getTp().isEmpty()){
			mBtlook.setText("标贴暂未上传");
			mBtlook.setEnabled(false);
		}
		
		//获取全局对象
		//设置数据库
		app = (MyApplication)this.getApplication();
		liteOrm = app.liteOrm;
        
		//文件下载
		//设置按钮监听器
		mBtlook.setOnClickListener(new View.OnClickListener() {
			//下载并打开标贴
			public void onClick(View v) {
				 //创建一个下载对象
                String filename = mOrderModel.getTp();
                // Takes the text after the last slash as the file name, for example
                // "files/a/b.jpg" gives "b.jpg". With no slash, lastIndexOf returns -1 and the
                // whole path is used. The extension two lines down is taken the same way after the
                // last dot.
                String name = filename.substring(filename.lastIndexOf("/")+1);
                String filepath = "http://login.portal.example/"+mOrderModel.getTp();
                mDownFile = new DownFile(String.valueOf(R.drawable.default_pic), name, filename,"", 0, filepath, "", 0, 0, filename.substring(filename.lastIndexOf(".")+1), 0);
                
              //准备下载
            	ArrayList<DownFile> list = liteOrm.query(new QueryBuilder(DownFile.class) .where("DownUrl=?", new String[]{mDownFile.getDownUrl()}));
            	DownFile mDownFileT = null;
            	if(list.size() > 0){
        			  mDownFileT = list.get(0);
        		  }
            	
            	if(mDownFileT != null){
              	  mDownFile = mDownFileT;
            	}
            	// Only a record whose downloaded length equals a nonzero total length counts as
            	// finished; a new record has a total of 0 and always goes to the download branch.
            	if(mDownFile.getDownLength() == mDownFile.getTotalLength() && mDownFile.getTotalLength() != 0){
            		//设置下载状态
            		mDownFile.setState(1);
            		//文件已经存在 并且下载完毕
            		Intent it = MyIntent.openFile(mDownFile.getDownPath());
            		startActivity(it);
            	}
            	else{

            		AbDialogUtil.showProgressDialog(OrderDetailActivity.this, 0, "正在下载标贴，请耐心等待");
            		
            		//设置下载状态
            		mDownFile.setState(2);
                     //文件下载
                     AbTask mAbTask = new AbTask();
                     AbTaskItem item = new AbTaskItem();
                     item.setListener(new AbTaskListener() {
                    	 // Holds the length read in get(); the int type truncates whatever
                    	 // AbFileUtil returns before it is stored on mDownFile.
                    	 int totalLength = 0;
                         // Runs after get(). Only a state of 1, which only the progress listener
                         // sets, counts as success; any other state closes the dialog and reports
                         // failure.
                         @Override
                         public void update() {
                        	 //下载失败时关闭进度框并提示
                        	 if(mDownFile.getState() != 1){
                        		 AbDialogUtil.removeDialog(OrderDetailActivity.this);
                        		 AbToastUtil.showToast(OrderDetailActivity.this, "标贴下载失败");
                        	 }
                         }
                         @Override
                         public void get() {
                             // An exception in the length request or the download is only printed.
                             // The state then stays 2, and update() turns that into the failure
                             // toast.
                             try {
                           	  //先获取要下载的文件的长度
                           	  totalLength = AbFileUtil.getContentLengthFromUrl(mDownFile.getDownUrl());
                           	  //设置下载文件的长度
                           	  mDownFile.setTotalLength(totalLength);
                       		  //创建文件下载器 不使用多线程
      	            		  AbFileDownloader loader = new AbFileDownloader(OrderDetailActivity.this,liteOrm,mDownFile,1);
      	                      //开启下载并设置下载进度线程
      	            		  loader.download(mDownloadProgressListener);
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                     });
                     mAbTask.execute(item);
            	}
			}
        });
	}
	
	 /**
	  * MediaStore.insertImage returns the new entry's URI as a string, and a media scan broadcast
	  * is sent for that URI. A FileNotFoundException is only printed, so a failed copy never stops
	  * the file from being opened afterwards.
	  */
	 public static void saveImageToGallery(Context context, String path, String fileName) {
		    try {
		        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
		        //不是图片等存不进相册时url为null
		        if(url != null)
		        	context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    }
	} 
	
	/**
	 * 刷新任务
	 */
	public void refreshTask(){

		// The confirmation is keyed by the order's bill number and row id, both sent as strings.
		params = new AbRequestParams();
		params.put("billno", String.valueOf(mOrderModel.getBillno()));
		params.put("rowid", String.valueOf(mOrderModel.getRowid()));
    	
    	mAbHttpUtil.get("http://login.portal.example/api/EnterLook", params, new AbStringHttpResponseListener() {
    		
			@Override
			public void onSuccess(int statusCode,String content) {
				
				// Any successful response disables the button, whatever the response body
				// contains.
				AbToastUtil.showToast(OrderDetailActivity.this, "确认查看成功");
				mEnterlook.setText("已确认查看");
				mEnterlook.setEnabled(false);
				
			}

			@Override
			public void onStart() {
				
				// onStart shows only a toast, not a dialog, so onFinish has nothing to close.
				AbToastUtil.showToast(OrderDetailActivity.this, "正在提交确认...请稍候");
			}
			@Override
			public void onFinish() {
				
			}
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				AbToastUtil.showToast(OrderDetailActivity.this, "确认失败");
			}
    	});
	}
}
