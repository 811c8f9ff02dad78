package com.mivolor.mama.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 请求队列：工作线程执行网络请求并解析，结果通过主线程的Handler投递
 */
public class RequestQueue {
    private static final int THREAD_POOL_SIZE = 4;

    private final Network mNetwork;

    private final ResponseDelivery mDelivery = new MainThreadDelivery();

    private final BlockingQueue<Request<?>> mNetworkQueue = new LinkedBlockingQueue<Request<?>>();

    /** 已加入但还未投递结果的请求 */
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();

    private Thread[] mDispatchers;

    public RequestQueue(Network network) {
        mNetwork = network;
    }

    /**
     * 启动工作线程；已经启动时什么也不做
     */
    public synchronized void start() {
        if (mDispatchers != null) {
            return;
        }
        mDispatchers = new Thread[THREAD_POOL_SIZE];
        for (int i = 0; i < THREAD_POOL_SIZE; i++) {
            mDispatchers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    dispatch();
                }
            }, "RequestQueue-" + i);
            mDispatchers[i].setDaemon(true);
            mDispatchers[i].start();
        }
    }

    public <T> Request<T> add(Request<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        mNetworkQueue.add(request);
        return request;
    }

    /**
     * 取消队列中的请求；调用方把要取消的请求本身作为tag传入
     */
    public void cancelAll(Object tag) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (request == tag) {
                    request.cancel();
                }
            }
        }
    }

    private void finish(Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    private void dispatch() {
        while (true) {
            Request<?> request;
            try {
                request = mNetworkQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (request.isCanceled()) {
                finish(request);
                continue;
            }
            try {
                NetworkResponse networkResponse = mNetwork.performRequest(request);
                mDelivery.postResponse(request, request.parseNetworkResponse(networkResponse));
            } catch (VolleyError error) {
                mDelivery.postError(request, error);
            } catch (Exception e) {
                mDelivery.postError(request, new VolleyError(e));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Request<T> request, Response<?> response) {
        finish(request);
        if (request.isCanceled()) {
            return;
        }
        if (response.isSuccess()) {
            request.deliverResponse((T) response.result);
        } else {
            request.deliverError(response.error);
        }
    }

    private class MainThreadDelivery implements ResponseDelivery {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void postResponse(Request<?> request, Response<?> response) {
            postResponse(request, response, null);
        }

        @Override
        public void postResponse(final Request<?> request, final Response<?> response, final Runnable runnable) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(request, response);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }

        @Override
        public void postError(Request<?> request, VolleyError error) {
            postResponse(request, Response.error(error));
        }
    }
}
