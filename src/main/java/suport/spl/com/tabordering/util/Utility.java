/*
 * Holds static helpers and the integer and string constants that other classes compare against,
 * such as DISCOUNT_PRECENTAGE, which the order upload reads. The helpers cover private image
 * directories, the storage permission, screen size and grid column counts, comma-separated lists,
 * bitmap encoding, printer paper size, locale number parsing and rounding, the soft keyboard, USB
 * device names, fonts, list height and a progress dialog. The only changing state is ICONS_DIR and
 * CUS_DIR. These are set as a side effect of the two directory-creating methods and stay null
 * until those run.
 */
package suport.spl.com.tabordering.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;

public class Utility  {

    /**
     * Request code passed with the permission request, so the activity's result callback sees 10
     * for it.
     */
    static int REQUEST_CODE=10;
    private static File ICONS_DIR;
    public static File CUS_DIR;
    public static String LAYOUT_NORMAL_LAND="normal-land";
    public static String LAYOUT_SW450DP_LAND="sw450dp-land";
    public static String LAYOUT_NORMAL="normal";
    public static int SMALL=1;
    public static int LARGE=2;
    public static int QUNTITY_CHANGE_ON=1;
    public static int QUNTITY_CHANGE_OFF=0;
    /**
     * Discount type codes: percentage is 1, value is 0 and both is 2.
     */
    public static int DISCOUNT_PRECENTAGE=1;
    public static int DISCOUNT_VAL=0;
    public static int DISCOUNT_BOTH=2;
    public static int REGISTRATION=0;
    public static int NOT_REGISTRATION=1;
    public static int TABLE_USE=1;
    public static int TABLE_NOT_USE=0;


    public static String ITEM_AUTO_DISCOUNT="ItemAutoDiscount";
    public static String ITEM_CUSTOMIZE_DISCOUNT="ItemCustomizeDiscount";
    public static String INVOICE_AUTO_DISCOUNT="AutoInvoiceDiscount";
    public static String INVOICE_CUSTOMIZE_DISCOUNT="InvoiceCustomizeDiscount";

    /**
     * getDir returns a private app directory, whose name Android prefixes with "app_", and the
     * image folder is created under it. If anything throws, the previous ICONS_DIR is returned,
     * which is null on a first failure.
     */
    public static File Create_ICON_DIR(Context context) {
        try {
            ICONS_DIR = new File(context.getDir(Environment.DIRECTORY_DOWNLOADS, context.MODE_PRIVATE), "/SalesPlayLite_Image/");
            if (!ICONS_DIR.exists()) {
                ICONS_DIR.mkdirs();
                System.out.println("exists");
            }
        } catch (Exception e) {
            System.out.println("Created");
        }
        return ICONS_DIR;
    }

    /**
     * A missing path is ignored and a failed delete is only logged, so callers cannot tell the
     * outcomes apart.
     */
    public static void deleteFile (String path)
    {
        File fdelete = new File(path);
        File file=new File(fdelete.getAbsolutePath());
        if (file.exists()) {
            if (file.delete()) {
                System.out.println("lfdlfd file Deleted :" + path);
            } else {
                System.out.println("lfdlfd file not Deleted :" + path);
            }
        }
    }


    /**
     * false means a request was just started. The answer arrives in the activity's permission
     * callback with REQUEST_CODE 10. Below API 23 the permission is granted at install; from API 29
     * storage is scoped, the permission opens no more files (and from API 33 it is never granted),
     * so none is asked.
     */
    public static boolean checkFilePemision(Activity activity){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE );

                return false;
            }
            else {

                return true;
            }
        }
        else
        {
            return  true;
        }
    }


    /**
     * Computes the physical diagonal from pixels and dots per inch. For example, 1080x1920 at 480
     * dpi gives sqrt(2.25² + 4²) ≈ 4.59 inches. The division is floating point because xdpi and
     * ydpi are floats.
     */
    public static double getScreenSizeInches(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x+y);

        return  screenInches;
    }


    public static boolean containsString(String string,ArrayList<String> arrayList){
        return  arrayList.contains(string);
    }

    /**
     * An empty string yields an empty list, and "a,,b" yields three entries with an empty middle
     * one. The result is a new mutable ArrayList.
     */
    public static ArrayList<String> splitCommaSeperatedString(String commatextingString){
        String[] anumbers = TextUtils.split(commatextingString, ",");
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(anumbers));
        return arrayList;
    }

    /**
     * Removes only the first equal entry, doing so on the caller's list, then returns a separate
     * copy of that list.
     */
    public static ArrayList<String> removeStringFromArrayList(ArrayList<String> arrayList,String string){
        arrayList.remove(string);

        ArrayList<String> arrayList1=new ArrayList<>(arrayList);
        return arrayList1;
    }

    /**
     * An empty list gives "".
     */
    public static String getCommasepString(ArrayList<String> arrayList){
        String commaSep=TextUtils.join(",", arrayList);
        return commaSep;
    }


    public static byte[] getBytesFromBitmap(Bitmap bitmap){

        ByteArrayOutputStream b=new ByteArrayOutputStream();
        // JPEG at quality 70 drops any transparency and loses some detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);
        byte[] byteArray = b.toByteArray();
        return byteArray;

    }
    /**
     * Re-encodes as lossless PNG. Returns null if the file can't be opened or is no image.
     */
    public static byte[] getBytesFromBitmap(Context context, String path){

        byte [] file = null;
        Bitmap bmp= null;
        try {
            bmp = BitmapFactory.decodeStream(new FileInputStream(new File(path)));
            if (bmp == null) {
                return null;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG,100, stream);
            file = stream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;

    }


    /**
     * modelName must not be null. The listed models map to SMALL (1) and any other to LARGE (2).
     * For example, "PDM-02" with an adapter set to 2 returns 2.
     */
    public static int getPrintPaperSize(String modelName, ExternalPrinterAdapter externalPrinterAdapter) {
        int storePaperSize=LARGE;
        if (modelName.equals("SPLH10A")
                ||modelName.equals("SPLH10C")
                ||modelName.equals("SPLH12B")
                ||modelName.equals("P10-005434-02")
                ||modelName.equals("SGT-B58V")
                ||modelName.equals("XXZN16-25-0025")
                ||modelName.equals("PDM-02")
                ||modelName.equals("OTHER")
                ) {
            storePaperSize = SMALL;
        }


        // A configured paper size on the adapter overrides the model default
        if(externalPrinterAdapter!=null && externalPrinterAdapter.getPaperSize() > 0){
            storePaperSize = externalPrinterAdapter.getPaperSize();

        }

        return storePaperSize;
    }

    /**
     * Parsing follows the device locale, so "1,234.5" means 1234.5 in an English locale. Parsing
     * stops at the first character that cannot belong to the number, so "12abc" gives 12. Text
     * with no leading number returns 0.
     */
    public static double getNumuricString(String text){
        double number;

        NumberFormat format = NumberFormat.getInstance();
        try {
            number = format.parse(text).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            number=0;
        }


        return number;
    }

    /**
     * Picks columns by width in dp: below 700 gives 3, exactly 700 gives 4, 701 to 999 gives 3,
     * and 1000 or more gives 4. For example, 1920 px at density 2 is 960 dp and gives 3.
     */
    public static int setColumnLand(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int dpWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);
        int realWidth=Math.round(displayMetrics.widthPixels);
        System.out.println("laksokokosk "+dpWidth);
        int column =4;
        if (dpWidth >= 700) {
            if (dpWidth > 700 && dpWidth < 1000) {
                column = 3;

            }
        } else {
            column = 3;
        }
        return column;
    }




    /**
     * Below 500 dp gives 3 columns, otherwise 4. For example, 1080 px at density 2.625 is about
     * 411 dp and gives 3.
     */
    public static int setColumnport(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int dpWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);
        int realWidth=Math.round(displayMetrics.widthPixels);
        int column=0;
        if (dpWidth < 500) {
            column = 3;
        }
        else {
            column=4;
        }

        return column;
    }

    /**
     * Formats with the given number of places in the default locale, e.g. (3.14159, 2) gives
     * "3.14". Some locales use a comma as the separator.
     */
    public static String roundOffTo2DecPlaces(double val, int places) {

        return String.format("%." + places + "f", val);
    }


    /**
     * Scales by 10^places, rounds half up with Math.round and scales back: 3.14159 with 2 places
     * becomes 314.159, then 314, then 3.14. Negative places are rejected with an exception.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;

    }

    /**
     * Uses the same base as the icon directory, one level deeper in "cus". On failure the error is
     * logged and the prior CUS_DIR, possibly null, is returned.
     */
    public static File Create_CUSTOMER_ICON_DIR(Context context) {
        try {
             CUS_DIR = new File(context.getDir(Environment.DIRECTORY_DOWNLOADS, context.MODE_PRIVATE), "/SalesPlayLite_Image/cus");
            if (!CUS_DIR.exists()) {
                CUS_DIR.mkdirs();
            }
        } catch (Exception e) {
            Log.e("Create_MY_IMAGES_DIR", "" + e);
        }

        return CUS_DIR;
    }



    public static void hideKeyboad(Activity activity){

        // Without a focused view there is no window token to hide against, so nothing happens.
        if (activity.getCurrentFocus()!= null){
            InputMethodManager imm= (InputMethodManager ) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
        }
    }

    public static void openKeyboad(Context context){
        InputMethodManager imm= (InputMethodManager ) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already showing rather than showing it
        // again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    /**
     * Works in place and returns the same list instance. The order after the call follows the
     * HashSet, not the original order.
     */
    public static ArrayList<String> removeDublicateItemFromArraList(ArrayList<String> arrayList){
        Set<String> arrayList1=new HashSet<>(arrayList);
        arrayList.clear();
        arrayList.addAll(arrayList1);
        return arrayList;
    }


    /**
     * Returns the keys of the device map, which are the USB device names; the array is empty when
     * nothing is attached.
     */
    public static String[] getUsbPort(Context context){
        HashMap<String, UsbDevice> deviceList = ((UsbManager) context.getSystemService(Context.USB_SERVICE))
                .getDeviceList();
        String[]  usbLIst=deviceList.keySet().toArray(new String[deviceList.size()]);

        return usbLIst;
    }


    /**
     * Null or unparseable text returns "".
     */
    public static String convertDateToStandedType(String string_date){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-mm-dd");
        Date date=null;
        if (string_date!=null) {
            try {
                date = simpleDateFormat.parse(string_date);
                string_date = simpleDateFormat.format(date);

                return string_date;
                } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Creates a new Typeface from assets on every call, so callers that reuse it must keep the
     * instance.
     */
    public static Typeface getFont(Context context){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        return  tf;
    }

    public static Typeface getIcon(Context context){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Font-Awesome-5-Free-Solid-900.otf");
        return  tf;
    }




    /**
     * Divides pixels by density, e.g. 1080 px at 2.625 gives about 411.4 dp.
     */
    public static double getScreenWidthDp(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = activity.getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;

        return dpWidth;
    }



    public static double getScreenWidthPx(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        int dpHeight = outMetrics.heightPixels ;
        int dpWidth  = outMetrics.widthPixels ;

        return dpWidth;
    }



    /**
     * Inflates every row through getView with no recycled view and measures it unconstrained,
     * since 0 is the UNSPECIFIED spec. It sums the heights and adds one divider between each pair
     * of rows. For example, three rows of 48 px with a 2 px divider give 148 px. Without an
     * adapter the view is left unchanged.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams par = listView.getLayoutParams();
        par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(par);
        listView.requestLayout();
    }

    /**
     * Returns the dialog already shown and not cancelable, so the caller must dismiss it. The
     * layout's text view is hidden.
     */
    public static ProgressDialog showProgressDialog(Context context){
        final ProgressDialog progressDialog;
        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(R.layout.progress, null);
        TextView textView = container.findViewById(R.id.text);
        textView.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(container);
        return  progressDialog;
    }





}
