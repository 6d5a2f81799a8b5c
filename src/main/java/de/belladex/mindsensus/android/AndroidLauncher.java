package de.belladex.mindsensus.android;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import java.util.Locale;

import de.belladex.hasi.AndroidAdHandler;
import de.belladex.hasi.AndroidNativeTextView;
import de.belladex.mindsensus.BackButtonCallable;
import de.belladex.mindsensus.MindSensus;

public class AndroidLauncher extends AndroidApplication{

    private AndroidAdHandler adHandler;
    private PurchaseManager purchaseManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		configuration.useAccelerometer = false;
        configuration.useCompass = false;
        configuration.useImmersiveMode = true;
        configuration.useWakelock = true;
        RelativeLayout layout = new RelativeLayout(this);

		// The ad handler gets the layout that later holds the game view and becomes the content
		// view; the banner unit serves both banner slots, no reward unit is used.
		adHandler = new AndroidAdHandler(this, layout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY", "", false);

		purchaseManager = new PurchaseManagerGoogleBilling(this);
		MindSensus game = new MindSensus(() -> Locale.getDefault(), adHandler, new AndroidNativeTextView(this), purchaseManager, null, "");
		View gameView = initializeForView(game, configuration);
		layout.addView(gameView);
        setContentView(layout);
	}

    @Override
    protected void onDestroy() {
        if(adHandler != null){
            adHandler.destroy();
            adHandler = null;
        }
        // The manager is cleared after dispose() so a repeated onDestroy does not call it again.
        if(purchaseManager != null){
            purchaseManager.dispose();
            purchaseManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: returning true stops the default handling from finishing the activity.
        // The ad view loses focus and the current screen gets the key on the render thread (when
        // the game view has focus, libGDX catches BACK itself and hands it to the screen).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(adHandler.bannerAd.adView != null){
                adHandler.bannerAd.adView.clearFocus();
            }
            postRunnable(() -> new BackButtonCallable().call());
            return true;
        } else return false;
    }

    @Override
    protected void onPause() {
        // The ad pauses before super.onPause and resumes after super.onResume, which mirrors the
        // lifecycle order.
        adHandler.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHandler.resume();
    }
}
