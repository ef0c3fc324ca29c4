/*
 * Gives callers one static entry point that starts a WSTask for a queue of requests. It also
 * defines the action codes that decide how WSTask parses each response.
 */
package com.selronex.jxzpt.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class WSAPI {

	public static void doRequest(Context context,
			WSTask.TaskListener listener, List requestQueue,
			int actionType) {
		try {
			// If the executor refuses the task, the exception is swallowed. The listener then gets
			// neither onSuccess nor onFailure.
			new WSTask(context, listener, requestQueue,
					actionType).execute();
		} catch (RejectedExecutionException e) {
		}
	}

    /**
     * Passed as actionType. WSTask.parseResponse switches on these values to choose a parsing
     * rule.
     */
    public interface WSACTION {
        int ACT_REGISTER = 0;
        int ACT_ACTIVATE = 1;
        int ACT_CONFIG = 2;
        int ACT_PUSHADV = 3;
        int ACT_UPDATE = 4;
    }
}
