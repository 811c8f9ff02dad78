package com.albetor.sdk.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * An HttpJob whose subclasses give the body either as getEntity or createEntity, and take the answer either
 * in onSuccess or handleResponse.
 */
public abstract class HttpRequestJob extends HttpJob {

    public HttpRequestJob(String name) {
        super(name);
    }

    @Override
    protected HttpEntity getEntity() {
        return createEntity();
    }

    /** No body: the request is a GET. */
    protected HttpEntity createEntity() {
        return null;
    }

    @Override
    protected void onSuccess(String response, int statusCode, Header[] headers) {
        handleResponse(response, statusCode, headers);
    }

    protected void handleResponse(String response, int statusCode, Header[] headers) {
    }

    @Override
    protected void onFailure(String response) {
    }
}
