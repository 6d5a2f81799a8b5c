/*
 * Shows an interstitial between two scenes and then goes on to the scene in nextScene. The ad is
 * asked for only once the screen's own transition has finished. render then waits for the ad side
 * to set the static interstitialShown flag.
 */
package de.belladex.hasi;

/**
 * Shown between two scenes when an interstitial is due: it shows the interstitial through the ad
 * handler and goes on to nextScene once the ad side reports interstitialShown.
 */
public class ScreenInterstitial extends ScreenAbstract {

    /** The scene that was asked for and follows the interstitial. */
    public static SceneType nextScene;
    /** Set by the ad side when the interstitial is closed or could not be shown. */
    public static boolean interstitialShown;
    public boolean leaving;

    public ScreenInterstitial(GameAbstract game) {
        super(game, SceneType.SCENE_INTERSTITIAL);
    }

    @Override
    public void screenTransitionFinish() {
        super.screenTransitionFinish();
        // cleared first: the ad handler may report at once
        interstitialShown = false;
        singleton.getAdHandler().showInterstitial();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // leaving keeps later frames from starting the same transition again while it runs. The
        // static flag is cleared so the next interstitial screen does not leave at once.
        if (transitionFinished && interstitialShown && !leaving) {
            leaving = true;
            interstitialShown = false;
            game.showNewScreenWithTransition(nextScene);
        }
    }
}
