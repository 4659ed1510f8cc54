/*
 * Downloads every customer image URL the database returns into the app's customer icon directory,
 * then calls the subclass's close hook on the main thread. download walks the entries from
 * getCustomerImageUrl and saves each one as its icon id plus .png. Each success is recorded with
 * updateCustomerImage using the value 0. A failed entry is only logged, and the loop continues
 * with the next entry, leaving that entry's database record as it was.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.model.ProductIcon;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public abstract class CustomerImgDownload extends AsyncTask<String, String, Void> {

    Context context;
    Database database;
    /**
     * Path of the file currently being written; it is rebuilt for each image.
     */
    String pth;


    public CustomerImgDownload(Context context) {
        this.context = context;
        database = new Database(context);
    }

    @Override
    protected void onPreExecute() {
        System.out.println("ddddggggjjjj CustomerImgDownload onPreExecute ");
        super.onPreExecute();
        // Calls the directory helper on the main thread before any download starts; download calls
        // it again for each image.
        File file = Utility.Create_CUSTOMER_ICON_DIR(context);
    }

    @Override
    protected Void doInBackground(String... aurl) {
        System.out.println("ddddggggjjjj CustomerImgDownload doInBackground ");
        download();
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {

        close();
        System.out.println("ddddggggjjjj CustomerImgDownload onPostExecute ");
    }

    public void download() {

        ArrayList<String> lstUrl = new ArrayList<String>();

        List<ProductIcon> items = database.getCustomerImageUrl();

        for (ProductIcon prd : items) {
            String url = prd.url;

            System.out.println("ttttt download" + url);
            String name = prd.iconId;
            File file = Utility.Create_CUSTOMER_ICON_DIR(context);
            pth = file.getAbsolutePath() + "/";
            // Images are named by icon id, so a later download for the same id overwrites the
            // earlier file.
            String strFileName = name + ".png";
            pth = pth + strFileName;

            InputStream input;
            OutputStream output;
            try {
                URL imageUrl = new URL(url);
                URLConnection conection = imageUrl.openConnection();
                conection.connect();

                // download the file
                input = new BufferedInputStream(imageUrl.openStream());
                output = new FileOutputStream(pth);

                // The body is copied in 1 KB chunks until read returns -1 at end of stream.
                byte bytes[] = new byte[1024];

                int count;
                while ((count = input.read(bytes)) != -1) {
                    output.write(bytes, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // Reached only when the whole copy has finished without an exception.
                database.updateCustomerImage(prd.iconId, prd.url, 0);
            } catch (Exception e) {
                Log.i("App errer", "Internet down");
                Log.e("YourApp", "Well that didn't work out so well...");
            }
        }
    }

    public abstract void close();
}
