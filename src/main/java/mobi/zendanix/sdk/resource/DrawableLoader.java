/*
 * Loads image files packaged beside this class on the classpath and wraps them as BitmapDrawables.
 * Both public methods share loadBitmap and return null when the file is absent. loadDrawable
 * passes the context's Resources so the drawable carries the display density. getDrawable uses the
 * constructor without Resources.
 */
package mobi.zendanix.sdk.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import mobi.zendanix.sdk.util.LogUtil;

/**
 * 加载SDK自带的图片（随代码打包在 mobi/zendanix/sdk/resource/images/ 下）
 */
public class DrawableLoader {

	/** 按屏幕密度加载图片，没有该图片时为null */
	public static Drawable loadDrawable(Context context, String fileName) {
		Bitmap bitmap = loadBitmap(fileName);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/** 加载图片，没有该图片时为null；点九图随代码打包，没有编译后的九宫格信息，也按普通图片加载 */
	public static Drawable getDrawable(String fileName) {
		Bitmap bitmap = loadBitmap(fileName);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	private static Bitmap loadBitmap(String fileName) {
		// The path is relative to this class's package, so "a.png" resolves to the images folder
		// under mobi/zendanix/sdk/resource.
		InputStream in = DrawableLoader.class.getResourceAsStream("images/" + fileName);
		if (in == null) {
			LogUtil.log("没有图片 " + fileName);
			return null;
		}
		try {
			// decodeStream returns null for data it cannot decode, and callers see that the same
			// as a missing file.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				LogUtil.logException(e);
			}
		}
	}
}
