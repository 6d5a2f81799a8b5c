/*
 * Runs a scripted tutorial as a chain of timed steps, each a TutorialStep whose run() plays one
 * case of a switch. Most cases set the tutorial text and then queue later steps on the tutorial
 * stage with Actions.delay, so the delays count from the moment that case runs. Two chains follow
 * from the cases shown. One goes from 7 through 19 to the default case. The other runs from the
 * default case through 1 to 6, where it stops and leaves the home button pulsing. Every step works
 * on state owned by the shared ScreenTutorial and its game screen.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.TimeUtils;

import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.SingletonAbstract;

public final class TutorialStep implements Runnable{

    /**
     * Picks the case in run(). Any value not matched by a case, such as 20 or a negative number,
     * falls to the default case.
     */
    public final int step;
    /**
     * Shared by every step in a chain; each new step is built with this same tutorial.
     */
    public final ScreenTutorial tutorial;
    public TutorialStep ( ScreenTutorial tutorial, int step) {
        this.step = step;
        this.tutorial = tutorial;
    }

    /**
     * Does one step's work and returns at once. Later steps run only through the actions queued
     * here on the stage.
     */
    @Override
    public final void run() {
        switch (step) {
            case 0:
                LayerScore roundScoreLayer = tutorial.gameScreen.scoreLayer;
                Actor roundHeadline = roundScoreLayer.findActor("roundLabelHeadline");
                Container<ExtendedLabel> roundFrame = roundScoreLayer.cardsValueContainer;
                // Bounces the headline up by a third of the container's preferred height and back
                // again in 0.4s. The net move is zero, so the five repeated runs leave no drift,
                // because each bounce ends before the next starts 0.5s later.
                roundHeadline.addAction(Actions.sequence(
                        Actions.moveBy(0.0F, roundFrame.getPrefHeight() / 3.0F, 0.2F, Interpolation.fade),
                        Actions.moveBy(0.0F, -roundFrame.getPrefHeight() / 3.0F, 0.2F, Interpolation.smoother)));
                break;

            case 1:
                tutorial.changeText(tutorial.singleton.getLocalString("manual8"));
                tutorial.stage.addAction(
                        Actions.delay(4, Actions.run(new TutorialStep(tutorial, 2))));
                break;

            case 2:
                tutorial.changeText(tutorial.singleton.getLocalString("manual9"));
                tutorial.stage.addAction(
                        Actions.delay(5, Actions.run(new TutorialStep(tutorial, 3))));
                break;
            case 3:
                tutorial.changeText(tutorial.singleton.getLocalString("manual10"));
                tutorial.stage.addAction(
                        Actions.delay(2, Actions.repeat(5, Actions.sequence(Actions.delay(0.5f), Actions.run(new  TutorialStep( tutorial, 4))))));
                tutorial.stage.addAction(
                        Actions.delay(6, Actions.run(new TutorialStep(tutorial, 5))));
                break;

            case 4:
                LayerScore bonusScoreLayer = tutorial.gameScreen.scoreLayer;
                Actor bonusHeadline = bonusScoreLayer.findActor("bonusLabelHeadline");
                Container<ExtendedLabel> bonusFrame = bonusScoreLayer.cardsValueContainer;
                bonusHeadline.addAction(Actions.sequence(
                        Actions.moveBy(0f, bonusFrame.getPrefHeight() / 3f, 0.2f, Interpolation.fade),
                        Actions.moveBy(0f, -bonusFrame.getPrefHeight() / 3f, 0.2f, Interpolation.fade)));

                break;
            case 5:
                tutorial.changeText(tutorial.singleton.getLocalString("manual11"));
                tutorial.stage.addAction(
                        Actions.delay(5, Actions.run(new TutorialStep(tutorial, 6))));


                break;

            case 6:
                tutorial.changeText(tutorial.singleton.getLocalString("manual12"));

                ExtendedLabel tutorialLabel = tutorial.tutorialLabel;
                // The target is worked out from the label's position now, not when the 4s move
                // begins after the 2s delay.
                tutorialLabel.addAction(Actions.delay(2f,
                        Actions.moveTo(tutorialLabel.getX(), tutorialLabel.getY() - SingletonAbstract.screenHeight / 3.45f,
                                4.0f)));

                tutorial.gameScreen.stage.addAction(Actions.fadeOut(2.0f));

                ExtendedButton home = tutorial.homeButton;
                // Scene2d groups draw scale only with transform on, so without this the pulse
                // below would not show.
                home.setTransform(true);
                // Forever never ends on its own, so the home button keeps pulsing until its
                // actions are cleared somewhere else.
                home.addAction(Actions.delay(2f,
                        Actions.forever(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.25f),
                                Actions.scaleTo(1.0f, 1.0f, 0.25f)))));



                break;
            case 7:
                // Shrinks the game stage to 0.75 and centres it horizontally. For example, a width
                // of 800 gives x = 400 - 300 = 100, so the 600-wide scaled area spans 100 to 700.
                // The vertical centre lands at screenHeight/2.45.
                tutorial.gameScreen.stage.addAction(Actions.parallel(
                        Actions.scaleTo(0.75f,0.75f, 2.0f),
                        Actions.moveTo(SingletonAbstract.screenWidth/2.0f
                                        -SingletonAbstract.screenWidth*0.75f/2.0f,
                                SingletonAbstract.screenHeight/2.45f-SingletonAbstract.screenHeight*0.75f/2.0f, 2.0f)
                ));
                tutorial.stage.addAction(
                        Actions.delay(2, Actions.run(new TutorialStep(tutorial, 8))));
                tutorial.stage.addAction(
                        Actions.delay(4, Actions.run(new TutorialStep(tutorial, 9))));

                break;

            case 8:
                ((Label) tutorial.tutorialLabel.getChildren().first()).setText("");
                // Sets the label to opaque black in one step.
                tutorial.tutorialLabel.setColor(0f,0f,0f,1.0f);

                tutorial.changeText(tutorial.singleton.getLocalString("manual0"));


                break;
            case 9:
                tutorial.changeText(tutorial.singleton.getLocalString("manual1"));
                tutorial.gameScreen.sampleCard.group.addAction(Actions.delay(2,
                        Actions.repeat(3, Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.3f),
                                Actions.delay(0.2f),
                                Actions.scaleTo(1.0f, 1.0f, 0.3f)))));
                tutorial.stage.addAction(
                        Actions.delay(5, Actions.run(new TutorialStep(tutorial, 10))));
                break;

            case 10:
                tutorial.changeText(tutorial.singleton.getLocalString("manual2"));
                for(int i = 0; i< tutorial.gameScreen.cards.length; i++){
                    // Staggers the pulses by 0.1s per card, so card 0 starts at 0.5s and card 3 at
                    // 0.8s.
                    tutorial.gameScreen.cards[i].group.addAction(Actions.sequence(
                            Actions.delay(0.1f*i+0.5f),
                            Actions.scaleTo(1.2f, 1.2f, 0.5f),
                            Actions.scaleTo(1.0f, 1.0f, 0.5f)));
                }
                tutorial.stage.addAction(
                        Actions.delay(5, Actions.run(new TutorialStep(tutorial, 11))));
                break;

            case 11:
                tutorial.changeText(tutorial.singleton.getLocalString("manual3"));
                // Only the card at correctIndex pulses, three times, each cycle lasting 0.95s.
                tutorial.gameScreen.cards[tutorial.gameScreen.correctIndex].group.addAction(
                        Actions.sequence(Actions.delay(1,
                                Actions.repeat(3, Actions.sequence(
                                        Actions.scaleTo(1.3f, 1.3f, 0.15f),
                                        Actions.delay(0.10f),
                                        Actions.scaleTo(1.0f, 1.0f, 0.3f),
                                        Actions.delay(0.4f)
                                ))))
                );
                tutorial.stage.addAction(
                        Actions.delay(4, Actions.run(new TutorialStep(tutorial, 12))));
                break;

            case 12:
                tutorial.changeText(tutorial.singleton.getLocalString("manual4"));
                // Records the current time in milliseconds on the game screen before the drops are
                // scheduled.
                tutorial.gameScreen.startTime = TimeUtils.millis();
                tutorial.gameScreen.leafLayer.scheduleDrops(0, -1,9);
                tutorial.stage.addAction(
                        Actions.delay(1, Actions.repeat(5, Actions.sequence(Actions.delay(0.5f), Actions.run(new TutorialStep(tutorial, 13))))));
                tutorial.stage.addAction(
                        Actions.delay(4, Actions.run(new TutorialStep(tutorial, 14))));
                tutorial.stage.addAction(
                        Actions.delay(7, Actions.run(new TutorialStep(tutorial, 15))));
                break;
            case 13:
                LayerScore valueScoreLayer = tutorial.gameScreen.scoreLayer;
                Actor valueHeadline = valueScoreLayer.findActor("valueLabelHeadline");
                Container<ExtendedLabel> valueFrame = valueScoreLayer.cardsValueContainer;
                valueHeadline.addAction(Actions.sequence(
                        Actions.moveBy(0, valueFrame.getPrefHeight()/3f, 0.2f, Interpolation.fade),
                        Actions.moveBy(0, -valueFrame.getPrefHeight()/3f, 0.2f, Interpolation.smoother)
                ));
                break;
            case 14:
                // Passes correctIndex as both the chosen and the correct card, so the game screen
                // handles this as a correct pick.
                tutorial.gameScreen.onCardSelected(tutorial.gameScreen.correctIndex, tutorial.gameScreen.correctIndex);
                break;
            case 15:
                tutorial.changeText(tutorial.singleton.getLocalString("manual5"));
                // Queues steps 16, 17 and 18 at 2, 6 and 10s after this step.
                tutorial.stage.addAction(
                        Actions.delay(2, Actions.run(new TutorialStep(tutorial, 16))));
                tutorial.stage.addAction(
                        Actions.delay(6, Actions.run(new TutorialStep(tutorial, 17))));
                tutorial.stage.addAction(
                        Actions.delay(10, Actions.run(new TutorialStep(tutorial, 18))));
                break;
            case 16:
                // Resets startTime just before new drops are scheduled. Step 17 later sets it to
                // 10000 before the next correct pick.
                tutorial.gameScreen.startTime = 0;
                tutorial.gameScreen.leafLayer.scheduleDrops(0.5f, 0.1f,9);
                break;
            case 17:
                tutorial.gameScreen.startTime = 10000;
                tutorial.gameScreen.onCardSelected(tutorial.gameScreen.correctIndex, tutorial.gameScreen.correctIndex);
                break;
            case 18:
                tutorial.changeText(tutorial.singleton.getLocalString("manual6"));
                for (int i = 0; i < tutorial.gameScreen.leafLayer.leafImages.length; i++) {
                    // Clears each leaf's actions before hiding it, so hidden leaves stop any
                    // animation that was still running.
                    tutorial.gameScreen.leafLayer.leafImages[i].clearActions();
                    tutorial.gameScreen.leafLayer.leafImages[i].setVisible(false);
                }
                tutorial.stage.addAction(
                        Actions.delay(4, Actions.run(new TutorialStep(tutorial, 19))));
                tutorial.stage.addAction(
                        Actions.delay(6, Actions.run(new TutorialStep(tutorial, 20))));
                break;
            case 19:
                // select a card that is not the correct one
                tutorial.gameScreen.onCardSelected(tutorial.gameScreen.correctIndex == 4 ? 7 : 4, tutorial.gameScreen.correctIndex);
                break;
            default:
                // Reached by step 20 from step 18 and by any other unmatched step value.
                tutorial.changeText(tutorial.singleton.getLocalString("manual7"));
                tutorial.stage.addAction(
                        Actions.delay(2, Actions.repeat(5, Actions.sequence(Actions.delay(0.5f), Actions.run(new TutorialStep(tutorial, 0))))));
                tutorial.stage.addAction(Actions.delay(5, Actions.run(new TutorialStep(tutorial, 1))));
        }
    }
}
