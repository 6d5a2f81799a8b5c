/*
 * Builds the standard widgets the screens use and positions buttons from shared static layout
 * values. Every button factory ends in an ExtendedButtonLabel or ExtendedButton drawn with a
 * region from the assets, and text size follows from the button font size divided by the standard
 * font's line height. The layout statics must be set before any widget is built or placed, because
 * sizes and positions read them directly. Instances reach the singleton through the running
 * GameAbstract, so they can only be created once that game is the application listener.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

import java.util.concurrent.Callable;

/**
 * Builds the game's buttons, headlines and scroll lists and lays buttons out. The layout fields are
 * set by the game's Positions.init (sizes) and PositionsAbstract.init (what follows from them).
 */
public abstract class ButtonsAbstract {
	/** Height and width of a standard button. */
	public static float buttonSize;
	/** Space between buttons and the edges. */
	public static float buttonMargin;
	/** Height of a button's text. */
	public static float buttonFontSize;
	/** Width of the frame lines. */
	public static float lineWidth;
	/** Distance from one button to the next. */
	public static float buttonSpacing;
	/** Height of the bottom button row with its margins. */
	public static float buttonGap;
	/** Size of an image button. */
	public static float imageButtonSize;
	/** Padding between content and buttons. */
	public static float pad;
	/** Area of the buttons on the stage. */
	public static final Rectangle buttonStageArea = new Rectangle();
	/** The same area with the margin taken off, at 0,0. */
	public static final Rectangle buttonArea = new Rectangle();
	/** Content column on the stage: the button area within the stage area. */
	public static final Rectangle buttonBounds = new Rectangle();

	public final SingletonAbstract singleton;

	public ButtonsAbstract() {
		// The application listener must be a GameAbstract, or the cast fails.
		singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
	}

	/** The home button of the menu screens, for the bottom button row. */
	public abstract ExtendedButton getHomeButton();

	/** The home button of a game, placed in the top right corner. */
	public abstract ExtendedButton getGameHomeButton();

	/** Font scale that gives the standard style the button font size. */
	public final float getButtonFontScale() {
		final float lineHeight = singleton.getFonts().getStandardTextStyle().font.getLineHeight();
		// The standard style must already be built; a zero line height gives scale 1, and
		// otherwise button font size 30 over line height 60 gives 0.5.
		return lineHeight > 0 ? buttonFontSize / lineHeight : 1;
	}

	public final ExtendedButtonLabel createLabelButton(String text) {
		return createLabelButton(text, null);
	}

	/** A standard button with the text at button font size, shrunk when it is too wide. */
	public final ExtendedButtonLabel createLabelButton(String text, Callable call) {
		final ExtendedButtonLabel button = createLabelButtonFontscale(text, getButtonFontScale(), call);
		// Fitting comes before centring, so the label is centred at its final size.
		button.extendedLabel.fitFontSizeIfBigger(true, false);
		button.centerLabel();
		return button;
	}

	/** A square button of the given size with the text fitted into it. */
	public final ExtendedButtonLabel createLabelButton(String text, float size, Callable call) {
		// Uses the standard style and the clear button region, with width and height both set to
		// size.
		return createLabelButton(text, size, 0, size, singleton.getFonts().getStandardTextStyle(), singleton.getAssets().getRegion("button_clear"), call);
	}

	public final ExtendedButtonLabel createLabelButton(String text, float width, float fontScale, float height, Label.LabelStyle style, TextureRegion region, Callable call) {
		return new ExtendedButtonLabel(text, width, fontScale, height, style, region, call);
	}

	public final ExtendedButtonLabel createLabelButtonFontscale(String text, float fontScale, Callable call) {
		return createLabelButtonFontscale(text, fontScale, singleton.getFonts().getStandardTextStyle(), call);
	}

	/** A standard button whose text keeps the given font scale and style. */
	public final ExtendedButtonLabel createLabelButtonFontscale(String text, float fontScale, Label.LabelStyle style, Callable call) {
		return createLabelButton(text, buttonSize, fontScale, buttonSize, style, singleton.getAssets().getRegion("button_clear"), call);
	}

	public final ExtendedButton createImageButton(String regionName, float size) {
		return createImageButton(regionName, size, null);
	}

	/** A square button showing the region, fitted into it. */
	public final ExtendedButton createImageButton(String regionName, float size, Callable call) {
		final ExtendedButton button = new ExtendedButton(singleton.getAssets().getRegion(regionName), size, size, call);
		// Scaling.fit keeps the region's aspect ratio, so a wide region leaves space above and
		// below.
		button.buttonImage.setScaling(Scaling.fit);
		return button;
	}

	/** A headline of a scroll list in the headline colour, as wide as the content column. */
	public final ExtendedLabel createStandardHeadline(String text, boolean wrap) {
		final Label.LabelStyle style = singleton.getFonts().getStandardTextStyle();
		// Four fifths of the button font scale, left aligned, and as wide as the content column,
		// so wrapping breaks at its edge.
		final ExtendedLabel headline = new ExtendedLabel(text, style, buttonBounds.width, getButtonFontScale() * 0.8f, wrap, Align.left);
		headline.setColor(singleton.getAssets().getHeadlineColor());
		// Ignores touches, so the headline does not catch taps meant for the list.
		headline.setTouchable(Touchable.disabled);
		return headline;
	}

	/**
	 * Two horizontal frame lines over the content column, centred on the heights upperY and
	 * lowerY: child 0 is the upper line, child 1 the lower one.
	 */
	public final Group createTabLines(float upperY, float lowerY) {
		final Group group = new Group();
		// Full screen size, so the lines' coordinates are stage coordinates.
		group.setSize(SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		group.setTouchable(Touchable.disabled);
		// Lines are a quarter of lineWidth thick and centred on their height: lineWidth 8 gives 2,
		// drawn from y - 1 to y + 1.
		final float thickness = lineWidth / 4f;
		final float[] heights = {upperY, lowerY};
		for (float y : heights) {
			final Image line = new Image(singleton.getAssets().getRegion("white"));
			line.setColor(singleton.getAssets().getHeadlineColor());
			// The lines span the whole button stage area, not only buttonBounds.
			line.setBounds(buttonStageArea.x, y - thickness / 2, buttonStageArea.width, thickness);
			group.addActor(line);
		}
		return group;
	}

	/**
	 * Lists the actors one below the other, centred in the content column, in a vertical scroll
	 * pane from topY down to the bottom button row. Returns the scroll pane and the group of its
	 * frame lines, in that order.
	 */
	public final Actor[] buildButtonGroup(float topY, Array<Actor> actors) {
		final Table table = new Table();
		for (int i = 0; i < actors.size; i++) {
			final Actor actor = actors.get(i);
			// Each row keeps the actor's own size and adds half a margin below it.
			table.add(actor).width(actor.getWidth()).height(actor.getHeight()).padBottom(buttonMargin / 2).center();
			table.row();
		}
		// The list ends above the bottom inset and the bottom button row.
		final float lowerY = SingletonAbstract.insetBottom + buttonGap;
		final ScrollPane scrollPane = new ScrollPane(table);
		// Horizontal scrolling is disabled, so the list only scrolls vertically.
		scrollPane.setScrollingDisabled(true, false);
		// The height is clamped at 0 when topY lies below the button row.
		scrollPane.setBounds(buttonBounds.x, lowerY, buttonBounds.width, Math.max(0, topY - lowerY));
		// Laid out at once, so the table's sizes are known right after building.
		scrollPane.layout();
		return new Actor[] {scrollPane, createTabLines(topY, lowerY)};
	}

	/** Spreads the buttons evenly over the width at height y, with equal gaps at both ends. */
	public static void distributeButtons(float width, float y, ExtendedButton... buttons) {
		float used = 0;
		for (ExtendedButton button : buttons)
			used += button.getWidth();
		// n buttons leave n + 1 equal gaps: width 600 and three 120-wide buttons give gaps of 60,
		// at x 60, 240 and 420.
		final float gap = (width - used) / (buttons.length + 1);
		float x = gap;
		for (ExtendedButton button : buttons) {
			button.setPosition(x, y);
			x += button.getWidth() + gap;
		}
	}

	/** Spreads the buttons over the bottom button row, see distributeButtonsEdges(float, ...). */
	public static void distributeButtonsEdges(ExtendedButton... buttons) {
		// The row's height is the bottom inset, so the buttons sit right above it.
		distributeButtonsEdges(SingletonAbstract.insetBottom, buttons);
	}

	/**
	 * Puts the first button at the left edge of the button area and the last at the right edge,
	 * the others evenly between them, all at height y. A single button goes to the right edge.
	 */
	public static void distributeButtonsEdges(float y, ExtendedButton... buttons) {
		final float left = buttonStageArea.x, right = buttonStageArea.x + buttonStageArea.width;
		// The gap below divides by the button count minus one, which is 0 here, so a single button
		// is placed on its own.
		if (buttons.length == 1) {
			buttons[0].setPosition(right - buttons[0].getWidth(), y);
			return;
		}
		float used = 0;
		for (ExtendedButton button : buttons)
			used += button.getWidth();
		// n buttons leave n - 1 gaps: an area from 20 to 620 with three 100-wide buttons gives
		// gaps of 150, at x 20, 270 and 520.
		final float gap = (right - left - used) / (buttons.length - 1);
		float x = left;
		for (ExtendedButton button : buttons) {
			button.setPosition(x, y);
			x += button.getWidth() + gap;
		}
	}
}
