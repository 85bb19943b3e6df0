/*
 * Shows the result of a QR scan that arrives in the "result" and "type" intent extras. For type
 * "card", setCard splits the payload into contact fields, and the button offers a popup to create
 * or edit a phone contact built from those fields. For type "other", the raw text is shown, and
 * the button copies it when no link is found in it; otherwise the button keeps its layout label.
 * The popup is inflated once, on the first window focus, and the flag field stops the save action
 * from running before then. Both branches clear the application's scan flag.
 */
package com.telvanix.zhjy.qrcode;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.common.utils.XXUrlUtil;
import com.telvanix.zhjy.common.utils.data.Clipboard;
import com.telvanix.zhjy.qrcode.contact.AddContacts;
import com.telvanix.zhjy.qrcode.contact.ContactsInfo;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;

public class ScanResultActivity extends XXWebViewActivity implements
		View.OnClickListener {
	private String result, type;
	private TextView tv_title, tv_show, tv_name, tv_org, tv_til, tv_tel,
			tv_Email, tv_addr, tv_q, tv_weibo, tv_url;
	private Button btn_goto;
	private ScrollView sv_text, sv_vcard;
	private PopupWindow selectPopupWindow = null;
	/**
	 * Becomes true after initPopuWindow has built selectPopupWindow; the save branch in onClick
	 * checks it so the popup is never shown while still null.
	 */
	private boolean flag = false;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_result);
		Intent intent = getIntent();
		result = intent.getStringExtra("result");
		type = intent.getStringExtra("type");
		// Must run after result is read, because init puts it into tv_show, and before the
		// branches, which use the scroll views and button it looks up.
		init();
		// The type extra must be present, since equals is called on it directly.
		if(type.equals("card")){
			sv_text.setVisibility(View.GONE);
			sv_vcard.setVisibility(View.VISIBLE);
			setCard(result);
			btn_goto.setText("保存到通讯录");
			insertScanLog_MeCard();
		}
		if (type.equals("other")) {
			sv_text.setVisibility(View.VISIBLE);
			sv_vcard.setVisibility(View.GONE);
			// address only decides the button label; the click handlers act on result itself.
			address = XXUrlUtil.getLink(result);
			if (StringUtil.isEmpty(address)) {
				btn_goto.setText("复制文本");
			}
			insertScanLog_Text();
		}

		
	}

	/**
	 * 初始化view
	 */
	private void init() {
		tv_title = findViewById(R.id.layout_tv_title);
		tv_show = findViewById(R.id.tv_show);
		btn_goto = findViewById(R.id.btn_goto);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);

		tv_name = findViewById(R.id.tv_name);
		tv_org = findViewById(R.id.tv_org);
		tv_til = findViewById(R.id.tv_til);
		tv_tel = findViewById(R.id.tv_tel);
		tv_Email = findViewById(R.id.tv_Email);
		tv_addr = findViewById(R.id.tv_addr);
		tv_url = findViewById(R.id.tv_url);
		tv_weibo = findViewById(R.id.tv_weibo);
		tv_q = findViewById(R.id.tv_q);
		sv_text = findViewById(R.id.sv_text);
		sv_vcard = findViewById(R.id.sv_vcard);

		tv_title.setText("扫码结果");
		tv_show.setText(result);
		btn_goto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.btn_goto:
			// Actions are chosen by the button's label, so any label set in onCreate must match
			// these string literals exactly.
			if (btn_goto.getText().toString().equals("复制文本")) {
				Clipboard.copy(result, getApplicationContext());
			}
			if (btn_goto.getText().toString().equals("访问链接")) {
				AppUtil.startScanResultActivity(ScanResultActivity.this, result);
			}
			if(btn_goto.getText().toString().equals("保存到通讯录") && flag){
				popupWindwShowing();
			}
			break;
		case R.id.btn_create:
			// Builds the contact from whatever setCard wrote into the text views; fields missing
			// from the payload stay as their layout text.
			ContactsInfo ci=setContacts();
			
			new AddContacts(getApplicationContext()).toExecuteSave(ci);
			break;
		case R.id.btn_edit:
			ContactsInfo ci2=setContacts();
			new AddContacts(getApplicationContext()).toExecuteInsertOrEdit(ci2);
			break;
		case R.id.btn_back:
			dismiss();

			break;
		default:
			break;
		}
	}
	/**
	 * 设置联系人信息
	 */
	private ContactsInfo setContacts(){
		ContactsInfo contacts_info = new ContactsInfo();
		contacts_info.setName(tv_name.getText().toString());
		contacts_info.setCompanyname(tv_org.getText().toString());
		contacts_info.setJob(tv_til.getText().toString());
		contacts_info.setMobile(tv_tel.getText().toString());
		contacts_info.setAddress(tv_addr.getText().toString());
		contacts_info.setEmail(tv_Email.getText().toString());
		contacts_info.setUrl(tv_url.getText().toString());
		contacts_info.setQq(tv_q.getText().toString());
		contacts_info.setWeibo(tv_weibo.getText().toString());
		// Notes join QQ and Weibo, for example "QQ:123\n微博:abc"; with only Weibo present the
		// result starts with the newline, "\n微博:abc".
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(tv_q.getText().toString())) {
			sb.append("QQ:");
			sb.append(tv_q.getText().toString());
		}
		if (!TextUtils.isEmpty(tv_weibo.getText().toString())) {
			sb.append("\n");
			sb.append("微博:");
			sb.append(tv_weibo.getText().toString());
		}
		contacts_info.setNotes(sb.toString());
		return contacts_info;
	}
	
	/**
	 * 设置vcard
	 */
	private void setCard(String contact) {
		// Drops a fixed seven-character prefix before splitting; a payload shorter than seven
		// characters throws StringIndexOutOfBoundsException.
		String line = contact.substring(7);
		
		String map[] = line.split(";");
		// Walks the fields backwards, so when a key appears twice the earlier entry is written
		// last and wins.
		for (int i = map.length - 1; i >= 0; i--) {

			if (map[i].startsWith("N:")) {
				// Takes text after the last colon, so "N:Li" gives "Li", but a name containing a
				// colon keeps only its final part.
				tv_name.setText(map[i].substring(map[i].lastIndexOf(":") + 1));
			}
			if (map[i].startsWith("PHONE:")) {
			}
			if (map[i].startsWith("TEL:")) {
				// Skips a bare "TEL:" with no number, which leaves the view's current text in
				// place.
				if(map[i].length()>4){
					tv_tel.setText(map[i].substring(map[i].indexOf(":") + 1));
				}
			}
			if (map[i].startsWith("FAX:")) {
			}
			if (map[i].startsWith("EMAIL:")) {
				tv_Email.setText(map[i].substring(map[i].indexOf(":") + 1));
			}
			// QQ numbers are recognised only in the "NOTE:QQ:" form; lastIndexOf strips both
			// prefixes, so "NOTE:QQ:123" gives "123".
			if (map[i].startsWith("NOTE:QQ:")) {
				tv_q.setText(map[i].substring(map[i].lastIndexOf(":") + 1));
			}
			if (map[i].startsWith("WEIBO:")) {
				tv_weibo.setText(map[i].substring(map[i].indexOf(":") + 1));
			}
			if (map[i].startsWith("ORG:")) {
				// indexOf keeps everything after the first colon, so colons inside an organisation
				// or address survive.
				tv_org.setText(map[i].substring(map[i].indexOf(":") + 1, map[i].length()));
			}
			if (map[i].startsWith("TITLE:")) {
				tv_til.setText(map[i].substring(map[i].indexOf(":") + 1, map[i].length()));
			}
			if (map[i].startsWith("ADR:")) {
				tv_addr.setText(map[i].substring(map[i].indexOf(":") + 1, map[i].length()));
			}
			if (map[i].startsWith("URL:")) {
				tv_url.setText(map[i].substring(map[i].indexOf(":") + 1, map[i].length()));
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs at most once per activity, since flag is set inside the loop, so the popup is
		// inflated on the first focus gain only.
		while (!flag){
			initWedget();
			flag = true;
		}
	}

	/**
	 * 初始化组件
	 */
	private void initWedget() {
	
			// 加载popupWindow
			initPopuWindow();
		
	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPopuWindow() {
			// 加载布局
			View popupView = getLayoutInflater().inflate(
					R.layout.qrcode_result_vcard, null);
			// 获取按钮
			Button btn_create, btn_edit, btn_back;
			btn_create = popupView.findViewById(R.id.btn_create);
			btn_edit = popupView.findViewById(R.id.btn_edit);
			btn_back = popupView.findViewById(R.id.btn_back);
			// The popup buttons share this activity's onClick, where the btn_create, btn_edit and
			// btn_back cases handle them.
			btn_create.setOnClickListener(this);
			btn_edit.setOnClickListener(this);
			btn_back.setOnClickListener(this);
			// 创建 PopupWindow 对象
			selectPopupWindow = new PopupWindow(popupView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, true);
			selectPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
			selectPopupWindow.setOutsideTouchable(true);
			selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * 弹窗显示
	 */
	public void popupWindwShowing() {
		
		/**
		 * 设置弹窗出现的位置，arg1，arg2这两个int参数是用来调整像对于arg0参数的偏移量（就是在arg0的基础上还要偏移多少）
		 */
		selectPopupWindow.showAtLocation(btn_goto,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 关闭弹窗
	 */
	public void dismiss() {
		// Reached only from the popup's own back button, so selectPopupWindow already exists here.
		selectPopupWindow.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key event is still passed to super after finishing.
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * 扫描名片
	 */
	private void insertScanLog_MeCard() {

		// Resets the shared scan flag only when it is set; insertScanLog_Text does the same for
		// text results.
		if(application.isScan()){
			application.setScan(false);
		}
	}
	
	/**
	 * 扫描文本
	 */
	private void insertScanLog_Text() {
		if(application.isScan()){
			application.setScan(false);
		}
	}

}
