/*
 * Shows a full-screen dialog where the user picks products for a combo. Each pool gets a
 * horizontal card holding a two-column grid of that pool's products, read from Database.
 * Selections live in one shared list, poolItemList, which every adapter and click handler reads
 * and changes. Each entry ties a product code, a pool id, a quantity stored as text and the combo
 * code of the first pool. After each change, the card's remaining figure and the Done button are
 * worked out again; Done shows only when the summed quantities reach the sum of every pool's
 * selectQty, and it hands the list to getPoolItemList before dismissing.
 */
package suport.spl.com.tabordering.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Pool;
import suport.spl.com.tabordering.model.PoolItem;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

/**
 * Abstract so the caller supplies getPoolItemList, the only way the finished selection leaves the
 * dialog.
 */
public abstract class ComboDialog extends Dialog {

    private TextView done,title,close;
    private RecyclerView combo_item_list;
    private DecimalFormat df;

    private Database dataBase;

    private Activity activity;
    private Typeface face,faceIcon;
    private Context context;

    /**
     * Pools shown as cards, in order; a ComboItemAdapter position indexes this list, and each new
     * PoolItem takes the combo code of its first element.
     */
    private List<Pool> poolList;

    private List<Integer> selectQtyList = new ArrayList<>();

    /**
     * Sum of selectQty over all pools. Done becomes visible once the selected quantity reaches
     * this figure.
     */
    private double mTotalSelectQty = 0.00;

    /**
     * Shared selection state with one entry per chosen product and pool; qty is decimal text,
     * parsed with Double.parseDouble whenever a total is taken. It is empty unless the second
     * constructor supplies an earlier selection.
     */
    private List<PoolItem> poolItemList = new ArrayList<>();

    /**
     * Total of the selected quantities across all pools, counted again on each product cell bind.
     */
    double totalSelectedQtyMian =0.00;


    /**
     * Starts with no prior selection; the Holo no-action-bar theme gives the dialog a full-screen
     * window.
     */
    public ComboDialog(@NonNull Context context, Activity activity, List<Pool> poolList) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        this.poolList = poolList;
        this.activity = activity;
        dataBase = new Database(context);
        // Formats with at most three decimals and no trailing zeros, so 2.0 shows as "2" and 1.25
        // as "1.25", with a point in every locale: the text is read back with Double.parseDouble.
        df  = new DecimalFormat("###.###", DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * Reopens on an earlier selection; the given list object itself is kept, so edits made here
     * also change the caller's list.
     */
    public ComboDialog(@NonNull Context context, Activity activity, List<Pool> poolList,List<PoolItem> poolItemList) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        this.poolList = poolList;
        this.activity = activity;
        this.poolItemList = poolItemList;
        dataBase = new Database(context);
        df  = new DecimalFormat("###.###", DecimalFormatSymbols.getInstance(Locale.US));

        for (int i=0;i<poolItemList.size();i++){

            System.out.println("aklsasasjaklkjsjka "+poolItemList.get(i).productCode+" "+poolItemList.get(i).qty+" "+poolItemList.get(i).poolId+" "+poolItemList.get(i).comboCode);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Dialog only accepts window features before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.combo_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // Back-key cancelling is off, so only close or Done ends the dialog.
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



        // Both typefaces must be loaded before loardResorces, which applies them to the header
        // views.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(), "fonts/Font-Awesome-5-Free-Solid-900.otf");

        loardResorces();


        for (int i=0;i<poolList.size();i++){

            System.out.println("askaosjaksajsk "+poolList.get(i).poolName);
        }


        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        combo_item_list.setLayoutManager(llm);
        ComboItemAdapter comboItemAdapter = new ComboItemAdapter();
        combo_item_list.setAdapter(comboItemAdapter);

        // Keeps up to 100 off-screen pool cards in the view cache so scrolling back reuses them
        // without a new bind. Each bind sets mTotalSelectQty over all pools.
        combo_item_list.setItemViewCacheSize(100);

        // Done starts hidden; a product bind or a quantity change shows it once the totals reach
        // mTotalSelectQty.
        done.setVisibility(View.GONE);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass receives the list before the window closes; the object passed is
                // the same one this dialog edits.
                getPoolItemList(poolItemList);
                dismiss();


                for (int i=0;i<poolItemList.size();i++){
                    System.out.println("aaaadddddssss "+poolItemList.get(i).productCode+" qty : "+poolItemList.get(i).qty+" pool id : "+poolItemList.get(i).poolId+" name "+poolItemList.get(i).name+" comboCode "+poolItemList.get(i).comboCode);


                }

            }
        });

    }

    @Override
    public void dismiss() {


        super.dismiss();

    }

    /**
     * Finds the header views and the pool list, so it must run after setContentView. The close
     * glyph is drawn with the icon font. Close dismisses without calling getPoolItemList, so that
     * path discards nothing but reports nothing either.
     */
    private void loardResorces() {

        close = (TextView)findViewById(R.id.close);
        done = (TextView)findViewById(R.id.done);
        title = (TextView)findViewById(R.id.title);
        combo_item_list =(RecyclerView) findViewById(R.id.combo_item_list);

        close.setTypeface(faceIcon);
        done.setTypeface(face);
        title.setTypeface(face);

        title.setText("COMBO1");
        done.setText("Done");

        close.setText(context.getString(R.string.fa_close));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Receives poolItemList when Done is tapped; it is not called when the dialog is closed with
     * the close icon.
     */
    public abstract void getPoolItemList(List<PoolItem> poolItemList);

    /**
     * Grid adapter for one pool's products, where selectQty is the pool's cap and poolId the pool
     * shown. It is abstract so the pool card can supply updateRemaining, which refreshes that
     * card's remaining label.
     */
    public abstract class ComboPoductAdapter extends RecyclerView.Adapter<ComboPoductAdapter.MyViewHolder> {

        List<Product>productList;
        double selectQty;
        String poolId;

        public ComboPoductAdapter(List<Product> productList, double selectQty, String poolId) {
            this.productList = productList;
            this.selectQty =selectQty;
            this.poolId = poolId;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.combo_item, parent,false);
            MyViewHolder vh = new MyViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

            // If an entry with this pool and product code exists, the product is marked selected
            // and its stored quantity is shown; the first match wins. With no entry, isSelect is
            // left as it was and the button keeps its current text, which is "1" on a new holder.
            for (int i=0;i<poolItemList.size();i++){

                    System.out.println("klskslaskaskasalkaksla "+ poolItemList.get(i).productCode+ " "+productList.get(position).code+" "+ poolItemList.get(i).poolId+ " "+poolId);

                    if (poolItemList.get(i).poolId.equals(poolId)){

                        if (poolItemList.get(i).productCode.equals(productList.get(position).code)){

                            //update qty
                            productList.get(position).isSelect =1;
                            // The stored text is parsed and reformatted, so "2.0" shows as "2".
                            myViewHolder.btn_edit_img.setText( df.format(Double.parseDouble(poolItemList.get(i).qty)));


                            break;

                        }

                    }


            }


            // every entry across all pools, counted afresh on each bind
            totalSelectedQtyMian = 0.00;
            for (int i=0;i<poolItemList.size();i++){
                totalSelectedQtyMian += Double.parseDouble(poolItemList.get(i).qty);
            }

            System.out.println("lakslaklkkscsjchsjc "+totalSelectedQtyMian);
            // Example: pools with selectQty 2 and 3 give mTotalSelectQty 5. Entries of 2 and 2 sum
            // to 4, so Done stays hidden until one more unit is chosen.
            if (totalSelectedQtyMian<mTotalSelectQty){

                done.setVisibility(View.GONE);
            }else {

                done.setVisibility(View.VISIBLE);
            }






            // Images are files named by Product.image in the app's icon directory. decodeFile
            // returns null when the file is missing or can't be decoded, and the camera drawable
            // is shown instead.
            String imagePath = Utility.Create_ICON_DIR(context)
                    .getAbsolutePath() + "/" + productList.get(position).image;

            myViewHolder.itemName.setText(productList.get(position).getName());
            myViewHolder.itemCode.setText(productList.get(position).code);

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            if (bitmap != null) {
                myViewHolder.img.setImageBitmap(bitmap);
            }else {
                myViewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.camera));
            }




            // Unselected cards use the shadow background, selected ones a solid table_green fill.
            if (productList.get(position).isSelect ==0){
                myViewHolder.RelativeLayout1.setBackground(ContextCompat.getDrawable(context, R.drawable.card_shadow_bg));
            } else {
                myViewHolder.RelativeLayout1.setBackgroundColor(ContextCompat.getColor(context, R.color.table_green));

            }



            myViewHolder.btn_edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Sums what other products in the same pool already hold, leaving out this
                    // product's own entry so its old amount is not counted twice. That sum, the
                    // cap selectQty and the button text go to ItemCustomizeDialog.
                    double totalSelectedQty =0.00;

                    for (int i=0;i<poolItemList.size();i++){

                        if (poolItemList.get(i).poolId.equals(productList.get(position).poolId)){

                            if (!poolItemList.get(i).productCode.equals(productList.get(position).code)){

                                totalSelectedQty += Double.parseDouble(poolItemList.get(i).qty);

                            }


                        }

                    }


                        // Only combo acts on the result; conform, delete and cancle are left empty
                        // here.
                        new ItemCustomizeDialog(activity, productList.get(position),myViewHolder.btn_edit_img.getText().toString(),selectQty,totalSelectedQty,1) {
                            @Override
                            public void conform() {




                            }

                            @Override
                            public void delete() {

                            }

                            @Override
                            public void cancle() {

                            }

                            // Any earlier entry for the same product and pool is removed before
                            // the new one is appended.
                            @Override
                            public void combo(double qty,String productCode) {

                                // The button shows the new amount in the same format the bind
                                // uses.
                                myViewHolder.btn_edit_img.setText(ComboDialog.this.df.format(qty));


                                if (ComboPoductAdapter.this.productList.get(position).isSelect ==0){

                                    System.out.println("ooooowwww if");


                                }

                                // Any quantity returned through combo selects the product,
                                // whatever its state was before.
                                ComboPoductAdapter.this.productList.get(position).isSelect =1;


                                System.out.println("ooooowwww else");

                                PoolItem poolItem = new PoolItem();

                                // Stored with Double's string form, such as "2.0", which
                                // parseDouble reads back when totals are taken.
                                poolItem.qty = qty+"";
                                poolItem.productCode = productCode;
                                poolItem.poolId = ComboPoductAdapter.this.productList.get(position).poolId;
                                poolItem.name  = ComboPoductAdapter.this.productList.get(position).getName();
                                // Every entry takes the combo code of the first pool, whichever
                                // pool the product belongs to.
                                poolItem.comboCode = ComboDialog.this.poolList.get(0).comboCode;

                                for (int i=0;i<ComboDialog.this.poolItemList.size();i++){

                                    if (ComboDialog.this.poolItemList.get(i).productCode.equals(productCode)){
                                        if (ComboDialog.this.poolItemList.get(i).poolId.equals(ComboPoductAdapter.this.productList.get(position).poolId)){
                                            ComboDialog.this.poolItemList.remove(i);
                                            System.out.println("dlksdsd;dljsd  if "+i);
                                        }

                                    }
                                    System.out.println("dlksdsd;dljsd  else "+i);
                                }


                                ComboDialog.this.poolItemList.add(poolItem);

                                // Rewrites this pool card's remaining label from the updated list.
                                ComboPoductAdapter.this.updateRemaining();



                                if (ComboPoductAdapter.this.productList.get(position).isSelect ==0){
                                    myViewHolder.RelativeLayout1.setBackground(ContextCompat.getDrawable(ComboDialog.this.context, R.drawable.card_shadow_bg));
                                } else {
                                    myViewHolder.RelativeLayout1.setBackgroundColor(ContextCompat.getColor(ComboDialog.this.context, R.color.table_green));

                                }



                                // Recounts entries across all pools and applies the same Done rule
                                // as the bind.
                                double totalSelectedQty = 0.00;

                                for (int i=0;i<ComboDialog.this.poolItemList.size();i++){

                                    totalSelectedQty+=Double.parseDouble(ComboDialog.this.poolItemList.get(i).qty);

                                }



                                System.out.println("palapalapalapsksm "+totalSelectedQty+" "+ComboDialog.this.mTotalSelectQty);

                                if (totalSelectedQty<ComboDialog.this.mTotalSelectQty){

                                    ComboDialog.this.done.setVisibility(View.GONE);
                                }else {

                                    ComboDialog.this.done.setVisibility(View.VISIBLE);
                                }


                            }
                        }.show();
                    }
                });



            myViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same sum as for the quantity button: other products in this pool, this one
                    // left out.
                    double totalSelectedQty =0.00;

                    for (int i=0;i<poolItemList.size();i++){

                        if (poolItemList.get(i).poolId.equals(productList.get(position).poolId)){

                            if (!poolItemList.get(i).productCode.equals(productList.get(position).code)){

                                totalSelectedQty += Double.parseDouble(poolItemList.get(i).qty);

                            }


                        }

                    }


                        // The cap check comes before the toggle on both paths. Example: cap 3,
                        // other products holding 2, button showing 2; 2 + 2 = 4 > 3, so the toast
                        // shows and nothing changes.
                        if (totalSelectedQty+Double.parseDouble(myViewHolder.btn_edit_img.getText().toString())>selectQty){

                            Toast.makeText(context, "Exceed limit ", Toast.LENGTH_SHORT).show();


                        }else {


                            // An unselected product is added with the button's current quantity,
                            // and a selected one has its entry removed, so each tap flips the
                            // state.
                            if (productList.get(position).isSelect ==0){


                                productList.get(position).isSelect =1;






                                PoolItem poolItem = new PoolItem();

                                poolItem.productCode = productList.get(position).code;
                                // The button text is stored as it is; df formatting keeps it
                                // readable by parseDouble.
                                poolItem.qty = myViewHolder.btn_edit_img.getText().toString();
                                poolItem.poolId = productList.get(position).poolId;
                                poolItem.name  = productList.get(position).getName();
                                poolItem.comboCode = poolList.get(0).comboCode;

                                poolItemList.add(poolItem);


                            }else {

                                for (int i=0;i<poolItemList.size();i++){

                                    if (poolItemList.get(i).productCode.equals(productList.get(position).code)){
                                        if (poolItemList.get(i).poolId.equals(productList.get(position).poolId)){
                                            poolItemList.remove(i);
                                        }

                                    }

                                }


                                // Cleared after the entry is removed so the background below
                                // switches back to the shadow style.
                                productList.get(position).isSelect =0;

                            }

                            if (productList.get(position).isSelect ==0){
                                myViewHolder.RelativeLayout1.setBackground(ContextCompat.getDrawable(context, R.drawable.card_shadow_bg));
                            } else {
                                myViewHolder.RelativeLayout1.setBackgroundColor(ContextCompat.getColor(context, R.color.table_green));

                            }

                            // The remaining label and Done are refreshed after either branch, as
                            // in the combo callback.
                            updateRemaining();

                            double totalSelectedQty1 = 0.00;

                            for (int i=0;i<poolItemList.size();i++){

                                totalSelectedQty1+=Double.parseDouble(poolItemList.get(i).qty);

                            }



                            System.out.println("palapalapalapsksm "+totalSelectedQty1+" "+mTotalSelectQty);

                            if (totalSelectedQty1<mTotalSelectQty){

                                done.setVisibility(View.GONE);
                            }else {

                                done.setVisibility(View.VISIBLE);
                            }


                        }

                }
            });


        }

        /**
         * Called after each selection change in this grid; the pool card's version recounts only
         * its own pool.
         */
        public abstract void updateRemaining();

        @Override
        public int getItemCount() {
            return productList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView itemCode,iconMore,itemName;
            Button btn_edit_img;
            ImageView img;
            View RelativeLayout1;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                itemCode = (TextView)itemView.findViewById(R.id.itemCode);
                itemName = (TextView)itemView.findViewById(R.id.itemName);
                img = (ImageView) itemView.findViewById(R.id.img);
                btn_edit_img = (Button)itemView.findViewById(R.id.btn_edit_img);
                RelativeLayout1 = (View)itemView.findViewById(R.id.RelativeLayout1);
                iconMore = (TextView)itemView.findViewById(R.id.iconMore);

                // New holders start at quantity 1, the amount an image tap selects unless the
                // button was changed first.
                btn_edit_img.setText("1");


            }

            @Override
            public void onClick(View view) {

            }
        }


    }

    /**
     * Horizontal adapter with one card per pool in poolList; each bind builds a fresh product grid
     * adapter for its card.
     */
    public  class ComboItemAdapter extends RecyclerView.Adapter<ComboItemAdapter.MyViewHolder> {


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.combo_card, parent,false);
            MyViewHolder vh = new MyViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

            // Products are read from Database on each bind, so a card that is bound again rebuilds
            // its grid from the current poolItemList.
            List<Product>productList = dataBase.getAllItemInPoolsByPoolId(poolList.get(position).poolId);

            // Quantity already chosen in this pool. Example: selectQty 3 with entries 1 and 1 here
            // shows "Item Remaining : 1".
            double totalSelectQty = 0;



            for(int i=0;i<poolItemList.size();i++){

                if (poolItemList.get(i).poolId.equals(poolList.get(position).poolId)){

                    totalSelectQty+= Double.parseDouble(poolItemList.get(i).qty);

                }
            }

            System.out.println("dopajfsofsjdosk "+totalSelectQty);



            // The anonymous subclass closes over this card's holder and position, so
            // updateRemaining counts only this pool and writes to this card's label.
            ComboPoductAdapter comboPoductAdapter = new ComboPoductAdapter(productList,poolList.get(position).selectQty,poolList.get(position).poolId){
                @Override
                public void updateRemaining() {
                    double totalSelectQty = 0;


                    for(int i=0;i<poolItemList.size();i++){

                        if (poolItemList.get(i).poolId.equals(poolList.get(position).poolId)){

                            totalSelectQty+= Double.parseDouble(poolItemList.get(i).qty);

                        }
                    }

                    myViewHolder.remaingQty.setText("Item Remaining : "+df.format(poolList.get(position).selectQty-totalSelectQty));

                }
            };
            myViewHolder.combo_product_list.setAdapter(comboPoductAdapter);
            // Keeps off-screen product cells cached so scrolling within a pool's grid does not
            // rebind them.
            myViewHolder.combo_product_list.setItemViewCacheSize(100);

            myViewHolder.itemName.setText(poolList.get(position).poolName);
            myViewHolder.remaingQty.setText("Item Remaining : "+df.format(poolList.get(position).selectQty-totalSelectQty));

            // Every pool counts, bound or not, once.
            mTotalSelectQty = 0.00;
            for (int i=0;i<poolList.size();i++){
                mTotalSelectQty += poolList.get(i).selectQty;
            }




        }

        @Override
        public int getItemCount() {
            return poolList.size();
        }




        /**
         * Holds one pool card: its name, remaining label and product grid, sized to the screen
         * once when the holder is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView itemName,remaingQty;
            RecyclerView combo_product_list;
            LinearLayout wrapper;


            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                itemName = (TextView)itemView.findViewById(R.id.item_name);
                remaingQty = (TextView)itemView.findViewById(R.id.remaining_qty);
                combo_product_list =(RecyclerView) itemView.findViewById(R.id.combo_product_list);

                // Products are laid out two per row inside each card.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

                combo_product_list.setLayoutManager(gridLayoutManager);


                wrapper = (LinearLayout)itemView.findViewById(R.id.wrapper);

                System.out.println("kaskasakjlasakjdij "+Utility.getScreenWidthDp(activity));

                // Width in dp picks the band, while the card width itself is set in pixels.
                double width = Utility.getScreenWidthDp(activity);
                int mWidth;

                // one pool card per screen on phones, more on wider screens
                if (width < 400) {
                    // Example: a 500 dp screen falls in the second band, so each card takes half
                    // the pixel width and two show side by side.
                    mWidth = (int)Utility.getScreenWidthPx(activity);
                } else if (width >=400 && width<600) {
                mWidth = (int)Utility.getScreenWidthPx(activity)/2;

            } else if (width>=600 && width<1200) {
                    mWidth = (int)Utility.getScreenWidthPx(activity)/3;
                } else {
                    mWidth = (int)Utility.getScreenWidthPx(activity)/4;
                }

                // Fixed pixel width, full height of the parent list.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT);



                wrapper.setLayoutParams(params);

            }

            @Override
            public void onClick(View view) {

            }
        }

    }




}
