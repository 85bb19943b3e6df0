/*
 * Saves a scanned contact to the device address book. It either writes directly, as one batch that
 * inserts a raw contact and then its data rows, or hands the fields to the system insert-or-edit
 * screen. In the batch, each data row refers back to the raw contact created by the first
 * operation, so that operation must stay first. Fields with no text are left out, and a toast
 * reports success or failure.
 */
package com.telvanix.zhjy.qrcode.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 把名片保存到系统通讯录
 */
public class AddContacts {
	private Context context;

	public AddContacts(Context context) {
		this.context = context;
	}

	/**
	 * 新建联系人
	 */
	public void toExecuteSave(ContactsInfo info) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// A null account type and name create a local contact that belongs to no sync account.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		addData(ops, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, info.getName());
		// The organization row is kept if either company or job has text; the TYPE int alone does
		// not count.
		addData(ops, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, info.getCompanyname(),
				Organization.TITLE, info.getJob(), Organization.TYPE, Organization.TYPE_WORK);
		addData(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, info.getMobile(), Phone.TYPE, Phone.TYPE_MOBILE);
		addData(ops, Email.CONTENT_ITEM_TYPE, Email.DATA, info.getEmail(), Email.TYPE, Email.TYPE_WORK);
		addData(ops, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, info.getAddress(),
				StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
		addData(ops, Website.CONTENT_ITEM_TYPE, Website.URL, info.getUrl(), Website.TYPE, Website.TYPE_WORK);
		addData(ops, Note.CONTENT_ITEM_TYPE, Note.NOTE, info.getNotes());
		try {
			// Any exception, such as a SecurityException when contacts permission is missing, is
			// caught and shown as the failure toast.
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			Toast.makeText(context, "已保存到通讯录", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "保存联系人失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开系统的新建或添加到已有联系人界面
	 */
	public void toExecuteInsertOrEdit(ContactsInfo info) {
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		// The contact item type lets the system screen offer a new contact or an existing one to
		// add the fields to.
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, info.getName());
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, info.getCompanyname());
		intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, info.getJob());
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, info.getMobile());
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL, info.getEmail());
		intent.putExtra(ContactsContract.Intents.Insert.POSTAL, info.getAddress());
		intent.putExtra(ContactsContract.Intents.Insert.NOTES, info.getNotes());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// context为ApplicationContext
		context.startActivity(intent);
	}

	/**
	 * 添加一条Data，pairs为列名、值交替；文本值全为空时不添加
	 */
	private static void addData(ArrayList<ContentProviderOperation> ops, String mimeType, Object... pairs) {
		// Back reference 0 fills RAW_CONTACT_ID, when the batch is applied, with the id produced
		// by the first operation in ops.
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, mimeType);
		boolean empty = true;
		// pairs must alternate column name and value and have even length; an odd count throws at
		// pairs[i + 1]. Example: (Phone.NUMBER, "555", Phone.TYPE, TYPE_MOBILE) runs the loop
		// twice.
		for (int i = 0; i < pairs.length; i += 2) {
			builder.withValue((String) pairs[i], pairs[i + 1]);
			// Only a non-empty string marks the row as having content; int values like TYPE never
			// do, so a row with only a type is dropped.
			if (pairs[i + 1] instanceof String && !TextUtils.isEmpty((String) pairs[i + 1])) {
				empty = false;
			}
		}
		if (!empty) {
			ops.add(builder.build());
		}
	}
}
