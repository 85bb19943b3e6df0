/*
 * Reads all contacts from the Android contacts provider into a list, one ContactInfoEntity per
 * contact row with the display name set. For each contact flagged as having a phone number, a
 * second query on the phone table by contact id fills the entity's number fields according to each
 * number's type. Each phone cursor is closed before the next contact, and the contact cursor is
 * closed at the end.
 */
package com.telvanix.zhjy.common.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.telvanix.zhjy.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取系统联系人
 */
public class XXContacts {

	private static final String TAG = "XXContacts";

	/**
	 * 读取联系人
	 */
	public static List<ContactInfoEntity> readAllContacts(Context context) {
		List<ContactInfoEntity> mList = new ArrayList<>();

		ContentResolver resolver = context.getContentResolver();

		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		int idIndex = 0;
		int nameIndex = 0;

		// Column indexes are looked up only when rows exist; with zero rows the loop below does
		// not run and an empty list is returned.
		if (cursor.getCount() > 0) {
			idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
		}

		while (cursor.moveToNext()) {
			String id = cursor.getString(idIndex);
			String name = cursor.getString(nameIndex);

			Log.i(TAG, id);
			Log.i(TAG, name);

			ContactInfoEntity entity = new ContactInfoEntity();
			// The full display name goes into the last-name field.
			entity.setLastName(name);

			//检测是否有电话号码
			int hasPhoneNumberIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
			int hasPhoneNumber = cursor.getInt(hasPhoneNumberIndex);
			// Contacts without a phone number are still added, carrying only the name.
			if (hasPhoneNumber <= 0) {
				mList.add(entity);
				continue;
			}


			Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
			int phoneIndex = 0;
			int typeIndex = 0;

			if (phones.getCount() > 0) {
				phoneIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				typeIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
			}

			while (phones.moveToNext()) {
				String phoneNum = phones.getString(phoneIndex);
				String type = phones.getString(typeIndex);
				int phoneType = StringUtil.toInt(type, 0);

				// Each setter overwrites, so when a contact has two numbers of one type the later
				// row wins; types with no case here are only logged.
				switch (phoneType) {
					case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
						entity.setHome(phoneNum);
						break;
					case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
						entity.setMobile(phoneNum);
						break;
					case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
						entity.setWork(phoneNum);
						break;
					case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
						entity.setWorkfax(phoneNum);
						break;
					case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
						entity.setHomefax(phoneNum);
						break;
					case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
						entity.setPager(phoneNum);
						break;
					case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
						entity.setOther(phoneNum);
						break;
					case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
						entity.setMain(phoneNum);
						break;
					default:
						break;
				}


				Log.i(TAG, phoneNum + ";type=" + type);

			}
			if (!phones.isClosed()) {
				phones.close();
			}

			mList.add(entity);
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}

		return mList;
	}
}
