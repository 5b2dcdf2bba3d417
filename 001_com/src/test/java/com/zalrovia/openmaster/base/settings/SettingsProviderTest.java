/*
 * Uses the fm_settings provider only through the application's ContentResolver. value() reads the
 * value column of one setting's Uri, and the test walks through import, insert, replace, update
 * and delete on one row. Preferences are written through the primary store before the first query,
 * so the provider's first creation has them to import.
 */
package com.zalrovia.openmaster.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings provider declared in the manifest, content://fm_settings/pub (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class SettingsProviderTest {

	private static final Uri PUB = Uri.parse("content://fm_settings/pub");

	private Application app;
	private ContentResolver resolver;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
	}

	private String value(Uri uri) {
		Cursor c = resolver.query(uri, new String[] { "value" }, null, null, null);
		try {
			// A Uri with no row gives null; the cursor is closed in finally whether or not a row
			// was found.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	@Test
	public void firstCreationImportsPrefsThenAnswersInsertQueryUpdateDelete() {
		AppComponents.getPrimaryStore(app).setShowHiddenFiles(true);
		AppComponents.getPrimaryStore(app).setLastPageIndex(1);

		// Both preferences, set as true and as 1, read back as the string 1.
		assertEquals("1", value(Uri.withAppendedPath(PUB, "show_hidden_files")));
		assertEquals("1", value(Uri.withAppendedPath(PUB, "last_page_index")));

		ContentValues values = new ContentValues();
		values.put("name", "theme");
		values.put("value", "dark");
		Uri row = resolver.insert(PUB, values);
		// insert answers with PUB plus the name, and the row is then read, updated and deleted
		// through that same Uri.
		assertEquals(Uri.withAppendedPath(PUB, "theme"), row);
		assertEquals("dark", value(row));
		// A second insert of a name replaces its value.
		values.put("value", "light");
		resolver.insert(PUB, values);
		// A name=? selection on the whole table counts rows with that name; a count of 1 shows the
		// second insert replaced the row instead of adding one.
		Cursor all = resolver.query(PUB, null, "name=?", new String[] { "theme" }, null);
		assertEquals(1, all.getCount());
		all.close();

		ContentValues changed = new ContentValues();
		changed.put("value", "blue");
		// update and delete return the rows touched: 1 on the existing row, and 0 for a second
		// delete once the row is gone.
		assertEquals(1, resolver.update(row, changed, null, null));
		assertEquals("blue", value(row));
		assertEquals(1, resolver.delete(row, null, null));
		assertEquals(null, value(row));
		assertEquals(0, resolver.delete(row, null, null));

		try {
			// Only one segment after pub names a setting; fail() runs if the query returns instead
			// of throwing IllegalArgumentException.
			resolver.query(Uri.parse("content://fm_settings/pub/a/b"), null, null, null, null);
			fail("a three-part Uri names no setting");
		} catch (IllegalArgumentException expected) {
		}
	}
}
