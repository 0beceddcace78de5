/*
 * Shows AdMob ads for a Context, choosing personalized or non-personalized requests from the
 * stored consent status. showInter loads a fresh interstitial, shows it as soon as it loads, and
 * hands its position and type to the InterAdListener once the ad closes or fails, so the caller
 * resumes its action either way. showBannerAd adds a banner to a given LinearLayout, but only
 * while a connection is up. showInter needs the two-argument constructor, which sets the listener
 * its callbacks use.
 */
package com.fennenor.wastatussaver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.fennenor.wastatussaver.R;
import com.fennenor.wastatussaver.interfaces.InterAdListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Methods {
    private Context context;
    private InterstitialAd mInterstitial;

    private InterAdListener interAdListener;

    public Methods(Context context) {
        this.context = context;
    }

    /**
     * Also starts loading an interstitial into mInterstitial; showInter builds and loads a
     * separate one.
     */
    public Methods(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
        loadInter();
    }

    private void loadInter() {
        mInterstitial = new InterstitialAd(context);
        mInterstitial.setAdUnitId(context.getString(R.string.admob_interstitial_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9EBD2A6FD00369995E6AADD0191293B2")
                .build();
        mInterstitial.loadAd(adRequest);
    }

    public void showInter(final int pos, final String type) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        AdRequest adRequest;
        ConsentStatus consentStatus = ConsentInformation.getInstance(context).getConsentStatus();
        // Only an explicit PERSONALIZED status gets a plain request; any other status, including
        // unknown, falls to the non-personalized branch.
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice("9EBD2A6FD00369995E6AADD0191293B2")
                    .build();
        } else {
            Bundle extras = new Bundle();
            // The AdMob adapter extra npa=1 asks for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addTestDevice("9EBD2A6FD00369995E6AADD0191293B2")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_unit_id));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows immediately on load, so the ad appears whenever the request completes.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                // Runs after the user dismisses the ad, letting the caller continue with pos and
                // type.
                interAdListener.onClick(pos,type);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load still reports back, so the caller's action is not blocked by a
                // missing ad.
                interAdListener.onClick(pos,type);
                super.onAdFailedToLoad(i);
            }
        });
    }

    private void showPersonalizedAds(LinearLayout adContainerView) {
        AdView adView = new AdView(context);
        AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("9EBD2A6FD00369995E6AADD0191293B2")
                    .build();
        adView.setAdUnitId(context.getString(R.string.admob_banner_unit_id));
        adView.setAdSize(AdSize.BANNER);
        // The view is added before loading, so it sits in the container even if no ad fills it.
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }

    private void showNonPersonalizedAds(LinearLayout adContainerView) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        AdView adView = new AdView(context);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9EBD2A6FD00369995E6AADD0191293B2")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.setAdUnitId(context.getString(R.string.admob_banner_unit_id));
        adView.setAdSize(AdSize.BANNER);
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }

    public void showBannerAd(final LinearLayout adContainerView) {
       // Without an active connection nothing is added to the container.
       if (isNetworkAvailable()) {
           ConsentStatus consentStatus = ConsentInformation.getInstance(context).getConsentStatus();
           // Only NON_PERSONALIZED picks the npa request here; unlike showInter, an unknown status
           // gets the personalized one.
           if(consentStatus == ConsentStatus.NON_PERSONALIZED) {
               showNonPersonalizedAds(adContainerView);
           }else {
               showPersonalizedAds(adContainerView);
           }
       }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo  = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports connected; no active network gives
        // null and so false.
        if(activeNetworkInfo !=null && activeNetworkInfo.isConnected())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
