/*
 * Runs deferred menu and tutorial actions picked by an integer code, casting the stored screen and
 * value to what each code needs. Code 0 makes the menu fly a leaf for an actor, and code 1
 * navigates by a menu choice. Any other code sets the tutorial label's text. Code 1 either opens a
 * screen with a transition or fades out into the game in a chosen mode.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.Actor;

import de.belladex.hasi.ScreenAbstract;

public final class MenuActionRunnable implements Runnable {
    public final int switchingVal;
    public final Object value;
    public final ScreenAbstract screen;

    public MenuActionRunnable(ScreenAbstract screen, Object value, int switchingVal) {
        this.switchingVal = switchingVal;
        this.screen = screen;
        this.value = value;
    }

    public final void run() {
        switch (this.switchingVal) {
            case 0:
                ((ScreenMenu) this.screen).flyLeaf(0, (Actor) this.value);
                return;
            case 1:
                // Dispatch is by the choice's ordinal, so these cases follow the declaration order
                // of ScreenMenu.Choices; reordering that enum changes which screen each choice
                // opens.
                switch (((ScreenMenu.Choices) this.value).ordinal()) {
                    case 0:
                        this.screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_OPTIONS);
                        return;
                    case 1:
                        this.screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_HIGHSCORE);
                        return;
                    case 2:
                        this.screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_CREDITS);
                        return;
                    case 3:
                        this.screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_TUTORIAL);
                        return;
                    // Ordinals 4 and 7 to 11 use MindSensus.fadeOutToGame instead of the generic
                    // transition, starting the game in CONTINUE, NOVICE, ADEPT, EXPERT, MASTER or
                    // ULTIMATE mode.
                    case 4:
                        ((MindSensus) this.screen.game).fadeOutToGame(ScreenAbstract.SceneType.SCENE_GAME, Singleton.GAME_MODUS.CONTINUE);
                        return;
                    case 5:
                        this.screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_BONUS);
                        return;
                    case 6:
                        this.screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_PURCHASE);
                        return;
                    case 7:
                        ((MindSensus) this.screen.game).fadeOutToGame(ScreenAbstract.SceneType.SCENE_GAME, Singleton.GAME_MODUS.NOVICE);
                        return;
                    case 8:
                        ((MindSensus) this.screen.game).fadeOutToGame(ScreenAbstract.SceneType.SCENE_GAME, Singleton.GAME_MODUS.ADEPT);
                        return;
                    case 9:
                        ((MindSensus) this.screen.game).fadeOutToGame(ScreenAbstract.SceneType.SCENE_GAME, Singleton.GAME_MODUS.EXPERT);
                        return;
                    case 10:
                        ((MindSensus) this.screen.game).fadeOutToGame(ScreenAbstract.SceneType.SCENE_GAME, Singleton.GAME_MODUS.MASTER);
                        return;
                    case 11:
                        ((MindSensus) this.screen.game).fadeOutToGame(ScreenAbstract.SceneType.SCENE_GAME, Singleton.GAME_MODUS.ULTIMATE);
                        return;
                    // Ordinals past 11 do nothing.
                    default:
                        return;
                }
            // Reached only for codes other than 0 and 1, because every inner case returns; value
            // must then be a String and screen a ScreenTutorial.
            default:
                ((ScreenTutorial) this.screen).tutorialLabel.setText((String) this.value);
        }
    }
}
