/*
 * Downloads customers, loyalty points and customer discount plans for a tab key, writes them into
 * the local database, and then sends one confirmation listing what was processed. doInBackground
 * fetches and parses the reply. onPostExecute walks the three sections in order on the main
 * thread. While doing so it builds comma-separated id lists in instance fields, which the final
 * CONFIRM request sends back.
 */
package suport.spl.com.tabordering.jobs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.model.Customer;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public class DownloadCustermer extends AsyncTask<String, Void, JSONObject> {
	ProgressDialog pDialog;
	private JSONObject jObj = null;
	private String json;
	Activity activity;
	private TextView text;
	private View layout;
	/**
	 * These three lists start empty, so the first id is stored without a leading comma and later
	 * ids are appended as ",id". For example, ids 5 then 9 give "5,9".
	 */
	String upload_customer_list = "";
	String upload_customer_point_list = "";
	String upload_customer_discount_list = "";
	String tabKey;
	Context context;
    private Database database;


    @SuppressLint("WrongViewCast")
	public DownloadCustermer(String tabKey, Context context) {
		this.tabKey = tabKey;
		this.context = context;
        database=new Database(context);
	}

	@Override
	protected void onPreExecute() {
		System.out.println("ddddggggjjjj DownloadCustermer onPreExecute ");
		super.onPreExecute();

	}

	/**
	 * Any failure in the request or the parse is caught and printed. jObj then stays null, so
	 * onPostExecute does nothing.
	 */
	protected JSONObject doInBackground(String... args) {
		System.out.println("ddddggggjjjj DownloadCustermer doInBackground ");
		try {
			String downloadCustomerURL = Salesplay.downloadCustomerURL;

			Servicehandler1 serviceClient = new Servicehandler1(context);
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("action", "download");
			params.put("key", tabKey);
			json = serviceClient.makeHttpRequest(downloadCustomerURL,
					2, params);
			jObj = new JSONObject(json);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jObj;

	}

	protected void onPostExecute(JSONObject json_object) {

		// A null object means the download or parse failed, so nothing is written and no
		// confirmation is sent.
		if (json_object != null) {

			System.out.println("ttttt download customer"+json_object.toString());

            try {
                JSONObject result = json_object.getJSONObject("result");
                // The server's Status is read as a string and parsed. Only 1 leads to processing.
                int Status = Integer.parseInt(result.getString("Status"));
                if (Status == 1) {
                    String customer_qty = result.getString("qty");
                    String url = result.getString("customer_img_download_url");
					int QTY = Integer.parseInt(customer_qty);
                    int customer_points_count = result.getInt("customer_points_count");
                    int customer_discount_plans_count = result.getInt("customer_discount_plans_count");
                    System.out.println("QTY " + customer_qty);
                    // Customers are not an array. They sit under keys "0" to QTY-1 of the result
                    // object, so QTY 2 reads "0" and "1".
                    if (QTY > 0) {
                        for (int I = 0; I < QTY; I++) {
                            Customer customer = new Customer();
                            JSONObject json = result.getJSONObject("" + I);
                            String id = json.getString("customer_id");
                            String img_url = json.getString("customer_image");
                            String uploadId = json.getString("upload_id");
                            customer.unique_reference = id;
                            customer.first_name = json.getString("customer_name");
                            customer.last_name = json.getString("customer_last_name");
                            customer.phone_number = json.getString("customer_phone");
                            customer.email = json.getString("customer_email");
                            customer.address = json.getString("customer_address");
                            customer.city = json.getString("customer_city");
                            customer.region = json.getString("customer_region");
                            customer.postal_code = json.getString("customer_postal_code");
                            customer.country = json.getString("customer_country");
                            customer.discription = json.getString("customer_notes");
                            customer.title = json.getString("customer_title");
                            customer.loyalty_type = json.getInt("customer_loyality_type");
                            customer.duration = json.getString("duration");
                            customer.start_date = json.getString("start_date");
                            customer.end_date = json.getString("end_date");
                            customer.customer_status = json.getInt("customer_status");
                            // The local image name comes from the customer id, so id 42 becomes
                            // "42.png".
                            customer.image_path = id + ".png";
                            customer.loyalty_program = json.getString("loyalty_program");
                            customer.customer_total_outstanding = json.getString("customer_total_outstanding");
                            customer.bill_enable = json.getInt("bill_enable");
                            customer.print_qr_code = json.getInt("print_qr_code");
                            customer.job = json.getString("customer_job");
                            // This is an upsert keyed on customer_id. An existing row is updated,
                            // and a new one is inserted.
                            if(database.getCustomersIsExists(id)){
                                database.updateCustomer(customer);
                            }else{
                                database.addCustomer(customer);
                            }
                            // The stored image address is the shared download base plus this
                            // customer's image name, saved with flag 1. An empty name leaves the
                            // image data unchanged.
                            if (!img_url.equals("")) {
                                database.updateCustomerImage(id,url + img_url,1);
                            }
                            // Every downloaded customer's upload id is listed, whatever the
                            // database calls did.
                            if (upload_customer_list.length() > 0) {
                                upload_customer_list = upload_customer_list + "," + uploadId;
                            } else {
                                upload_customer_list = uploadId;
                            }
                        }
                    }
                    if (customer_points_count > 0) {
                        JSONArray results = result.getJSONArray("customer_points");
                        // The loop trusts customer_points_count rather than the array length. If
                        // the count is larger, getJSONObject throws, and the rest of processing,
                        // including the confirmation, is skipped.
                        for (int I = 0; I < customer_points_count; I++) {
                            JSONObject json = results.getJSONObject(I);
                            //customer_points
                            String uploadId = json.getString("unique_id");
                            String customer_id = json.getString("customer_id");
                            String total_point = json.getString("total_point");
                            String available_points = json.getString("available_points");
                            String loyalty_level = json.getString("loyalty_level");
                            // Points are written against customer_id. The record's unique_id is
                            // what gets confirmed.
                            database.updateCustomerPoint(customer_id, loyalty_level, total_point, available_points);
                            if (upload_customer_point_list.length() > 0) {
                                upload_customer_point_list = upload_customer_point_list + "," + uploadId;
                            } else {
                                upload_customer_point_list = uploadId;
                            }
                        }
                    }
                    System.out.println("dsakdjaaldgdjh " + customer_discount_plans_count);
                    if (customer_discount_plans_count > 0) {
                        JSONArray results = result.getJSONArray("customer_discount_plans");
                        for (int I = 0; I < customer_discount_plans_count; I++) {
                            JSONObject json = results.getJSONObject(I);
                            String uploadId = json.getString("unique_id");
                            String customer_id = json.getString("customer_id");
                            String discount_plan_id = json.getString("plan_id");
                            long id=database.addCustomerDiscount(discount_plan_id, customer_id);
                            // An id of -1 from addCustomerDiscount leaves that plan out of the
                            // confirmed list, so only inserted rows are reported.
                            if (id != -1) {
                                if (upload_customer_discount_list.length() > 0) {
                                    upload_customer_discount_list = upload_customer_discount_list + "," + uploadId;
                                } else {
                                    upload_customer_discount_list = uploadId;
                                }
                            }
                        }
                    }
                    // One confirmation covers all three sections. A section with no entries sends
                    // an empty string for its list.
                    if (customer_points_count > 0 || QTY > 0 || customer_discount_plans_count > 0) {
                        String downloadConform = Salesplay.downloadConform;
                        HashMap<String, String> param = new HashMap<>();
                        param.put("action", "CONFIRM");
                        param.put("key", tabKey);
                        param.put("upload_list_type", "CUSTOMERS");
                        param.put("upload_ids", upload_customer_list);
                        param.put("auto_loyalty_point_id", upload_customer_point_list);
                        param.put("auto_customer_discount_plan_id", upload_customer_discount_list);
                        // The confirmation's reply is ignored.
                        CommonJob commonJob = new CommonJob(context, downloadConform, param, 2, false) {
                            @Override
                            public void response(String result) {
                            }
                        };
                        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
                System.out.println("dsakdjaaldgdjh "+e);
            }

		}

	}

}
