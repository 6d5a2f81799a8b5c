/*
 * Adds a fixed number of points to the score layer's running count when run, then shows the new
 * total as the score label's text.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ScoreAddRunnable implements java.lang.Runnable {
    public final LayerScore scoreLayer;
    public final int points;

    public ScoreAddRunnable(LayerScore scoreLayer, int points) {
        this.scoreLayer = scoreLayer;
        this.points = points;
    }

    @Override
    public void run() {
        scoreLayer.pointCount += points;
        ((Label) scoreLayer.scoreContainer.getActor()).setText(String.valueOf(scoreLayer.pointCount));
    }
}
