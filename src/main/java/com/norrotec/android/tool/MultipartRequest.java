/*
 * Sends form fields as a multipart/form-data body and hands the decoded reply text to the
 * listener. Callers add parts to mMultiPartEntity before Volley sends the request; getBody then
 * joins those parts and any getParams entries using the same boundary that getBodyContentType puts
 * in the header.
 */
package com.norrotec.android.tool;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Volley request sent as multipart/form-data: the body holds the parts added to mMultiPartEntity,
 * then the entries of getParams(). The reply text goes to the listener.
 */
public class MultipartRequest extends Request<String> {

    protected MultipartEntity mMultiPartEntity = new MultipartEntity();

    private final Response.Listener<String> mListener;

    public MultipartRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        // The header and the body both read the entity's boundary field, so the delimiter the
        // server looks for always matches the one written.
        return "multipart/form-data; boundary=" + mMultiPartEntity.boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Volley's default getParams returns null and getParamsEncoding gives UTF-8; toByteArray
        // accepts the null and writes only the added parts.
        return mMultiPartEntity.toByteArray(getParams(), getParamsEncoding());
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset from the Content-Type header, else UTF-8; a charset name Java
            // doesn't know falls back to the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

    /**
     * Text fields of a multipart body; a null value is left out.
     */
    public static class MultipartEntity {
        final String boundary = "----SwBoundary" + Long.toHexString(System.nanoTime());
        private final List<String[]> parts = new ArrayList<String[]>();

        public void addStringPart(String name, String value) {
            if (value != null) {
                parts.add(new String[]{name, value});
            }
        }

        /**
         * Explicit parts come first in the order added, then params in map iteration order,
         * skipping null values as addStringPart does; the closing delimiter ends with "--".
         */
        byte[] toByteArray(Map<String, String> params, String encoding) {
            StringBuilder sb = new StringBuilder();
            for (String[] part : parts) {
                appendPart(sb, part[0], part[1]);
            }
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        appendPart(sb, entry.getKey(), entry.getValue());
                    }
                }
            }
            sb.append("--").append(boundary).append("--\r\n");
            try {
                return sb.toString().getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Encoding not supported: " + encoding, e);
            }
        }

        private void appendPart(StringBuilder sb, String name, String value) {
            sb.append("--").append(boundary).append("\r\n");
            // For name "a" and value "1" a part reads the boundary line, Content-Disposition:
            // form-data; name="a", a blank line, then 1 and CRLF.
            sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
            sb.append(value).append("\r\n");
        }
    }
}
