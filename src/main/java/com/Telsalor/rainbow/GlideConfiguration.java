package com.Telsalor.rainbow;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration
		implements
		GlideModule {

	/**
	 * Asks Glide to prefer ARGB_8888 decoding, trading memory for full colour and alpha quality.
	 */
	@Override
	public final void applyOptions(GlideBuilder builder) {
		builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
	}
}
