/*
 * Derives the shared button layout values from the size, margin and areas set earlier, so init
 * must run after those are filled in.
 */
package de.belladex.hasi;

/**
 * Screen layout of the game. The game's init sets the button sizes and areas in ButtonsAbstract
 * and then calls this one, which derives the remaining layout values from them.
 */
public abstract class PositionsAbstract {

	public void init() {
		ButtonsAbstract.buttonSpacing = ButtonsAbstract.buttonSize + ButtonsAbstract.buttonMargin;
		ButtonsAbstract.buttonGap = ButtonsAbstract.buttonSize + ButtonsAbstract.buttonMargin;
		ButtonsAbstract.imageButtonSize = ButtonsAbstract.buttonSize;
		ButtonsAbstract.pad = ButtonsAbstract.buttonMargin;
		// x is the stage area's x plus half the margin, so 100 and 20 give 110; the width and
		// height come from the button area.
		ButtonsAbstract.buttonBounds.set(ButtonsAbstract.buttonStageArea.x + ButtonsAbstract.buttonMargin / 2, ButtonsAbstract.buttonStageArea.y,
				ButtonsAbstract.buttonArea.width, ButtonsAbstract.buttonArea.height);
	}
}
