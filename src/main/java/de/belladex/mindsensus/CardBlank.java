/*
 * Builds an empty card: a group of side s framed by four copies of the card-line0 strip, one per
 * edge. animateIn fades the group in over one second.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

class CardBlank extends Card {


    @Override
    public final void animateIn(int i) {
        group.addAction(Actions.fadeIn(1));
    }

    public CardBlank(float x, float y, float s) {
        super(x, y, s);
        type = 0;
        group = new Group();
        group.setBounds(x, y, s, s);
        group.setOrigin(Align.center);

        // Each border strip is s/8 thick; for example, s = 160 gives strips 20 units thick.
        float lineHeight = s / 8f;

        Image line;
        line = new Image(singleton.getAssets().getRegion("card-line0"));
        line.setBounds(0, 0, s, lineHeight);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line0"));
        // The horizontal flip makes the strip run leftward from x = s, so the top strip still
        // spans 0 to s.
        line.setBounds(s, s - lineHeight, s, lineHeight);
        line.setScale(-1, 1);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line0"));
        // A 90 degree turn about the strip's bottom-left corner swings its thickness to the left
        // of x, so starting at x = lineHeight keeps the left strip inside the card.
        line.setBounds(lineHeight, 0, s, lineHeight);
        line.setRotation(90f);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line0"));
        line.setBounds(s, s, s, lineHeight);
        line.setRotation(90f);
        line.setScale(-1, 1);
        group.addActor(line);
    }
}
