/*
 * Manages three Google Mobile Ads units (a gravity-placed banner, a "middle" banner whose events
 * are forwarded to a caller's listener, and an interstitial) plus a Facebook Audience Network
 * interstitial, all attached to one Activity. The create methods build each view, add it to the
 * activity's content view, start a load and leave it hidden. The view methods post to the UI
 * thread to toggle banner visibility or show the Facebook interstitial, which is replaced by a
 * freshly loading instance whenever it is not ready or has been dismissed. Load flags written by
 * ad listeners are read by those UI-thread methods, and pause, resume and destroy forward the
 * lifecycle to both banners.
 */
package com.evvolia.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Admob{

	public interface adListenerCallback  {
		 void adClosed() ;
		 void adFailedToLoad() ;
		 void adLeftApplication () ;
		 void adLoaded() ;
		 void adOpened() ;
	}

	/**
	 * Set from createMiddleAd and may be null, so every forward in the middle listener checks it
	 * first.
	 */
	private adListenerCallback adListenerMiddle = null;
	private boolean bInterAdReady = false;
	private boolean bMiddleLoaded = false;

	protected AdView admiddleview = null;
	protected AdView adview = null;
	protected InterstitialAd fullview = null;
	protected Activity mAct = null;

	private com.facebook.ads.InterstitialAd  fbinterstitialAd;
	/**
	 * Counts middle-banner reload attempts made from the view methods; it is reset only by
	 * createMiddleAd, which limits those methods to one extra request per creation.
	 */
	private int requestCount = 0;

	
	public Admob(Activity p_activity) {
		
		mAct = p_activity;
		
		adview = null;
		admiddleview = null;
		fullview = null;
		
		fbinterstitialAd = null;
		
		
		adListenerMiddle = null;
	}
	
	public AdView getBannerAd(){
		return adview;
	}
	
	public AdView getMiddleAd(){
		return admiddleview;
	}
	
	public InterstitialAd getFullAd(){
		return fullview;
	}
	
	/**
	 * limitHeight and designHeight pick the banner size through getBannerType; when no size fits,
	 * adview stays null and later visibility calls skip it.
	 */
	public void createBannerAd( int p_gravity, String p_strUnitId , int limitHeight,  int designHeight) {
		if (this.mAct == null) return;
		
		FrameLayout.LayoutParams initialFrm = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, p_gravity);
		try {
			AdSize adSize = null;

			switch (getBannerType(limitHeight, designHeight)) {
			case 1 :    // SmartBanner
				adSize = AdSize.SMART_BANNER;
				break;
			
			case 2 :    // banner
				adSize = AdSize.BANNER;
				break;
			
			default :    // none ad
				adview = null;
				return;
			}
			
			adview = new AdView(this.mAct);
			adview.setAdSize(adSize);
			adview.setAdUnitId(p_strUnitId);
			
			// The view is added before loading, so it joins the activity's content and can be
			// brought in front of views added earlier.
			this.mAct.addContentView(adview, initialFrm);
			adview.loadAd(getAdRequest());
			adview.setVisibility(View.VISIBLE);
			// Ends hidden: the banner only appears after bannerOnlyView(true) or admobsView with
			// bBanner set.
			adview.setVisibility(View.GONE);
			
			adview.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Raising the loaded banner keeps it drawn above content added to the activity
					// after it.
					adview.bringToFront();
				}
			});
			
		} catch (Exception e) {
			// A failure part-way through destroys the half-built view and leaves the field null,
			// so the null checks elsewhere skip it.
			if (adview != null) {
				adview.destroy();
				adview = null;
			}
			return;
		}

		return;
	}

	public void createMiddleAd(AdSize p_adsize, int p_gravity, String p_strUnitId,
			adListenerCallback p_listener) {

		if (this.mAct == null) return;
		
		// Both flags restart here, so a new middle banner gets its own single reload chance in
		// middleOnlyView and admobsView.
		requestCount = 0;
		bMiddleLoaded = false;

		adListenerMiddle = p_listener;
		FrameLayout.LayoutParams initialFrm = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, p_gravity);
		try {
			admiddleview = new AdView(this.mAct);
			admiddleview.setAdSize(p_adsize);
			admiddleview.setAdUnitId(p_strUnitId);

			this.mAct.addContentView(admiddleview, initialFrm);
			admiddleview.loadAd(getAdRequest());
			admiddleview.setVisibility(View.VISIBLE);
			admiddleview.setVisibility(View.GONE);

			admiddleview.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					if (adListenerMiddle != null)
						adListenerMiddle.adClosed();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (adListenerMiddle != null)
						adListenerMiddle.adFailedToLoad();
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					if (adListenerMiddle != null)
						adListenerMiddle.adLeftApplication();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					// Once set, the view methods stop issuing reload requests for this banner.
					bMiddleLoaded = true;
					
					admiddleview.bringToFront();
					
					if (adListenerMiddle != null)
						adListenerMiddle.adLoaded();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					if (adListenerMiddle != null)
						adListenerMiddle.adOpened();
				}

			});
		} catch (Exception e) {
			if (admiddleview != null) {
				admiddleview.destroy();
				admiddleview = null;
			}
			return;
		}

		return;
	}

	public void createFullAd(String p_strUnitId) {
		if (this.mAct == null) return;
		
		// Set true by onAdLoaded and back to false on close, when a new load starts right away.
		bInterAdReady = false; 
		
		try {
			fullview = new InterstitialAd(this.mAct);
			fullview.setAdUnitId(p_strUnitId);
			fullview.loadAd(getAdRequest());
			
			fullview.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					bInterAdReady = false;
					// Reloading on close keeps a fresh interstitial loading for the next show.
					fullview.loadAd(getAdRequest());
				}

			    @Override
			    public void onAdLoaded() {
			        super.onAdLoaded();
			        
			        bInterAdReady = true;
			    }

			});
			
			// The Facebook interstitial is created and loaded here too; it is the interstitial the
			// view methods actually show.
			fbinterstitialAd = new com.facebook.ads.InterstitialAd(this.mAct, "YOUR_FACEBOOK_PLACEMENT_ID");
			fbinterstitialAd.loadAd();
			
			fbinterstitialAd.setAdListener(new FbInterstitialListener());	
			
		} catch (Exception e) {
			fullview = null;
			return;
		}
	}
	
	public void bannerOnlyView(final boolean b) {
		
		if (this.mAct == null) return;
		
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adview != null) {
					if (b == true)
						adview.setVisibility(View.VISIBLE);
					else
						adview.setVisibility(View.GONE);
				}
			}
		});
	}
	
	public void middleOnlyView(final boolean b) {
		
		if (this.mAct == null) return;
		
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (admiddleview != null) {
					
					if (b == true) 
					{
						// Reloads only if the first load has not completed and no retry has been
						// made; the banner is made visible either way.
						if (!bMiddleLoaded && requestCount == 0)
						{
							requestCount = 1;
							admiddleview.loadAd(getAdRequest());
						}
						admiddleview.setVisibility(View.VISIBLE);
					}
					else
						admiddleview.setVisibility(View.GONE);
				}
					
			}
		});
	}
	
	public void fullOnlyView() {
		
		if (this.mAct == null) return;
		
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Needs fullview to be non-null, meaning createFullAd finished without an
				// exception, even though the ad shown is the Facebook one.
				if (fullview != null) {
					if(fbinterstitialAd != null) {
						if(fbinterstitialAd.isAdLoaded()) {
							fbinterstitialAd.show();
						} else {
							// When the ad is not loaded yet, nothing is shown on this call; a new
							// instance replaces the old one and starts loading, so a later call
							// can show it.
							fbinterstitialAd = new com.facebook.ads.InterstitialAd(mAct, "YOUR_FACEBOOK_PLACEMENT_ID");
							fbinterstitialAd.loadAd();
							
							fbinterstitialAd.setAdListener(new FbInterstitialListener());
						}
						
					}else {
						fbinterstitialAd = new com.facebook.ads.InterstitialAd(mAct, "YOUR_FACEBOOK_PLACEMENT_ID");
						fbinterstitialAd.loadAd();
						
						fbinterstitialAd.setAdListener(new FbInterstitialListener());
					}
				}
			}
		});
	}
	
	public void admobsView( final boolean bBanner, final boolean bMiddle, final boolean bFull) {
		
		if (this.mAct == null) return;
		
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				if (admiddleview != null) {
					
					if (bMiddle == true) {
						
						if (!bMiddleLoaded && requestCount == 0)
						{
							requestCount = 1;
							admiddleview.loadAd(getAdRequest());
						}
						admiddleview.setVisibility(View.VISIBLE);
					}
					else
						admiddleview.setVisibility(View.GONE);
				}	
				
				Log.w("msg", "admobsView "  + fullview + "--" + bFull);
				
				// The Facebook interstitial is shown only when bFull is set and an instance
				// exists; with a null instance nothing is created here.
				if (fbinterstitialAd != null && bFull) {
					if(fbinterstitialAd != null) {
						if(fbinterstitialAd.isAdLoaded()) {
							fbinterstitialAd.show();
						} else {
							fbinterstitialAd = new com.facebook.ads.InterstitialAd(mAct, "YOUR_FACEBOOK_PLACEMENT_ID");
							fbinterstitialAd.loadAd();
							
							fbinterstitialAd.setAdListener(new FbInterstitialListener());
						}
						
					}else {
						fbinterstitialAd = new com.facebook.ads.InterstitialAd(mAct, "YOUR_FACEBOOK_PLACEMENT_ID");
						fbinterstitialAd.loadAd();
						
						fbinterstitialAd.setAdListener(new FbInterstitialListener());
					}
				}
				
					
				if (adview != null) {
					if(bBanner == true)
						adview.setVisibility(View.VISIBLE);
					else
						adview.setVisibility(View.GONE);
				}
			}
		});
	}

	
	/**
	 * Only the two banners receive lifecycle calls; neither interstitial is paused, resumed or
	 * destroyed.
	 */
	public void pause() {
		if(adview != null) adview.pause();
		if(admiddleview != null) admiddleview.pause();
	}
	
	public void resume() {
		if(adview != null) adview.resume();
		if(admiddleview != null) admiddleview.resume();
	}
	
	public void destroy() {
		if(adview != null) adview.destroy();
		if(admiddleview != null) admiddleview.destroy();
	}
	
	protected AdRequest getAdRequest()
	{
		return  new AdRequest.Builder().build();		
	}
        /**
         * Only dismissal does work: it swaps in a fresh, loading instance so the next show has an
         * ad on the way.
         */
        class FbInterstitialListener implements InterstitialAdListener{
        @Override
        public void onError(Ad ad, AdError error) {
            // Ad failed to load
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Ad loaded callback
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
        }

		@Override
		public void onInterstitialDisplayed(Ad ad) {
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			// load the next interstitial once the current one is closed
			fbinterstitialAd = new com.facebook.ads.InterstitialAd(mAct, "YOUR_FACEBOOK_PLACEMENT_ID");
			fbinterstitialAd.loadAd();
			
			fbinterstitialAd.setAdListener(new FbInterstitialListener());

		}
    }
    
    // 1 = smart banner, 2 = standard banner, 0 = no banner fits the height limit
    private int getBannerType(int limitHeight, int designHeight) {

		// Worked example: screen height 1920 and designHeight 1280 give scale 1.5; with
		// limitHeight 100 the limit is 150 px, so a 168 px smart banner fails and a 131 px
		// standard banner fits, giving 2.
		int retval = 0 ;

		float screenHeight = mAct.getResources().getDisplayMetrics().heightPixels ;
		int nSmart = AdSize.SMART_BANNER.getHeightInPixels(mAct) ;
		int nBanner = AdSize.BANNER.getHeightInPixels(mAct) ;

		// Float division: a designHeight of 0 gives an infinite scale, so any positive limitHeight
		// picks the smart banner, while a limitHeight of 0 makes both comparisons false and
		// returns 0.
		float scale = screenHeight/(float)designHeight ;
			
		if(nSmart <= limitHeight*scale) {
			retval = 1 ;
		}
		else if( nBanner <= limitHeight*scale){
			retval = 2 ;
		}else {
			retval = 0 ;
		}
		
		return retval ;
	}

}
