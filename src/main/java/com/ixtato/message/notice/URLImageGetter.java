/*
 * Supplies images for HTML text by returning an empty URLDrawable at once and filling it on a
 * background AsyncTask. The task keys the shared MyLruCache by URL: on a miss it downloads over
 * HTTP, decodes, scales to the 30 by 30 default box and caches the scaled bitmap; on a hit it
 * wraps the cached bitmap. onPostExecute places the result into the placeholder and asks the
 * TextView to lay out again. Building a getter builds a new MyLruCache, which replaces the static
 * cache all tasks read.
 */
package com.ixtato.message.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class URLImageGetter implements Html.ImageGetter {
	int maxMemory=(int) Runtime.getRuntime().maxMemory();
	int mCacheSize=maxMemory/1024;
	Context context;
	TextView textView;
	MyLruCache mch;
	/**
	 * Construct the URLImageGetter which will execute AsyncTask and refresh
	 * the container
	 *
	 */
	public URLImageGetter(Context ctx, TextView t) {
		context = ctx;
		textView = t;
	    mch=new MyLruCache();
	}

	//设置为网络图片加载
	@Override
	public Drawable getDrawable(String source) {
	    // Returned before any image exists; the task sets its drawable field later.
	    URLDrawable urlDrawable = new URLDrawable(context);
	    ImageGetterAsyncTask asyncTask =
	       new ImageGetterAsyncTask(urlDrawable);

	    //图片为异步加载
	    asyncTask.execute(source);

	    // return reference to URLDrawable where I will change with actual image from
	    // the src tag
	    return urlDrawable;
	}

	public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
	    URLDrawable urlDrawable;

	    public ImageGetterAsyncTask(URLDrawable drawable) {
	        this.urlDrawable = drawable;
	    }

	    private InputStream fetch(String url) throws IOException {
	        DefaultHttpClient httpClient = new DefaultHttpClient();
	        HttpGet request = new HttpGet(url);
	        HttpResponse response = httpClient.execute(request);
	        // Hands back the body stream whatever the status; a body that is not an image decodes
	        // to null below and no drawable is made.
	        return response.getEntity().getContent();
	    }

	    // 添加缓存
	    public synchronized void addBitmapToMemoryCache(String key, Bitmap bm) {
	        if (key != null && bm != null) {
	            MyLruCache.mLruCache.put(key, bm);
	        }
	    }

	    @Override
	    protected Drawable doInBackground(String... params) {
	        String source = params[0];
	        return fetchDrawable(source);
	    }

	    /**
	     * 首先获取到缓存中的图片
	     * 如果有缓存，将之前的缓存的图片取出显示,否则继续向下执行
	     * 获取到当前图片指定的大小，将图片的大小重新调整放入到缓存中
	     */
	    public Drawable fetchDrawable(String urlString) {
	        Drawable drawable=null;
	        Rect mRect = SystemInfoUtils.getDefaultImageBounds(context);
	        // The URL string is the cache key; LruCache rejects a null key by throwing, so a null
	        // source fails at this lookup.
	        if (mch.getBitmapFromMemCache(urlString)==null) {
	            InputStream is;
	            try {
	                is = fetch(urlString);
	                try {
	                    Log.e("\u52a0\u5165\u7f13\u5b58",urlString+"\u52a0\u5165\u7f13\u5b58");
	                    Bitmap bitmap=BitmapFactory.decodeStream(is);
	                    if (bitmap!=null) {
	                        // Only the scaled copy is shown and cached, so cache entries are 30 by
	                        // 30 whatever the source size.
	                        Bitmap bm=Bitmap.createScaledBitmap(bitmap, mRect.right, mRect.bottom, true);
	                        drawable=new BitmapDrawable(bm);
	                        drawable.setBounds(mRect);
	                        mch.addBitmapToMemoryCache(urlString, bm);
	                    }

	                } catch (Exception e) {
	                    // Decode or scale errors are printed and drawable stays null.
	                    e.printStackTrace();
	                }
	            } catch (ClientProtocolException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }else {
	            // Looks the key up again, so an entry evicted since the first check leaves
	            // drawable null instead of wrapping a null bitmap.
	            if (urlString!=null && getBitmapFromMemCache(urlString)!=null) {
	                Log.e("\u4ece\u7f13\u5b58\u4e2d\u53d6\u7167\u7247", "\u4ece\u7f13\u5b58\u4e2d\u53d6\u7167\u7247");
	                Bitmap myBitmap=mch.getBitmapFromMemCache(urlString);
	                drawable=new BitmapDrawable(myBitmap);
	                drawable.setBounds(mRect);
	            }
	        }
	        return drawable;
	    }

	    //获取该资源在内存中的缓存
	    public synchronized Bitmap getBitmapFromMemCache(String key) {
	        return (Bitmap) MyLruCache.mLruCache.get(key);
	    }

	    @Override
	    protected void onPostExecute(Drawable result) {
	        // A failed fetch returns null; the placeholder then stays empty and no relayout
	        // happens.
	        if (result != null) {
	            // onPostExecute runs on the UI thread, so the TextView is touched only from there.
	            urlDrawable.drawable = result;
	            // 通知UI重新布局以显示图片
	            textView.requestLayout();
	        }
	    }
	}
}
