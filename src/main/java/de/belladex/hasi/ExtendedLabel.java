/*
 * Keeps a Label and its box in step. setBox sizes both together, and text or font scale changes
 * rerun setBox when width or height is automatic, or refit the font once fitFontSize has switched
 * fitting on. Sizes are measured on the Label itself: getTextWidth briefly turns wrapping off, and
 * getTextHeight sets the width and reads the preferred height. fit is the shared sizing routine:
 * one factor for unwrapped text, a stepwise shrink for wrapped text.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * A scene2d Label (textLabel, the first child) in an extended actor that holds its box. A width or
 * height of 0 follows the text, also on setText; the actor's colour is the colour of its text.
 */
public class ExtendedLabel extends ExtendedActor {
	public final Label textLabel;
	/**
	 * getLabelBounds returns this one rectangle, overwriting it on every call.
	 */
	public final Rectangle labelBounds = new Rectangle();
	public final boolean wrap;
	public boolean autoWidth, autoHeight;
	/** Set by fitFontSize: setText fits the font scale of the new text into the box again. */
	public boolean fitting;

	public ExtendedLabel(CharSequence text, Label.LabelStyle style, float width, float height, float fontScale, boolean wrap, int align) {
		this.wrap = wrap;
		textLabel = new Label(text, style);
		textLabel.setFontScale(fontScale);
		textLabel.setWrap(wrap);
		textLabel.setAlignment(align);
		textLabel.setTouchable(Touchable.disabled);
		addActor(textLabel);
		// Any width or height of 0 or below counts as automatic.
		autoWidth = width <= 0;
		autoHeight = height <= 0;
		// With width and height both 0, the width becomes the one-line text width and the height
		// is taken from the text at that width.
		setBox(autoWidth ? getTextWidth() : width, height);
	}

	public ExtendedLabel(CharSequence text, Label.LabelStyle style, float width, float height, float fontScale, boolean wrap) {
		this(text, style, width, height, fontScale, wrap, Align.center);
	}

	public ExtendedLabel(CharSequence text, Label.LabelStyle style, float width, float fontScale, boolean wrap, int align) {
		this(text, style, width, 0, fontScale, wrap, align);
	}

	/** A wrapped, centred text of the given width; the height follows the text. */
	public ExtendedLabel(CharSequence text, Label.LabelStyle style, float width, float fontScale) {
		this(text, style, width, 0, fontScale, true, Align.center);
	}

	/** A box of the given size at font scale 1, to be fitted with fitFontSize. */
	public ExtendedLabel(CharSequence text, Label.LabelStyle style, float width, float height, boolean wrap) {
		this(text, style, width, height, 1, wrap, Align.center);
	}

	/** Width and height follow the text. */
	public ExtendedLabel(CharSequence text, Label.LabelStyle style, float fontScale, boolean wrap) {
		this(text, style, 0, 0, fontScale, wrap, Align.center);
	}

	/** Sizes the box and the label; a height of 0 takes the text's height at that width. */
	public final void setBox(float width, float height) {
		textLabel.setWidth(width);
		if (height <= 0)
			height = getTextHeight(width);
		textLabel.setSize(width, height);
		setSize(width, height);
	}

	/** Width of the text on one line at the current font scale. */
	public final float getTextWidth() {
		if (!wrap)
			return textLabel.getPrefWidth();
		// A wrapping Label reports a preferred width of 0, so wrapping is switched off just for
		// the measurement and then restored.
		textLabel.setWrap(false);
		final float width = textLabel.getPrefWidth();
		textLabel.setWrap(true);
		return width;
	}

	/** Height of the text, wrapped at the width when the label wraps. */
	public final float getTextHeight(float width) {
		textLabel.setWidth(width);
		// Invalidating makes the preferred height be recomputed at the new width.
		textLabel.invalidate();
		return textLabel.getPrefHeight();
	}

	public Label getLabel() {
		return textLabel;
	}

	public void setText(CharSequence text) {
		textLabel.setText(text);
		// Fitting takes precedence over automatic sizing; the box stays and the font changes
		// instead.
		if (fitting)
			fitFontSize();
		else if (autoWidth || autoHeight)
			setBox(autoWidth ? getTextWidth() : getWidth(), autoHeight ? 0 : getHeight());
	}

	public float getFontScale() {
		return textLabel.getFontScaleX();
	}

	public void setFontScale(float fontScale) {
		textLabel.setFontScale(fontScale);
		// Automatic sizes follow the new scale; a fixed box is left as it is.
		if (autoWidth || autoHeight)
			setBox(autoWidth ? getTextWidth() : getWidth(), autoHeight ? 0 : getHeight());
	}

	public void setAlignment(int align) {
		textLabel.setAlignment(align);
	}

	/** Scales the font so that the text fills the box as far as it fits, larger or smaller. */
	public void fitFontSize() {
		// fitting stays set, so every later setText fits the new text again. fitFontSizeIfBigger
		// leaves it unset.
		fitting = true;
		fit(true, true, true);
	}

	/** Shrinks the font only where the text is wider or higher than the box, as asked. */
	public void fitFontSizeIfBigger(boolean checkWidth, boolean checkHeight) {
		fit(false, checkWidth, checkHeight);
	}

	private void fit(boolean grow, boolean checkWidth, boolean checkHeight) {
		final float width = getWidth(), height = getHeight();
		float scale = getFontScale();
		if (!wrap) {
			// Float.MAX_VALUE marks that no check applied. For example, a 200x40 box with text
			// 250x50 at scale 1 gives width factor 0.8 and height factor 0.8, so the scale becomes
			// 0.8. Without grow, a factor of 1.5 would be ignored.
			float factor = Float.MAX_VALUE;
			final float textWidth = getTextWidth(), textHeight = getTextHeight(width);
			if (checkWidth && textWidth > 0)
				factor = width / textWidth;
			if (checkHeight && textHeight > 0)
				factor = Math.min(factor, height / textHeight);
			if (factor != Float.MAX_VALUE && (grow || factor < 1))
				scale *= factor;
		} else {
			// Wrapped text changes its lines with the scale, so it is shrunk in steps until it fits.
			if (grow && getTextHeight(width) > 0)
				scale *= Math.max(1, height / getTextHeight(width));
			textLabel.setFontScale(scale);
			textLabel.validate();
			// Each step makes the font 5% smaller. validate refreshes the glyph layout before the
			// width check. Going from scale 1 to below 0.05 takes at most 59 steps.
			while (scale > 0.05f && ((checkHeight && getTextHeight(width) > height) || (checkWidth && textLabel.getGlyphLayout().width > width))) {
				scale *= 0.95f;
				textLabel.setFontScale(scale);
				textLabel.validate();
			}
		}
		// The label takes the box size, so its alignment works inside the box.
		textLabel.setFontScale(scale);
		textLabel.setSize(width, height);
		textLabel.invalidate();
	}

	/** Shrinks the box to the text. */
	public void shrinkSize() {
		textLabel.validate();
		// The extra 1 gives slack against rounding, and min keeps the box from growing. For
		// example, box 300 with text 180.4 gives 181.4.
		final float width = Math.min(getWidth(), (wrap ? textLabel.getGlyphLayout().width : getTextWidth()) + 1);
		textLabel.setSize(width, getTextHeight(width));
		setSize(width, textLabel.getHeight());
	}

	/** Sets the box's height to the text's height. */
	public void shrinkHeight() {
		final float height = getTextHeight(getWidth());
		textLabel.setHeight(height);
		setHeight(height);
	}

	/** Bounds of the laid out text inside this actor. */
	public Rectangle getLabelBounds() {
		textLabel.validate();
		final GlyphLayout layout = textLabel.getGlyphLayout();
		final float width = layout.width;
		final float height = textLabel.getPrefHeight();
		final int align = textLabel.getLabelAlign();
		// Centring is the default; align flags move the text to an edge.
		float x = (textLabel.getWidth() - width) / 2, y = (textLabel.getHeight() - height) / 2;
		if ((align & Align.left) != 0)
			x = 0;
		else if ((align & Align.right) != 0)
			x = textLabel.getWidth() - width;
		if ((align & Align.top) != 0)
			y = textLabel.getHeight() - height;
		else if ((align & Align.bottom) != 0)
			y = 0;
		// Adds the label's own position inside this actor.
		return labelBounds.set(textLabel.getX() + x, textLabel.getY() + y, width, height);
	}

	@Override
	public void setColor(Color color) {
		// Forwards to the float version, so both overloads update the label.
		setColor(color.r, color.g, color.b, color.a);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		// The alpha stays with this actor, which hands it down when it draws the label.
		textLabel.setColor(r, g, b, 1);
	}
}
