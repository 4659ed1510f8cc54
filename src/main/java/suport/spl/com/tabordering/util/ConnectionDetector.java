/*
 * Checks connectivity in three ways: whether any network reports connected, whether Wi-Fi is
 * connected, or whether a DNS lookup of a check host succeeds. The lookup is offered both as a
 * direct call and as an AsyncTask that hands its answer to an abstract callback.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.net.InetAddress;

public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToNetwork() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns false when the service is unavailable or no network reports CONNECTED. The first
        // connected network of any type is enough to return true.
        if (connectivityManager != null) {
            final NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }

            }
        }
        return connected;
    }

    public boolean isWifiConected() {


        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The result is the isConnected state of the Wi-Fi NetworkInfo.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {

            return true;
        } else {
            return false;
        }
    }

    /* Check internet connection*/
    boolean isEnable = false;

    public boolean isConnectingToInternet() {
        Boolean connectionEstablished = false;

        try {
            // The host comes from the tabordering.check_host system property, with a default. Name
            // resolution blocks on the network, so call this off the main thread or use
            // BackgroundJob instead.
            InetAddress address = InetAddress.getByName(System.getProperty("tabordering.check_host", "api.service-host.example"));
            // An InetAddress never equals a String, so the result is true whenever the lookup
            // returns and false only when it throws.
            connectionEstablished = !address.equals("");
        } catch (Exception ex) {
            connectionEstablished = false;
        }

        return connectionEstablished;
    }

    /**
     * This is an inner class, so each job belongs to a ConnectionDetector instance. Subclasses
     * supply result.
     */
    public abstract class BackgroundJob extends AsyncTask<String, Boolean, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... args) {

            Boolean connectionEstablished = false;

            try {
                InetAddress address = InetAddress.getByName(System.getProperty("tabordering.check_host", "api.service-host.example"));
                connectionEstablished = !address.equals("");
            } catch (Exception ex) {
                connectionEstablished = false;
            }

            return connectionEstablished;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // onPostExecute runs on the main thread, so result may update the UI.
            result(b);

        }

        public abstract void result(Boolean status);
    }

}
