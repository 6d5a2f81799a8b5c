/*
 * Runs one of three deferred actions chosen by an integer code, casting the stored value to the
 * type that code expects. Code 0 marks a card form as animating, and 1 switches the loading
 * screen's game to the menu. Any other code may attach a pulsing update notice to the menu's
 * credits button. A value that does not match its code fails with a ClassCastException when run.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.ExtendedButtonLabel;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.UpdateMessages;

public final class DispatchRunnable implements Runnable {
    public final int switchingVal;
    public final Object value;

    public DispatchRunnable(Object value, int switchingVal) {
        this.switchingVal = switchingVal;
        this.value = value;
    }

    public final void run() {


        switch(this.switchingVal) {
            case 0:
                ((CardForm)this.value).animating = true;
                return;
            case 1:
                ((ScreenLoading)this.value).game.setNewScreen(ScreenAbstract.SceneType.SCENE_MENU, false, false);
                break;
            default:
                if(!((ScreenMenu)this.value).singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.UPDATE, false)){
                    ExtendedButtonLabel btn = ((ScreenMenu)this.value).creditsButton;
                    ExtendedLabel oldLabel = btn.extendedLabel;
                    // The notice copies the old label's style, width and font scale, so it matches
                    // the credits text it overlaps.
                    final ExtendedLabel updateLabel = new ExtendedLabel(
                            ((ScreenMenu)this.value).singleton.getLocalStringCheck("newupdate"),
                            oldLabel.getLabel().getStyle(),
                            oldLabel.getWidth(),
                            oldLabel.getFontScale());
                    // It starts fully transparent in gold; the fadeIn at the head of the looping
                    // action below makes it visible.
                    updateLabel.setColor(DefinedColors.withAlpha(DefinedColors.GOLD, 0));
                    updateLabel.setTouchable(Touchable.disabled);
                    updateLabel.setTransform(true);
                    updateLabel.setScale(0.8f);
                    updateLabel.setRotation(16);
                    // At scale 0.8 the x offset is -(w - 0.8w) = -0.2w, e.g. -20 for a width of
                    // 100; y puts the unscaled label's middle on the button's top edge.
                    updateLabel.setPosition(-(updateLabel.getWidth() - updateLabel.getWidth() * updateLabel.getScaleX()), btn.getHeight() - updateLabel.getHeight() / 2);
                    btn.addActor(updateLabel);
                    // Loops forever: fade in over 1 s, shrink to 0.6 over 2.5 s, then grow back to
                    // 0.8 over 2.5 s; later passes already start at full alpha, so the fade only
                    // adds a 1 s pause.
                    updateLabel.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(1), Actions.scaleTo(0.6f, 0.6f, 2.5f, Interpolation.smooth2), Actions.scaleTo(0.8f, 0.8f, 2.5f, Interpolation.smooth2))));
                }
        }

    }
}
