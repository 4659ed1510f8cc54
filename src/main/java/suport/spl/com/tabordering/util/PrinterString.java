/*
 * Builds the text of a printed receipt from either the current cart or a stored order, and returns
 * it as a list of strings in print order. The constructor loads the tax settings and the external
 * printer once. getPrintString then collects the header fields, the item rows and the bill totals
 * from Database, SharedPref and CommonMethods, and picks a 30-column or 47-column layout from the
 * printer's paper size. whatPrint selects the source: 1 reads the cart and 0 reads the order whose
 * id was passed in. The other public methods compute discount and tax sums from item lists with
 * the same per-line percentage-or-value rule, and padString builds the fixed-width columns.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.adpter.GetTaxData;
import suport.spl.com.tabordering.model.BillValue;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.Profile;

public class PrinterString {
    private Context context;
    private Database database;
    /**
     * orderId is read only on reprint. decimalPlaces starts at 2 and inv_item_no at 0. Both are
     * overwritten from the profile on each getPrintString call when a profile exists, so
     * getTotalForVat rounds with the profile's precision only after getPrintString has run once.
     * When inv_item_no is 1, each item label gets its 1-based position as a prefix.
     */
    private int orderId, decimalPlaces = 2, whatPrint, inv_item_no = 0,
            inv_print_by_name, inv_print_by_code;
    /**
     * getPrintString builds text only when its layout argument equals this value; any other layout
     * returns an empty list.
     */
    private final int PRINTONE = 1;
    /**
     * Maximum item rows per string in the 30-column layout. A longer list is split into pages; for
     * example 60 items give 60 / 25 + 1 = 3 strings holding 25, 25 and 10 rows.
     */
    private final int BUKETSIZE = 25;
    /**
     * table starts as N/A, which the header treats like an empty table and leaves out.
     * discountPresentage is set by getTotalDiscount and appended to the order-discount label, so
     * the percentage appears only when getTotalDiscount ran before getPrintString. taxRegNo stays
     * empty when there is no tax data, and an empty value hides the per-item tax column in the
     * 47-column layout.
     */
    private String bill_type = "payment", discountPresentage = "", curency, devicePrinterType = "", taxRegNo = "", table = "N/A";
    /**
     * Every printed amount is divided by this value before formatting; at 1 the amounts print
     * unchanged.
     */
    private double alternativeValue = 1;
    private ExternalPrinterAdapter ext_printer;
    /**
     * These are compared with whatPrint: 0 selects the reprint of a stored order and 1 selects the
     * original print of the cart.
     */
    private int reprint = 0, originalPrint = 1;
    /**
     * Holds an empty Order until getPrintString loads the stored order on reprint.
     * getTotalDiscount reads its discount fields, so on reprint it sees the stored discount only
     * after getPrintString has run.
     */
    private Order order = new Order();
    /**
     * Tax settings loaded once per instance. When they are null, both layouts print the plain
     * subtotal labels and no tax lines or tax-invoice heading.
     */
    private GetTaxData taxData;
    /**
     * Used to print discount percentages with at most three decimals and no trailing zeros, so a
     * rate of 10.0 prints as 10 and 12.5 prints as 12.5.
     */
    private DecimalFormat df;

    /**
     * Items of the current print, taken from the cart or from the stored order; both branches of
     * getPrintString replace it on every call.
     */
    private List<BucketItem> tempList;

    /**
     * @param whatPrint 1=orginal , 0= re print
     */
    public PrinterString(Context context, int orderId, int whatPrint) {
        this.context = context;
        this.orderId = orderId;
        this.whatPrint = whatPrint;
        // Every method that reads settings, items or totals goes through this Database instance,
        // which is created once per PrinterString.
        database = new Database(context);
        // The registration number is copied only when tax data exists. Otherwise taxRegNo keeps
        // its empty default, which later turns off the per-item tax column.
        taxData = database.getVatData();
        ext_printer = database.getExternalPrinter(true);
        if (taxData != null) {
            taxRegNo = taxData.getCompany_registration_no();
        }
        // The pattern allows up to three fraction digits and suppresses trailing zeros.
        df = new DecimalFormat("###.###");
    }

    /**
     * Returns the receipt as separate strings to be printed in order. In the 30-column layout the
     * first string is the header, then one string per page of up to 25 items, then the totals. The
     * 47-column layout puts the whole receipt in a single string. printerId is looked up in the
     * external printer settings to choose between the two.
     */
    public ArrayList<String> getPrintString(String printerId, int layout) {


        String tablet_ID = database.getTabId();
        Date findDate = new Date();
        // The date only, used below to ask the database for the next order number of the day.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd")
                .format(findDate);
        curency = database.getCurrency();

        String first_name;
        String customer;
        String user;
        String dateTime;
        String orderID;
        // get order id
        if (whatPrint == originalPrint) {
            // Original print: the items come from the cart and the order number is built here. A
            // new order gets the tablet id, a dash and the next expanded id for today's date. When
            // an edit is in progress, the id of the order being edited is printed instead.
            tempList = database.getTempItems();
            if (database.getIsEdit_EditOrNot() == 0) {
                orderID = tablet_ID + "-"
                        + database.getExpandedOrderId(todayDate);
            } else {
                orderID = ""
                        + database.getExpandebleOrderIdWhenEdit(database
                        .getIsEditOrderId());
            }

            // The customer key from SharedPref is used twice: to look up the first name and as the
            // reference shown in brackets on the customer line.
            first_name = database.getCustomer(
                    SharedPref.getCustomer(context)).first_name;
            customer = SharedPref.getCustomer(context);
            user = SharedPref.getUser(context);

            table = SharedPref.getTable(context);

            // hh with a gives a 12-hour clock, so a current time of 14:05 prints as 02:05 PM.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd hh:mm a");
            dateTime = dateFormat.format(findDate);
        } else {
            // Reprint: the table, order number, customer and user all come from the stored order.
            // The order is kept in the field so that getTotalDiscount can read its discount
            // afterwards.
            order = database.getOrderOnly(orderId);
            tempList = database.getBucketItems(orderId);

            table = order.tableId;
            orderID = order.expOrderId;
            first_name = database.getCustomer(order.customer).first_name;
            customer = database.getCustomer(order.customer).unique_reference;
            user = order.user;

            // The stored timestamp is in 24-hour form with seconds, and it is reformatted to the
            // same 12-hour form as an original print; for example 14:05:30 becomes 02:05 PM. If
            // parsing fails, the raw stored string is printed unchanged.
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat output = new SimpleDateFormat(
                    "yyyy-MM-dd hh:mm a");
            Date d = null;
            try {
                d = spf.parse(order.dateTime);
                dateTime = output.format(d);
                System.out.println("kokojij " + dateTime);
            } catch (ParseException e) {
                dateTime = order.dateTime;
                System.out.println("kokojij " + dateTime + " " + e);
                e.printStackTrace();
            }
        }

        // keep only items with a positive quantity in tempList1
        List<BucketItem> tempList1 = new ArrayList<BucketItem>();
        // Numbering, the page count and every item row below use only the filtered list, so
        // dropped items do not leave gaps in the positions.
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).qty > 0)
                tempList1.add(tempList.get(i));
        }

        // Strings are added in print order; pages are inserted by index right after the header.
        ArrayList<String> list = new ArrayList<String>();

        BillValue billValue;
        // The totals come from CommonMethods and not from summing tempList1 here, so they follow
        // that method's own discount and tax rules. The item rows below compute gross line amounts
        // on their own.
        if (whatPrint == reprint) {
            //passing orderId and duplicateArg =false
            billValue = CommonMethods.getOrderBillValues(context, database, false, orderId);
        } else {
            //pass duplicateArg =true. This allow to get cart values
            billValue = CommonMethods.getOrderBillValues(context, database, true, 0);
        }

        double subTotal = billValue.subTotal;
        double grandTotal = billValue.grandTotal;
        double totalLineDiscount = billValue.totalLineDiscount;
        double totalOrderDiscount = billValue.orderDiscount;
        double totalTax = billValue.totalTax;

        // When no profile exists, decimalPlaces and inv_item_no keep the values from the field
        // initialisers or from an earlier call.
        Profile profile_data = database.getProfileData();

        if (profile_data != null) {
            inv_item_no = profile_data.invItemNo;
            decimalPlaces = profile_data.decimalPlaces;
        }
        if (layout == PRINTONE) {


            // The external printer settings decide the paper width. SMALL selects the 30-column
            // form and every other size gets the 47-column form.
            int page_format = Utility.getPrintPaperSize(printerId,
                    ext_printer);
            if (page_format == Utility.SMALL) {

                StringBuffer sb = new StringBuffer();

                // Widths for the 30-column paper: headings are centred in 30 characters. Each
                // totals row is a 20-character left-aligned label followed by a 10-character
                // right-aligned amount, which together fill one line.
                StringAlignUtils generalAlignment = new StringAlignUtils(30,
                        StringAlignUtils.Alignment.CENTER);
                StringAlignUtils alignmentLeft = new StringAlignUtils(20,
                        StringAlignUtils.Alignment.LEFT);

                StringAlignUtils alignmentRight = new StringAlignUtils(10,
                        StringAlignUtils.Alignment.RIGHT);
                // A failure while writing the profile lines is caught and printed, and the receipt
                // still builds. Lines appended before the failure remain in the header.
                try {
                    if (profile_data != null) {
                        if (profile_data.cName != null
                                && !profile_data.cName.equals("")) {
                            sb.append(generalAlignment.format(profile_data.cName)
                                    + "\n");
                        }
                        if (profile_data.address != null
                                && !profile_data.address.equals("")) {
                            // A multi-line address is split on newlines so that each line is
                            // centred on its own.
                            String[] address = profile_data.address.split("\n");
                            for (String s : address) {
                                sb.append(generalAlignment.format(s) + "\n");
                            }
                        }
                        if (profile_data.phone != null
                                && !profile_data.phone.equals("")) {
                            sb.append(generalAlignment.format(profile_data.phone)
                                    + "\n");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The registration line appears only when tax data exists and its registration
                // number is not empty.
                if (taxData != null
                        && !taxData.getCompany_registration_no().equals("")) {
                    sb.append(generalAlignment.format(context.getResources()
                            .getString(R.string.tax_reg_no)
                            + taxData.getCompany_registration_no())
                            + "\n");
                }
                sb.append("\n");
                sb.append("------------------------------\n");
                // A reprint gets a reprint marker in brackets after the order number, so the copy
                // can be told apart from the original.
                if (whatPrint == originalPrint) {
                    sb.append(context.getResources().getString(
                            R.string.print_inv_history_no_si)
                            + " :" + orderID + "\n");
                } else {
                    sb.append(context.getResources().getString(
                            R.string.print_inv_history_no_si)
                            + " :"
                            + orderID
                            + "("
                            + context.getResources().getString(
                            R.string.print_inv_reprint) + ")\n");
                }

                sb.append("Tablet ID :" + database.getTabId() + "\n");
                // The table line is left out both when no table is set and when the value is N/A.
                if (!table.equals("") && !table.equals("N/A")) {
                    sb.append(context.getResources().getString(
                            R.string.print_inv_dup_table_si)
                            + " :" + table + "\n");
                }
                // The customer line appears only for a real first name. On an original print the
                // bracketed reference is the SharedPref customer key; on a reprint it is the
                // customer's unique_reference.
                if (first_name != null && !first_name.equals("") && !first_name.equals("N/A")) {
                    sb.append("Customer :" + first_name + " (" + customer + ")\n");
                }
                // An empty user name is printed as Admin.
                sb.append("User :" + (user.equals("") ? "Admin" : user) + "\n");
                sb.append(context.getResources().getString(
                        R.string.print_inv_dup_date_si)
                        + " :" + dateTime + "\n");

                if (bill_type.equals("free_bill")
                        || bill_type.equals("free_bill_kot")
                        || bill_type.equals("free_bill_hold")
                        || bill_type.equals("free_bill_co")) {

                    sb.append("Pre bill #"
                            + " :" + tempList1.get(0).orderId + "(Pre bill)\n");

                } else if (bill_type.equals("advance_print")) {

                }

                // The tax-invoice heading depends only on tax data being present, not on whether
                // any tax was charged.
                if (taxData != null) {
                    sb.append(generalAlignment.format(context.getResources()
                            .getString(R.string.tax_invoice)) + "\n");
                }

                sb.append("------------------------------\n");

                // The column heading uses tabs for spacing, and the total column names the
                // currency.
                sb.append(context.getResources().getString(
                        R.string.print_inv_dup_price_si)
                        + " \t\t   "
                        + context.getResources().getString(
                        R.string.print_inv_dup_qty_si)
                        + "  \t\t  "
                        + context.getResources().getString(
                        R.string.print_inv_dup_total_si)
                        + "(" + curency + ")\n\n");


                sb.append("------------------------------\n");
                // The header becomes index 0 of the result; item pages follow it starting at index
                // 1.
                list.add(sb.toString());

                if (tempList1.size() <= BUKETSIZE) {

                    StringBuffer sb1 = new StringBuffer();
                    for (int j = 0; j < tempList1.size(); j++) {

                        // lineTotal is the gross quantity times price, before any line discount.
                        // For example, qty 3 at 12.50 gives 37.50, and a discount prints on its
                        // own row below.
                        Double lineTotal = tempList1.get(j).qty * tempList1.get(j).price;
                        // The label is chosen in this order: name and code together, code alone,
                        // or name alone. Each form gets the position prefix only when inv_item_no
                        // is 1.
                        if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                            if (inv_item_no == 1) {
                                sb1.append((j + 1) + ". "
                                        + tempList1.get(j).name + "-" + tempList1.get(j).code + " \n");
                            } else {

                                sb1.append(""
                                        + padString(tempList1.get(j).name + "-" + tempList1.get(j).code, 32));
                            }


                        } else if (inv_print_by_name == 0
                                && inv_print_by_code == 1) {
                            if (inv_item_no == 1) {
                                sb1.append((j + 1) + ". " + padString(tempList1.get(j).code, 15) + " \n");
                            } else {

                                sb1.append(padString(tempList1.get(j).code, 15) + " \n");
                            }

                        }
                        else if (inv_item_no == 1) {
                            sb1.append((j + 1) + ". "
                                    + padString(tempList1.get(j).name, 24)
                                    + " \n");
                        } else {
                            sb1.append(padString(tempList1.get(j).name, 24)
                                    + " \n");
                        }

                        // line discount
                        Double dis = 0.0;

                        // The row holds the price padded to 11, the quantity padded to 6 and the
                        // line total padded to 10. padString adds at least one space, so a fitting
                        // value takes width+1 characters; for example 12.50 becomes 12 characters.
                        // Amounts use grouping, e.g. 1,234.50 in an English locale.
                        sb1.append("  "
                                + padString(
                                String.valueOf(String
                                        .format("%,." + decimalPlaces
                                                        + "f",
                                                (tempList1.get(j).price / alternativeValue))),
                                11)
                                + padString(
                                String.valueOf(tempList1.get(j).qty), 6)
                                + padString(
                                String.valueOf(String
                                        .format("%,." + decimalPlaces
                                                        + "f",
                                                (lineTotal / alternativeValue))),
                                10) + "\n");

                        // Percentage discount on the gross line: qty 2 at 150.00 with 10 gives 300
                        // / 100 * 10 = 30.00, and the label shows the rate as (10%). A discount of
                        // zero or less prints nothing.
                        if (tempList1.get(j).discountType == Utility.DISCOUNT_PRECENTAGE) {
                            dis = ((tempList1.get(j).qty * (tempList1
                                    .get(j).price))
                                    / 100d * tempList1.get(j).discountValue);


                            if (dis > 0) {
                                sb1.append("  "
                                        + context
                                        .getString(R.string.print_inv_line_discount_si)
                                        + "("
                                        + df.format(tempList1.get(j).discountValue)
                                        + "%)(" + curency + "): "
                                        + String.format("%,." + decimalPlaces
                                        + "f", dis) + " \n");
                            }
                        } else if (tempList1.get(j).discountType == Utility.DISCOUNT_VAL) {
                            // A value discount is a flat amount for the whole line, not per unit,
                            // so qty 3 with a value of 5 prints 5.00.
                            dis = tempList1.get(j).discountValue;
                            if (dis > 0) {
                                sb1.append("  "
                                        + context
                                        .getString(R.string.print_inv_line_discount_si)
                                        + "("
                                        + curency
                                        + "): "
                                        + String.format("%,." + decimalPlaces
                                        + "f", dis) + " \n");
                            }
                        }
                    }
                    list.add(sb1.toString());
                } else {

                    // Page count is the ceiling of size / 25. For example 51 items leave a
                    // remainder of 1, giving 2 + 1 = 3 pages, while exactly 50 items give 2 pages.
                    int page = 0;
                    if (tempList1.size() % BUKETSIZE != 0) {

                        page = tempList1.size() / BUKETSIZE + 1;
                    } else {
                        page = tempList1.size() / BUKETSIZE;

                    }

                    // m counts printed items across all pages. Full pages index items as i + j *
                    // 25, and m is advanced with them, so at the last partial page m already
                    // points at the first unprinted item. With 60 items m is 50 after two pages,
                    // and the last page prints items 50 to 59 numbered 51 to 60.
                    int m = 0;
                    for (int j = 0; j < page; j++) {
                        StringBuffer sb1 = new StringBuffer();

                        // Only the final page can be partial, and only when the count is not a
                        // multiple of 25. Otherwise every page, the last one included, takes the
                        // full-page branch.
                        if (j == page - 1 && tempList1.size() % BUKETSIZE != 0) {
                            for (int i = 0; i < tempList1.size() % BUKETSIZE; i++) {

                                Double lineTotal = tempList1.get(m).qty * tempList1.get(m).price;
                                if (inv_print_by_name == 1
                                        && inv_print_by_code == 1) {
                                    if (inv_item_no == 1) {
                                        sb1.append((m + 1) + ". "
                                                + tempList1.get(m).name + "-" + tempList1.get(m).code + " \n");
                                    } else {

                                        sb1.append(""
                                                + padString(tempList1.get(m).name + "-" + tempList1.get(m).code, 32));

                                    }

                                } else if (inv_print_by_name == 0
                                        && inv_print_by_code == 1) {
                                    if (inv_item_no == 1) {
                                        sb1.append((m + 1) + ". " + padString(tempList1.get(m).code, 15) + " \n");
                                    } else {

                                        sb1.append(padString(tempList1.get(m).code, 15) + " \n");
                                    }
                                }

                                else if (inv_item_no == 1) {
                                    sb1.append((m + 1) + ". "
                                            + padString(tempList1.get(m).name, 24)
                                            + " \n");
                                } else {
                                    sb1.append(padString(tempList1.get(m).name, 24)
                                            + " \n");
                                }

                                // line discount
                                Double dis = 0.0;

                                sb1.append("  "
                                        + padString(
                                        String.valueOf(String
                                                .format("%,."
                                                                + decimalPlaces
                                                                + "f",
                                                        (tempList1
                                                                .get(m).price / alternativeValue))),
                                        11)
                                        + padString(
                                        String.valueOf(tempList1
                                                .get(m).qty), 5)
                                        + padString(
                                        String.valueOf(String
                                                .format("%,."
                                                                + decimalPlaces
                                                                + "f",
                                                        (lineTotal / alternativeValue))),
                                        10) + "\n");

                                // The same percentage rule as the single-page case: gross line
                                // amount divided by 100 and multiplied by the rate.
                                if (tempList1.get(m).discountType == Utility.DISCOUNT_PRECENTAGE) {
                                    dis = ((tempList1.get(m).qty * (tempList1
                                            .get(m).price))
                                            / 100 * tempList1.get(m).discountValue);
                                    if (dis > 0) {
                                        sb1.append("  "
                                                + context
                                                .getString(R.string.print_inv_line_discount_si)
                                                + "("
                                                + tempList1.get(m).discountValue
                                                + "%)(" + curency + "): "
                                                + String.format("%,."
                                                + decimalPlaces + "f", dis)
                                                + " \n");
                                    }
                                } else if (tempList1.get(m).discountType == Utility.DISCOUNT_VAL) {
                                    dis = tempList1.get(m).discountValue;
                                    if (dis > 0) {
                                        sb1.append("  "
                                                + context
                                                .getString(R.string.print_inv_line_discount_si)
                                                + "("
                                                + curency
                                                + "): "
                                                + String.format("%,."
                                                + decimalPlaces + "f", dis)
                                                + " \n");
                                    }
                                }

                                m += 1;
                            }
                        } else {
                            // A full page reads exactly 25 items starting at j * 25, so page 1
                            // covers items 25 to 49 and numbers them 26 to 50.
                            for (int i = 0; i < BUKETSIZE; i++) {
                                Double lineTotal = tempList1.get(i + j * BUKETSIZE).qty * tempList1.get(i + j * BUKETSIZE).price;
                                if (inv_print_by_name == 1
                                        && inv_print_by_code == 1) {
                                    if (inv_item_no == 1) {
                                        sb1.append(((i + j * BUKETSIZE) + 1)
                                                + ". "
                                                + tempList1.get(
                                                i + j * BUKETSIZE).name
                                                + "-"
                                                + tempList1.get(
                                                i + j * BUKETSIZE).code
                                                + " \n");
                                    } else {
                                        sb1.append(""
                                                + padString(
                                                tempList1.get(
                                                        i + j * BUKETSIZE).name
                                                        + "-"
                                                        + tempList1.get(
                                                        i + j
                                                                * BUKETSIZE).code,
                                                32));

                                    }

                                }
                                else if (inv_print_by_name == 0
                                        && inv_print_by_code == 1) {
                                    if (inv_item_no == 1) {
                                        sb1.append(((i + j * BUKETSIZE) + 1)
                                                + ". "
                                                + padString(
                                                tempList1.get(i + j
                                                        * BUKETSIZE).code, 15)
                                                + " \n");
                                    } else {

                                        sb1.append(padString(
                                                tempList1.get(i + j * BUKETSIZE).code,
                                                15) + " \n");
                                    }
                                }

                                else if (inv_item_no == 1) {
                                    sb1.append(((i + j * BUKETSIZE) + 1)
                                            + ". "
                                            + padString(
                                            tempList1.get(i + j
                                                    * BUKETSIZE).name, 24)
                                            + " \n");
                                } else {
                                    sb1.append(padString(
                                            tempList1.get(i + j * BUKETSIZE).name,
                                            24) + " \n");
                                }

                                // line discount
                                Double dis = 0.0;

                                sb1.append(
                                        "  "
                                                + padString(
                                                String.valueOf(String
                                                        .format("%,."
                                                                        + decimalPlaces
                                                                        + "f",
                                                                (tempList1
                                                                        .get(i
                                                                                + j
                                                                                * BUKETSIZE).price / alternativeValue))),
                                                11)
                                                + padString(
                                                String.valueOf(tempList1
                                                        .get(i + j * BUKETSIZE).qty),
                                                6)
                                                + padString(
                                                String.valueOf(String
                                                        .format("%,."
                                                                        + decimalPlaces
                                                                        + "f",
                                                                (lineTotal / alternativeValue))),
                                                10) + "\n");
                                if (tempList1.get(i + j * BUKETSIZE).discountType == Utility.DISCOUNT_PRECENTAGE) {
                                    dis = (tempList1.get(i + j * BUKETSIZE).qty * (tempList1
                                            .get(i + j * BUKETSIZE).price))
                                            / 100 * tempList1.get(i + j * BUKETSIZE).discountValue;
                                    if (dis > 0) {
                                        sb1.append("  "
                                                + context
                                                .getString(R.string.print_inv_line_discount_si)
                                                + "("
                                                + tempList1.get(
                                                i + j * BUKETSIZE).discountValue
                                                + "%)("
                                                + curency
                                                + "): "
                                                + String.format("%,."
                                                + decimalPlaces + "f", dis)
                                                + " \n");
                                    }
                                } else if (tempList1.get(m).discountType == Utility.DISCOUNT_VAL) {
                                    dis = tempList1.get(i + j * BUKETSIZE).discountValue;
                                    if (dis > 0) {
                                        sb1.append("  "
                                                + context
                                                .getString(R.string.print_inv_line_discount_si)
                                                + "("
                                                + curency
                                                + "): "
                                                + String.format("%,."
                                                + decimalPlaces + "f", dis)
                                                + " \n");
                                    }
                                }

                                m += 1;
                            }
                        }
                        // Inserting at j + 1 puts each page right after the header and the pages
                        // before it. Because the list then holds exactly j + 1 strings, this is
                        // the same as appending.
                        list.add(j + 1, sb1.toString());
                    }

                }
                // The totals string is added after all item pages, so it is always the last
                // element in the 30-column layout.
                StringBuffer sb2 = new StringBuffer();
                sb2.append("------------------------------\n");
                if (taxData != null) {
                    Double taxvalue = Double.parseDouble(taxData.gettaxValue());
                    // totalTax is already the summed line tax; it is printed rounded to
                    // decimalPlaces, as the 47-column layout does. The rate is shown in the tax
                    // summary row below. gettaxValue must hold a plain number, because
                    // parseDouble throws otherwise and nothing here catches it.
                    Double vatValue = Utility
                            .round(totalTax, decimalPlaces);
                    // The subtotal label says excluding tax in this branch and is followed by the
                    // subtotal from CommonMethods.
                    sb2.append(alignmentLeft.format(context.getResources().getString(R.string.print_inv_SUB_total_excl_si) + "("
                            + curency + ")") +
                            alignmentRight.format(String.format("%,." + decimalPlaces + "f", (subTotal / alternativeValue))) + "\n");

                    // The line-discount and order-discount rows are printed only when their totals
                    // are positive, so a bill without discounts shows neither row.
                    if (totalLineDiscount > 0) {
                        sb2.append(alignmentLeft.format(context
                                .getResources()
                                .getString(
                                        R.string.print_inv_SUB_total_line_discount_si)
                                + "("
                                + curency
                                + ")") +
                                alignmentRight.format(String.format(
                                        "%,." + decimalPlaces
                                                + "f",
                                        (totalLineDiscount / alternativeValue))) + "\n");

                    }
                    sb2.append(alignmentLeft.format(context.getResources().getString(R.string.print_inv_total_tax_si) + "("
                            + curency + ")") +
                            alignmentRight.format(String.format("%,." + decimalPlaces + "f", (vatValue / alternativeValue))) + "\n");

                    if (totalOrderDiscount > 0) {
                        sb2.append(alignmentLeft.format(context
                                .getResources()
                                .getString(
                                        R.string.print_inv_total_total_discount_si)
                                + "("
                                + curency
                                + ")")
                                + alignmentRight.format(String.format(
                                "%,." + decimalPlaces + "f",
                                (totalOrderDiscount / alternativeValue)))
                                + "\n");
                    }
                    // The grand total is printed exactly as CommonMethods computed it. The summary
                    // row after it shows the tax code, the parsed rate (so 15 shows as 15.0%), the
                    // rounded tax and the unrounded totalTax.
                    sb2.append(alignmentLeft
                            .format(context
                                    .getResources()
                                    .getString(
                                            R.string.print_inv_SUB_total_incl_si)
                                    + "("
                                    + curency
                                    + ")")
                            + alignmentRight.format(String.format(
                            "%,." + decimalPlaces + "f",
                            (grandTotal / alternativeValue)))
                            + "\n");

                    // tax
                    sb2.append("------------------------------\n");


                    // vat on product
                    sb2.append(padString(taxData.gettaxCode(), 5) + padString(taxvalue + "%", 5)
                            + padString(String.format("%,." + decimalPlaces
                            + "f", ((vatValue / alternativeValue))), 10)
                            + padString(String
                            .format("%,." + decimalPlaces
                                    + "f", (totalTax / alternativeValue)), 10)
                            + "\n");

                    sb2.append("------------------------------\n");

                } else {
                    // Without tax data the plain subtotal label is used and no tax rows follow.
                    // The order-discount label here also carries discountPresentage, such as
                    // (10%).
                    sb2.append(alignmentLeft.format(context.getResources().getString(R.string.print_inv_SUB_tota_si) + "("
                            + curency + ")") +
                            alignmentRight.format(String.format("%,." + decimalPlaces + "f", (subTotal / alternativeValue))) + "\n");

                    if (totalLineDiscount > 0) {
                        sb2.append(alignmentLeft.format(context
                                .getResources()
                                .getString(
                                        R.string.print_inv_SUB_total_line_discount_si)
                                + "("
                                + curency
                                + ")") +
                                alignmentRight.format(String.format(
                                        "%,." + decimalPlaces
                                                + "f",
                                        (totalLineDiscount / alternativeValue))) + "\n");
                    }

                    if (totalOrderDiscount > 0) {
                        sb2.append(alignmentLeft.format(context
                                .getResources()
                                .getString(
                                        R.string.print_inv_total_total_discount_si)
                                + discountPresentage
                                + "("
                                + curency
                                + ")") +
                                alignmentRight.format(String.format(
                                        "%,." + decimalPlaces + "f",
                                        (totalOrderDiscount / alternativeValue)))
                                + "\n");

                    }
                    sb2.append(alignmentLeft.format(context.getResources().getString(R.string.print_inv_SUB_total_incl_si)
                            + "(" + curency + ")")
                            + alignmentRight.format(String.format("%,." + decimalPlaces + "f",
                            (grandTotal / alternativeValue)))
                            + "\n");
                }

                // Blank lines follow the centred footer, so the text ends with extra paper fed
                // out.
                sb2.append("\n" + generalAlignment.format("----------Thank You!----------") + "\n \n \n");
                list.add(sb2.toString());


            } else {
                // 3 inch layout
                StringBuffer sb = new StringBuffer();

                // Widths for the wide paper: 47-character centred headings, and totals rows made
                // of a 30-character label and a 17-character amount. The extra 14-character right
                // alignment is used for the item total column.
                StringAlignUtils generalAlignment = new StringAlignUtils(47,
                        StringAlignUtils.Alignment.CENTER);
                StringAlignUtils alignmentLeft = new StringAlignUtils(30,
                        StringAlignUtils.Alignment.LEFT);

                StringAlignUtils alignmentRight = new StringAlignUtils(17,
                        StringAlignUtils.Alignment.RIGHT);

                StringAlignUtils alignmentRightAmount = new StringAlignUtils(14,
                        StringAlignUtils.Alignment.RIGHT);
                try {
                    if (profile_data != null) {
                        if (profile_data.cName != null
                                && !profile_data.cName.equals("")) {
                            sb.append(generalAlignment.format(profile_data.cName)
                                    + "\n");
                        }
                        if (profile_data.address != null
                                && !profile_data.address.equals("")) {
                            String[] address = profile_data.address.split("\n");


                            for (String s : address) {




                                sb.append(generalAlignment.format(s) + "\n");

                            }
                        }

                        if (profile_data.phone != null
                                && !profile_data.phone.equals("")) {
                            sb.append(generalAlignment.format(profile_data.phone)
                                    + "\n");
                        }
                    }

                    if (this.taxData != null
                            && !this.taxData.getCompany_registration_no().equals("")) {
                        sb.append(generalAlignment
                                .format(context.getResources().getString(
                                        R.string.tax_reg_no)
                                        + this.taxData
                                        .getCompany_registration_no())
                                + "\n");
                    }

                    sb.append("\n");
                    sb.append("-----------------------------------------------\n");
                    if (whatPrint == originalPrint) {
                        sb.append(context.getResources().getString(
                                R.string.print_inv_history_no_si)
                                + " :" + orderID + "\n");
                    } else {
                        sb.append(context.getResources().getString(
                                R.string.print_inv_history_no_si)
                                + " :"
                                + orderID
                                + "("
                                + context.getResources().getString(
                                R.string.print_inv_reprint) + ")\n");
                    }

                    sb.append("Tablet ID :" + database.getTabId() + "\n");
                    if (!table.equals("") && !table.equals("N/A")) {
                        sb.append(context.getResources().getString(
                                R.string.print_inv_dup_table_si)
                                + " :" + table + "\n");
                    }
                    if (first_name != null && !first_name.equals("") && !first_name.equals("N/A")) {
                        sb.append("Customer :" + first_name + " (" + customer + ")\n");
                    }
                    sb.append("User :" + (user.equals("") ? "Admin" : user) + "\n");
                } catch (Exception e) {
                    // the remaining header lines are skipped on failure
                }
                // The date line sits outside the try block, so it still prints when a header line
                // above threw.
                sb.append(context.getResources().getString(
                        R.string.print_inv_dup_date_si)
                        + " :" + dateTime + "\n");

                if (this.taxData != null) {

                    sb.append(generalAlignment.format(context.getResources()
                            .getString(R.string.tax_invoice)) + "\n");

                }

                sb.append("-----------------------------------------------\n");

                // The per-item tax column is shown only when a registration number exists and the
                // bill has non-zero tax; otherwise a three-column heading is used.
                if (!taxRegNo.equals("") && totalTax != 0) {
                    sb.append(context.getResources().getString(
                            R.string.print_inv_dup_price_si)
                            + "\t"
                            + context.getResources().getString(
                            R.string.print_inv_dup_qty_si)
                            + "  \t  "
                            + context.getResources().getString(
                            R.string.v_prod_tax_si)
                            + " \t "
                            + alignmentRightAmount.format(context
                            .getResources().getString(
                                    R.string.print_inv_dup_total_si)
                            + "("
                            + curency + ")") + "\n");
                } else {
                    sb.append(context.getResources().getString(
                            R.string.print_inv_dup_price_si)
                            + " \t\t "
                            + context.getResources().getString(
                            R.string.print_inv_dup_qty_si)
                            + " \t "
                            + alignmentRightAmount.format(context
                            .getResources().getString(
                                    R.string.print_inv_dup_total_si)
                            + "("
                            + curency + ")") + "\n");
                }
                sb.append("-----------------------------------------------\n");
                // Running sum of per-item tax, filled only while the tax column is shown.
                Double tax = 0.0;
                for (int j = 0; j < tempList1.size(); j++) {


                    Double lineTotal = tempList1.get(j).qty * tempList1.get(j).price;
                    // The label is padded to 34 characters for name and code, and to 24 for code
                    // or name alone. Each form gets the position prefix when inv_item_no is 1.
                    if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                        if (inv_item_no == 1) {

                            sb.append((j + 1) + ". "
                                    + padString(tempList1.get(j).name + "-" + tempList1.get(j).code, 34) + " \n");
                        } else {

                            sb.append(padString(tempList1.get(j).name + "-" + tempList1.get(j).code, 34) + " \n");
                        }
                    } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                        if (inv_item_no == 1) {

                            sb.append((j + 1) + ". "
                                    + padString(tempList1.get(j).code, 24) + " \n");
                        } else {

                            sb.append(padString(String.valueOf(tempList1.get(j).qty), 24) + " \n");
                        }
                    }
                    else if (inv_item_no == 1) {
                        sb.append((j + 1) + ". "
                                + padString(tempList1.get(j).name, 24) + " \n");
                    } else {
                        sb.append(padString(tempList1.get(j).name, 24) + " \n");
                    }

                    // line discount
                    Double dis = CommonMethods.getLineDiscount_OLD(tempList1.get(j));
                    // Per-item tax is summed into tax, and the totals below print that sum as the
                    // total tax. When this test is false tax stays 0, and the total-tax line
                    // prints billValue.totalTax instead. The flag follows the same rule as
                    // getOrderBillValues: false for a stored order, true for the cart.
                    if (!taxRegNo.equals("") && totalTax != 0) {
                        double itemTax;
                        if (whatPrint == reprint) {
                            //if reprint passing false
                            itemTax = CommonMethods.getItemTax(database, tempList1.get(j), false);
                        } else {

                            //if print order when get cart is true
                            itemTax = CommonMethods.getItemTax(database, tempList1.get(j), true);
                        }
                        // tax ends as the sum of every printed item's tax. It replaces totalTax on
                        // the total-tax line whenever a registration number exists.
                        tax = tax + itemTax;

                        // The price is padded to 11, the quantity to 8 and the item tax to 7. The
                        // total is right-aligned to 14 characters, and padString then adds nothing
                        // because 14 already exceeds 13.
                        sb.append(
                                "    "
                                        + padString(
                                        String.valueOf(String
                                                .format("%,." + decimalPlaces
                                                                + "f",
                                                        (tempList1.get(j).price / alternativeValue))),
                                        11)
                                        + padString(
                                        String.valueOf(tempList1.get(j).qty),
                                        8)
                                        + padString(
                                        String.valueOf(String
                                                .format("%,." + decimalPlaces
                                                                + "f",
                                                        ((itemTax / alternativeValue)))),
                                        7)
                                        + padString(
                                        alignmentRightAmount
                                                .format(String
                                                        .valueOf(String
                                                                .format("%,."
                                                                                + decimalPlaces
                                                                                + "f",
                                                                        (lineTotal / alternativeValue)))),
                                        13) + "\n");
                    }


                    else {
                        // Without the tax column the price takes 19 characters to fill the gap.
                        // The 14-character right-aligned total gets 7 trailing spaces from
                        // padString, since padding runs from length 14 through 20.
                        sb.append(
                                "    "
                                        + padString(
                                        String.valueOf(String
                                                .format("%,." + decimalPlaces
                                                                + "f",
                                                        (tempList1.get(j).price / alternativeValue))),
                                        19)
                                        + padString(
                                        String.valueOf(tempList1.get(j).qty),
                                        8)
                                        + padString(
                                        alignmentRightAmount
                                                .format(String
                                                        .valueOf(String
                                                                .format("%,."
                                                                                + decimalPlaces
                                                                                + "f",
                                                                        (lineTotal / alternativeValue)))),
                                        20) + "\n");
                    }

                    // The discount row appears only for percentage or value discounts with a
                    // positive amount. Percentage rows show the rate through df, e.g. (12.5%).
                    if (tempList1.get(j).discountType == Utility.DISCOUNT_PRECENTAGE) {

                        if (dis > 0) {
                            sb.append("   "
                                    + context
                                    .getString(R.string.print_inv_line_discount_si)
                                    + "("
                                    + df.format(tempList1.get(j).discountValue)
                                    + "%)(" + curency + "): "
                                    + String.format("%,." + decimalPlaces
                                    + "f", dis) + " \n");
                        }
                    } else if (tempList1.get(j).discountType == Utility.DISCOUNT_VAL) {

                        if (dis > 0) {
                            sb.append("   "
                                    + context
                                    .getString(R.string.print_inv_line_discount_si)
                                    + "("
                                    + curency
                                    + "): "
                                    + String.format("%,." + decimalPlaces
                                    + "f", dis) + " \n");
                        }
                    }

                }
                sb.append("-----------------------------------------------\n");
                // With tax data the subtotal is labelled as excluding tax, and tax and
                // order-discount rows follow. The total-tax row takes its value from tax or
                // totalTax as described below.
                if (taxData != null) {
                    sb.append(alignmentLeft.format(context.getResources().getString(R.string.print_inv_SUB_total_excl_si) + "("
                            + curency + ")")
                            + alignmentRight.format(String.format("%,." + decimalPlaces + "f",
                            (subTotal / alternativeValue)))
                            + "\n");

                    if (totalLineDiscount > 0) {
                        sb.append(alignmentLeft.format(context
                                .getResources()
                                .getString(
                                        R.string.print_inv_SUB_total_line_discount_si)
                                + "("
                                + curency
                                + ")")
                                + alignmentRight.format(String.format(
                                "%,." + decimalPlaces + "f",
                                (totalLineDiscount / alternativeValue)))
                                + "\n");

                    }

                    // This layout prints the per-item tax summed above when the tax column is
                    // shown, and otherwise totalTax, the same sum of line taxes that the 30-column
                    // layout prints.
                    sb.append(alignmentLeft.format(context
                            .getResources()
                            .getString(R.string.print_inv_total_tax_si)
                            + "("
                            + curency
                            + ")")
                            + alignmentRight.format(String.format(
                            "%,." + decimalPlaces + "f",
                            ((taxRegNo.equals("") ? totalTax : tax) / alternativeValue)))
                            + "\n");

                    // The order-discount label ends with discountPresentage, which is empty unless
                    // getTotalDiscount was called with a percentage discount.
                    if (totalOrderDiscount > 0) {
                        sb.append(alignmentLeft.format(context
                                .getResources()
                                .getString(
                                        R.string.print_inv_total_total_discount_si)
                                + discountPresentage
                                + "("
                                + curency
                                + ")")
                                + alignmentRight.format(String.format(
                                "%,." + decimalPlaces + "f",
                                (totalOrderDiscount / alternativeValue)))
                                + "\n");

                    }

                    sb.append(alignmentLeft
                            .format(context
                                    .getResources()
                                    .getString(
                                            R.string.print_inv_SUB_total_incl_si)
                                    + "("
                                    + curency
                                    + ")")
                            + alignmentRight.format(String.format(
                            "%,." + decimalPlaces + "f",
                            (grandTotal / alternativeValue)))
                            + "\n");
                } else {
                    // Without tax data the totals show the plain subtotal, the discounts and the
                    // grand total, and no tax row.
                    sb.append(alignmentLeft.format(context.getResources().getString(R.string.print_inv_SUB_tota_si) + "("
                            + curency + ")")
                            + alignmentRight.format(String.format("%,." + decimalPlaces + "f",
                            (subTotal / alternativeValue)))
                            + "\n");

                    if (totalLineDiscount > 0) {
                        sb.append(alignmentLeft.format(context
                                .getResources()
                                .getString(
                                        R.string.print_inv_SUB_total_line_discount_si)
                                + "("
                                + curency
                                + ")")
                                + alignmentRight.format(String.format(
                                "%,." + decimalPlaces + "f",
                                (totalLineDiscount / alternativeValue)))
                                + "\n");

                    }
                    if (totalOrderDiscount > 0) {
                        sb.append(alignmentLeft.format(context
                                .getResources()
                                .getString(
                                        R.string.print_inv_total_total_discount_si)
                                + "("
                                + curency
                                + ")")
                                + alignmentRight.format(String.format(
                                "%,." + decimalPlaces + "f",
                                (totalOrderDiscount / alternativeValue)))
                                + "\n");


                    }

                    sb.append(alignmentLeft.format(context.getResources().getString(R.string.print_inv_SUB_total_incl_si) + "("
                            + curency + ")")
                            + alignmentRight.format(String
                            .format("%,." + decimalPlaces + "f",
                                    (grandTotal / alternativeValue)))
                            + "\n");
                }

                // The 47-column layout appends the footer to the same string, so this layout
                // returns a single element.
                sb.append("\n" + generalAlignment.format("----------Thank You!----------") + "\n \n \n");
                list.add(sb.toString());


            }
        }
        // When layout is not PRINTONE nothing is added, and the caller gets an empty list.
        return list;
    }

    /**
     * Appends spaces while the index runs from the current length up to and including length. A
     * shorter or equal string therefore ends up length + 1 long, e.g. "abc" with 5 becomes 6
     * characters. A longer string is returned unchanged.
     */
    public static String padString(String source, int length) {
        int i = source.length();
        for (; i <= length; i++) {
            source += " ";
        }
        return source;
    }

    /**
     * Returns the order-level discount and also sets discountPresentage as a side effect. An
     * original print always yields 0 with an empty label. On reprint a percentage is applied to
     * subTotal; for example 200 at 10 gives 20 and the label (10%). Any other type returns the
     * stored value as a flat amount with no label.
     */
    public double getTotalDiscount(double subTotal) {

        double dis = 0;
        double disVal = 0;
        int disType = 0;

        if (whatPrint == originalPrint) {
            disType = 0;
            disVal = 0;
        } else {
            disType = order.totalDiscountType;
            disVal = order.totalDiscountValue;
        }
        // Only the percentage type is computed from subTotal; every other type, including a type
        // of 0, is treated as a flat value.
        if (disType == Utility.DISCOUNT_PRECENTAGE) {

            dis = subTotal * disVal / 100;
            discountPresentage = "(" + df.format(disVal) + "%)";
        } else {
            dis = disVal;
            discountPresentage = "";
        }
        return dis;
    }

    /**
     * Calculate total of tax effective items.
     *
     * @param allItems item list
     * @return total tax value
     */
    public Double getTotalForVat(List<BucketItem> allItems) {
        // Only items with vatProduct equal to 1 count. Each line's tax is its discounted total
        // times the summed rate of its tax codes, divided by 100. A null list or missing tax data
        // returns 0.0.
        Double totalForVat = 0.0;
        GetTaxData vatData = database.getVatData();
        if (allItems != null) {
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).vatProduct == 1) {
                    Double lineTotal = getLineTotal(allItems.get(i).qty,
                            allItems.get(i).price,
                            allItems.get(i).discountValue,
                            allItems.get(i).discountType, 0.0);

                        System.out.println("aplskdjf "+allItems.get(i).discountValue+"  "+allItems.get(i).discountType);

                    if (vatData != null) {
                        // The rate is the sum of all tax codes on the item, so two codes of 5 and
                        // 10 apply 15 to the line.
                        Double taxRate = database.getProductTaxSum(allItems.get(i).taxCodes);
                        Double product_tax = lineTotal / 100 * taxRate;

                        // Each line's tax is rounded to decimalPlaces before being added. For
                        // example a discounted line of 90 at a rate of 15 adds 13.5, so the result
                        // is a sum of rounded line taxes.
                        totalForVat = totalForVat +Utility.round(product_tax, decimalPlaces);
                    }
                }
            }
        }
        return totalForVat;
    }

    /**
     * Returns qty times price minus the line discount. DISCOUNT_VAL subtracts a flat amount and
     * any other type is read as a percentage. For example qty 3 at 20 with value 5 gives 55, and
     * with percentage 5 it gives 60 - 3 = 57.
     */
    private Double getLineTotal(double qty, double itemPrice,
                                double lineDiscount, int lineDiscountType, double modifierTotal) {
        double lineTotal = 0;
        double lineDis = 0;
        double discount = 0;
        System.out.println("Addons>> 1 " + modifierTotal + " qty - " + qty
                + " price - " + itemPrice + " discount - " + lineDiscount
                + " discountType - " + lineDiscountType + " ");
        lineTotal = qty * itemPrice;
        discount = lineTotal;
        if (lineDiscountType == Utility.DISCOUNT_VAL) {
            lineDis = lineDiscount;
        } else {
            lineDis = qty * itemPrice * lineDiscount / 100;
        }
        return discount - lineDis;
    }

    /**
     * Sums every item's line discount with the same rule as getLineDiscount: a flat value for
     * DISCOUNT_VAL and otherwise a percentage of qty times price. An empty list returns 0.
     */
    private double getTotalLineDiscount(List<BucketItem> allItems) {
        double totalDiscount = 0;
        for (int i = 0; i < allItems.size(); i++) {
            totalDiscount += (allItems.get(i).discountType == Utility.DISCOUNT_VAL) ? allItems
                    .get(i).discountValue
                    : (((allItems.get(i).qty * allItems.get(i).price) * allItems
                    .get(i).discountValue) / 100);
        }
        return totalDiscount;
    }

    /**
     * Returns a single item's discount amount. For example qty 2 at 150 with percentage 10 gives
     * 30, and a value discount of 10 gives 10 whatever the quantity.
     */
    public double getLineDiscount(BucketItem bucketItem) {
        return bucketItem.discountType == Utility.DISCOUNT_VAL ? bucketItem.discountValue
                : bucketItem.qty * bucketItem.price * bucketItem.discountValue
                / 100;
    }
}
