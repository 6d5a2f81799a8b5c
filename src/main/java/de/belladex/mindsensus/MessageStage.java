/*
 * Builds a message dialog in which the bordered panel and the title divider each have a clipped
 * copy of the "background" region drawn beneath them. initGraphics creates both backgrounds before
 * the panel and the divider. This order matters because the overridden size and position callbacks
 * of those two images write straight into the backgrounds. The constructor then inserts each
 * background just below its owner in contentGroup.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.MessageStageAbstract;
import de.belladex.hasi.SingletonAbstract;

class MessageStage extends MessageStageAbstract{
    /**
     * These two fields have no initializer, so a value assigned to them while the superclass
     * constructor runs is still in place when this constructor body starts.
     */
    public ExtendedImage smallBackground;
    public ExtendedImage largeBackground;

    public MessageStage(Viewport viewport, Batch batch, Label.LabelStyle titleLabelStyle, String labelText, String message) {
        super(viewport, batch, titleLabelStyle, labelText, message);

        // addActorBefore puts the background ahead of its owner in the child order, so the
        // background is drawn first and shows beneath the border image.
        contentGroup.addActorBefore(divider, smallBackground);
        contentGroup.addActorBefore(panel, largeBackground);
    }


    @Override
    public void initGraphics(float dialogWidth, Label.LabelStyle labelStyle) {
        largeBackground = new ExtendedImage(singleton.getAssets().getRegion("background"));
        // Scaling.fill keeps the aspect ratio and covers the whole target, overflowing on one
        // axis; the clipping switched on next keeps that overflow inside the bounds.
        largeBackground.setScaling(Scaling.fill);
        largeBackground.actorValues.setClipping(true);

        smallBackground = new ExtendedImage(singleton.getAssets().getRegion("background"));
        smallBackground.setScaling(Scaling.fill);
        smallBackground.actorValues.setClipping(true);


        panel = new ExtendedImage(singleton.getAssets().getNinePatch("message_border",512, 512)) {
            // Keeps the large background at the panel's bounds
            @Override
            public final void sizeChanged() {
                super.sizeChanged();
                largeBackground.actorValues.setClipSize(getWidth(), getHeight());
                largeBackground.setBounds(getX(), getY(), getWidth(), getHeight());
            }
        };

        divider = new Image(singleton.getAssets().getNinePatch("message_border",256, 256)) {
            // Keeps the small background at the divider's bounds
            @Override
            public final void positionChanged() {
                smallBackground.actorValues.setClipBounds(getX(), getY(), getWidth(), getHeight());
                smallBackground.setBounds(getX(), getY(), getWidth(), getHeight());
            }

            @Override
            public final void sizeChanged() {
                invalidate();
                smallBackground.actorValues.setClipBounds(getX(), getY(), getWidth(), getHeight());
                smallBackground.setBounds(getX(), getY(), getWidth(), getHeight());
            }

        };
        // The height is the title label height plus 1.5 scale units; for example, a 40-pixel label
        // at scale 10 gives 55.
        divider.setSize(1, titleLabel.getHeight() + SingletonAbstract.scale * 1.5f);
        closeButton = singleton.getButtons().createLabelButton("X", ButtonsAbstract.buttonSize/2.8f, new MessageOrPurchaseCallable(this, 0));
        closeButton.buttonImage.setRegion(singleton.getAssets().getRegion("message_border"));
        closeButton.setVisible(false);

        panel.setSize(dialogWidth, SingletonAbstract.screenHeight);
        panel.setOrigin(Align.center);

        largeBackground.actorValues.shadow.create(SingletonAbstract.scale / 3, -SingletonAbstract.scale / 3, true);
    }

}
