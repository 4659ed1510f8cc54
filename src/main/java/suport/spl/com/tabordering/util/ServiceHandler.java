/*
 * Sends an HTTP request chosen by an int method code and returns the response body as a string.
 * POST sends the params as a form body with no Authorization header and reads the reply line by
 * line as ISO-8859-1 into the static json field. GET and PUT add a Basic Authorization header
 * built from username and password, and return the body only on status 200, otherwise null. The
 * static fields are shared by every instance and kept between calls. Caught I/O and protocol
 * exceptions are printed and the method then returns the static response field.
 */
package suport.spl.com.tabordering.util;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
     
    /**
     * Shared by all instances; returned after any caught exception.
     */
    static String response = null;
    /**
     * Method codes compared with == in makeServiceCall.
     */
    public final static int GET = 1;
    public final static int POST = 2;
    public final static int PUT = 3;
    /**
     * Last POST body read; static, so the value survives from one call to the next and is what the
     * POST branch returns.
     */
    static String json = "";
 
    public ServiceHandler() {
 
    }
    /**
     * Passes null params, so a GET gets no query string and a POST or PUT sends no body.
     */
    public String makeServiceCall(String url, int method, String username, String password) {
        return this.makeServiceCall(url, method,  username, password, null);
    }
 
    /**
     * Making service call
     * @url - url to make request
     * @method - http request method
     * @params - http request params
     */
    public String makeServiceCall(String url, int method,String username, String password,
            List<NameValuePair> params) {
        try {
            // http client
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // These two locals are only used by the POST branch.
            HttpEntity httpEntity = null;
            HttpResponse httpResponse = null;
             
            // Checking http request method type
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                // adding post params
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }
                httpResponse = httpClient.execute(httpPost);
                httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();

                // convert inputstream to string
                try {
                    // Each line gets "\n" appended, so the result always ends with a newline, and
                    // CRLF becomes LF: body "a\r\nb" gives "a\nb\n".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();

                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    // The stream is closed only when reading succeeds.
                    inputStream.close();
                    json = sb.toString();

                } catch (Exception e) {
                    // Logged, not rethrown, so json keeps whatever it held before and that is
                    // returned.
                    Log.e("Buffer Error", "Error converting result " + e.toString());
                }
                return json;




            } else if (method == GET) {
                // appending params to url
                if (params != null) {
                    // Params [id=5, name=a b] make "id=5&name=a+b", joined with "?", so the url
                    // passed in must not already hold a query string.
                    String paramString = URLEncodedUtils
                            .format(params, "utf-8");
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);
                // Credentials "a" and "b" give "a:b", encoded as "YTpi". NO_WRAP keeps the header
                // value free of line breaks.
                String auth = username + ":" + password;
                String encodedAuth = Base64.encodeToString(auth.getBytes(),Base64.NO_WRAP);
                httpGet.addHeader("Authorization", "Basic " + encodedAuth);
                // A new client, separate from the one made above, is used for the request.
                DefaultHttpClient httpClient2 = new DefaultHttpClient();
                HttpResponse httpresponse = httpClient2.execute(httpGet);
                // Only 200 counts as success; any other status, including other 2xx codes, returns
                // null.
                if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = httpresponse.getEntity();
                    return EntityUtils.toString(entity);
                }
                return null;
            }

            else if (method == PUT) {
                    HttpPut httpPut = new HttpPut(url);
                    // adding put params
                    if (params != null) {
                        // PUT params go into a form body, not the URL.
                        httpPut.setEntity(new UrlEncodedFormEntity(params));
                    }
                String auth = username + ":" + password;
                String encodedAuth = Base64.encodeToString(auth.getBytes(),Base64.NO_WRAP);
                httpPut.addHeader("Authorization", "Basic " + encodedAuth);
                DefaultHttpClient httpClient2 = new DefaultHttpClient();
                HttpResponse httpresponse = httpClient2.execute(httpPut);
                if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = httpresponse.getEntity();
                    return EntityUtils.toString(entity);
                }
                return null;
                }



            httpEntity = httpResponse.getEntity();
            response = EntityUtils.toString(httpEntity);
 
        } catch (final UnsupportedEncodingException e) {
            // Each catch prints and falls through to return the static response.
            e.printStackTrace();
        } catch (final ClientProtocolException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
