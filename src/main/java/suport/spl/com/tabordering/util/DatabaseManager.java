package suport.spl.com.tabordering.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One shared, writable connection for the whole process. Every openDatabase() counts up and every
 * closeDatabase() counts down; the last close closes the connection, so the database file can be
 * replaced (restore) while nobody holds it.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCounter;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        openCounter++;
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCounter > 0 && --openCounter == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
