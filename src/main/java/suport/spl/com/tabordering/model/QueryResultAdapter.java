/*
 * Holds an id, an error string, a long effected_count and a dateTime string, each with a getter
 * and setter.
 */
package suport.spl.com.tabordering.model;

public class QueryResultAdapter {
    String id;
    String error;
    long effected_count;
    String  dateTime;

    public QueryResultAdapter(String id, String error, long effected_count, String dateTime) {
        this.id = id;
        this.error = error;
        this.effected_count = effected_count;
        this.dateTime = dateTime;
    }

    /**
     * Leaves dateTime null, so getDateTime returns null for results built this way.
     */
    public QueryResultAdapter(String id, String error, long effected_count) {
        this.id = id;
        this.error = error;
        this.effected_count = effected_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public long getEffected_count() {
        return effected_count;
    }

    public void setEffected_count(long effected_count) {
        this.effected_count = effected_count;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
