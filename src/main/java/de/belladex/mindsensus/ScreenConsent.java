/*
 * Builds the ad-consent screen: a scrolling column with the localized consent text and three link
 * buttons, under the shared headline and above the home button. The scene passed in is stored in a
 * static field of the base class, so all consent screens share it instead of each instance holding
 * its own.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ConsentLinkAction;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenConsentAbstract;

/**
 * Create consent screen text
 *
 */
class ScreenConsent extends ScreenConsentAbstract
{

    public ScreenConsent(GameAbstract game, ScreenAbstract.SceneType scene)
    {
        super(game);

        Singleton singleton = Singleton.getInstance();

        Actor headline = singleton.screenHelper.getHeadline();

        // background
        stage.addActor(singleton.screenHelper.getBackground());
        stage.addActor(headline);

        float headlineY = headline.getY();

        ScreenConsentAbstract.scene = scene;

        // On iOS the text is read under the key with the -ios suffix, and every other platform
        // uses the plain key.
        final String suffix = (Gdx.app.getType() == Application.ApplicationType.iOS) ? "-ios" : "";
        String consentText = singleton.getLocalString("consent-text" + suffix);

        ExtendedLabel consentLabel = new ExtendedLabel(consentText, singleton.getFonts().getClearTextStyle(), ButtonsAbstract.buttonBounds.width, singleton.getFonts().getClearFontScale() * 0.85f);
        consentLabel.setAlignment(Align.left);

        // Each link button carries its own index, 0 to 2, in the same order as the buttons appear
        // in the list.
        relevantButton = createLinkButton(singleton.getLocalString("consent-relevant"), new ConsentLinkAction(this, 0));
        adFreeButton = createLinkButton(singleton.getLocalString("consent-adfree"), new ConsentLinkAction(this, 1));
        policiesButton = createLinkButton(singleton.getLocalString("consent-admobpolicies"), new ConsentLinkAction(this, 2));

        // Wrapping the label in a group of its own size lets the text sit in the button list like
        // any other entry.
        Group container = new Group();
        container.setSize(consentLabel.getWidth(), consentLabel.getHeight());
        container.addActor(consentLabel);

        Array<Actor> buttonActors = new Array<Actor>(4);
        buttonActors.add(container, relevantButton, adFreeButton, policiesButton);
        Actor[] scrollParts = singleton.getButtons().buildButtonGroup(headlineY, buttonActors);
        // Kept in the inherited field rather than in a local variable.
        scrollPane = (ScrollPane)scrollParts[0];
        Group buttonGroup = (Group)scrollParts[1];
        stage.addActor(scrollPane);
        stage.addActor(buttonGroup);

        ExtendedButton homeButton = singleton.getButtons().getHomeButton();
        ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[]{homeButton});
        stage.addActor(homeButton);
    }
}
