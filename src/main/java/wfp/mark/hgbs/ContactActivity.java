/*
 * Lets the user pick phone contacts from the device's contacts provider, re-querying as text is
 * typed into the search box. Checkbox callbacks from the list adapter add and remove entries in
 * selectlist. The confirm button merges the selected numbers with the comma-separated numbers
 * passed in as "phones", skipping duplicates. It stores the result on the application and closes
 * the screen.
 */
package wfp.mark.hgbs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.activity.AbActivity;

import java.util.ArrayList;

import wfp.mark.R;
import wfp.mark.adapter.AdpterOnItemClick;
import wfp.mark.adapter.ContactListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.pojo.ContactMember;

public class ContactActivity extends AbActivity implements AdapterView.OnItemClickListener,
		AdpterOnItemClick {

	private ListView mListView;
	private Button mButton;
	private ArrayList<ContactMember> list = new ArrayList<ContactMember>();
	/**
	 * Holds the checked contacts across filter changes; list is replaced on each query, but this
	 * list is not.
	 */
	private ArrayList<ContactMember> selectlist = new ArrayList<ContactMember>();
	private ContactListAdapter contactListAdapter;
	private EditText keyWorldsView = null;
	/**
	 * Comma-separated numbers already chosen, read from the "phones" extra at the end of init;
	 * never null after init.
	 */
	private String phones;
	private MyApplication application;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.contact);

		application = (MyApplication) getApplication();
		activity = this;
		init();
		list = getContact(activity, "");
		setAdapter();
	}

	public void init() {
		mListView = (ListView) findViewById(R.id.mListView);
		mListView.setOnItemClickListener(this);
		keyWorldsView = (EditText) findViewById(R.id.tv_search_txt);
		mButton = (Button) findViewById(R.id.get_value);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String selectphone = "";
				for (int i = 0; i < selectlist.size(); i++) {
					// Wrapping both sides in commas matches whole numbers only. With phones
					// "111,222" and selected 222 and 333, ",222," is found and skipped, giving
					// "333". The next step appends phones, making "333,111,222".
					if (!("," + phones + ",").contains("," + selectlist.get(i).getContact_phone() + ",")) {
						if (selectphone.equals("")) {
							selectphone += selectlist.get(i)
									.getContact_phone();
						} else {
							selectphone += "," + selectlist.get(i).getContact_phone();
						}
					}
				}
				if(!phones.equals("")){
					if(!selectphone.equals("")){
						selectphone += "," + phones;
					} else {
						selectphone += phones;
					}					
				}		
				application.contactlist = selectphone;
				ContactActivity.this.finish();
			}
		});
		keyWorldsView.setFocusable(true);
		keyWorldsView.requestFocus();
		// The field has just requested focus, so this normally schedules the keyboard to show.
		onFocusChange(keyWorldsView.isFocused(), keyWorldsView);
		keyWorldsView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// Non-empty text filters the list; clearing the field lists every contact again.
				if (cs.length() > 0) {
					list = getContact(activity, cs.toString());
					setAdapter();
				} else {
					list = getContact(activity, "");
					setAdapter();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			phones = bundle.getString("phones");
		}
		if (phones == null)
			phones = "";
	}

	/**
	 * The keyboard change runs 100 ms later on a Handler, after the view has settled; hasFocus
	 * true toggles it, false hides it.
	 */
	private void onFocusChange(final boolean hasFocus, final EditText mEditText) {

		(new Handler()).postDelayed(new Runnable() {

			public void run() {

				InputMethodManager imm = (InputMethodManager) mEditText

				.getContext().getSystemService(INPUT_METHOD_SERVICE);

				if (hasFocus) {

					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示键盘

				} else {

					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);// 隐藏键盘

				}

			}

		}, 100L);

	}

	/**
	 * An empty num queries every phone row; otherwise the phone filter URI with the encoded text
	 * lets the provider do the matching. Results are ordered by primary sort key.
	 */
	public ArrayList<ContactMember> getContact(Activity context, String num) {

		ArrayList<ContactMember> listMembers = new ArrayList<ContactMember>();

		Cursor cursor = null;
		try {
			Uri uri = num.isEmpty() ? ContactsContract.CommonDataKinds.Phone.CONTENT_URI
					: Uri.parse("content://com.android.contacts/data/phones/filter/"
							+ Uri.encode(num));
			ContentResolver cr = context.getContentResolver();
			// Projection order matters: index 0 is read as the display name and index 1 as the
			// sort key below.
			cursor = cr.query(uri, new String[] { Phone.DISPLAY_NAME,
					Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID, Phone.NUMBER },
					null, null, Phone.SORT_KEY_PRIMARY);
			if (cursor.moveToFirst()) {
				do {
					ContactMember contact = new ContactMember();

					String contact_phone = cursor.getString(cursor
							.getColumnIndex(Phone.NUMBER));
					String name = cursor.getString(0);
					String sortKey = getSortKey(cursor.getString(1));
					int contact_id = cursor.getInt(cursor
							.getColumnIndex(Phone.CONTACT_ID));

					contact.setContact_name(name);
					contact.setSortKey(sortKey);
					contact.setContact_phone(contact_phone);
					contact.setContact_id(contact_id);

					// Rows with no display name are dropped.
					if (name != null)
						listMembers.add(contact);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listMembers;
	}

	/**
	 * Returns the uppercased first letter when it is A–Z, otherwise "#"; e.g. "zhang" gives "Z",
	 * "1abc" or an empty key gives "#".
	 */
	private static String getSortKey(String sortKeyString) {
		if (TextUtils.isEmpty(sortKeyString))
			return "#";
		String key = sortKeyString.substring(0, 1).toUpperCase();
		if (key.matches("[A-Z]")) {
			return key;
		}
		return "#";
	}

	/**
	 * Builds a fresh adapter on each query so the list reflects the new contacts, and registers
	 * this activity for checkbox callbacks.
	 */
	public void setAdapter() {
		contactListAdapter = new ContactListAdapter(activity, list,
				R.layout.item_list_contactmember, new int[] {
						R.id.contactname, R.id.contactphone });
		contactListAdapter.onListener(ContactActivity.this);

		mListView.setAdapter(contactListAdapter);
	}

	public void onAdpterClick(int which, int postion, Boolean checked) {
		switch (which) {
		case R.id.cbCheckBox:
			// postion indexes the current, possibly filtered list, so it must match the list the
			// adapter was built from.
			ContactMember dr = list.get(postion);
			if (checked) {
				selectlist.add(dr);
			} else {
				// Unchecking removes every selected entry with the same phone number; index--
				// keeps the loop from skipping the element that shifted into the removed slot.
				for (int index = 0; index < selectlist.size(); ++index) {
					if (TextUtils.equals(selectlist.get(index).getContact_phone(),
							dr.getContact_phone())) {
						selectlist.remove(index);
						index--;
					}
				}
			}
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View itemLayout,
			int position, long id) {
		CheckBox cbCheckBox = (CheckBox) itemLayout
				.findViewById(R.id.cbCheckBox);
		// Tapping anywhere on a row flips its checkbox.
		cbCheckBox.setChecked(!cbCheckBox.isChecked());
	}
}
