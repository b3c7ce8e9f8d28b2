/*
 * Registers the token saved in PrefsStore with the shop server. registerToken wraps it with the
 * customer, device and optional admin ids in an XML body and posts it to the registration
 * endpoint. The service refuses binding, so the method is called on an instance with a Context
 * passed in.
 */
package com.lorvilia.prestashop_app.firebase;

import app.network.RegistrationRequest;

import app.util.PrefsStore;

import app.api.ApiEndpoints;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MyInstanceIDListenerService extends Service {

    private static final String[] topics = {"global_mobile"};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Registers the stored FCM token with the server.
     */
    public void registerToken(Context context, String customer_id, String admin_id) {

        // An empty stored token skips everything; onNewToken in MyFcmListenerService sets the
        // token, so nothing is sent before a token has been issued.
        if (!PrefsStore.getToken(context).isEmpty()) {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            HashMap<String, String> params = new HashMap<>();
            params.put("id_registration", PrefsStore.getToken(context));
            // customer_id is already a String, so a null id is sent as the text "null".
            params.put("id_customer", String.valueOf(customer_id));
            params.put("id_android", android_id);
            // id_admin is omitted for null, "" and "0", e.g. "0" sends no id_admin element while
            // "7" sends <id_admin>7</id_admin>.
            if (admin_id != null && (!admin_id.equals("") && !admin_id.equals("0"))) {
                params.put("id_admin", admin_id);
            }
            try {
                //building xml by serializing the parameters
                DocumentBuilderFactory dbf;
                dbf = DocumentBuilderFactory.newInstance();

                dbf.setNamespaceAware(true);

                DocumentBuilder db = dbf.newDocumentBuilder();
                DOMImplementation domImpl = db.getDOMImplementation();
                final String namespace = "http://www.w3.org/1999/xlink";
                // The root is namespaced; the registergcmuser element and its children, made with
                // createElement, carry no namespace.
                Document doc = domImpl.createDocument(namespace, "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);

                final Element rootElement = doc.getDocumentElement();
                Element mainRootElement = doc.createElement("registergcmuser");

                rootElement.appendChild(mainRootElement);


                // Child elements follow HashMap iteration order, which is unspecified.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Element childElement = doc.createElement(entry.getKey());
                    childElement.appendChild(doc.createTextNode(entry.getValue()));
                    mainRootElement.appendChild(childElement);
                }


                TransformerFactory transFactory = TransformerFactory.newInstance();
                Transformer transformer = transFactory.newTransformer();
                // Omitting the declaration makes the body start at the prestashop root element.
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter sw = new StringWriter();
                StreamResult result = new StreamResult(sw);
                DOMSource source = new DOMSource(doc);
                transformer.transform(source, result);

                String xmlString = sw.toString();


                // Unlike sendTokenToServer, this sets no outputformat param; any exception while
                // building or sending is printed and swallowed.
                new RegistrationRequest(context, getClass().getName())
                        .setMethod(RegistrationRequest.methodPost)
                        .setEndpoint(ApiEndpoints.REGISTER_GCM_USER)
                        .setBody(xmlString)
                        .setListener(MyInstanceIDListenerService::logResponse)
                        .send();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logResponse(String response) {
    }

}
