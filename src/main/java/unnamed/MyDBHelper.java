/*
 * Keeps a single SQLiteOpenHelper for the file collect.db, whose one table Collect holds name and
 * content text with no unique constraint, so the same name can be stored more than once.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database of collected entries: one table, Collect (name, content).
 */
public class MyDBHelper extends SQLiteOpenHelper {
    private static MyDBHelper helper;

    private MyDBHelper(Context context) {
        super(context, "collect.db", null, 1);
    }

    /**
     * Hands back the app's one helper, made on first use.
     */
    public static synchronized MyDBHelper getInstance(Context context) {
        if (helper == null) {
            // Holding the application context, not the caller's, keeps the long-lived static
            // helper from pinning an activity.
            helper = new MyDBHelper(context.getApplicationContext());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Collect (name TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
