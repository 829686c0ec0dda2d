/*
 * Runs doExecute in the background, catches any exception, and on the UI thread sends the outcome
 * to onResult or onFailure. An AppRequestException keeps the server's response; any other
 * exception gets a new response whose message and inform both come from InformMapping.
 */
package com.zentero.cn.recruit.commons.http;

import android.os.AsyncTask;

/**
 * AsyncTask whose work (doExecute) may throw: the result goes to onResult, a failure to
 * onFailure with a response that always carries a message.
 */
public abstract class AppAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Object> {

    protected abstract Result doExecute(Params... params) throws Exception;

    protected abstract void onResult(Result result);

    protected abstract void onFailure(HttpResponse<Result> response, Exception ex);

    /**
     * Runs on the thread pool, so several such tasks run at once instead of one after another.
     */
    public AsyncTask<Params, Progress, Object> executeMulti(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected final Object doInBackground(Params... params) {
        try {
            // Wrapping the result in a one-element array tells a successful result, even null or
            // an Exception object, apart from a failure.
            return new Object[] {doExecute(params)};
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void onPostExecute(Object result) {
        if (result instanceof Exception) {
            Exception ex = (Exception) result;
            HttpResponse<Result> response;
            if (ex instanceof AppRequestException) {
                // The response is cast without a check, so it must have been built for this task's
                // Result type.
                response = (HttpResponse<Result>) ((AppRequestException) ex).getResponse();
            } else {
                response = new HttpResponse<Result>();
                response.setMessage(InformMapping.getInform(ex));
                response.setInform(response.getMessage());
            }
            onFailure(response, ex);
        } else {
            onResult((Result) ((Object[]) result)[0]);
        }
    }
}
