package com.albetor.sdk.http;

import android.text.TextUtils;

import com.albetor.sdk.util.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Runs HttpJobs on a background pool, through the local proxy once one is set. The job's callbacks run on
 * the pool thread.
 */
public final class WspxHttpClient {
    private static final String TAG = Logger.tag("WspxHttpClient");
    private static final WspxHttpClient instance = new WspxHttpClient();

    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "wspx-http");
            t.setDaemon(true);
            return t;
        }
    });
    private final List<Future<?>> running = new ArrayList<Future<?>>();
    private volatile int timeout = 30000;
    private volatile HttpHost proxy;

    private WspxHttpClient() {
    }

    public static WspxHttpClient getInstance() {
        return instance;
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }

    public void setProxy(String host, int port) {
        proxy = new HttpHost(host, port);
    }

    public void execute(final HttpJob job) {
        synchronized (running) {
            for (Iterator<Future<?>> it = running.iterator(); it.hasNext(); ) {
                if (it.next().isDone()) {
                    it.remove();
                }
            }
            running.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    perform(job);
                }
            }));
        }
    }

    /** Cancels the jobs not yet finished; their callbacks are not called. */
    public void cancelAll() {
        synchronized (running) {
            for (Future<?> f : running) {
                f.cancel(true);
            }
            running.clear();
        }
    }

    private void perform(HttpJob job) {
        String url = job.getUrl();
        if (TextUtils.isEmpty(url)) {
            job.onFailure("no url");
            return;
        }
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
            HttpConnectionParams.setSoTimeout(client.getParams(), timeout);
            if (proxy != null) {
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            HttpEntity entity = job.getEntity();
            HttpRequestBase request;
            if (entity != null) {
                HttpPost post = new HttpPost(url);
                post.setEntity(entity);
                request = post;
            } else {
                request = new HttpGet(url);
            }
            for (Header h : job.getHeaders()) {
                request.addHeader(h);
            }
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            job.setStatusCode(status);
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (status >= 200 && status < 300) {
                job.onSuccess(body, status, response.getAllHeaders());
            } else {
                Logger.warn(TAG, job.getKey() + " got " + status + " from " + url);
                job.onFailure(body);
            }
        } catch (Exception e) {
            if (!Thread.currentThread().isInterrupted()) {
                Logger.warn(TAG, job.getKey() + " to " + url + " failed: " + e);
                job.onFailure(e.toString());
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
