package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Random;

/**
 * Base for every card kind. Subclasses must assign group in their constructor, since applyScale
 * uses it without a check.
 */
class Card {

    public final Singleton singleton;
    public Group group;
    public boolean animating;

    public Random random;
    public int type;

    public final float x, y, size;

    public Card(float x, float y, float s) {
        singleton = Singleton.getInstance();
        type = 0;

        this.x = x;
        this.y = y;
        this.size = s;

        animating = false;
    }

    public void animateIn(int i) {
    }
    public void update() {
    }

    public final void applyScale(float scale) {
        group.setScale(scale);
    }

    /**
     * Makes the card selectable: a touch on its group reports this card's index and the correct
     * index to the game.
     */
    public final void setChecking(ScreenGame game, int index, int correctIndex) {
        group.addListener(new CardTouchListener(this, game, index, correctIndex));
    }
}
