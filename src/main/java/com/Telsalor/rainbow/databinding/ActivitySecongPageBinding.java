/*
 * Binds the views of the activity_secong_page layout. inflate() builds the layout with no parent
 * and casts its root to RelativeLayout. It then hands that root to the private constructor, which
 * looks up each child by id once and keeps it in a public field. getRoot() returns the root to be
 * passed to setContentView.
 */
package com.Telsalor.rainbow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Telsalor.rainbow.DetachingRecyclerView;
import com.Telsalor.rainbow.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding of activity_secong_page.xml, as Android's build generates it.
 */
public final class ActivitySecongPageBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView PrivacyClick;

    @NonNull
    public final Space SpaceAdsSecondPage;

    @NonNull
    public final BannerAdView adContainerView;

    @NonNull
    public final FrameLayout frame1;

    @NonNull
    public final DetachingRecyclerView rcvMain;

    @NonNull
    public final TextView textGoMarketSecondPage;

    @NonNull
    public final TextView textMore1;

    /**
     * Each lookup searches the root and all of its descendants, so a view is found wherever it
     * sits under the root.
     */
    private ActivitySecongPageBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        this.PrivacyClick = rootView.findViewById(R.id.PrivacyClick);
        this.SpaceAdsSecondPage = rootView.findViewById(R.id.SpaceAdsSecondPage);
        this.adContainerView = rootView.findViewById(R.id.adContainerView);
        this.frame1 = rootView.findViewById(R.id.frame1);
        this.rcvMain = rootView.findViewById(R.id.rcvMain);
        this.textGoMarketSecondPage = rootView.findViewById(R.id.textGoMarketSecondPage);
        this.textMore1 = rootView.findViewById(R.id.textMore1);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySecongPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached, and the
        // caller must attach it; the XML root's own layout_ attributes have no parent to resolve
        // against.
        View root = inflater.inflate(R.layout.activity_secong_page, null, false);
        // The cast holds only while the layout's top element is a RelativeLayout; any other root
        // type throws ClassCastException here.
        return new ActivitySecongPageBinding((RelativeLayout) root);
    }
}
