/*
 * Downloads pending product price changes for this device's key and applies or schedules them,
 * then confirms every received change and calls setPricese(). A change dated today or left undated
 * updates the product price at once. A change with any other date is stored through AddPriceUpdate
 * with its effective date. Confirmation and the callback only happen when the reply has Status 1
 * and a positive qty.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public abstract class PriceChangeDownload extends AsyncTask<String, Void, JSONObject> {

	Context context;
	String json, tabKey,upload_id_list;
	JSONObject jObj;
	Database database;
	String CurrentDate;

	public PriceChangeDownload(Context context) {
		super();
		this.context = context;
		upload_id_list = "";
		database=new Database(context);
		tabKey=database.getTabKey();
		// Today's date is captured once, at construction, as yyyy-MM-dd. Effective dates are
		// compared to it as plain strings.
		CurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	protected JSONObject doInBackground(String... args) {
		try {
			String downloadPriceChangesURL = Salesplay.downloadPriceChangesURL;
			Servicehandler1 serviceClient = new Servicehandler1(context);
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("action", "download");
			params.put("key", tabKey);

			json = serviceClient.makeHttpRequest(downloadPriceChangesURL,
					2, params);
			 jObj = new JSONObject(json);

			Log.e("JSON Parser", "parsing data "+ jObj.toString());

		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		} catch (Exception e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		// This is null if the request or parse threw, and onPostExecute then does nothing.
		return jObj;
	}

	protected void onPostExecute(JSONObject json_object) {

			if (json_object!= null) {
				System.out.println("json_object "+json_object.toString());
			try {
				JSONObject result = json_object.getJSONObject("result");
				int Status = Integer.parseInt(result.getString("Status"));

				if (Status == 1) {
					String new_price_qty = result.getString("qty");
					int QTY =  Integer.parseInt(new_price_qty);
					System.out.println("QTY "+new_price_qty);
					if(QTY > 0) {
					for (int I = 0; I < QTY; I++) {
						// Changes sit under keys "0" to QTY-1 of the result object, so QTY 3 reads
						// "0", "1" and "2".
						JSONObject json = result.getJSONObject(""+I);
						String pro_code = json.getString("product_code");
						String newSellingPrice = json.getString("new_selling_price");
						String uploadId = json.getString("upload_id");
						String effective_date = json.getString("effective_date");
						// Every received id is confirmed, whether it is applied now or stored for
						// later.
						if (upload_id_list.length() > 0) {
							upload_id_list += "," + uploadId;
						} else {
							upload_id_list = uploadId;
						}
						// For example, with CurrentDate equal to effective_date, or effective_date
						// "", the price changes now. Any other date, earlier or later, goes into
						// AddPriceUpdate with the price parsed as a double.
						if(effective_date.length() == 0 || effective_date.equals(CurrentDate)){
							database.UpdateProductPrice(newSellingPrice, pro_code);
						}else{
							database.AddPriceUpdate(pro_code,Double.valueOf(newSellingPrice),effective_date);
						}
					}
						String downloadConform= Salesplay.downloadConform;
					HashMap<String, String> param = new HashMap<>();
					param.put("key", tabKey);
					param.put("action", "CONFIRM");
					param.put("upload_list_type", "AUTO");
					param.put("price_change_ids", upload_id_list);
					// The confirmation's reply is ignored.
					CommonJob commonJob = new CommonJob(context,downloadConform ,param, 2,false) {
						@Override
						public void response(String result) {
						}
					};
					commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					// setPricese() runs as soon as the confirmation is started, without waiting
					// for it.
					setPricese();
				}
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
}

public abstract void setPricese();
}
