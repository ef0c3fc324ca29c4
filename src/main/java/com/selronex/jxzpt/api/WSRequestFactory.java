/*
 * Builds HTTP requests for WSTask. Each call takes the next queued entry and issues a GET to it.
 */
package com.selronex.jxzpt.api;

import com.selronex.jxzpt.http.RequestFactory;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

class WSRequestFactory implements RequestFactory{
        final WSTask task;
        WSRequestFactory(WSTask task) {
            this.task = task;
        }

        @Override
        public HttpUriRequest create() {
            // Removing the head means each create() consumes one queued entry. The entry must be a
            // BasicNameValuePair whose value is the full request URL, and its name is ignored. An
            // empty queue throws.
            BasicNameValuePair input = (BasicNameValuePair) task.requestQueue.remove(0);
            return new HttpGet(input.getValue());
        }
    }
