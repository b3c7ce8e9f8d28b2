/*
 * Builds one Volley request to the store web service from chained setters, and send queues it.
 * send computes the URL with buildUrl, which appends the customer, language and currency ids and
 * ws_key to the stored base URL and endpoint, then queues a StringRequest whose body is the text
 * given to setBody. On success, the response is cached under that URL by the activity's database
 * helper and passed to the StringCallback, unless the customer is reported inactive. Without a
 * connection, the cached copy is delivered instead. Caching, fallback and error handling apply
 * only when the context is a BaseActivity.
 */
package app.network;

import app.base.BaseApplication;
import app.base.StringRes;
import app.util.PrefsStore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

public class RegistrationRequest {
    private Context context;
    /**
     * Set by send and used as the key for saving and loading cached responses.
     */
    String url;
    /**
     * Extra query parameters; buildUrl works on a copy, so the caller's map is left unchanged.
     */
    private HashMap params;
    private String body;
    private String endpoint;
    private int method;
    private StringCallback listener;
    private String lastResponse = null;
    private String path;

    /**
     * Method codes 0, 1 and 2 are passed to StringRequest unchanged.
     */
    public static int methodGet = 0;
    /**
     * POST and PUT follow GET as 1 and 2, matching Volley's Request.Method values for GET, POST
     * and PUT.
     */
    public static int methodPost = methodGet + 1;
    public static int methodPut = methodGet + 2;


    /**
     * Starts as a GET with an empty endpoint and no body; path is used only as the request tag.
     */
    public RegistrationRequest(Context context, String path) {
        this.method = methodGet;
        this.endpoint = "";
        this.body = null;
        this.context = context;
        this.path = path;
    }

    /**
     * Static accessor that the anonymous StringRequest uses to read the body at the moment Volley
     * asks for it.
     */
    static String getBody(RegistrationRequest request) {
        return request.body;
    }

    /**
     * Volley cancels every queued request whose tag equals the argument; requests with any other
     * tag keep running.
     */
    public static void cancelAll(Context context, String url) {
        VolleySingleton.getInstance(context).getRequestQueue().cancelAll(url);
    }

    /**
     * Any failure, including a context that is not a BaseActivity, yields null, which onError
     * treats as no cached copy.
     */
    private String loadCachedResponse() {
        try {
            BaseActivity baseActivity = ((BaseActivity)context);
            return baseActivity.mRoomDBHelper.getResponse(url);
        }catch (Exception e) {

        }
        return null;


    }
    private void onSuccess(String response ) {

        new StringBuilder().append("callAPI: successfully  registration").append(this.endpoint);
        // A BaseActivity that is finishing, or any other context, skips caching and the active
        // check and receives the raw response.
        if(context!=null){
            if (context instanceof BaseActivity
                    && !((BaseActivity) context).isFinishing()
            ) {
                BaseActivity activity = (BaseActivity) context;
                cacheResponse(response);
                if (listener != null) {
                    // The activity extracts is_customer_active from the response; a value of "0"
                    // ends the session instead of delivering the result.
                    String isActive=activity.getDataFromInputStream(response,"is_customer_active");

                    if(isActive.equals("0")){
                        // CustomerData prefs are cleared before the launch intent starts, so the
                        // app opens again with no stored customer.
                        PrefsStore.getEditor(context,"CustomerData").clear().apply();
                        context.startActivity((((BaseApplication) context.getApplicationContext()).createLaunchIntent(context)));
                    }else {
                        listener.onResult(response);
                    }

                }
            }
            else {
                new StringBuilder().append("Volley called URL-> ").append(this.endpoint).append(" ,response -> ").append(response);
                listener.onResult(response);
            }
        }

    }


    private void onError(VolleyError error) {
        new StringBuilder().append("callAPI: error registration").append(this.endpoint);
        new StringBuilder().append("callAPI: error registration").append(this.endpoint);
        error.printStackTrace();


        if(context!=null){
            if (context instanceof BaseActivity) {
                // For a BaseActivity, the progress dialog is dismissed on every error, before any
                // fallback.
                ProgressDialogHelper.dismissProgress();
                // Without a connection, fall back to the last cached response for this URL
                if(error instanceof NoConnectionError) {
                    String cachedResponse = loadCachedResponse();
                    // A cached copy is delivered with a notice and the method returns early, so
                    // handleVolleyError and the log below are skipped.
                    if (cachedResponse != null) {
                        listener.onResult(cachedResponse);
                        Toast.makeText(context, context.getResources().getString(StringRes.cachedDataNotice), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                ((BaseActivity) context).handleVolleyError(error, context);
            }
        }
        Log.e("APIRESPONSE", "Volley called URL-> " + this.endpoint + " ,response -> " ,error);


    }
    private void applyRetryPolicy(StringRequest request) {
        // Uses a 50000 ms timeout with at most one retry; Volley lengthens the retry's timeout by
        // the 1.0 multiplier, to 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,
                1,1.0F));
    }

    /**
     * Reached only from onSuccess's BaseActivity branch, where the cast holds.
     */
    private void cacheResponse(String response) {
        ((BaseActivity)context).mRoomDBHelper.saveResponse(url, response);
    }
    public void send () {

        // url is fixed here so the cache key matches the address being requested.
        url = buildUrl(endpoint);
        RegistrationRequest request = this;
        StringRequest strReq = new StringRequest(method,
                buildUrl(endpoint),
                response -> {
                    onSuccess(response);

                },
                error -> request.onError(error)
        ) {

            @Override
            public byte[] getBody() {
                byte[] body = null;
                if (!TextUtils.isEmpty(RegistrationRequest.getBody(RegistrationRequest.this))) {
                    try {
                        body = RegistrationRequest.getBody(RegistrationRequest.this).getBytes(getParamsEncoding());
                    } catch (UnsupportedEncodingException uee) {
                        // An unknown encoding becomes an unchecked exception because getBody
                        // cannot throw a checked one.
                        throw new RuntimeException("Encoding not supported: "+getParamsEncoding(),uee);
                    }
                } else {
                    body = null;
                }
                return body;
            }

            @Override
            public String getBodyContentType() {
                // Declares XML with the same charset used to encode the body, e.g.
                // application/xml; charset=UTF-8 under Volley's default encoding.
                return "application/xml"+"; charset=" + getParamsEncoding();
            }

        };
        // The policy and tag are set before queueing. The tag is path, which cancelAll() needs in
        // order to cancel.
        applyRetryPolicy(strReq);
        // Adding request to request queue
        strReq.setTag(path);
        VolleySingleton.getInstance(context).addToRequestQueue(strReq);


    }

    /**
     * Returns the stored base URL plus the given path and a query string, or "" if any step
     * throws.
     */
    public String buildUrl(String path) {

        try {
            HashMap<String, String> urlParams;
            // Works on a copy, so the iterator's remove below empties only the copy.
            if (params != null) {
                urlParams = new HashMap<>(params);

            } else {
                urlParams = new HashMap<String, String>();
            }

            // id_customer is added only for a logged-in user and never overrides one the caller
            // passed.
            if (PrefsStore.isLoggedIn(this.context) &&
                    !urlParams.containsKey("id_customer")) {
                urlParams.put("id_customer",
                        String.valueOf(PrefsStore.getCustomerId(this.context)));
            }

            urlParams.put("ws_key", "YOUR_WS_KEY");
            urlParams.put("id_lang", PrefsStore.getLangId(this.context));

            if(!PrefsStore.getLangId(this.context).isEmpty())
                urlParams.put("id_lang", PrefsStore.getLangId(this.context));
            // id_currency is left out when no currency id is stored.
            if(!PrefsStore.getCurrencyId(this.context).isEmpty()){

                urlParams.put("id_currency",PrefsStore.getCurrencyId(this.context));
            }
            // The store base URL is a setting ("base_url" in App_Data); its default is the store below.
            StringBuilder stringBuilder = new StringBuilder(PrefsStore.getPreferences(this.context, "App_Data").getString("base_url", "https://shop.example/api/") + path);




            // HashMap order is unspecified, so the parameter order can vary; e.g. endpoint
            // customers with id_lang=1 and id_currency=2 gives base +
            // customers?id_lang=1&id_currency=2 (plus the other keys) in either order.
            Iterator it = urlParams.entrySet().iterator();
            int loopCounter = 1;
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                // The first pair opens the query with ?, and each later pair is joined with &.
                if (loopCounter == 1) {
                    stringBuilder.append("?");
                    stringBuilder.append(pair.getKey());
                    stringBuilder.append("=");
                    stringBuilder.append(pair.getValue());
                } else {
                    stringBuilder.append("&");
                    stringBuilder.append(pair.getKey());
                    stringBuilder.append("=");
                    stringBuilder.append(pair.getValue());
                }

                it.remove();
                loopCounter++;
            }

            return stringBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores the raw text that getBody later encodes; returns this request for chaining.
     */
    public RegistrationRequest setBody(String body) {
        new StringBuilder().append("setBody: ").append(body);
        this.body = body;
        return this;
    }

    /**
     * Sets the body to the store's form, {@code <prestashop xmlns="http://www.w3.org/1999/xlink">}
     * around a wrapper element holding one element per field.
     */
    public RegistrationRequest setBody(String wrapper, Map<String, String> fields) {
        // Example: wrapper customer with {active=1} yields the root element wrapping
        // <customer><active>1</active></customer>; entries follow the map's iteration order, and
        // the transformer escapes the text.
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation()
                    .createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            Element wrapperElement = doc.createElement(wrapper);
            doc.getDocumentElement().appendChild(wrapperElement);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                Element element = doc.createElement(field.getKey());
                element.appendChild(doc.createTextNode(field.getValue()));
                wrapperElement.appendChild(element);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Without the declaration, the body starts directly with the root element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return setBody(writer.toString());
        } catch (Exception e) {
            // Any parser, serializer or invalid-element-name failure surfaces as an unchecked
            // exception that names the wrapper.
            throw new IllegalStateException("XML body of " + wrapper, e);
        }
    }

    /**
     * Takes methodGet, methodPost or methodPut; all setters must run before send, which reads
     * these fields at that point.
     */
    public RegistrationRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public RegistrationRequest setParams(HashMap params) {
        this.params = params;
        return this;
    }

    public RegistrationRequest setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public RegistrationRequest setListener(StringCallback listener) {
        this.listener = listener;
        return this;
    }

}
