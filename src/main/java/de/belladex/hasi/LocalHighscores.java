/*
 * Keeps two ranked tables of 1000 entries each, a normal one and a gravity one, which the
 * constructor fills with placeholder scores. save joins each table's entries as "score:name" with
 * '#' and stores the encrypted strings in preferences. load parses the stored strings back into
 * the entries, filling each table from the bottom up, then re-sorts so that index 0 holds the best
 * score. getText and getTextGravity render numbered lines from each entry's prepared text.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

public final class LocalHighscores {
	public final SingletonAbstract singleton;
	/**
	 * Entries sort in descending score order, and toString gives the "score:name" form that save
	 * writes and parseEntry reads back.
	 */
	public static class HighscoresEntry implements Comparable<HighscoresEntry> {
		public String name;
		public String text;
		public int score;

		private HighscoresEntry(final int startScore) {
			update(startScore, "---");
		}

		public final void update(final int score, final String name) {
			this.name = name;
			this.score = score;
			// The rank number is prepended later by getText, so for rank 3, name "Bob" and score
			// 1500 the line starts "3. Bob (" and ends with the formatted score and a newline.
			text = ". " + this.name + " (" + SingletonAbstract.formatStringNumber(this.score) + ")\n";
		}

		@Override
		public int compareTo(final HighscoresEntry another) {
			// Descending order: comparing 1500 against 1000 gives 1000 - 1500 = -500, so the
			// higher score sorts first.
			return another.score - score;
		}

		@Override
		public String toString() {
			return score + ":" + name;
		}

		public static void parseEntry(final HighscoresEntry entry, final String input) {
			// sanitizeName strips ':' from names, so a well-formed part splits into exactly two
			// pieces. "1000:" yields one piece because String.split drops trailing empty strings,
			// so it takes the fallback branch.
			final String[] parts = input.split(":");
			if (parts.length != 2) {
				// the display text is left as it was
				entry.name = "---";
				entry.score = 1000;
			} else {
				String nameString = sanitizeName(parts[1]);
				int scoreNumber;
				try {
					scoreNumber = Integer.parseInt(parts[0]);
				} catch (NumberFormatException ne) {
					// A score that is not a valid int, including one outside the int range, falls
					// back to 1000.
					scoreNumber = 1000;
				}
				entry.update(scoreNumber, nameString);
			}
		}
	}
	/**
	 * Capacity 1000 matches the count that reset adds and the cap that load applies.
	 */
	public final Array<HighscoresEntry> highscores = new Array<>(1000);
	public final Array<HighscoresEntry> highscoresGravity = new Array<>(1000);
	public LocalHighscores() {
		singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
		reset();
	}

	public static String sanitizeName(String input) {
		// Removes the ':' and '#' used by the saved format along with other listed characters,
		// then keeps at most the first 20 characters.
		final String filtername = input.replace(":", "").replace("#", "").replace("$", "").replace("§", "").replace("<", "").replace(">", "").replace("|", "").replace("\\", "");
		return filtername.substring(0, Math.min(filtername.length(), 20));
	}

	public int getHighestScore() {
		// Relies on the table being sorted and non-empty, which reset guarantees by adding 1000
		// entries.
		return highscores.get(0).score;
	}
	public int getLowestScore() {
		return highscores.get(highscores.size - 1).score;
	}

	public String getText() {
		final StringBuilder sb = new StringBuilder();

		for (int i = 0; i < highscores.size; ++i)
			sb.append((i + 1)).append(highscores.get(i).text);

		return sb.toString();
	}

	public String getTextGravity() {
		final StringBuilder sb = new StringBuilder();

		for (int i = 0; i < highscoresGravity.size; ++i)
			sb.append((i + 1)).append(highscoresGravity.get(i).text);

		return sb.toString();
	}

	public void save() {
		final PrefsAbstract prefs = singleton.getPrefs();
		// Array.toString with a separator joins each entry's toString, giving for example
		// "1500:Bob#1000:---".
		String highscoresString = highscores.toString("#");
		String highscoresGravityString = highscoresGravity.toString("#");
		prefs.preferences.putString("highscores", VerySimpleCrypt.encrypt(highscoresString));
		prefs.preferences.putString("highscoresgravity", VerySimpleCrypt.encrypt(highscoresGravityString));
	}

	public void load() {
		String input = singleton.getPrefs().readSettingsHighscores();
		// An empty stored string leaves the placeholder entries untouched.
		if (!input.isEmpty()) {
			String[] parts = input.split("#");
			if (parts.length > 0) {
				// Part i overwrites the entry at size-1-i, so two saved parts replace entries 999
				// and 998 and the placeholders above them stay until sort reorders by score. Parts
				// past the 1000th are ignored, and malformed parts leave their slot's placeholder
				// in place.
				for (int i = 0; i < parts.length; ++i)
					if (i < 1000 && parts[i].split(":").length == 2)
						HighscoresEntry.parseEntry(highscores.get(highscores.size - 1 - i), parts[i]);
				// Sorting restores descending order, which getHighestScore and getLowestScore
				// depend on.
				highscores.sort();
			}
		}
		input = singleton.getPrefs().readSettingsHighscoresGravity();
		if (!input.isEmpty()) {
			String[] parts = input.split("#");
			if (parts.length > 0) {
				for (int i = 0; i < parts.length; ++i)
					if (i < 1000 && parts[i].split(":").length == 2)
						HighscoresEntry.parseEntry(highscoresGravity.get(highscoresGravity.size - 1 - i), parts[i]);
				highscoresGravity.sort();
			}
		}
	}

	public void reset() {
		// placeholder entries; the kids version starts them at 100 points
		int startScore = 1000;
		if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS)
			startScore = 100;
		// Appends to both tables without clearing them, so each table holds exactly 1000 entries
		// only when this runs on empty tables, as it does from the constructor.
		for (int i = 0; i < 1000; ++i) {
			highscores.add(new HighscoresEntry(startScore));
			highscoresGravity.add(new HighscoresEntry(startScore));
		}
	}
}
