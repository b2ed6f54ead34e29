/*
 * Fetches a web page over HTTP in the background and returns the first dotted four-number string
 * in its text, or "0" when none is found. The whole response is read into one buffer before
 * matching, and the connection and reader are closed in finally.
 */
package com.welraro.sdk;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class getRealIP extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        return getV4IP();
    }


    private String getV4IP() {
        String ip = "";
        String chinaz = "http://ip.chinaz.com/";

        StringBuilder inputLine = new StringBuilder();
        String read = "";
        HttpURLConnection urlConnection = null;
        BufferedReader in = null;
        try {
            urlConnection = (HttpURLConnection) new URL(chinaz).openConnection();
            in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()),11000);
            while ((read = in.readLine()) != null) {
                inputLine.append(read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ioE) {
                    ioE.printStackTrace();
                }
            }
        }
        // first IPv4 address found in the page
        String regex = "[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+";
        Pattern ptn = Pattern.compile(regex);
        Matcher matcher = ptn.matcher(inputLine);
        // On a network error the buffer is empty and "0" is returned; the pattern also accepts
        // out-of-range parts, so "1234.5.6.7" matches whole.
        if (matcher.find()){
            ip = matcher.group(0);
        }else {
            ip = "0";
        }
        return ip;
    }

}
