/*
 * Binds the views of the activity_wallpaer_pager layout: the banner, the frames, the back row, the
 * spacer, the two text buttons and the ViewPager. inflate() makes the layout without attaching it
 * and wraps its root. The private constructor finds every child once by id, so callers read fields
 * instead of searching the tree again.
 */
package com.Telsalor.rainbow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.Telsalor.rainbow.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding of activity_wallpaer_pager.xml, as Android's build generates it.
 */
public final class ActivityWallpaerPagerBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BannerAdView adContainerView;

    @NonNull
    public final FrameLayout frame2;

    @NonNull
    public final LinearLayout linerImageBack;

    @NonNull
    public final Space spaceAdFullWallpaper;

    @NonNull
    public final TextView textButton2;

    @NonNull
    public final TextView textMore2;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The root is kept before the lookups, and every field is found under it, so all of them
     * belong to this one inflated tree.
     */
    private ActivityWallpaerPagerBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        this.adContainerView = rootView.findViewById(R.id.adContainerView);
        this.frame2 = rootView.findViewById(R.id.frame2);
        this.linerImageBack = rootView.findViewById(R.id.linerImageBack);
        this.spaceAdFullWallpaper = rootView.findViewById(R.id.spaceAdFullWallpaper);
        this.textButton2 = rootView.findViewById(R.id.textButton2);
        this.textMore2 = rootView.findViewById(R.id.textMore2);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaerPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller adds the returned root to a window or container
        // itself.
        View root = inflater.inflate(R.layout.activity_wallpaer_pager, null, false);
        // Works only while the layout's root element is a RelativeLayout; any other root fails
        // this cast.
        return new ActivityWallpaerPagerBinding((RelativeLayout) root);
    }
}
