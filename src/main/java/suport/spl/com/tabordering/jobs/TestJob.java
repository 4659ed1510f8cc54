/*
 * Sends one fixed two-field request to an external update endpoint and prints whatever comes back.
 * It has no callback and no effect on the database.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import suport.spl.com.tabordering.util.Servicehandler1;

public class TestJob extends AsyncTask<String,Void,String> {

    private Context context;

    public TestJob(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("api_key","YOUR_API_KEY");
        hashMap.put("field1","10");
        Servicehandler1 servicehandler1 = new Servicehandler1(context);
        // Method code 1 is used here, unlike the code 2 in the other jobs; the reply, or null, is
        // only logged.
        String s = servicehandler1.makeHttpRequest("https://api.thingspeak.com/update",1,hashMap);
        return s;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        System.out.println("skddjhweiu "+s);
    }
}
