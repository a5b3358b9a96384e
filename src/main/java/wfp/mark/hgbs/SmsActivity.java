/*
 * Writes and sends a text message listing chosen drivers to one or more phone numbers. setPhone
 * builds the body from application.driverlist, one "car-name-phone" line per driver, followed by a
 * fixed closing string. setContactPhone fills the numbers from application.contactlist. Both run
 * again in onResume, so returning from the contact or driver screens refreshes the fields. Send
 * splits the numbers on commas and sends the body to each through SmsManager.
 */
package wfp.mark.hgbs;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;

import java.util.List;

import wfp.mark.R;
import wfp.mark.global.MyApplication;

public class SmsActivity extends AbActivity {
	private MyApplication application;
	private Button btntxl, btnsend;
	private EditText etphones, etsmsbody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.sms);
		application = (MyApplication) getApplication();
		init();
		setPhone();
	}

	/**
	 * Must run before setPhone, because setPhone writes into etsmsbody, which this method looks
	 * up.
	 */
	private void init() {
		// 初始化发送工作
		etphones = (EditText) findViewById(R.id.etPhones);
		etsmsbody = (EditText) findViewById(R.id.etSmsbody);
		btntxl = (Button) findViewById(R.id.btnTxl);
		btnsend = (Button) findViewById(R.id.btnSend);
		// 通讯录按钮
		btntxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SmsActivity.this,
						ContactActivity.class);
				// 携带已输入的号码
				Bundle bundle = new Bundle();
				// Passes the numbers typed so far to ContactActivity under the key "phones".
				bundle.putString("phones", etphones.getText().toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 发送按钮
		btnsend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etsmsbody.getText().toString();
				String phones = etphones.getText().toString();
				// If either field is empty, nothing is sent and no toast is shown.
				if (content.equals("") || phones.equals("")) {
				} else {
					// For example, "123,456" yields two numbers, and each gets the whole body;
					// spaces around a number are kept as they are.
					String pList[] = phones.split(",");
					for (String moblie : pList) {

						// 获取短信管理器
						android.telephony.SmsManager smsManager = android.telephony.SmsManager
								.getDefault();

						// 创建一个PendingIntent对象
						PendingIntent pendIntent = PendingIntent.getBroadcast(
								SmsActivity.this, 0, new Intent(), 0);
						// 70 characters is the single-message limit for UCS-2 text, so a longer
						// body is split by divideMessage and each part is sent as its own message.
						if (content.length() > 70) {
							// 拆分短信内容(手机短信长度限制)
							List<String> contents = smsManager
									.divideMessage(content);
							for (String sms : contents) {
								smsManager.sendTextMessage(moblie, null, sms,
										pendIntent, null);
							}
						} else {
							smsManager.sendTextMessage(moblie, null, content,
									pendIntent, null);
						}
					}
					// Shown once, after every send has been handed to SmsManager, not after
					// delivery.
					AbToastUtil.showToast(SmsActivity.this, "发送成功");
				}
			}
		});
		// Both fields are cleared here, and setPhone then refills the body straight away.
		etphones.setText("");
		etsmsbody.setText("");
	}

	// 设置要发送的车辆、电话信息
	public void setPhone() {
		// Resetting this flag makes TxlActivity's next confirm replace driverlist and open this
		// screen, instead of appending and closing.
		application.isAddDriver = false;// 如果是进入短信界面
		etsmsbody.setText("");
		for (int i = 0; i < application.driverlist.size(); i++) {
			// 如果驾驶员号码已经添加到短信内容中，那么不再添加，否则添加
			String phones = etsmsbody.getText().toString();
            // A driver is skipped when their phone already appears anywhere in the body, so two
            // cars with the same phone give only the first line.
            if (phones.contains(application.driverlist.get(i)
                    .getDriverphone()))
                continue;
            if (!phones.equals(""))
                etsmsbody.setText(phones
                        + "\n"
                        + application.driverlist.get(i).getCarno() + "-"
                        + application.driverlist.get(i).getDrivername()
                        + "-"
                        + application.driverlist.get(i)
                        .getDriverphone());
            else
                etsmsbody
                        .setText(application.driverlist.get(i).getCarno()
                                + "-"
                                + application.driverlist.get(i).getDrivername()
                                + "-"
                                + application.driverlist.get(i)
                                .getDriverphone());
		}
        // The closing string is always appended; with an empty driverlist the body becomes a
        // newline followed by that string.
        String phones=etsmsbody.getText().toString();
        etsmsbody.setText(phones+"\n"+getString(R.string.driverLx));
	}

	// 用来从通讯录返回时给Phones赋值
	public void setContactPhone() {
		// Overwrites any typed numbers with contactlist each time the screen resumes.
		etphones.setText(application.contactlist);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setPhone();
		setContactPhone();
	}

}
