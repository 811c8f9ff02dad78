package com.mivolor.mama.kituri.app.model;

import android.os.AsyncTask;

/**
 * 后台任务：doInBackground 在工作线程中执行，onPostExecute 在主线程中执行
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
