/*
 * Builds a card showing rows lines of four symbols, each drawn as one of two images according to a
 * pattern string of '=' and '≈'. The pattern is either copied or generated from seeded symbol
 * choices. answerGroup holds the real symbols and hiddenGroup a uniform '=' layer at the same
 * spots. animateIn flashes the uniform layer, removes it and fades the answer in.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

class CardRows extends Card {
	/**
	 * Every entry is exactly four characters, so a pattern built from n entries has 4 * n
	 * characters, one per cell.
	 */
	public static final String[] symbols = {"====", "≈≈≈≈", "=≈≈≈", "≈≈≈=", "==≈≈", "≈≈==", "=≈=≈", "≈=≈="};
	public final StringBuilder pattern;
	public final Group answerGroup, hiddenGroup;

	public CardRows(float x, float y, float size, long seed, Singleton.GAME_MODUS mod, String pattern, boolean copyPattern) {
		super(x, y, size);
		type = 5;

		int rows = 3;

		switch (mod) {
			case MASTER:
			case ULTIMATE:
				rows = 4;
				break;
		}


		// Group
		group = new Group();
		group.setBounds(x, y, size, size);
		group.setOrigin(Align.center);


		// Antwortgruppe
		answerGroup = new Group();
		answerGroup.setBounds(0, 0, size, size);
		answerGroup.setOrigin(Align.center);
		// Both layers start fully transparent; animateIn fades them in.
		answerGroup.setColor(0, 0, 0, 0);

		// Hilfs unterdrückung
		hiddenGroup = new Group();
		hiddenGroup.setBounds(0, 0, size, size);
		hiddenGroup.setOrigin(Align.center);
		hiddenGroup.setColor(0, 0, 0, 0);


		// Random instanzieren
		random = new Random(seed);
		// Pattern generieren
		if (pattern != null && copyPattern) {
			this.pattern = new StringBuilder(pattern);
		} else {
			this.pattern = new StringBuilder();
			while (this.pattern.length() == 0) {
				for (int i = 0; i < rows; i++) {
					this.pattern.append(symbols[random.nextInt(8)]);
				}
				if(pattern != null && this.pattern.toString().equals(pattern))
					this.pattern.setLength(0);
			}
		}


		// Raster
		float sqSize = size / 4;
		// Columns are always size / 4 wide and rows size / (rows + 1) tall, and the symbol height
		// keeps the image's aspect ratio at column width. E.g. size 400 with 3 rows gives 100 x
		// 100 cells, symbols 83.3 wide, and an x offset of 8.3.
		float sqSizeY = size / (rows + 1);
		float lineSize = sqSize / 1.2f;
		float lineSizeY = sqSize / singleton.getAssets().getRegion("row-symbol-1").getRegionWidth() * singleton.getAssets().getRegion("row-symbol-1").getRegionHeight();
		float addR = (sqSize - lineSize) / 2;
		float addY = (sqSizeY - lineSizeY) / 2;
		for (int ir = 0; ir < rows; ir++) {
			for (int ir2 = 0; ir2 < 4; ir2++) {
				int index = (ir * 4) + ir2;
				float posX = (sqSize * ir2) + addR;
				float posY = (addY * 0.5f) + ((sqSizeY * 0.5f) + (sqSizeY * ir));
				Image actor;

				if (this.pattern.substring(index, index + 1).equals("=")) {
					actor = new Image(singleton.getAssets().getRegion("row-symbol-1"));
				} else {
					actor = new Image(singleton.getAssets().getRegion("row-symbol-2"));
				}

				actor.setBounds(posX, posY, lineSize, lineSizeY);
				answerGroup.addActor(actor);

				actor = new Image(singleton.getAssets().getRegion("row-symbol-1"));
				actor.setBounds(posX, posY, lineSize, lineSizeY);
				hiddenGroup.addActor(actor);
			}
		}

		group.addActor(answerGroup);
		group.addActor(hiddenGroup);
	}

	@Override
	public final void animateIn(int part) {
		applyScale(1);
		// The alpha of group is set outright rather than faded.
		group.getColor().a = 1f;

		hiddenGroup.addAction(
				Actions.sequence(Actions.fadeIn(.3f),
						Actions.fadeOut(1f),
						Actions.removeActor()
				)
		);
		answerGroup.addAction(
				Actions.delay(.3f,
						Actions.fadeIn(1f)
				)
		);
	}
}
