/*
 * Shows a loading layout while the permanent graphics load in the background, then hands over to
 * the main menu. The constructor builds the layout, optionally fades it in and queues the
 * graphics. Each render call lets the asset loading advance; once it reports done, the assets are
 * fetched, the main menu is made and the leaving animation starts, once only.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Loading screen: shows the game's layout while the texture packs, fonts and sounds load, then
 * builds the fonts, the message box and the transition overlay and plays the leaving animation.
 */
public abstract class ScreenLoadingAbstract extends ScreenAbstract {

    public final boolean fadeInLayout;
    public boolean assetsLoaded;

    /**
     * @param fadeInLayout true fades the actor that buildLayout returns in from transparent
     */
    public ScreenLoadingAbstract(GameAbstract game, boolean fadeInLayout) {
        super(game, SceneType.SCENE_LOAD);
        this.fadeInLayout = fadeInLayout;
        // buildLayout runs inside this constructor, before the subclass's own field initialisers
        // and constructor body, so it must not rely on them.
        Actor layout = buildLayout();
        if (fadeInLayout && layout != null) {
            // The layout starts fully transparent and reaches full opacity after half a second. A
            // null layout skips the fade.
            layout.getColor().a = 0;
            layout.addAction(Actions.fadeIn(0.5f));
        }
        // the permanent packs are queued now and load while the layout shows
        singleton.getAssets().loadGraphics();
    }

    /** Puts the loading layout on the stage and returns its main actor. */
    public abstract Actor buildLayout();

    /** Plays the leaving animation once everything is loaded; it goes on to the menu. */
    public abstract void animateLeaf();

    @Override
    public void render(float delta) {
        super.render(delta);
        // loads for one frame's time per call, so the layout keeps moving
        if (!assetsLoaded && singleton.getAssets().getUpdate()) {
            // Set first, so the hand-over runs once. The finished assets are fetched before the
            // main menu is made from them, and the animation starts last.
            assetsLoaded = true;
            singleton.getAssets().getAssets();
            game.showMainMenu();
            animateLeaf();
        }
    }
}
