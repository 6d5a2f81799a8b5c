package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class CardTouchListener extends InputListener {

    public final int x, y;
    public final ScreenGame game;

    /**
     * The card argument is not stored; only the grid position x, y reaches the game.
     */
    public CardTouchListener(Card card, ScreenGame game, int x, int y) {
        this.game = game;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean touchDown(InputEvent event, float localX, float localY, int pointer, int button) {
        game.onCardSelected(x, y);
        // Returning true claims the touch, so later events for this pointer come back to this
        // listener.
        return true;
    }
}
