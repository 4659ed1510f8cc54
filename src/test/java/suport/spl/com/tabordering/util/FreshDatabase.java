package suport.spl.com.tabordering.util;

import java.lang.reflect.Field;

/** Each Robolectric test has its own application and database file; the process-wide manager would keep the first. */
public final class FreshDatabase {

    private FreshDatabase() {
    }

    /** Drops the shared manager and closes the test's database, so the next test opens its own. */
    public static void release(Database db) throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db.close();
    }
}
