package com.http.sdk;

import android.util.Log;

import com.talletra.sdk.PlugnSdk;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * Blocking HTTP helpers that return the whole body as one string, or null on any failure. Android
 * forbids running them on the main thread.
 */
public class SdkHttpUtils {
    // 参数分隔符
    private final static String PARAMETER_SEPARATOR = "&";
    // 名值分隔符
    private final static String NAME_VALUE_SEPARATOR = "=";

    /**
     * Function Description: get Get method requests JSON string
     * @param url request address for JSON string
     * @param params parameter which is used when the JSON string is retrieved (if the request address contains parameters, the param parameter can be null)
     * @return server returns JSON string, or null if the request failed
     */
    public static String httpGet(String url, Map<String, String> params) {
        String strResult = null;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            String requestParams = "";
            if (params != null) {
                requestParams = urlParamsFormat(params, "UTF-8");
            }
            String requestURL = url + "?" + requestParams;
            URL uri = new URL(requestURL);
            connection = (HttpURLConnection) uri.openConnection();
            // Only the connect timeout is set; reads use the connection default.
            connection.setConnectTimeout(15000);

            in = new InputStreamReader(connection.getInputStream());

            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            // readLine drops line breaks, so a multi-line body is joined with no separators.
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            strResult = strBuffer.toString();
        } catch (SocketTimeoutException e) {
            // 超时后改用备用地址重试一次
            if (PlugnSdk.getInstance().getLoginTimeOut()){
                // The flag is cleared before the retry, so a second timeout on the backup address
                // does not retry again.
                PlugnSdk.getInstance().setLoginTimeOut(false);
                Log.e("PlugnSdk","SocketTimeoutException");
                strResult = httpGet(PlugnSdk.getInstance().getGameConfiguration().FORMAL_URL2,params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                }
            }
        }
        // Null after any other exception, or when a timeout is not retried; a retry's answer is kept.
        return strResult;
    }

    /**
     * Function description: url parameter encoding transformation
     *
     * @param parameters parameter
     * @param encode	 character encoding
     * @return Encoding format string
     * @throws UnsupportedEncodingException if the encoding is not supported
     */
    public static String urlParamsFormat(Map<String, String> parameters, String encode) throws UnsupportedEncodingException {
        // Keys and values are form-encoded. For example {"name":"a b&c"} gives "name=a+b%26c".
        // Pairs follow the map's iteration order, and an empty map yields "".
        StringBuilder result = new StringBuilder();
        Set<String> keySet = parameters.keySet();
        for (String itemKey : keySet) {
            String encodedKey = URLEncoder.encode(itemKey, encode);
            String itemValue = parameters.get(itemKey);
            itemValue = URLEncoder.encode(itemValue, encode);
            // "&" goes only between pairs, never leading or trailing.
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(encodedKey);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(itemValue);
        }

        return result.toString();
    }

    /**
     * Function Description: use Post method to request JSON string
     *
     * @param url server address
     * @param param (parameter to request JSON string)
     * @return server returns JSON string, or null if the request failed
     */
    public static String httpPost(String url, Map<String, String> param) {
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        String strResult = null;
        try {
            String requestParams = "";
            if (param != null) {
                requestParams = urlParamsFormat(param, "UTF-8");
            }
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");
            // writeBytes keeps only the low byte of each char. The form-encoded body is ASCII, so
            // nothing is lost.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(requestParams);
            dos.flush();
            dos.close();

            in = new InputStreamReader(conn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            strResult = strBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                }
            }
        }

        return strResult;
    }
}
