/*
 * Adds an ExtendedLabel to the button and recentres it whenever the size changes. setButtonScale
 * scales the label's font and box before resizing the button, so recentring uses the new label
 * size. setColor forwards the colour to the label with full alpha.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.concurrent.Callable;

/**
 * A button with a text (extendedLabel) centred on its image. The button's colour is the colour of
 * its text.
 */
public class ExtendedButtonLabel extends ExtendedButton {
	/** Part of the button's width and height that the text may fill when its scale is fitted. */
	public static final float textWidthPart = 0.8f, textHeightPart = 0.5f;

	public final ExtendedLabel extendedLabel;

	/**
	 * A fontScale of 0 fits the text into the button (also when the text changes); a height of 0
	 * makes the button as high as wide; fitWidth widens the button to its text.
	 */
	public ExtendedButtonLabel(String text, float width, float fontScale, float height, Label.LabelStyle style, TextureRegion region, boolean fitWidth, Callable call) {
		super(region, width, height > 0 ? height : width, call);
		// Reads back the resolved height, which is the width when 0 was passed.
		height = getHeight();
		if (fontScale > 0) {
			extendedLabel = new ExtendedLabel(text, style, width * textWidthPart, height, fontScale, false, Align.center);
			// The label widens to its text and the button keeps its side margins. For example,
			// width 200 with text width 250 gives a label of 250 and a button of 250 + 200 × 0.2 =
			// 290.
			if (fitWidth && extendedLabel.getTextWidth() > width * textWidthPart) {
				extendedLabel.setBox(extendedLabel.getTextWidth(), height);
				setWidth(extendedLabel.getWidth() + width * (1 - textWidthPart));
			}
		} else {
			// The box is 80% of the width and 50% of the height, and fitFontSize scales the font
			// to fill it.
			extendedLabel = new ExtendedLabel(text, style, width * textWidthPart, height * textHeightPart, false);
			extendedLabel.fitFontSize();
		}
		extendedLabel.setTouchable(Touchable.disabled);
		addActor(extendedLabel);
		centerLabel();
	}

	public ExtendedButtonLabel(String text, float width, float fontScale, float height, Label.LabelStyle style, TextureRegion region, Callable call) {
		this(text, width, fontScale, height, style, region, false, call);
	}

	/**
	 * The null check is needed because the super constructor's setSize calls sizeChanged before
	 * extendedLabel is assigned.
	 */
	public final void centerLabel() {
		if (extendedLabel != null)
			extendedLabel.setPosition(getWidth() / 2 - extendedLabel.getWidth() / 2, getHeight() / 2 - extendedLabel.getHeight() / 2);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		centerLabel();
	}

	@Override
	public void setButtonScale(float factor) {
		// Font scale and box shrink or grow by the same factor. super then resizes the button, and
		// its sizeChanged recentres the label.
		extendedLabel.setFontScale(extendedLabel.getFontScale() * factor);
		extendedLabel.setBox(extendedLabel.getWidth() * factor, extendedLabel.getHeight() * factor);
		super.setButtonScale(factor);
	}

	@Override
	public void setColor(Color color) {
		setColor(color.r, color.g, color.b, color.a);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		// The label is a child of this actor, so the alpha already reaches it through parentAlpha.
		if (extendedLabel != null)
			extendedLabel.setColor(r, g, b, 1);
	}
}
