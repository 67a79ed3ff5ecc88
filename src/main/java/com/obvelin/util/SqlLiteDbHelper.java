/*
 * Gives access to a prebuilt SQLite database shipped in the app's assets. The constructor records
 * the database folder in the static databasePath. CopyDataBaseFromAsset replaces the stored file
 * with the asset copy, and openDataBase opens it into the database field, which close releases.
 * getAllValurFromTable reads a whole table through the helper's readable connection and returns it
 * as JSON text. onCreate and onUpgrade do nothing, so the schema comes only from the asset file.
 */
package com.obvelin.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqlLiteDbHelper extends SQLiteOpenHelper {
    public static String databasePath = "";
    public SQLiteDatabase database;
    public Context context;

    public SqlLiteDbHelper(Context context) {
        super(context, "chanakyaniti.sqlite", null, 1);
        // Parent folder of the database file plus a trailing slash, so callers append the file
        // name directly. It is static, so every instance shares the value set most recently.
        databasePath = context.getDatabasePath("chanakyaniti.sqlite").getParent() + "/";
        this.context = context;
    }

    public void openDataBase() {
        String myPath = databasePath + "chanakyaniti.sqlite";
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public void CopyDataBaseFromAsset() throws IOException {

        // Deleting first means the exists check below normally fails, so each call copies the
        // asset afresh.
        context.deleteDatabase("chanakyaniti.sqlite");

        File dbFile = new File(databasePath + "chanakyaniti.sqlite");

        if (!dbFile.exists()) {

            InputStream mInput = context.getAssets().open("chanakyaniti.sqlite");
            String outFileName = databasePath + "chanakyaniti.sqlite";
            File f = new File(databasePath);
            if (!f.exists()) {
                f.mkdir();
            }
            OutputStream mOutput = new FileOutputStream(outFileName);
            try {
                byte[] mBuffer = new byte[1024];
                int mLength;
                // Copies up to 1024 bytes per read; read returns -1 at end of stream, which ends
                // the loop.
                while ((mLength = mInput.read(mBuffer)) > 0) {
                    mOutput.write(mBuffer, 0, mLength);
                }
                mOutput.flush();
            } finally {
                mOutput.close();
                mInput.close();
            }
        }
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
            super.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Each row becomes a JSON object mapping column names to cursor.getString values, so numbers
     * come back as text. An empty table yields "[]". Embedded double quotes in the name are
     * doubled, for example a"b becomes "a""b".
     */
    public String getAllValurFromTable(String table) {
        // Table names cannot be bound as parameters, so quote the identifier
        String selectQuery = "SELECT * from \"" + table.replace("\"", "\"\"") + "\";";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        JSONArray resultSet = new JSONArray();
        if (cursor.moveToFirst()) {
            do {
                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    try {
                        rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                resultSet.put(rowObject);
            } while (cursor.moveToNext());
            db.close();
        }
        cursor.close();
        db.close();
        return resultSet.toString();
    }
}
