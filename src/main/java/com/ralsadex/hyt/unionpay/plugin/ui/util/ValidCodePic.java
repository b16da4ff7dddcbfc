/*
 * An ImageView that shows a picture verification code. refresh sends a queryValidCode request. On
 * success it decodes the Base64 "picture" field into a bitmap and displays it; on error the image
 * is cleared.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.ImageView;

import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

/**
 * 图形验证码：图片由网关按会话生成（响应的picture为Base64编码的图片）
 */
public class ValidCodePic extends ImageView {

	public ValidCodePic(Context context) {
		super(context);
	}

	public ValidCodePic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 取一张新的验证码图片 */
	public void refresh() {
		new PayRequest(getContext(), new PayCallback(getContext(), this) {
			@Override
			public void onSuccess(PayResult result) {
				// If the reply has no picture field, the current image is left unchanged.
				String picture = result.getField("picture");
				if (picture != null) {
					byte[] data = Base64.decode(picture, Base64.DEFAULT);
					// BitmapFactory.decodeByteArray returns null for bytes that are not an image,
					// and setting null clears the view.
					setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
				}
			}

			@Override
			public void onError(String msg) {
				setImageBitmap(null);
			}
		}).queryValidCode();
	}
}
