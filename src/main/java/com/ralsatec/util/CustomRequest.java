/*
 * Volley request that sends a String map as form fields and turns the reply into a JSONObject.
 * Volley calls getParams to build the request body and parseNetworkResponse on its worker thread
 * to decode the reply bytes. It then calls deliverResponse with the parsed object, which goes
 * straight to the success listener.
 */
package com.ralsatec.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends params as form fields (application/x-www-form-urlencoded) and parses the answer as one
 * JSON object. An answer that is not a JSON object goes to the error listener as a ParseError.
 */
public class CustomRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> params;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = responseListener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header, and falls back to UTF-8
            // when the header names none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Attaches cache metadata, built from the reply's headers, next to the parsed object.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
