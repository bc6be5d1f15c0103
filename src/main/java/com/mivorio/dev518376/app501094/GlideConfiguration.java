/*
 * Configures Glide to decode images preferring the 32-bit ARGB_8888 bitmap format; it registers no
 * extra components and leaves all other defaults unchanged.
 */
package com.mivorio.dev518376.app501094;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
	@Override
	public final void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(Context context, Glide glide) {
	}
}
