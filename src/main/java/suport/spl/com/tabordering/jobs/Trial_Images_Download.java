/*
 * Downloads every product icon listed in the database into the app's icon folder and marks each
 * saved file as downloaded. It then lets the caller refresh the order bucket and, if nothing is
 * left to fetch, open the main screen. The download loop runs on the background thread, and the
 * two abstract hooks run afterwards on the UI thread.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.model.ProductIcon;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public abstract class Trial_Images_Download extends AsyncTask<String, String, Void> {

    String pth;
    Context context;
    Database database;
    /**
     * This flag is stored but not read by any method here.
     */
    Boolean isASuto;

    public Trial_Images_Download(Context context, Boolean isASuto) {
        this.context = context;
        this.isASuto = isASuto;
        System.out.println("ddddggggjjjj Trial_Images_Download constructor ");
        database = new Database(context);
    }

    @Override
    protected Void doInBackground(String... strings) {
        System.out.println("ddddggggjjjj Trial_Images_Download doInBackground ");
        download();
        return null;
    }

    public void download() {

        List<ProductIcon> arrayListIcon = new ArrayList<>();
        arrayListIcon = database.getIconList();
        for (ProductIcon productIcon : arrayListIcon) {
            String url = productIcon.url;
            String fileName = productIcon.image;
            String code = productIcon.code;

            // The icon folder is resolved again for each icon, and the target path is the folder
            // plus the stored file name.
            String iconDir = String.valueOf(Utility.Create_ICON_DIR(context));
            pth = iconDir + "/" + fileName;

            try {
                // Names that resolve outside the icon folder are skipped. For example, "../x.png"
                // resolves to the folder's parent and fails the prefix check.
                if (!isInsideDir(iconDir, pth)) {
                    System.out.println("ttttt download error invalid file name " + fileName);
                    continue;
                }
                URL ul = new URL(url);
                URLConnection conexion = ul.openConnection();
                conexion.connect();
                InputStream input = new BufferedInputStream(ul.openStream());
                OutputStream output = new FileOutputStream(pth);
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {

                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

                // Both database updates run only after the file is fully written. A failed icon
                // stays pending and is retried on the next run.
                database.updateProductImg(fileName);
                database.updateProductImageInProduct(code, fileName);

            } catch (Exception e) {
                System.out.println("ttttt download error" + e.getMessage());
            }
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        System.out.println("ddddggggjjjjasaas Trial_Images_Download onPostExecute ");
        // loadBucket always runs, even if some icons failed.
        loadBucket();
        // The main screen opens only when the database reports no images still waiting to
        // download.
        boolean isAllDownloaded = database.getImageIsDownLoad().size() > 0 ? false : true;

        if (isAllDownloaded) {
            openMainActivity();
        }

        System.out.println("ddppddpp");
        super.onPostExecute(aVoid);
    }

    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // A separator is appended to the base path so that a sibling folder sharing the prefix,
        // such as "icons2" against "icons", is not treated as inside.
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    public abstract void loadBucket();

    public abstract void openMainActivity();


}
