/*
 * Opens a SQLite file at schema version 1. The first open of a new file runs every statement of
 * the raw resource glossary.sql, and later opens use the file as it stands.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltedex.maths_glossary.R;

import java.util.Scanner;

/** Opens the app's database, which res/raw/glossary.sql creates and fills on first use. */
public class DatabaseHelper extends SQLiteOpenHelper {
  private final Context context;

  public DatabaseHelper(Context context, String name) {
    super(context, name, null, 1);
    this.context = context;
  }

  public SQLiteDatabase openDatabase() {
    return getWritableDatabase();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    try (Scanner statements =
        new Scanner(context.getResources().openRawResource(R.raw.glossary), "UTF-8")) {
      // Statements split only on a semicolon directly followed by a newline, so the script needs
      // \n line endings. SQLiteOpenHelper runs onCreate inside a transaction, so a failing
      // statement rolls everything back and the next open tries again.
      statements.useDelimiter(";\n");
      while (statements.hasNext()) {
        db.execSQL(statements.next());
      }
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
