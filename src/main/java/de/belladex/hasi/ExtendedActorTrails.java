/*
 * Records snapshots of an actor's position, size, scale, rotation and flip index in a ring buffer.
 * It draws a number of older snapshots as faded, recoloured copies behind the actor. add sizes the
 * buffer from the frame rate, duration and segment count; start hides all entries and enables
 * drawing. draw renders the copies, then records the current snapshot at most once per frameTime.
 * On the children path the actor itself is moved and recoloured for each copy and then restored.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class ExtendedActorTrails {
	public final ExtendedActorValues values;
	public int segments;
	/**
	 * Next history slot to overwrite; it is also the oldest entry, which draw reads as segment 0.
	 */
	public int writeIndex;
	public TrailsData current;
	public Array<TrailsData> history;
	public float[] alphas;
	public Color[] renderColors, colors;
	public boolean drawing = false, loop, flipped, additive;
	public Array<Color> childColors;
	public float duration, spacing, frameTime, timeAccumulator;
	public int lastFps;

	public ExtendedActorTrails(ExtendedActorValues actorValues) {
		this.values = actorValues;
	}

	public boolean isDraw() {
		return drawing;
	}

	public void setDraw(boolean drawing) {
		this.drawing = drawing;
	}

	public void add(int segments, float duration, boolean loop, boolean flipped, float spacing, boolean additive, Color... colors) {
		add(false, segments, duration, loop, flipped, spacing, additive, colors);
	}

	public void add(boolean resetBuffer, int segments, float duration, boolean loop, boolean flipped, float spacing, boolean additive, Color... colors) {
		int fpsGlobal = Gdx.graphics.getFramesPerSecond();
		// Rounds to the nearest ten, so 57 fps becomes 60.
		fpsGlobal = Math.round(fpsGlobal / 10f) * 10;
		if (this.segments == segments && this.duration == duration && this.lastFps == fpsGlobal)
			return;
		final int previousFps = this.lastFps;

		// The stored rate is kept within 20-60, so frameTime lies between 1/60 and 1/20 second.
		lastFps = MathUtils.clamp(fpsGlobal, 20, 60);
		this.segments = segments;
		this.loop = loop;
		this.flipped = flipped;
		this.duration = duration;
		this.additive = additive;
		this.spacing = spacing;
		frameTime = 1.0f / lastFps;
		timeAccumulator = 0;

		// For example, 60 fps, duration 0.5 and 4 segments give 120 entries; the result is never
		// below the segment count.
		final int historySize = Math.max(MathUtils.round(lastFps * duration * segments), this.segments);

		// Colors, alphas and the array are rebuilt only on the first call, on request, when FPS
		// rises or when the segment count changes; otherwise they are reused.
		if (resetBuffer || this.current == null || previousFps < this.lastFps || alphas.length != this.segments) {
			buildColor(colors);
			this.current = new TrailsData();
			alphas = new float[this.segments];
			history = new Array(true, historySize);
		}
		history.clear();
		// The new history may be shorter, so recording starts again at its first entry.
		writeIndex = 0;

		for (int i = 0; i < this.segments; i++) {
			// With spacing 0 and 4 segments the alphas are 0.2, 0.4, 0.6 and 0.8 from index 0
			// upward, so the oldest copy is faintest. A non-zero spacing gives every segment that
			// same alpha.
			alphas[this.segments - 1 - i] = spacing != 0 ? spacing : (1f / (this.segments + 1)) * (this.segments - i);
		}
		for (int i = 0; i < historySize; i++) {
			history.add(new TrailsData());
		}

		if (values.childrenEnabled) {
			// Only the children path uses childColors, to save and restore child colours.
			childColors = new Array(2);
		}
	}

	public final void draw(Batch batch, float parentAlpha, int flipIndex) {
		if (current == null)
			return;
		values.drawingOther = true;
		final ExtendedActor actor = values.actor;
		// The live transform is taken before any copy moves the actor, and is restored from here
		// afterwards.
		current.setData(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(), actor.getScaleX(), actor.getScaleY(), actor.getRotation(), flipIndex);

		syncChildColors(false);

		// With a single colour, the actor and children are recoloured once here instead of per
		// segment.
		float flashA = renderColors[0].a;
		if (colors.length == 1)
			setAllColors(renderColors[0]);

		if (additive && values.customBlend == false) {
			values.applyBlend(batch, true);
			((ExtendedSpriteBatch) batch).additive = true;
		}

		if (values.childrenEnabled) {
			for (int i = 0; i < segments; i++) {
				// Segments are spread evenly through the buffer: with 120 entries and 4 segments
				// they sit 30 apart, starting at the oldest entry.
				TrailsData entry = history.get((writeIndex + (i * (history.size / segments))) % history.size);
				if (entry.hidden)
					continue;
				if (colors.length > 1) {
					flashA = renderColors[i].a;
					setAllColors(renderColors[i]);
				}
				values.actor.setBounds(entry.x, entry.y, entry.width, entry.height);
				values.actor.setScale(entry.scaleX, entry.scaleY);
				values.actor.setRotation(entry.rotation);
				float alpha = values.tint.a * parentAlpha * flashA * alphas[i];
				if (values.shear.isShearing())
					batch.setColor(values.tint.r, values.tint.g, values.tint.b, alpha);
				values.actor.superDraw(batch, alpha);
			}
			values.actor.setBounds(current.x, current.y, current.width, current.height);
			values.actor.setScale(current.scaleX, current.scaleY);
			values.actor.setRotation(current.rotation);
			syncChildColors(true);
		} else {
			// Flip indices from history are used only when flipping is enabled and the caller
			// passed one.
			boolean useSwap = flipIndex != -1 && flipped;
			for (int i = 0; i < segments; i++) {
				TrailsData entry = history.get((writeIndex + (i * (history.size / segments))) % history.size);
				if (entry.hidden)
					continue;
				if (colors.length > 1) {
					flashA = renderColors[i].a;
					setAllColors(renderColors[i]);
				}
				Color color = renderColors[i];
				batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * flashA * alphas[i]);
				values.actor.simpleDraw(batch, useSwap ? entry.index : -1, entry.x, entry.y, entry.width, entry.height, entry.scaleX, entry.scaleY, entry.rotation);
			}
		}

		// restore blending
		if (additive && values.customBlend == false) {
			((ExtendedSpriteBatch) batch).additive = false;
			values.applyBlend(batch, false);
		}

		// accumulate deltatime and check to record this trail
		timeAccumulator += Gdx.graphics.getDeltaTime();
		// add new entry for next frame
		if (timeAccumulator >= frameTime) {
			timeAccumulator -= frameTime;
			TrailsData rec = history.get(writeIndex);
			rec.setData(current);
			// Entries hidden by start are shown again only after they have been written.
			history.get(writeIndex).hidden = false;
			writeIndex++;
			if (writeIndex >= history.size)
				writeIndex -= history.size;
		}

		values.drawingOther = false;
	}
	
	public void setAllColors(Color color) {
		values.actor.setColor(color);
		setChildrensColors(color.r, color.g, color.b, color.a);
	}

	public void setChildrensColors(float r, float g, float b, float a) {
		if (values.childrenEnabled) {
			for (int i = 0, j = values.actor.getChildren().size; i < j; i++) {
				values.actor.getChildren().get(i).setColor(r, g, b, a);
			}
		}
	}

	public void buildColor(Color... cols) {
		colors = cols;
		Color[] temp = new Color[segments];
		for (int i = 0; i < segments; i++) {
			// Colours repeat across segments: two colours over four segments give c0, c1, c0, c1.
			// Existing Color objects are reused where the array is long enough.
			final Color source = cols[i % cols.length];
			if (renderColors != null && renderColors.length > i) {
				temp[i] = renderColors[i].set(source);
			} else {
				temp[i] = new Color(source);
			}
		}
		renderColors = temp;
	}

	public final void syncChildColors(boolean copyFromGlobalSave) {
		values.actor.setColor(values.tint);
		if (values.childrenEnabled) {
			int j = values.actor.getChildren().size;
			// Grows the saved list to match the current child count.
			if (j > childColors.size) {
				for (int i = childColors.size; i < j; i++) {
					childColors.add(new Color());
				}
			}
			for (int i = 0; i < j; i++) {
				// When true, restores the children's saved colours; when false, saves their
				// current colours.
				if (copyFromGlobalSave)
					values.actor.getChildren().get(i).setColor(childColors.get(i));
				else
					childColors.get(i).set(values.actor.getChildren().get(i).getColor());
			}
		}
	}

	public void start() {
		if (history == null)
			return;
		// readd if fps has changed
		add(segments, duration, this.loop, flipped, spacing, additive, colors);
		for (int i = 0; i < history.size; i++) {
			history.get(i).hidden = true;
		}
		writeIndex = 0;
		// A full frameTime is preloaded so the first draw after start records a snapshot at once.
		timeAccumulator = frameTime;
		drawing = true;
	}

	public static class TrailsData {
		public float x, y, width, height, scaleX, scaleY, rotation;
		public int index;
		public boolean hidden;

		private TrailsData() {
		}

		public void setData(float x, float y, float width, float height, float scaleX, float scaleY, float rotation, int index) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.rotation = rotation;
			this.index = index;
		}

		public void setData(TrailsData o) {
			this.x = o.x;
			this.y = o.y;
			this.width = o.width;
			this.height = o.height;
			this.scaleX = o.scaleX;
			this.scaleY = o.scaleY;
			this.rotation = o.rotation;
			this.index = o.index;
		}
	}

	static class StopDrawingTask extends Timer.Task {
		public final ExtendedActorTrails trails;

		public StopDrawingTask(ExtendedActorTrails trails) {
			this.trails = trails;
		}

		@Override
		public void run() {
			this.trails.drawing = false;
		}
	}
}
