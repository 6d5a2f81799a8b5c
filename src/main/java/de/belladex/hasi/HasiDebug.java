/*
 * Keeps at most ten messages, dropping the oldest first, and shows them joined by newlines in a
 * Label on its own ScreenViewport Stage. getStage builds the stage lazily. rebuildStage disposes
 * the old stage and font first and builds new ones, and the messages survive the rebuild.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Queue;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * Debug overlay: the last error messages drawn over the game, shown only while
 * SingletonAbstract.debugEnabled is set. Messages always go to the log.
 */
public class HasiDebug {

    public final GameAbstract game;
    public final SingletonAbstract singleton;
    public final Queue<String> messages = new Queue<>(10);
    public Stage stage;
    public BitmapFont font;
    public Label label;

    public HasiDebug(GameAbstract game, SingletonAbstract singleton) {
        this.game = game;
        this.singleton = singleton;
    }

    public boolean isDebug() {
        return SingletonAbstract.debugEnabled;
    }

    public Stage getStage() {
        if (stage == null) rebuildStage();
        return stage;
    }

    /** Builds the overlay for the current screen size. */
    public void rebuildStage() {
        dispose();
        font = new BitmapFont();
        stage = new Stage(new ScreenViewport());
        label = new Label("", new Label.LabelStyle(font, DefinedColors.RED));
        // The label sits at the inset offsets in screen pixels.
        label.setPosition(SingletonAbstract.insetLeft, SingletonAbstract.insetBottom);
        stage.addActor(label);
        updateLabel();
    }

    public void draw() {
        getStage().act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    public void dispose() {
        if (stage != null) {
            stage.dispose();
            // The font is created with the stage, so it is disposed with it. Nulling the stage
            // makes getStage rebuild.
            font.dispose();
            stage = null;
        }
    }

    public void debugMessage(String msg) {
        Gdx.app.error("HasiDebug", msg);
        // For example, the eleventh message removes the first.
        if (messages.size == 10) messages.removeFirst();
        messages.addLast(msg);
        // Before the stage exists there is no label; rebuildStage shows the queued messages later.
        if (stage != null) updateLabel();
    }

    private void updateLabel() {
        label.setText(messages.toString("\n"));
        label.pack();
    }
}
