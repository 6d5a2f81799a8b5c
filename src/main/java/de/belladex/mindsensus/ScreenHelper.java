/*
 * Creates the page background and the "Mind Sensus" headline once and hands the same actors to
 * every screen that asks. A scene2d actor has a single parent, so adding a cached actor to a new
 * stage detaches it from the previous one. The headline is a group that holds a shadow image under
 * the title label. On reuse, its scale, tint and shadow scale are reset so that changes made by a
 * previous screen do not carry over.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.SingletonAbstract;

/**
 * Page background and headline
 *
 */
class ScreenHelper
{
    /**
     * Fetched once when the class loads and shared by all instances.
     */
    public static final Singleton singleton = Singleton.getInstance();
    public Image background;
    public Group headline;

    /**
     * Creates the background image.
     *
     * @return background image with fixed size
     */
    public final Image getBackground()
    {
        // Created on the first call only, and later calls return the same full-screen image.
        if(background == null)
        {
            background = new Image(singleton.getAssets().getRegion("background"));
            background.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        }
        return background;
    }

    /**
     * Creates uniform headline actor for all pages at the same position
     *
     * @return an actor group with actors that could be animated.
     * The headline label is named <i>headline</i>,
     * its shadow <i>headlineShadow</i>
     */
    public final Group getHeadline()
    {
        Actor headlineShadow;
        ExtendedLabel headlineLabel;

        if(headline == null)
        {
            // application name
            final float SPACE = SingletonAbstract.gridSize;
            // Title area of 34 by 16 grid units. The font is fitted to this area and the label is
            // then shrunk.
            headlineLabel = new ExtendedLabel("Mind Sensus", singleton.getFonts().getStandardTextStyle(), 34.0f * SPACE * 1.0f, SPACE * 16.0f, false);
            headlineLabel.fitFontSize();
            headlineLabel.shrinkSize();
            headlineLabel.setColor(Color.BLACK);
            headlineLabel.setName("headline");

            final float FACTOR = 1.0f;

            // reduce headline size by line space impact at top
            Label fontReferenceActor = headlineLabel.textLabel;
            // Ratio of line height to line height minus ascent, e.g. 40 / (40 - 10) ≈ 1.33. It
            // stretches the shadow's height relative to the label.
            final float SCALE = fontReferenceActor.getStyle().font.getLineHeight() / (fontReferenceActor.getStyle().font.getLineHeight() - fontReferenceActor.getStyle().font.getAscent());

            headlineShadow = new Image(singleton.getAssets().getRegion("menu-headline-shadow"));

            headlineShadow.setSize(headlineLabel.getLabelBounds().getWidth(), fontReferenceActor.getHeight() * SCALE * FACTOR);
            headlineShadow.setOrigin(Align.center);
            headlineShadow.setName("headlineShadow");

            headline = new Group();
            // One and a half grid units taller than the label, placed under the top inset with
            // half a grid unit of margin.
            headline.setSize(SingletonAbstract.screenWidth, headlineLabel.getHeight() + SingletonAbstract.gridSize * 1.5f);
            headline.setPosition(0, SingletonAbstract.screenHeight - SingletonAbstract.insetTop - headline.getHeight() - SingletonAbstract.gridSize / 2.0f);
            headline.setTransform(false);
            headline.setOrigin(Align.top);
            headline.addActor(headlineShadow);
            headline.addActor(headlineLabel);
            // The label sits at the group's top edge, and the shadow is centered on the label's
            // vertical middle.
            headlineLabel.setPosition(SingletonAbstract.screenWidth / 2.0f - headlineLabel.getWidth() / 2.0f, headline.getHeight() - headlineLabel.getHeight());
            headlineShadow.setPosition(SingletonAbstract.screenWidth / 2.0f - headlineShadow.getWidth() / 2.0f, headlineLabel.getY() + headlineLabel.getHeight() / 2.0f - headlineShadow.getHeight() / 2.0f);
        }
        else
        {
            // A previous screen may have scaled the headline, so it is animated back to full size
            // over half a second instead of snapping.
            if(headline.getScaleX() != 1.0f)
            {
                headline.clearActions();
                headline.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
            }
            else
                headline.setTransform(false);
            // The tint is reset to white, and child 0, which is the shadow because it was added
            // first, goes back to scale 1.
            headline.setColor(DefinedColors.WHITE);
            headline.getChild(0).setScale(1.0f);
        }

        return headline;
    }

    public ScreenHelper() {}
}
