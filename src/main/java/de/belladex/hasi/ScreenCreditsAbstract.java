/*
 * Builds the credits page: one localised credits text as the only scroll list entry, a title in
 * the headline colour and the home button placed by the button layout. The scroll pane is not made
 * here. show searches the stage's actors for it after super.show and puts the title's bottom edge
 * on the pane's top, centred on the screen.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Credits screen: the credits text as a scroll list, a title over its top edge and the home button
 * below it.
 */
public abstract class ScreenCreditsAbstract extends ScreenAbstract {

    /** The entries of the scroll list. */
    public final Array<Actor> credits = new Array<>(1);
    public final ExtendedLabel titleActor;
    public final ExtendedButton footerActor;

    public ScreenCreditsAbstract(GameAbstract game) {
        super(game, SceneType.SCENE_CREDITS);

        // The only entry, as wide as the button column, in the clear text style and centred.
        credits.add(new ExtendedLabel(singleton.getLocalString("credits"), singleton.getFonts().getClearTextStyle(),
                ButtonsAbstract.buttonBounds.width, 0.0f, singleton.getFonts().getClearFontScale(), true, Align.center));

        Label.LabelStyle style = singleton.getFonts().getStandardTextStyle();
        // The scale argument is SingletonAbstract.scale * 1.2 divided by the font's own line
        // height, so the value does not depend on the font. With scale 50 and a line height of 100
        // it is 0.6.
        titleActor = new ExtendedLabel(singleton.getLocalStringCheck("menu_credits"), style,
                SingletonAbstract.scale * 1.2f / style.font.getLineHeight(), false);
        titleActor.shrinkSize();
        titleActor.setColor(singleton.getAssets().getHeadlineColor());

        footerActor = singleton.getButtons().getHomeButton();
        ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[]{footerActor});

        stage.addActor(titleActor);
        stage.addActor(footerActor);
    }

    @Override
    public void show() {
        super.show();
        // the title sits on the top edge of the scroll list
        for (Actor actor : stage.getActors()) {
            // With several scroll panes, the last one found decides the title's place. With none,
            // the title stays where it is.
            if (actor instanceof ScrollPane)
                titleActor.setPosition(SingletonAbstract.screenWidth / 2f - titleActor.getWidth() / 2f, actor.getTop());
        }
    }
}
