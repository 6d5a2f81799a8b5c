package de.belladex.mindsensus.android;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.h;

import de.belladex.mindsensus.GameContext;
import de.belladex.mindsensus.GameCore;

public class AndroidLauncher extends AndroidApplication{

    private InterstitialAds interstitialAds;
    private BannerAds bannerAds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		configuration.h = false;
        configuration.j = false;
        configuration.m = true;
        configuration.l = true;
        RelativeLayout layout = new RelativeLayout(this);

		// Both ad objects get the layout that later holds the game view and becomes the content
		// view.
		interstitialAds = new InterstitialAds(this, layout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

		bannerAds = new BannerAds(this, layout);
		GameCore game = new GameCore(new PlatformInfo(), new GameCallbacks(), interstitialAds, bannerAds);
		View gameView = initializeForView(game, configuration);
		layout.addView(gameView);
        StartupTask startupTask = new StartupTask();
        // The listener is set and its create() is called here, before setContentView, so it runs
        // once per onCreate.
        game.gameContext.gameListener = startupTask;
        if(game.gameContext.gameListener != null){
            game.gameContext.gameListener.create();
        }
        setContentView(layout);
	}

    @Override
    protected void onDestroy() {
        if(interstitialAds != null){
            interstitialAds.dispose();
            interstitialAds = null;
        }
        if(bannerAds != null){
            bannerAds.dispose();
            bannerAds = null;
        }
        // The listener is cleared after h.c() so a repeated onDestroy does not call it again.
        if(GameContext.getInstance().gameListener != null){
            h.c();
            GameContext.getInstance().gameListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: returning true stops the default handling from finishing the activity,
        // and the ad views only lose focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(bannerAds.bannerView != null){
                bannerAds.bannerView.clearFocus();
            }
            if(interstitialAds.adView != null){
                interstitialAds.adView.clearFocus();
            }
            return true;
        } else return false;
    }

    @Override
    protected void onPause() {
        // The ad pauses before super.onPause and resumes after super.onResume, which mirrors the
        // lifecycle order.
        if(interstitialAds.adView != null){
            interstitialAds.adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(interstitialAds.adView != null){
            interstitialAds.adView.resume();
        }
    }
}
