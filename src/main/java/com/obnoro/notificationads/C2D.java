package com.obnoro.notificationads;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts lable/value pairs as a UTF-8 form to url on a worker thread. The listener runs on the
 * main thread of the given context, with the reply body and true, or with "" and false when
 * the post failed.
 */
public class C2D {
    // attempts made when multiTime is on
    private static final int MULTI_TIME_TRIES = 3;

    private ArrayList<String> lable = new ArrayList<String>();
    private ArrayList<String> value = new ArrayList<String>();
    private String url;
    private boolean multiTime = false;
    private Context context;
    private Listener listener;

    public interface Listener {
        void onDataReceive(String data, Boolean status);
    }

    public C2D lable(ArrayList<String> _lable) {
        lable = _lable;
        return this;
    }

    public C2D value(ArrayList<String> _value) {
        value = _value;
        return this;
    }

    public C2D url(String _url) {
        url = _url;
        return this;
    }

    public C2D multiTime(boolean _multiTime) {
        multiTime = _multiTime;
        return this;
    }

    public C2D setContext(Context _context) {
        context = _context;
        return this;
    }

    public C2D listener(Listener _listener) {
        listener = _listener;
        return this;
    }

    public void start() {
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int tries = multiTime ? MULTI_TIME_TRIES : 1;
                String data = null;
                for (int i = 0; i < tries && data == null; i++) {
                    data = post();
                }

                final String reply = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataReceive(reply == null ? "" : reply, reply != null);
                    }
                });
            }
        }).start();
    }

    // the reply body of a 2xx answer, null otherwise
    private String post() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (int i = 0; i < lable.size(); i++) {
                pairs.add(new BasicNameValuePair(lable.get(i), value.get(i)));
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
}
