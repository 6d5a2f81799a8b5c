package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class CardTouchListener extends InputListener {

    public final int index, correctIndex;
    public final ScreenGame game;

    /**
     * The card argument is not stored; only the card's index and the correct index reach the game.
     */
    public CardTouchListener(Card card, ScreenGame game, int index, int correctIndex) {
        this.game = game;
        this.index = index;
        this.correctIndex = correctIndex;
    }

    @Override
    public boolean touchDown(InputEvent event, float localX, float localY, int pointer, int button) {
        game.onCardSelected(index, correctIndex);
        // Returning true claims the touch, so later events for this pointer come back to this
        // listener.
        return true;
    }
}
