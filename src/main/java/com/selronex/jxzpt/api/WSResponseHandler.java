/*
 * Receives the raw response body for WSTask, parses it and stores the outcome on the task's result
 * field. Any parse failure goes to the task's exception field, and onPostExecute later reads both
 * fields to choose between success and failure.
 */
package com.selronex.jxzpt.api;

import android.text.TextUtils;

import com.selronex.jxzpt.http.ResponseHandler;

class WSResponseHandler implements ResponseHandler{
        final WSTask task;
        WSResponseHandler(WSTask task) {this.task = task;}

        @Override
        public void handle(Object responseContent) {
            System.out.println("==================="+responseContent);
            // A null, non-String or empty body leaves task.result as it was. With no other result,
            // the task reports failure.
            if (responseContent != null && responseContent instanceof String) {
                String responseString = (String) responseContent;
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        task.result = task.parseResponse(responseString);
                    } catch (Exception e) {
                        // The failure is kept rather than thrown, so onPostExecute can pass it to
                        // onFailure.
                        task.exception = e;
                        e.printStackTrace();
                    }
                }
            }
        }
    }
