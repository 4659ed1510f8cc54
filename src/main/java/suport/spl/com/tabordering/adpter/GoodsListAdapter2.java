/*
 * Shows product cards in a RecyclerView: each row has the name, a currency-prefixed price rounded
 * to the profile's decimal places, and an image decoded from the app's icon directory by the
 * product's image file name, with a camera drawable as fallback. The constructor reads currency,
 * fonts, decimal places and the icon path once, and onBindViewHolder reuses them for every row.
 * Tapping a card image calls the registered OnCardClickListner with the position and a bitmap.
 * Tapping the more-info icon opens a modal dialog with stock, category, barcode and KOT target
 * details. The ListAdapter methods return fixed values and never read the product list.
 */
package suport.spl.com.tabordering.adpter;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Objects;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public class GoodsListAdapter2 extends RecyclerView.Adapter<GoodsListAdapter2.ViewHolder> implements ListAdapter {

    /**
     * Static, so every instance shares these fonts; each constructor call reassigns them.
     */
    private static Typeface face;
    private static Typeface faceIcon;
    /**
     * Never changed in the shown code, so the in-hand check in onBindViewHolder applies to every
     * stock-controlled product.
     */
    private String stock_maintain = "CENTRALIZED";
    private List<Product> stockArrayList;
    private String inputType;
    private Context context;
    private Database db;
    private String curency;
    /**
     * Stays 2 when the profile lookup in the constructor throws.
     */
    private int decimalPlace = 2;
    /**
     * Ends in "/" so that path + image gives the full file path of a product image.
     */
    private String path = "";
    /**
     * Reused by every bind and holds only the bitmap decoded for the most recently bound row.
     */
    private Bitmap bitmap = null;
    /**
     * Null until setOnCardClickListner is called.
     */
    private OnCardClickListner onCardClickListner;

    /**
     * Receives the tapped view, the adapter position and the bitmap from getBitMap, which is the
     * decoded image or the camera fallback.
     */
    public interface OnCardClickListner {
        void OnCardClicked(View view, int position, Bitmap btm);
    }

    public void setOnCardClickListner(OnCardClickListner onCardClickListner) {
        this.onCardClickListner = onCardClickListner;
    }


    public GoodsListAdapter2(Context context, List<Product> stockArrayList, String TITLE, String inputtype, int size, int p) {


        this.context = context;
        this.stockArrayList = stockArrayList;
        this.inputType = inputtype;
        db = new Database(context);
        curency = db.getCurrency();
        face = Utility.getFont(context);
        faceIcon = Utility.getIcon(context);

        // A failing profile lookup is printed and decimalPlace keeps its default of 2.
        try {
            decimalPlace = db.getProfileData().decimalPlaces;
        }catch (Exception e){
            e.printStackTrace();
        }
        path = Utility.Create_ICON_DIR(context) + "/";
    }


    /**
     * Looks up the row widgets once per inflated view; both layouts chosen in onCreateViewHolder
     * must contain itemCode, itemName, img and more_info, because onBindViewHolder uses all four.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemCode, itemName;
        ImageView img, moreInfo;
        View RelativeLayout1;
        TextView iconMore;

        public ViewHolder(View view) {
            super(view);

            if (view != null) {
                itemCode = (TextView) view.findViewById(R.id.itemCode);
                itemName = (TextView) view.findViewById(R.id.itemName);
                img = (ImageView) view.findViewById(R.id.img);
                RelativeLayout1 = view.findViewById(R.id.RelativeLayout1);
                moreInfo = view.findViewById(R.id.more_info);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the exact value "Img_Menu" selects the image layout, and anything else gets the
        // list layout; inputType must be non-null because equals is called on it.
        View v = inputType.equals("Img_Menu")
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.img_item, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_layout, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Product product = getStockArrayList().get(position);
        // The price is first rounded and then formatted to the same decimalPlace, and the currency
        // string is prepended with no separator.
        holder.itemCode.setText(curency + Utility.roundOffTo2DecPlaces(Utility.round(product.getPrice(), decimalPlace), decimalPlace));
        holder.itemCode.setTypeface(face);
        holder.itemName.setText(product.getName());
        holder.itemName.setTypeface(face);

        String image = product.getImage();


        System.out.println("___decodeFile___ 1");

        // decodeFile returns null when the file is missing or cannot be decoded, and that null
        // sends the row to the camera placeholder below.
        bitmap = BitmapFactory.decodeFile(path + image);

        System.out.println("___decodeFile___ 2");


        if (bitmap != null) {
            holder.img.setImageBitmap(bitmap);

        } else {
            holder.img.setImageResource(R.drawable.camera);
        }


        // A red name background marks stock-controlled products whose in-hand quantity is below 1,
        // so a quantity of 0.5 is also flagged; all other rows get the normal card background.
        if ((stockArrayList.get(position).stockControl == 1)) {
            if (stock_maintain.equals("CENTRALIZED") && db.getInhandQty(stockArrayList.get(position).code) < 1) {
                holder.itemName.setBackgroundColor(ContextCompat.getColor(context, R.color.table_red));
            } else {
                holder.itemName.setBackgroundResource(R.color.card_text_bg);
            }
        } else {
            holder.itemName.setBackgroundResource(R.color.card_text_bg);

        }

        // position is captured when the row is bound, and the click looks the product up by that
        // index.
        holder.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Decodes the image again through getBitMap instead of reusing the row's
                    // bitmap, so the listener gets the camera fallback when the file is missing;
                    // any exception, including one from an unset listener, is printed and
                    // swallowed.
                    onCardClickListner.OnCardClicked(v, position, getBitMap(stockArrayList.get(position).image));

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });

        holder.moreInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // Passes the more-info icon so the dialog can disable it while open; this
                    // stops a second dialog opening on repeated taps.
                    showProductDiolog(position, holder.moreInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return stockArrayList.size();
    }

    /**
     * These ListAdapter answers report no items and no views, so only the RecyclerView methods
     * above drive what is displayed.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    private List<Product> getStockArrayList() {
        return stockArrayList;
    }

    /**
     * Swaps the backing list without notifying the adapter, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setStockArrayList(List<Product> stockArrayList) {
        this.stockArrayList = stockArrayList;
    }

    /**
     * Builds a non-cancelable, title-less dialog for the product at position and keeps btn
     * disabled until the close button is pressed.
     */
    private void showProductDiolog(final int position, final ImageView btn) {

        btn.setEnabled(false);
        final Dialog dia = new Dialog(context, R.style.Theme_Dialog);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull throws if the dialog has no window, before any content is set.
        Objects.requireNonNull(dia.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dia.setContentView(R.layout.product_more_info);
        // Because the dialog cannot be cancelled, the back key cannot dismiss it; this guarantees
        // the close handler is the only path that re-enables btn.
        dia.setCancelable(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        TextView title, tv_kot_target, tvMeasurement, tvSubCategory, tvCatergory, tvInhand, tvStockControl, tvBacode,
                tvName, tvcode, tv_price;
        Button close;
        ImageView product_img;

        title = (TextView) dia.findViewById(R.id.title);
        tvInhand = (TextView) dia.findViewById(R.id.tvInhand);
        tvStockControl = (TextView) dia.findViewById(R.id.tvStockControl);
        tv_price = (TextView) dia.findViewById(R.id.tv_price);
        tvMeasurement = (TextView) dia.findViewById(R.id.tvMeasurement);
        tvSubCategory = (TextView) dia.findViewById(R.id.tvSubCategory);
        tvCatergory = (TextView) dia.findViewById(R.id.tvCatergory);
        tvBacode = (TextView) dia.findViewById(R.id.tvBacode);
        tvName = (TextView) dia.findViewById(R.id.tvName);
        tvcode = (TextView) dia.findViewById(R.id.tvcode);
        tv_kot_target = (TextView) dia.findViewById(R.id.tv_kot_target);

        close = (Button) dia.findViewById(R.id.imgCancel);
        product_img = (ImageView) dia.findViewById(R.id.product_img);

        title.setTypeface(face);
        tvInhand.setTypeface(face);
        tvStockControl.setTypeface(face);
        tvMeasurement.setTypeface(face);
        tvSubCategory.setTypeface(face);
        tvCatergory.setTypeface(face);
        tvBacode.setTypeface(face);
        tvName.setTypeface(face);
        tvcode.setTypeface(face);
        tv_kot_target.setTypeface(face);
        tv_price.setTypeface(face);


        //text setting for close button

        close.setTypeface(faceIcon);
        close.setText(context.getString(R.string.fa_close));
        // In-hand quantity and the KOT target name are read from the database each time the dialog
        // opens, so they reflect current stock rather than the values at bind time.
        double inHand = db.getInhandQty(stockArrayList.get(position).code);
        String target = db.gettargetname(stockArrayList.get(position).kotType + "");
        // Only the value 1 counts as ON; every other value shows OFF.
        String stockControl = stockArrayList.get(position).stockControl == 1 ? "ON" : "OFF";

        tvStockControl.setText("" + context.getResources().getString(R.string.v_prod_stcontol) + " : " + stockControl);
        tvMeasurement.setText("" + context.getResources().getString(R.string.v_prod_measrument) + " : " + stockArrayList.get(position).measurment);
        tvSubCategory.setText("" + context.getResources().getString(R.string.v_prod_sub_cat_si) + " : " + stockArrayList.get(position).subCatergory);
        tvCatergory.setText("" + context.getResources().getString(R.string.v_prod_cat_si) + " : " + stockArrayList.get(position).catergory);
        tvBacode.setText("" + context.getResources().getString(R.string.v_prod_barcode_si) + " : " + stockArrayList.get(position).barCode);
        tvName.setText("" + context.getResources().getString(R.string.v_prod_name_si) + " : " + stockArrayList.get(position).name);
        tvcode.setText("" + context.getResources().getString(R.string.prod_id_si) + " : " + stockArrayList.get(position).code);
        // Unlike the row text, this price skips Utility.round and shows the currency in
        // parentheses before the formatted value.
        tv_price.setText("" + context.getResources().getString(R.string.product_price) + " (" + db.getCurrency() + "): " + Utility.roundOffTo2DecPlaces(stockArrayList.get(position).price, decimalPlace));
        tvInhand.setText("" + context.getResources().getString(R.string.inv_prod_inhand) + " : " + inHand);
        tv_kot_target.setText("" + context.getResources().getString(R.string.kot_target) + " : " + target);

        product_img.setImageBitmap(getBitMap(stockArrayList.get(position).image));

        // Closing re-enables the more-info icon that was disabled when the dialog opened.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                btn.setEnabled(true);
                dia.dismiss();
            }

        });


        dia.show();
    }

    /**
     * Decodes a file name relative to the icon directory, falling back to the camera drawable's
     * bitmap; an OutOfMemoryError during the fallback is printed and null is returned. The cast
     * requires the camera resource to be a bitmap drawable.
     */
    private Bitmap getBitMap(final String path1) {
        Bitmap bitmap = BitmapFactory.decodeFile(Utility.Create_ICON_DIR(context) + "/" + path1);
        if (bitmap == null) {
            try {
                bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.camera)).getBitmap();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Decodes a full path and scales it to the ImageView's current size, so the view must already
     * be laid out with nonzero width and height, and the file must decode, or createScaledBitmap
     * throws.
     */
    public void bitM(ImageView iv, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap b = BitmapFactory.decodeFile(path, options);
        iv.setImageBitmap(Bitmap.createScaledBitmap(b, iv.getWidth(), iv.getHeight(), true));

    }

    /**
     * Takes a full file path rather than a name in the icon directory, and returns null on any
     * exception, including a missing file.
     */
    public Bitmap getBitmap(String name) {
        File f = null;
        try {

            f = new File(name);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of the default
            // ARGB_8888.
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality argument of 1 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 1, stream);
        return stream.toByteArray();
    }

    public Bitmap getBitMapByte(byte[] data) {

        // Decodes the whole array and returns null if the bytes are not a recognised image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
