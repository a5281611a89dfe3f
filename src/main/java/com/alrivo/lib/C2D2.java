package com.alrivo.lib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts label/value pairs as a UTF-8 form to url on a worker thread. The listener runs on the
 * main thread, with the reply body and true, or with "" and false when the post failed.
 */
public class C2D2 {

    private static final String FOR_KEYQ = "c2d2#Kq71";

    // attempts made when multiTime is on
    private static final int MULTI_TIME_TRIES = 3;

    private ArrayList<String> label = new ArrayList<String>();
    private ArrayList<String> value = new ArrayList<String>();
    private String url;
    private boolean multiTime = false;
    private Listener listener;

    public interface Listener {
        void onDataReceive(String data, Boolean status);
    }

    public C2D2 label(ArrayList<String> label) {
        this.label = label;
        return this;
    }

    public C2D2 value(ArrayList<String> value) {
        this.value = value;
        return this;
    }

    public C2D2 url(String url) {
        this.url = url;
        return this;
    }

    public C2D2 multiTime(boolean multiTime) {
        this.multiTime = multiTime;
        return this;
    }

    public C2D2 listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int tries = multiTime ? MULTI_TIME_TRIES : 1;
                String data = null;
                for (int i = 0; i < tries && data == null; i++) {
                    data = post();
                }

                final String reply = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataReceive(reply == null ? "" : reply, reply != null);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the reply body of a 2xx answer, null otherwise.
     */
    private String post() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (int i = 0; i < label.size(); i++) {
                pairs.add(new BasicNameValuePair(label.get(i), value.get(i)));
            }

            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            int code = httpResponse.getStatusLine().getStatusCode();
            String body = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            if (code >= 200 && code < 300) {
                return body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    public static String toKey(String s) {
        return s + FOR_KEYQ;
    }
}
