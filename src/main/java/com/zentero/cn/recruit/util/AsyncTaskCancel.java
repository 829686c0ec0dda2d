/*
 * Cancels every AsyncTask in a list in one call; an empty list does nothing.
 */
package com.zentero.cn.recruit.util;

import android.os.AsyncTask;

import java.util.List;

public class AsyncTaskCancel {

    /**
     * Cancels every task of the list, interrupting the running ones; finished ones are left as they are.
     */
    public static void cancel(List<AsyncTask> tasks) {
        for (AsyncTask task : tasks) {
            // A cancelled task then gets onCancelled instead of onPostExecute.
            task.cancel(true);
        }
    }
}
