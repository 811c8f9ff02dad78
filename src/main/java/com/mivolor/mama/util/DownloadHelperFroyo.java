/*
 * Downloads a URL into a file of the given name in the public Downloads directory on an AsyncTask,
 * showing a progress notification the user cannot clear while it runs. download() creates and
 * starts one Download task per call. Its constructor prepares the target file and posts the
 * notification. doInBackground fetches the URL over HTTP, following redirects, and decodeHttp
 * streams the body to disk while pushing percentages through setPublishProgress to
 * onProgressUpdate. onPostExecute passes the File, or null on failure, to the DownloadComplete
 * callback and removes the notification.
 */
package com.mivolor.mama.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RemoteViews;

import com.mivolor.mama.R;
import com.mivolor.mama.image.ApiCompatibility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadHelperFroyo implements DownloadHelperImpl{
	
	private DownloadComplete mDownloadComplete;
	
	public DownloadHelperFroyo(DownloadComplete obj){
		mDownloadComplete = obj;
	}

	@Override
	public void registerReceiver(Context context) {
		
	}

	@Override
	public void unregisterReceiver(Context context) {
		
	}

	@Override
	public long download(Context context, String url,String title) {
		Download dl = new Download(context,title);
		dl.execute(url);
		// Always returns 0, because the started task is not kept and so there is no id for callers
		// to track.
		return 0;
	}
	
	class Download extends AsyncTask<String, Integer, File>{
		
		final String TAG="Download";
		
		private Context context;
		
		private NotificationManager manager=null;
		/**
		 * Every task posts under this same ID, so a later download's notification replaces an
		 * earlier one's and the first task to finish cancels it.
		 */
		private final static int NOTIFICATION_ID = 3;
		private Notification notification=null;
		private File downloadFile;
		
		public Download(Context context,String fileName){
			this.context = context;
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			downloadFile = new File(dir,fileName);
			manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			notification=new Notification();
			notification.tickerText=fileName;
			RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.mt__notification);
			updateNotification(0, fileName, mRemoteViews);
			notification.contentView=mRemoteViews;
			// FLAG_NO_CLEAR stops the user from swiping the notification away, so it is removed
			// only by the cancel in onPostExecute.
			notification.flags=Notification.FLAG_NO_CLEAR;
			manager.notify(NOTIFICATION_ID,notification);
			
		}
		
		private void updateNotification(int progress,String title,RemoteViews mRemoteViews){
			if(title != null){
				mRemoteViews.setTextViewText(R.id.down_name, title);//设置信息
			}
			mRemoteViews.setProgressBar(R.id.down_pb, 100, progress,false);
			mRemoteViews.setTextViewText(R.id.down_time, Utils.getTime(System.currentTimeMillis()));
		}
		
		@Override
		protected File doInBackground(String... params) {
			String url = params[0];
			return download(url);
		}
		
		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			
			if(mDownloadComplete != null){
				if(result == null){
					mDownloadComplete.onDownloadError(context);
				}else{
					mDownloadComplete.onDownloadComplete(context, result);
				}
			}
			
			if(manager !=null){
				manager.cancel(NOTIFICATION_ID);
			}
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			
			// contentView was set in the constructor, so it is non-null here. values[0] equals
			// nProgress, because setPublishProgress stores the value before publishing it.
			notification.contentView.setTextViewText(R.id.down_time, Utils.getTime(System.currentTimeMillis()));
			notification.contentView.setProgressBar(R.id.down_pb, 100, values[0],false);
			updateNotification(nProgress,null, notification.contentView);
			showNotification();
		}
		
		private void showNotification(){
			if(manager!=null){
				manager.notify(NOTIFICATION_ID, notification);
			}
		}
		
		/**
		 * Holds the highest percentage published so far and starts at 0, so a first value of 0 is
		 * never published.
		 */
		private int nProgress = 0;
		
		/**
		 * Drops values outside 0 to 100 and values that do not increase, so each percentage is
		 * published at most once. For example, the sequence 5, 5, 3, 7 publishes only 5 and 7.
		 */
		public final void setPublishProgress(int nProgress) {
			if( nProgress < 0 || nProgress > 100 ) {
				return;
			}
			if ( this.nProgress < nProgress ) {
				this.nProgress = nProgress;
				publishProgress(new Integer[]{Integer.valueOf(this.nProgress)});
			}
		}
		
		/**
		 * Returns null for any status other than 200 or a redirect, and also for a 200 response
		 * with no entity. A redirect aborts the current request and recurses with the Location
		 * URL.
		 */
		private File request(String url,HttpGet getRequest,HttpClient httpClient) 
				throws ClientProtocolException,IOException{
			HttpResponse response = null;
			response = httpClient.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			switch(statusCode){
			case HttpStatus.SC_OK:{
				HttpEntity entity = response.getEntity();
				if (entity != null){
					return decodeHttp(url, entity);
				}
				break;
			}
			case HttpStatus.SC_MOVED_PERMANENTLY:
			case HttpStatus.SC_MOVED_TEMPORARILY:
			case HttpStatus.SC_SEE_OTHER:
			case HttpStatus.SC_TEMPORARY_REDIRECT:{
                if (getRequest != null && !getRequest.isAborted()) {
                    getRequest.abort();
                }
                Header location_h = response.getFirstHeader("Location");
                // With no usable Location header the code leaves the switch and returns null,
                // which is reported as an error.
                if ( location_h == null || location_h.getValue() == null) {
                	getRequest.abort();
                    break;
                } else {
                    String locationUrl = location_h.getValue();
                    HttpGet localHttpGet = new HttpGet(locationUrl);
					return request(url, localHttpGet, httpClient);
                }	
				
			}
			}
			return null;
		}
		
		private File download(String url){
			// Creates a fresh client for each download, and the finally block closes it whatever
			// the outcome.
			HttpClient mClient = ApiCompatibility.getInstance().newHttpClient("tappal download url");
			HttpParams params = mClient.getParams();
			// Sets a 20-second connect timeout and a 30-second read timeout.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			Utils.setHttpProxy(context,params);
			HttpGet getRequest = new HttpGet(url);
			try {
				return request(url, getRequest, mClient);
			}
			catch (Exception e) {
				e.printStackTrace();
                if ( getRequest != null && !getRequest.isAborted() ) {
                    getRequest.abort();
                }
			} 
			catch(OutOfMemoryError e){
				e.printStackTrace();
			}
			finally {
				ApiCompatibility.getInstance().close(mClient);
			}
			return null;
		}
		
		private File decodeHttp(String url, HttpEntity entity){
			BufferedOutputStream fos = null;
			BufferedInputStream bis = null;
			InputStream in = null;
			int bytesRead;
			int downloadSize = 0;
			// The length is -1 or 0 when unknown, and then no progress is published.
			long size = entity.getContentLength();
			try {
				in = entity.getContent();
				bis = new BufferedInputStream(in);
				if (bis != null) {
					fos = new BufferedOutputStream(new FileOutputStream(downloadFile));
					byte[] buffer = new byte[8192];
					while ((bytesRead = bis.read(buffer)) != -1) {
					    fos.write(buffer, 0, bytesRead);
					    downloadSize += bytesRead;
					    if(size > 0){
					    	// The multiplication is done in long arithmetic so large files cannot
					    	// overflow an int. For example, 5,000,000 bytes read of 20,000,000
					    	// gives 25.
					    	setPublishProgress((int) (downloadSize * 100L / size));
					    }
					}
					fos.flush();
					return downloadFile;
				}

			}
			catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				try {
					// Consumes any unread content so the connection is released, even after a
					// failed write.
					entity.consumeContent();
				}
				catch (IOException e) {
					e.printStackTrace();
				}

			}

			// Reached only after an exception, so null signals failure to the caller.
			return null;
		}
	}

}
