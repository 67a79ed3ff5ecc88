/*
 * Checks that getAllValurFromTable returns a table's rows as a JSON array string with one object
 * per row. It works on the bundled database, which CopyDataBaseFromAsset copies in before each
 * test.
 */
package com.obvelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlLiteDbHelperTest {
    private SqlLiteDbHelper helper;

    @Before
    public void copyBundledDatabase() throws Exception {
        helper = new SqlLiteDbHelper(RuntimeEnvironment.getApplication());
        helper.CopyDataBaseFromAsset();
    }

    @Test
    public void everyRowComesAsJsonWithNullColumnsLeftOut() throws Exception {
        // The bundled chniti table is expected to hold three rows, so this insert makes four, with
        // chniti_desc left NULL.
        helper.getWritableDatabase().execSQL("INSERT INTO chniti (chniti_id, chniti_title) VALUES (?, ?)",
                new Object[] {4, "नई बात"});

        JSONArray rows = new JSONArray(helper.getAllValurFromTable("chniti"));
        assertEquals(4, rows.length());
        JSONObject first = rows.getJSONObject(0);
        assertEquals("1", first.getString("chniti_id"));
        assertEquals("बचपन और शिक्षा", first.getString("chniti_title"));
        JSONObject added = rows.getJSONObject(3);
        assertEquals("नई बात", added.getString("chniti_title"));
        // A NULL column is left out of the object rather than written as null.
        assertFalse(added.has("chniti_desc"));
    }

    @Test
    public void anEmptyTableGivesAnEmptyArray() {
        helper.getWritableDatabase().execSQL("DELETE FROM chanakya");
        // With no rows, the result is the literal "[]".
        assertEquals("[]", helper.getAllValurFromTable("chanakya"));
    }
}
