// Stands in for the phone's contacts provider (ContactsContract, authority com.android.contacts): raw contacts, data rows, contacts and phones.
package com.telvanix.stub.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * An in-memory SQLite store. Each raw contact is its own contact (contact_id = raw_contact_id). Queries: contacts
 * (_id, display_name, has_phone_number), data/phones and data (data columns plus contact_id), raw_contacts.
 * Inserts, updates and deletes: raw_contacts and data (deleting a raw contact deletes its data).
 */
public class ContactsStandInProvider extends ContentProvider {

	private static final String[] VIEWS = {"contacts_v", "phones_v", "raw_contacts", "data_v"};
	private static final String[] TABLES = {null, null, "raw_contacts", "data"};
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", 0);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", 1);
		MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", 2);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data", 3);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
						+ " aggregation_mode INTEGER DEFAULT 0, starred INTEGER DEFAULT 0)");
				StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " raw_contact_id INTEGER NOT NULL REFERENCES raw_contacts(_id), mimetype TEXT NOT NULL,"
						+ " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0");
				for (int i = 1; i <= 15; i++) {
					data.append(", data").append(i).append(" TEXT");
				}
				db.execSQL(data.append(')').toString());
				// This stub deletes a raw contact and its data at once; the platform provider only
				// marks a raw contact deleted unless the caller is a sync adapter.
				db.execSQL("CREATE TRIGGER raw_contacts_deleted AFTER DELETE ON raw_contacts"
						+ " BEGIN DELETE FROM data WHERE raw_contact_id = OLD._id; END");
				db.execSQL("CREATE VIEW data_v AS SELECT data.*, raw_contact_id AS contact_id FROM data");
				db.execSQL("CREATE VIEW phones_v AS SELECT * FROM data_v WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
				// display name: the name row's display name, else family name then given name
				db.execSQL("CREATE VIEW contacts_v AS SELECT r._id AS _id,"
						+ " (SELECT COALESCE(data1, COALESCE(data3, '') || COALESCE(data2, '')) FROM data"
						+ " WHERE raw_contact_id = r._id AND mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "') AS display_name,"
						+ " EXISTS (SELECT 1 FROM phones_v WHERE contact_id = r._id) AS has_phone_number FROM raw_contacts r");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = MATCHER.match(uri);
		if (match < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return helper.getReadableDatabase().query(VIEWS[match], projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow(table(uri), "_id", values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// This stub gives no MIME type for any URI, unlike the platform contacts provider, which
		// returns the contact, raw contact and data types.
		return null;
	}

	private static String table(Uri uri) {
		int match = MATCHER.match(uri);
		if (match < 0 || TABLES[match] == null) {
			throw new IllegalArgumentException("Read-only or unknown URI " + uri);
		}
		return TABLES[match];
	}
}
