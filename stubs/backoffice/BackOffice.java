package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the cloud back office that the app reaches under Salesplay.BASE_URL (set it with
 * -Dtabordering.base_url=http://127.0.0.1:PORT/modules). A small HTTP server on the JDK's
 * HttpServer and Gson that answers the endpoints the app calls, each by its file name, from the
 * seed file seed.json and its own state: which rows each tablet has confirmed, and the POS keys
 * that changed. Files in files/ (product images, the logo, backups) are served under /files/.
 * Start: main [port [folder]], on 127.0.0.1.
 */
public class BackOffice implements HttpHandler {

    /**
     * The rows the downloads hand out: list (in the seed and in the reply), the field that names
     * a row, the reply's count key, the confirm parameter that marks rows as received, the
     * endpoint. A "qty" list goes out under the keys "0".."qty-1", the others as arrays. A row
     * with a "tab_key" goes to that tablet only; a marked row is not sent to that tablet again.
     */
    static final String[][] LISTS = {
            {"products", "upload_id", "qty", "product_ids", "download_products"},
            {"product_images", "image_id", "product_image_count", "image_ids", "download_products"},
            {"kot_notes", "table_id", "kot_notes_count", "auto_kot_note_id", "download_products"},
            {"invoicing_tables", "table_id", "invoicing_tables_count", "auto_invoicing_table_id", "download_products"},
            {"kot_target", "table_id", "kot_target_count", "auto_kot_target_id", "download_products"},
            {"product_categories", "category_id", "product_category_count", "category_ids", "download_products"},
            {"sub_categories", "sub_category_id", "product_sub_category_count", "sub_category_ids", "download_products"},
            {"product_addon", "table_id", "product_addon_count", "auto_product_addon_id", "download_products"},
            {"product_tax_codes", "id", "product_tax_count", "tax_ids", "download_products"},
            {"product_combo_set", "table_id", "product_combo_set_count", "auto_product_combo_set_id", "download_products"},
            {"product_combo_set_items", "table_id", "product_combo_set_items_count", "auto_product_combo_set_items_id", "download_products"},
            {"product_discount_plan", "table_id", "product_discount_plan_count", "auto_product_discount_plan_id", "download_products"},
            {"product_discount_plan_days", "table_id", "product_discount_plan_days_count", "auto_product_discount_plan_days_id", "download_products"},
            {"product_discount_plan_items", "table_id", "product_discount_plan_items_count", "auto_product_discount_plan_items_id", "download_products"},
            {"product_addon_items", "table_id", "product_addon_items_count", "auto_product_addon_items_id", "download_products"},
            {"product_addon_groups", "table_id", "product_addon_groups_count", "auto_addon_group_id", "download_products"},
            {"product_addon_group_addons", "table_id", "product_addon_group_addons_count", "auto_addon_group_addons_id", "download_products"},
            {"product_addon_group_products", "table_id", "product_addon_group_products_count", "auto_addon_group_items_id", "download_products"},
            {"remove_data_requests", "request_id", "remove_data_requests_count", "remove_request_ids", "download_products"},
            {"customers", "upload_id", "qty", "upload_ids", "download_customer"},
            {"customer_points", "unique_id", "customer_points_count", "auto_loyalty_point_id", "download_customer"},
            {"customer_discount_plans", "unique_id", "customer_discount_plans_count", "auto_customer_discount_plan_id", "download_customer"},
            {"price_changes", "upload_id", "qty", "price_change_ids", "download_price_changed_products"},
            {"user_list", "user_id", "user_count", "auto_tab_user_id", "device_order_tab_users"},
            {"profile", "profile_id", "profile_count", "software_setup_id", "software_setup_data_download"},
            {"order_status_data", "table_id", "order_status_count", "auto_tab_order_status_data_id", "tab_ordering_stock_sync"},
            {"stock_records", "table_id", "stock_records_count", "stock_records_ids", "shop_stock_changes_download"},
            {"clear_requests", "request_id", "clear_request_count", "request_ids", "download_db_data_clear_requests"},
            {"query_list", "query_id", "query_count", "", "download_db_queries"},
            {"pos_key_changes", "request_id", "pos_key_change", "request_id", "download_pos_terminal_changes"},
    };

    private final File folder;
    private final JsonObject seed;
    /** Per tab key, the rows it has confirmed, as "list/id". */
    private final Map<String, Set<String>> confirmed = new HashMap<>();

    public BackOffice(File folder) throws IOException {
        this.folder = folder;
        try (FileReader reader = new FileReader(new File(folder, "seed.json"))) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Serves the seed in folder on 127.0.0.1:port (0 takes a free port); stop it with stop(0). */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new BackOffice(folder));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File(args.length > 1 ? args[1] : "stubs/backoffice"));
        System.out.println("Back office on http://127.0.0.1:" + server.getAddress().getPort() + "/modules");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/")) {
            File file = new File(new File(folder, "files"), name);
            send(exchange, file.isFile() ? 200 : 404, "application/octet-stream", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = form(body.toString("UTF-8"));
        params.putAll(form(exchange.getRequestURI().getRawQuery()));
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        JsonObject reply = new JsonObject();
        JsonObject result = new JsonObject();
        reply.add("result", result);
        reply.addProperty("error", answer(name.replace(".php", ""), params, files, result));
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
    }

    /** Fills result for one call and returns the error text ("" when it went through). */
    private String answer(String endpoint, Map<String, String> p, String files, JsonObject result) throws IOException {
        String action = p.containsKey("action") ? p.get("action") : "";
        result.addProperty("Status", 0);
        if (endpoint.equals("device_order_tab_authentication")) {
            for (JsonElement tablet : seed.getAsJsonArray("tablets")) {
                JsonObject t = tablet.getAsJsonObject();
                if (t.get("pin").getAsString().equals(p.get("verification_code"))) {
                    for (String key : new String[]{"master_key", "tab_key", "tab_id", "location_id"}) {
                        result.add(key, t.get(key));
                    }
                    result.addProperty("Status", 1);
                    return "";
                }
            }
            return "Invalid verification code";
        }
        if (action.equals("QUERY_STATUS")) {
            // The tablet's report carries no key: the queries count as run for every tablet.
            JsonArray details = JsonParser.parseString(URLDecoder.decode(p.get("query_details"), "UTF-8")).getAsJsonObject().getAsJsonArray("query_details");
            String ids = "";
            for (JsonElement detail : details) {
                String id = detail.getAsJsonObject().get("query_id").getAsString();
                ids += (ids.isEmpty() ? "" : ",") + id;
                for (JsonElement tablet : seed.getAsJsonArray("tablets")) {
                    mark(tablet.getAsJsonObject().get("tab_key").getAsString(), "query_list", id);
                }
            }
            result.addProperty("succees_query_ids", ids);
            result.addProperty("Status", 1);
            return "";
        }
        JsonObject tablet = tablet(p);
        if (tablet == null) {
            return "Invalid key";
        }
        String tab = tablet.get("tab_key").getAsString();
        result.addProperty("Status", 1);
        if (action.endsWith("CONFIRM")) {
            int count = 0;
            for (String[] list : LISTS) {
                if (p.get(list[3]) != null && !p.get(list[3]).isEmpty()) {
                    for (String id : p.get(list[3]).split(",")) {
                        count += mark(tab, list[0], id) ? 1 : 0;
                        JsonObject row = row(list, id);
                        if (list[0].equals("pos_key_changes") && row != null) {
                            tablet.add("master_key", row.get("new_pos_key"));
                        }
                    }
                }
            }
            result.addProperty("confirmed", count);
            return "";
        }
        boolean known = false;
        for (String[] list : LISTS) {
            if (list[4].equals(endpoint)) {
                known = true;
                JsonArray rows = pending(tab, list);
                result.addProperty(list[2], rows.size());
                if (list[2].equals("qty") || list[0].equals("profile")) {
                    for (int i = 0; i < rows.size(); i++) {
                        result.add(String.valueOf(i), rows.get(i));
                    }
                } else {
                    result.add(list[0], rows);
                }
            }
        }
        if (endpoint.equals("download_products")) {
            result.addProperty("product_img_download_url", files);
            result.addProperty("product_addon_img_download_url", files);
        } else if (endpoint.equals("download_customer")) {
            result.addProperty("customer_img_download_url", files);
        } else if (endpoint.equals("device_order_tab_users")) {
            result.add("pos_terminal_ip_address", tablet.get("pos_terminal_ip_address"));
            result.add("pos_terminal_currency", tablet.get("pos_terminal_currency"));
        } else if (endpoint.equals("software_setup_data_download") && result.has("0")) {
            result.getAsJsonObject("0").addProperty("invoice_logo_download_url", files);
        } else if (endpoint.equals("tab_ordering_stock_sync") || endpoint.equals("tab_ordering_stock_validation")) {
            stock(endpoint, p, result);
        } else if (endpoint.equals("shop_stock_changes_download")) {
            result.addProperty("no_of_time_api_call_pending", 0);
            result.addProperty("Description", result.get("stock_records_count").getAsInt() + " stock changes");
        } else if (endpoint.equals("download_db_data_clear_requests")) {
            result.addProperty("clear_request_available", result.get("clear_request_count").getAsInt() > 0 ? 1 : 0);
        } else if (endpoint.equals("download_db_queries")) {
            result.addProperty("db_backup_upload_request", 0);
            for (JsonElement query : result.getAsJsonArray("query_list")) {
                JsonObject q = query.getAsJsonObject();
                q.addProperty("query", URLEncoder.encode(q.get("query").getAsString(), "UTF-8"));
            }
        } else if (endpoint.equals("download_pos_terminal_changes")) {
            JsonArray changes = result.getAsJsonArray("pos_key_changes");
            if (changes.size() > 0) {
                result.add("new_pos_key", changes.get(0).getAsJsonObject().get("new_pos_key"));
                result.add("request_id", changes.get(0).getAsJsonObject().get("request_id"));
                result.addProperty("pos_key_change", 1);
            }
        } else if (endpoint.equals("download_app_db_backups")) {
            int count = 0;
            for (JsonElement backup : seed.getAsJsonArray("backups")) {
                JsonObject b = backup.getAsJsonObject();
                if (b.get("tab_key").getAsString().equals(tab)) {
                    JsonObject item = new JsonObject();
                    item.add("backup_time", b.get("backup_time"));
                    item.addProperty("download_url", URLEncoder.encode(files + b.get("file").getAsString(), "UTF-8"));
                    result.add(String.valueOf(count++), item);
                }
            }
            result.addProperty("no_of_backups", count);
        } else if (endpoint.equals("sales_info")) {
            JsonObject parameter = new JsonObject();
            parameter.add("app_backup_path", seed.get("app_backup_path"));
            result.add("parameter", parameter);
        } else if (!known) {
            result.addProperty("Status", 0);
            return "Unknown call " + endpoint;
        }
        return "";
    }

    /** Stock sync hands out the whole stock; stock validation answers each order line from it. */
    private void stock(String endpoint, Map<String, String> p, JsonObject result) throws IOException {
        Map<String, Double> inHand = new HashMap<>();
        JsonArray data = new JsonArray();
        for (JsonElement record : seed.getAsJsonArray("stock_records")) {
            JsonObject r = record.getAsJsonObject();
            inHand.put(r.get("product_code").getAsString(), r.get("inhand_qty").getAsDouble());
            JsonObject item = new JsonObject();
            item.add("stock_item_code", r.get("product_code"));
            item.addProperty("inhand_qty", r.get("inhand_qty").getAsString());
            data.add(item);
        }
        if (endpoint.equals("tab_ordering_stock_validation")) {
            data = new JsonArray();
            String items = URLDecoder.decode(p.containsKey("order_stock_validate_items") ? p.get("order_stock_validate_items") : "", "UTF-8");
            if (!items.isEmpty()) {
                for (JsonElement line : JsonParser.parseString(items).getAsJsonObject().getAsJsonArray("order_stock_validate_items")) {
                    JsonObject l = line.getAsJsonObject();
                    Double available = inHand.get(l.get("product_code").getAsString());
                    double qty = available == null ? 0 : available;
                    JsonObject item = new JsonObject();
                    item.add("line_id", l.get("line_id"));
                    item.addProperty("available_qty", String.valueOf(qty));
                    item.addProperty("stock_available", qty >= l.get("order_qty").getAsDouble() ? 1 : 0);
                    data.add(item);
                }
            }
        }
        result.addProperty("stock_count", data.size());
        result.add("stock_data", data);
    }

    /** The tablet that the call's keys name; where a master key is sent with the tab key, it must match too. */
    private JsonObject tablet(Map<String, String> p) {
        String tab = p.get("tab_key") != null ? p.get("tab_key") : p.get("key_id") != null ? p.get("key_id") : p.get("device_key") != null ? p.get("device_key") : p.get("key");
        String master = p.get("tab_key") == null ? null : p.get("license_key") != null ? p.get("license_key") : p.get("key");
        for (JsonElement tablet : seed.getAsJsonArray("tablets")) {
            JsonObject t = tablet.getAsJsonObject();
            if (t.get("tab_key").getAsString().equals(tab) && (master == null || t.get("master_key").getAsString().equals(master))) {
                return t;
            }
        }
        return null;
    }

    private JsonArray pending(String tab, String[] list) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : seed.getAsJsonArray(list[0])) {
            JsonObject r = row.getAsJsonObject();
            if ((!r.has("tab_key") || r.get("tab_key").getAsString().equals(tab))
                    && !confirmed(tab).contains(list[0] + "/" + r.get(list[1]).getAsString())) {
                rows.add(r.deepCopy());
            }
        }
        return rows;
    }

    private JsonObject row(String[] list, String id) {
        for (JsonElement row : seed.getAsJsonArray(list[0])) {
            if (row.getAsJsonObject().get(list[1]).getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean mark(String tab, String list, String id) {
        return confirmed(tab).add(list + "/" + id.trim());
    }

    private Set<String> confirmed(String tab) {
        if (!confirmed.containsKey(tab)) {
            confirmed.put(tab, new HashSet<String>());
        }
        return confirmed.get(tab);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
