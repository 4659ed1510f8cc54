/*
 * Writes cart lines and their addons into the temporary order tables as the customize dialog does,
 * then checks the totals that CommonMethods.getOrderBillValues computes from them. An addon's
 * price is multiplied by its line's quantity, and an order-wide percentage discount is taken on
 * the total after tax.
 */
package suport.spl.com.tabordering.orders;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import suport.spl.com.tabordering.cloud.CloudTest;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.BillValue;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.CommonMethods;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

import static org.junit.Assert.assertEquals;

/** The cart's bill values, as the order screen and the discount dialog read them. */
@RunWith(RobolectricTestRunner.class)
public class BillValuesTest extends CloudTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A cart line with one addon, written as the customize dialog writes them. */
    private void line(String code, double price, double qty, double tax, int rowId, double addonPrice) {
        // Each line gets a product row, a cart item and one addon; the addon's lineNumber equals
        // the item's rowId, which ties it to that line.
        Product p = new Product();
        p.code = code;
        p.price = price;
        p.status = 1;
        db.addProduct(p);
        BucketItem item = new BucketItem();
        item.code = code;
        item.price = price;
        item.qty = qty;
        item.taxValue = tax;
        item.rowId = rowId;
        db.addTemp(item, 0);
        Addon addon = new Addon();
        addon.code = "A" + rowId;
        addon.price = addonPrice;
        addon.qty = 1;
        addon.lineNumber = rowId;
        db.addOrderAddonTemp(addon);
    }

    @Test
    public void eachLinesAddonsCountOnceInTheSubTotal() {
        line("P1", 2.5, 2, 0, 1, 0.5);
        line("P2", 4, 3, 0, 2, 0.5);
        BillValue bill = CommonMethods.getOrderBillValues(context, db, true, 0);
        // 2 x (2.5 + 0.5) + 3 x (4 + 0.5)
        assertEquals(19.5, bill.subTotal, 1e-9);
        assertEquals(bill.subTotal, bill.grandTotal, 1e-9);
    }

    @Test
    public void theOrderDiscountsBaseIsTheTotalBeforeIt() {
        // 2 x 2.5 = 5.0, plus 10 percent tax gives 5.5; the 10 percent order discount on 5.5 is
        // 0.55, leaving 4.95.
        line("P1", 2.5, 2, 10, 1, 0);
        SharedPref.setTotalDiscountType(context, Utility.DISCOUNT_PRECENTAGE);
        SharedPref.setTotalDiscountValue(context, "10");
        BillValue bill = CommonMethods.getOrderBillValues(context, db, true, 0);
        assertEquals(5.5, bill.orderActiveTotal, 1e-9);
        assertEquals(0.55, bill.orderDiscount, 1e-9);
        assertEquals(4.95, bill.grandTotal, 1e-9);
    }
}
