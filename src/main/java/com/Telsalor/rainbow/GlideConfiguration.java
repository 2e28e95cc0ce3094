/*
 * A Glide module that sets the default decode format to ARGB_8888 for every request; it registers
 * no extra components.
 */
package com.Telsalor.rainbow;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideConfiguration
		implements
		GlideModule {

	@Override
	public final void applyOptions(Context context, GlideBuilder builder) {
		// ARGB_8888 keeps alpha and full colour, at four bytes per pixel.
		builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
	}

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
	}
}
