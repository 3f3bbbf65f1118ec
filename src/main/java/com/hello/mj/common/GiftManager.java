/*
 * Keeps one process-wide gift catalogue. Creating the single instance asks the server for the gift
 * list since the last saved time. When the reply is empty, has no data or fails, it falls back to
 * the copy cached under the key "giftList". Once a list is in place, each gift's SVGA file is
 * found in the root cache directory or downloaded there, and its path is recorded by gift id.
 * getGift, getSvgaPath and loadGiftDrawable read this shared state, so until the load callback has
 * run they return null or do nothing.
 */
package com.hello.mj.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.velriren.model.Gift;
import com.velriren.model.GiftListResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hello.library.util.LogUtils;
import com.hello.library.util.StringUtils;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.preference.UserPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ResultCallback;
import unnamed.ServerApi;

public class GiftManager
{
	/**
	 * Created lazily without locking. preloadGiftSvga clears it when no gifts are available.
	 */
	private static GiftManager instance;
	
	/**
	 * Null until a callback in the constructor assigns it. Each assignment replaces the whole list
	 * and never merges it with the previous one.
	 */
	private ArrayList<Gift> gifts;
	
	/**
	 * Maps a gift id to the absolute path of its SVGA file. An entry is added only once that file
	 * exists on disk.
	 */
	private HashMap<String, String> svgaPaths = new HashMap<>();
	
	private OnSvgaReadyListener svgaListener;
	
	/**
	 * The first call also starts the gift-list network request, because the constructor issues it.
	 */
	public static GiftManager getInstance()
	{
		if (instance == null) {
			instance = new GiftManager();
		}
		
		return instance;
	}
	
	private GiftManager()
	{
		// Sends the saved last time. A non-empty reply stores its new last time, so the next
		// launch sends the time from the most recent non-empty reply.
		ServerApi.loadGiftList(UserPreference.getGiftListLastTime(), new ResultCallback() {
			@Override
			public void onResult(Object result, boolean isSuccess)
			{
				handleGiftListResult((GiftListResult) result, isSuccess);
			}
			
			public void handleGiftListResult(GiftListResult gLResult, boolean isSuccess)
			{
				// A null result leaves gifts unchanged and skips the SVGA preload entirely.
				if (gLResult != null) {
					GiftListResult.GiftData gData = gLResult.getData();
					if (gData != null) {
						ArrayList<Gift> gifts = gData.getGifts();
						// An empty list falls back to the cache. Only a non-empty list overwrites
						// both the cached copy and the saved time.
						if (gifts == null || gifts.isEmpty()) {
							GiftManager.this.gifts = (ArrayList<Gift>) DataCache
									.getInstance(BaseApplication.getAppContext())
									.getAsObject("giftList");
							LogUtils.e("gift list is empty, 缓存中获取礼物...");
						} else {
							GiftManager.this.gifts = gifts;
							UserPreference.setGiftListLastTime(gData.getLastTime());
							
							DataCache.getInstance(BaseApplication.getAppContext()).put("giftList", gifts);
							LogUtils.e("礼物数量：" + gifts.size());
						}
					} else {
						GiftManager.this.gifts = (ArrayList<Gift>) DataCache
								.getInstance(BaseApplication.getAppContext())
								.getAsObject("giftList");
						LogUtils.e("data is null, 缓存中获取礼物...");
					}
					
					// Runs for the server list and the cached list alike. With no gifts it clears
					// the singleton.
					preloadGiftSvga(GiftManager.this.gifts);
				}
			}
			
			@Override
			public void onError(String errMsg, boolean isSuccess)
			{
				GiftManager.this.gifts = (ArrayList<Gift>) DataCache
						.getInstance(BaseApplication.getAppContext())
						.getAsObject("giftList");
				
				preloadGiftSvga(GiftManager.this.gifts);
				
				LogUtils.e("获取礼物失败，从缓存中取...");
			}
		});
	}
	
	/**
	 * 预加载礼物图片
	 */
	public void preloadGiftImages()
	{
		// Does nothing before the list is loaded. Each non-empty image URL is preloaded with
		// DiskCacheStrategy.ALL, so later Glide loads of that URL can be served from cache.
		if (gifts != null && !gifts.isEmpty()) {
			for (Gift gift : gifts) {
				String url = gift.getGiftUrl();
				if (!StringUtils.isEmpty(url)) {
					Glide.with(BaseApplication.getAppContext())
							.load(url)
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
							.preload();
				}
			}
		}
	}
	
	/**
	 * 预加载礼物svga图片
	 */
	private void preloadGiftSvga(ArrayList<Gift> gifts)
	{
		if (gifts != null && !gifts.isEmpty()) {
			LogUtils.e("preloadGiftSvga: " + gifts.size());
			for (Gift gift : gifts) {
				String url = gift.getSvgaUrl();
				downloadSvga(gift.getGiftId(), url);
			}
			
			// Counts only the paths recorded so far; downloads that have not finished are not
			// included.
			LogUtils.w("download svageMap: " + svgaPaths.size());
		} else {
			// no gifts available: drop the instance so the list is fetched again next time
			instance = null;
		}
	}
	
	/**
	 * 下载礼物svga资源文件
	 */
	private void downloadSvga(String giftId, String svgaUrl)
	{
		// Gifts without an SVGA URL get no path entry. The local name comes from the URL, so a
		// file already in the cache directory is reused without downloading.
		if (!StringUtils.isEmpty(svgaUrl)) {
			String parentPath = FileUtils2.getRootCacheDir(BaseApplication.getAppContext()).getAbsolutePath();
			String fileName = FileUtils2.getFileName(svgaUrl);
			File file = new File(parentPath, fileName);
			LogUtils.w("download filePath: " + file.getAbsolutePath() + ", exists " + file.exists());
			
			if (!file.exists()) {
				ServerApi.downloadFile(svgaUrl, parentPath, fileName, new ResultCallback() {
					
					@Override
					public void onResult(Object result, boolean isSuccess)
					{
						onFileDownloaded((File) result, isSuccess);
					}
					
					public void onFileDownloaded(File f, boolean isSuccess)
					{
						LogUtils.w("download file: " + f.getAbsolutePath() + ", exists " + f.exists());
						// Only a file that exists after the download is recorded. On error nothing
						// is recorded, so getSvgaPath returns null for that gift.
						if (f.exists()) {
							svgaPaths.put(giftId, f.getAbsolutePath());
							if (svgaListener != null) {
								svgaListener.onSvgaReady(f.getAbsolutePath());
							}
						}
					}
					
					@Override
					public void onError(String errMsg, boolean isSuccess)
					{
						LogUtils.w("download errMsg: " + errMsg);
					}
				});
			} else {
				svgaPaths.put(giftId, file.getAbsolutePath());
				if (svgaListener != null) {
					svgaListener.onSvgaReady(file.getAbsolutePath());
				}
			}
		}
	}
	
	/**
	 * Returns null for unknown ids, for gifts without an SVGA URL and for downloads that have not
	 * finished.
	 */
	public String getSvgaPath(String giftId)
	{
		String path = svgaPaths.get(giftId);
		return path;
	}
	
	public void loadGiftDrawable(String giftId, final OnGiftDrawableListener listener)
	{
		if (gifts != null && !gifts.isEmpty()) {
			// indexOf compares with Gift.equals, so this probe, built from the id alone, must
			// equal the stored gift for the lookup to succeed.
			int index = gifts.indexOf(new Gift(giftId));
			if (index != -1) {
				Gift gift = gifts.get(index);
				if (gift != null) {
					String giftUrl = gift.getGiftUrl();
					LogUtils.e("Gift = " + gift + ", giftId " + gift.getGiftId() + ", url " + giftUrl);
					
					// Loads the gift image as a bitmap and wraps it in a drawable for the
					// listener. Only onResourceReady calls the listener, so a failed load never
					// reaches it.
					Glide.with(BaseApplication.getAppContext())
							.asBitmap()
							.load(giftUrl)
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
							.into(new SimpleTarget<Bitmap>() {
								@Override
								public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
								{
									showDrawable(resource, transition);
								}
								
								public void showDrawable(Bitmap resource, Transition<? super Bitmap> transition)
								{
									Drawable draw = new BitmapDrawable(resource);
									if (listener != null) {
										listener.onDrawable(draw);
									}
								}
							});
				}
			}
		}
	}
	
	public Gift getGift(String giftId)
	{
		if (gifts != null && !gifts.isEmpty()) {
			int index = gifts.indexOf(new Gift(giftId));
			if (index != -1) {
				return gifts.get(index);
			}
		}
		
		return null;
	}
	
	/**
	 * Clears the selected flag in place on the shared list and returns that same list, which is
	 * null before loading.
	 */
	public ArrayList<Gift> deselectAllGifts()
	{
		if (gifts != null && !gifts.isEmpty()) {
			for (Gift gift : gifts) {
				gift.setSelected(false);
			}
		}
		
		return gifts;
	}
	
	public interface OnGiftDrawableListener
	{
		void onDrawable(Drawable draw);
	}
	
	public interface OnSvgaReadyListener
	{
		public void onSvgaReady(String path);
	}
}
