/*
 * Derives the shared button sizes from the display scale, then the areas buttons are laid out in,
 * and only then calls the base init.
 */
package de.belladex.mindsensus;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.PositionsAbstract;
import de.belladex.hasi.SingletonAbstract;

class Positions extends PositionsAbstract {

    @Override
    public void init() {

        // At scale 10 this gives a size of 70, a margin of 15, a font of about 38.9 and a line
        // width of 20. In landscape the font becomes 35 times aspectRatio.
        ButtonsAbstract.buttonSize = 7 * SingletonAbstract.scale; // Button Height and Width
        ButtonsAbstract.buttonMargin = 1.5f * SingletonAbstract.scale;
        ButtonsAbstract.buttonFontSize = ButtonsAbstract.buttonSize/1.8f; // Button Font
        ButtonsAbstract.lineWidth = SingletonAbstract.scale * 2.0f; // Wide of Line
        if(SingletonAbstract.isLandscape){
            ButtonsAbstract.buttonFontSize = ButtonsAbstract.buttonSize/2f * SingletonAbstract.aspectRatio;
        }


        // Area of the button stage
        ButtonsAbstract.buttonStageArea.set(SingletonAbstract.screenWidth / 2f - SingletonAbstract.layoutWidth /2f  + SingletonAbstract.insetLeft + ButtonsAbstract.lineWidth, SingletonAbstract.insetBottom, SingletonAbstract.layoutWidth - SingletonAbstract.insetLeft - SingletonAbstract.insetRight - ButtonsAbstract.lineWidth * 1.25f, SingletonAbstract.safeHeight);
        // The button area starts at its own origin and is one button margin narrower than the
        // stage area, which is centred on the layout width and inset.
        ButtonsAbstract.buttonArea.set(0 ,0 ,  ButtonsAbstract.buttonStageArea.width - ButtonsAbstract.buttonMargin, ButtonsAbstract.buttonStageArea.height);
        super.init();



    }

    public Positions() {}
}
