package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ScoreAddRunnable implements java.lang.Runnable {
    public final LayerScore score;
    public final int points;

    public ScoreAddRunnable(LayerScore score, int points) {
        this.score = score;
        this.points = points;
    }

    @Override
    public void run() {
        // Negative points lower the count. The container's actor must be a Label.
        score.pointCount += points;
        ((Label) score.scoreContainer.getActor()).setText(String.valueOf(score.pointCount));
    }
}
