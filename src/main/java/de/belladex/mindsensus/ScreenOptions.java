/*
 * Builds the options screen on the shared background and headline. It lists the inherited buttons
 * in display order, adds the consent button only when ads aren't removed and the GDPR rules apply,
 * and adds the feedback button on every platform except iOS. buildButtonGroup then lays them out
 * from the headline's y and returns a scroll pane and a button group, which are kept in inherited
 * fields and put on stage.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenOptionsAbstract;

class ScreenOptions extends ScreenOptionsAbstract {

    public ScreenOptions(GameAbstract game) {
        super(game);
        Singleton singleton = Singleton.getInstance();
        Group menuGroup = singleton.screenHelper.getHeadline();
        stage.addActor(singleton.screenHelper.getBackground());
        stage.addActor(menuGroup);

        //      LANGUAGE  SOUND    MUSIC   VIBRATION
        Array<Actor> buttonArray = new Array<>(7);
        buttonArray.add(languageButton);
        buttonArray.add(soundButton);
        buttonArray.add(musicButton);
        buttonArray.add(vibrationButton);
        if (!singleton.getPurchases().isAdfree() && singleton.getAdHandler().isGDPR())
            buttonArray.add(consentButton); // gdpr not for adfree
        if (Gdx.app.getType() != Application.ApplicationType.iOS) {
            buttonArray.add(feedbackButton);
        }

        // The result is read by position: element 0 is the scroll pane and element 1 is the group
        // of buttons.
        Actor[] grouped = singleton.getButtons().buildButtonGroup(menuGroup.getY(), buttonArray);
        scrollPane = (ScrollPane) grouped[0];
        buttonGroup = (Group) grouped[1];

        stage.addActor(scrollPane);
        stage.addActor(headline);
        stage.addActor(buttonGroup);
    }
}
