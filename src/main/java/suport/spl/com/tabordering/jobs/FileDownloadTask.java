/*
 * Downloads each file in the list into the app's icon directory, then calls update() on the main
 * thread once every entry has been tried. Each file's address is its url field joined with its
 * file_name. Before the transfer, its local path is stored on the list entry and passed to
 * updateLogoPath. A failed download is logged, and the loop moves on to the next entry.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import suport.spl.com.tabordering.model.DownlodFile;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public abstract class FileDownloadTask extends AsyncTask<String, String, Void> {

    protected List<DownlodFile> fileList;
    Context context;
    Database database;

    public FileDownloadTask(Context context, List<DownlodFile> fileList) {
        this.context = context;
        this.fileList = fileList;
        database = new Database(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The directory is prepared before background work starts. download() calls this again to
        // get its path.
        Utility.Create_ICON_DIR(context);

    }

    @Override
    protected Void doInBackground(String... strings) {
        download();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // update() runs once after the loop, whatever failed inside it.
        update();
    }

    public void download() {

        for (int i = 0; i < fileList.size(); i++) {
            // url is used as a base with the file name appended, so it must end where the name
            // begins.
            String fileURL = fileList.get(i).url + fileList.get(i).file_name;
            System.out.println("ttttt download" + fileURL);
            String file_name = fileList.get(i).file_name;
            String fileStorePath = Utility.Create_ICON_DIR(context).getAbsolutePath() + "/" + file_name;
            // The path is recorded on the entry and in the database before downloading, so it is
            // saved even if the transfer fails.
            fileList.get(i).path = fileStorePath;
            database.updateLogoPath(fileStorePath);
            try {
                URL url = new URL(fileURL);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Download the file

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(fileStorePath);

                // The file is copied in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                // Close connection
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // A failure on one file is only logged, and the remaining files are still
                // attempted.
                Log.i("App errer", "Internet down");
                Log.e("YourApp", "Well that didn't work out so well...");

            }
        }
    }

    public abstract void update();
}
