/*
 * Shows the credits list in a scroll pane under the shared headline, using the credits actors,
 * title and footer provided by the base class.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenCreditsAbstract;

/** A screen in the game that shows the game credits.
 *
 */
class ScreenCredits extends ScreenCreditsAbstract
{
    public ScreenCredits(GameAbstract game)
    {
        super(game);

        // background
        Singleton singleton = Singleton.getInstance();

        Actor headline = singleton.screenHelper.getHeadline();

        stage.addActor(singleton.screenHelper.getBackground());
        stage.addActor(headline);

        float headlineY = headline.getY();

        Actor[] scrollParts = singleton.getButtons().buildButtonGroup(headlineY, credits);
        ScrollPane scrollPane = (ScrollPane)scrollParts[0];
        Group buttonGroup = (Group)scrollParts[1];
        stage.addActor(scrollPane);
        stage.addActor(buttonGroup);

        // Title and footer are raised above the scroll pane added just before, so scrolled entries
        // pass beneath them.
        titleActor.toFront();
        footerActor.toFront();
    }
}
