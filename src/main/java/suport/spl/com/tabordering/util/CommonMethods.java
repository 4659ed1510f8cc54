/*
 * Computes money totals for the cart or a saved order, and copies a saved order into the temp
 * tables so it can be edited. Every total method takes an isMainCart flag: true reads the cart's
 * temp item and addon tables and takes the order-level discount from SharedPref, while false reads
 * the stored lines, addons and order row for the given order id. getGrandTotal and
 * getTotalDiscount combine separate helpers, each of which reads the items from the database
 * again. getOrderBillValues works out subtotal, line discounts, tax, order discount and grand
 * total in a single pass. Tax in getOrderBillValues always uses each line's stored taxValue,
 * whereas getItemTax on the cart path sums the rates of the product's tax codes.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.adpter.GetTaxData;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.BillValue;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.InvoiceDiscount;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.PoolItem;

public class CommonMethods {


    /**
     * Empties the item, order-discount, combo and addon temp tables that hold the cart. loadOrder
     * runs this first so rows from a previous cart are not mixed into the loaded order.
     */
    public static void clearOrder(Database database) {
        database.clearTemp();
        database.clearOrderDiscountTemp();
        database.resetComboTemp();
        database.clearAddonTemp();
    }

    /**
     * Opens a stored order for editing: the temp tables are cleared, then its lines, invoice
     * discounts, combos and addons are copied into them, the order is flagged as being edited, and
     * its customer, table and order-level discount go to SharedPref.
     */
    public static void loadOrder(Context context, Database database, Order dateModel) {
        clearOrder(database);
        int id = dateModel.orderId;
        ArrayList<BucketItem> bucketItems = database.getBucketItems(dateModel.orderId);

        final List<InvoiceDiscount> invoiceDiscounts = database.getInvoiceDiscount(dateModel.orderId);

        // Combo selections are looked up by the order id passed as a string.
        final List<PoolItem> selectedComboItem = database.getComboItemFromSelectedCombo(id + "");
        // Copy the stored order into the temp tables so it can be edited
        for (int i = 0; i < invoiceDiscounts.size(); i++) {
            database.addInvoiceDiscountTemp(dateModel.orderId, invoiceDiscounts.get(i));
        }
        for (int i = 0; i < bucketItems.size(); i++) {
            database.addTemp(bucketItems.get(i), 1);

        }
        for (int i = 0; i < selectedComboItem.size(); i++) {
            database.addSelectedTempComboItem(dateModel.orderId, "", selectedComboItem.get(i), selectedComboItem.get(i).inv_line_no);
        }
        List<Addon> addonList = database.getAddonPastByOrderId(String.valueOf(dateModel.orderId));
        for (Addon addon : addonList)
            database.addOrderAddonTemp(addon);
        database.addIseditItem(id, 1);
        SharedPref.setCustomer(context, dateModel.customer);
        SharedPref.setTable(context, dateModel.tableId);
        // The discount value is stored as text. getOrderDiscount_OLD and getOrderBillValues parse
        // it back with Double.parseDouble, so it must hold a plain number.
        SharedPref.setTotalDiscountValue(context, dateModel.totalDiscountValue + "");
        SharedPref.setTotalDiscountType(context, dateModel.totalDiscountType);
    }

    /* Get Grand Total*/
    public static double getGrandTotal(Context context, Database database, boolean isMainCart, int orderId) {
        // Example: a subtotal of 100.00 (addons included), tax of 5.00 and a total discount of
        // 10.00 give 95.00. Each of the three terms reads the item list from the database again.
        return getSubTotal(database, isMainCart, orderId) + getItemTotalTax(database, isMainCart, orderId) - getTotalDiscount(context, database, isMainCart, orderId);
    }


    public static double getTotalDiscount(Context context, Database database, boolean isMainCart, int orderId) {

        // Adds the order-level discount to the sum of the per-line discounts. With a percentage
        // order discount, the first term itself depends on subtotal and tax.
        return getOrderDiscount_OLD(context, database, isMainCart, orderId) + getLineTotalDiscount_OLD(database, isMainCart, orderId);
    }


    /*Get Order Discount*/
    public static double getOrderDiscount_OLD(Context context, Database database, boolean isMainCart, int orderID) {
        double totalDiscount = 0;
        if (isMainCart) {
            // In percentage mode the discount is a share of subtotal (addons included) plus item
            // tax, so 10% of 105.00 gives 10.50. Otherwise the stored value is used as a fixed
            // amount.
            if (SharedPref.getTotalDiscountType(context) == Utility.DISCOUNT_PRECENTAGE) {
                double grossTotal = getSubTotal(database, isMainCart, orderID) + getItemTotalTax(database, isMainCart, orderID);
                totalDiscount = (grossTotal / 100) * Double.parseDouble(SharedPref.getTotalDiscountValue(context));
            } else {
                totalDiscount = Double.parseDouble(SharedPref.getTotalDiscountValue(context));
            }
        } else {
            // For a saved order the discount value and its type come from the order row.
            Order order = database.getOrderOnly(orderID);
            if (order.totalDiscountType == Utility.DISCOUNT_PRECENTAGE) {
                double grossTotal = getSubTotal(database, isMainCart, orderID) + getItemTotalTax(database, isMainCart, orderID);
                totalDiscount = (grossTotal / 100) * order.totalDiscountValue;
            } else {
                totalDiscount = order.totalDiscountValue;
            }

        }


        return totalDiscount;
    }

    /**
     * Returns every bill figure from one pass over the items. orderActiveTotal holds the total
     * before the order discount is taken off.
     */
    public static BillValue getOrderBillValues(Context context, Database database, boolean isMainCart, int orderID) {


        BillValue billValue = new BillValue();


        List<BucketItem> items = null;
        double orderDiscountValue = 0;
        int orderDiscountType = 0;

        // The cart takes its order discount from SharedPref and a saved order takes it from its
        // order row. An order opened with loadOrder therefore uses the values that loadOrder wrote
        // to SharedPref.
        if (isMainCart) {
            items = database.getTempItems();
            orderDiscountValue = Double.parseDouble(SharedPref.getTotalDiscountValue(context));
            orderDiscountType = SharedPref.getTotalDiscountType(context);
        } else {
            Order order = database.getOrderOnly(orderID);
            items = database.getBucketItems(orderID);
            orderDiscountValue = order.totalDiscountValue;
            orderDiscountType = order.totalDiscountType;
        }


        /*Get GrandTotal & Discount Calculation */
        double grandTotal = 0;
        double totalOrderDiscount = 0;
        double subTotal = 0;
        double totalLineDiscount = 0;
        double itemTotalTax = 0;
        double totalAddonPrice = 0;


        for (BucketItem bucketItem : items) {

            // getAddonLineTotal already scales the line's addons by its quantity
            double lineAddonTotal = getAddonLineTotal(bucketItem, database, isMainCart);
            totalAddonPrice = totalAddonPrice + lineAddonTotal;

            // subTotal counts quantity times price plus addons, before any discount or tax.
            subTotal = subTotal + (bucketItem.price * bucketItem.qty) + lineAddonTotal;

            double lineDiscount = 0;
            // A percentage line discount applies to quantity times price only, not to the line's
            // addons. A fixed discount is taken once per line, not once per unit.
            if (bucketItem.discountType == Utility.DISCOUNT_PRECENTAGE) {
                double lineSubtot = bucketItem.price * bucketItem.qty;
                lineDiscount = (lineSubtot / 100) * bucketItem.discountValue;
            } else {
                lineDiscount = bucketItem.discountValue;
            }
            totalLineDiscount = totalLineDiscount + lineDiscount;


            // Tax is charged on the discounted line price, and addons are not taxed here. Example:
            // price 10.00, qty 2, a 10% discount and taxValue 5 give a discount of 2.00, tax of
            // 18.00 / 100 * 5 = 0.90, and a lineTotal of 18.90.
            double lineItemTax = ((bucketItem.price * bucketItem.qty) - lineDiscount) / 100 * bucketItem.taxValue;
            itemTotalTax = itemTotalTax + lineItemTax;

            double lineTotal = ((bucketItem.price * bucketItem.qty) - lineDiscount) + lineItemTax;

            grandTotal = grandTotal + lineTotal;

            System.out.println("___lineTotal__ " + lineTotal);
        }


        // Addons are added once after the loop because lineTotal leaves them out.
        grandTotal = grandTotal + totalAddonPrice;
        // the total that the order discount applies to
        billValue.orderActiveTotal = grandTotal;

        /*Calculate Total Order Discount*/
        if (orderDiscountType == Utility.DISCOUNT_PRECENTAGE) {
            // A percentage order discount becomes an amount of orderActiveTotal: 10% of 18.90 is
            // 1.89, which leaves a grandTotal of 17.01. A fixed discount is subtracted as given.
            orderDiscountValue = (grandTotal / 100) * orderDiscountValue;
        }


        grandTotal = grandTotal - orderDiscountValue;
        totalOrderDiscount = totalOrderDiscount + orderDiscountValue;


        billValue.grandTotal = grandTotal;
        billValue.orderDiscount = totalOrderDiscount;
        billValue.totalLineDiscount = totalLineDiscount;
        billValue.subTotal = subTotal;
        billValue.totalTax = itemTotalTax;

        System.out.println("__billValue__ grandTotal = " + billValue.grandTotal);
        System.out.println("__billValue__ orderDiscount = " + billValue.orderDiscount);
        System.out.println("__billValue__ totalLineDiscount = " + billValue.totalLineDiscount);
        System.out.println("__billValue__ subTotal = " + billValue.subTotal);
        System.out.println("__billValue__ totalTax = " + billValue.totalTax);
        // This log line prints the order and line discounts combined. That combined figure is not
        // stored in BillValue.
        System.out.println("__billValue__ totalOrderDiscount = " + (billValue.orderDiscount + billValue.totalLineDiscount));


        return billValue;
    }


    /*Get SubTotal*/
    public static double getSubTotal(Database database, boolean isMainCart, int orderID) {

        List<BucketItem> items = new ArrayList<BucketItem>();

        if (isMainCart) {
            items = database.getTempItems();
        } else {
            items = database.getBucketItems(orderID);
        }


        double subTotal = 0;

        for (BucketItem bucketItem : items) {
            // Each line adds quantity times price plus its addons. Discounts and tax are not
            // included.
            subTotal = subTotal + getLineSubTotal_OLD(bucketItem, database, isMainCart);
        }

        return subTotal;
    }

    /**
     * Returns the same sum as getSubTotal, read from the same tables.
     */
    public static double getTotalForDiscount(Database database, boolean isMainCart, int orderID) {

        List<BucketItem> items = new ArrayList<BucketItem>();

        if (isMainCart) {
            items = database.getTempItems();
        } else {
            items = database.getBucketItems(orderID);
        }

        double subTotal = 0;

        for (BucketItem bucketItem : items) {
            subTotal = subTotal + getLineSubTotal_OLD(bucketItem, database, isMainCart);
        }

        return subTotal;
    }


    /*Line subtotal = qty * price + addon total*/
    public static double getLineSubTotal_OLD(BucketItem bucketItem, Database database, boolean isMainCart) {
        double lineSubTotal = 0;
        // Example: price 4.00, qty 3 and one addon of qty 2 at 0.50 give 12.00 + 3.00 = 15.00.
        lineSubTotal = getLineItemQty_x_price(bucketItem) + getAddonLineTotal(bucketItem, database, isMainCart);
        return lineSubTotal;
    }

    /**
     * Addon cost scales with the item qty. The cart's addons are read from the temp addon table by
     * the item's rowId, a saved order's from its stored addons on the same line.
     */
    public static double getAddonLineTotal(BucketItem bucketItem, Database database, boolean isMainCart) {
        double lineAddonAmount = 0;
        List<Addon> addons = isMainCart ? database.getAddonTempByLineId(bucketItem.rowId) : database.getAddonPastByOrderId(bucketItem.orderId + "");
        for (Addon addon : addons) {
            // For a saved order the query returns every addon on the order, so this check keeps
            // only those whose lineNumber matches this line's rowId.
            if (addon.lineNumber != bucketItem.rowId) continue;
            // Example: an addon of qty 2 at 1.50 on an item of qty 3 adds 9.00.
            lineAddonAmount = lineAddonAmount + (addon.qty * addon.price * bucketItem.qty);
        }
        return lineAddonAmount;
    }

    /*Get Qty * price*/
    public static double getLineItemQty_x_price(BucketItem bucketItem) {
        double lineItemQtyXprice = 0;
        lineItemQtyXprice = bucketItem.qty * bucketItem.price;
        return lineItemQtyXprice;
    }

    public static double getLineDiscount_OLD(BucketItem bucketItem) {
        double lineDiscount = 0;

        // A fixed discount is returned as it is, whatever the quantity. A percentage discount
        // works like this: 5% of 3 × 20.00 = 3.00.
        if (bucketItem.discountType == Utility.DISCOUNT_PRECENTAGE) {
            double lineSubtot = getLineItemQty_x_price(bucketItem);
            lineDiscount = (lineSubtot / 100) * bucketItem.discountValue;
        } else {
            lineDiscount = bucketItem.discountValue;
        }

        return lineDiscount;
    }


    public static double getLineTotalDiscount_OLD(Database database, boolean isMainCart, int orderID) {
        double discount = 0;

        List<BucketItem> items = new ArrayList<BucketItem>();

        if (isMainCart) {
            items = database.getTempItems();
        } else {
            items = database.getBucketItems(orderID);
        }
        for (BucketItem bucketItem : items) {
            discount = discount + getLineDiscount_OLD(bucketItem);
        }
        return discount;
    }


    /*Get Tax Amount for Selcted Item*/
    public static double getItemTax(Database database, BucketItem bucketItem, boolean isMainCart) {
        double itemTax = 0;

        // A cart line is taxed only when it is a VAT product and VAT data exists, at the summed
        // rate of its tax codes. A saved line always uses its stored taxValue. Both paths tax the
        // line after its discount, leave addons out, and round to MainActivity.decimalPlaces.
        if (isMainCart) {
            if (bucketItem.vatProduct == 1 && database.getVatData() != null) {
                double totalTax = database.getProductTaxSum(bucketItem.taxCodes);
                double itemsubTot = getLineItemQty_x_price(bucketItem) - getLineDiscount_OLD(bucketItem);
                // Example: 2 × 25.00 less a 5.00 discount at a summed rate of 8 gives 45.00 / 100
                // * 8 = 3.60.
                itemTax = Utility.round(((itemsubTot / 100) * totalTax), MainActivity.decimalPlaces);
            }
        } else {
            double itemsubTot = getLineItemQty_x_price(bucketItem) - getLineDiscount_OLD(bucketItem);
            itemTax = Utility.round(((itemsubTot / 100) * bucketItem.taxValue), MainActivity.decimalPlaces);
        }


        return itemTax;
    }


    /*Get total tax amount for all items*/
    public static double getItemTotalTax(Database database, boolean isMainCart, int orderID) {
        double total_vat = 0;

        List<BucketItem> items = new ArrayList<BucketItem>();

        if (isMainCart) {
            items = database.getTempItems();
        } else {
            items = database.getBucketItems(orderID);
        }
        for (BucketItem bucketItem : items) {
            // Each line is rounded before it is added, so this total can differ from rounding the
            // unrounded sum.
            total_vat = total_vat + getItemTax(database, bucketItem, isMainCart);
        }
        return total_vat;
    }


    /**
     * Each VAT item's tax is taken from its own line subtotal. Returns 0.0 when there is no VAT
     * data or no item is a VAT product.
     */
    public Double getTotalVat(Database database, boolean isMainCart, int orderID) {

        // Returns a boxed Double and, unlike the static helpers, needs an instance of this class.
        Double total_vat = 0.0;
        GetTaxData vatdata = database.getVatData();


        List<BucketItem> items = new ArrayList<BucketItem>();

        if (isMainCart) {
            items = database.getTempItems();
        } else {
            items = database.getBucketItems(orderID);
        }

        if (items != null) {
            for (BucketItem bucketItem : items) {
                if (bucketItem.vatProduct == 1) {
                    System.out.println("aplskdjf " + bucketItem.discountValue + "  " + bucketItem.discountType);
                    if (vatdata != null) {
                        Double totalTax = database.getProductTaxSum(bucketItem.taxCodes);
                        // Unlike getItemTax, the base here is the line subtotal with addons
                        // included and no line discount taken off.
                        Double subTotal = getLineSubTotal_OLD(bucketItem, database, isMainCart);
                        Double vat = Utility.round((subTotal) / 100 * totalTax, MainActivity.decimalPlaces);
                        total_vat = total_vat + vat;
                    }
                }
            }
        }

        return total_vat;
    }


}
