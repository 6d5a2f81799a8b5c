/*
 * Wraps a particle effect in a scene2d actor that is hidden until started. The constructors size
 * the actor from the largest spawn area, and size and scale changes are pushed back into every
 * emitter. act stores the frame delta and hides the actor once the effect completes; draw
 * positions the effect at the actor and renders it. Effects whose emitters are all additive leave
 * blend cleanup to this class, which restores normal alpha blending after each draw.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class Emitter extends Actor implements Disposable {
	public static boolean fullUpdate = false;
	public Bezier path;

	public float elapsed;
	public final ParticleEffect effect;
	public final Vector2 scale = new Vector2(1, 1);
	public final boolean looping;
	public final boolean removeOnComplete;
	public final Array tints;
	public boolean running;
	public boolean additive;

	public Emitter(String name) {
		this(name, true, false);
	}

	public Emitter(String name, boolean looping, boolean removeOnComplete) {
		this(((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getAssets().getParticleEffect(name), looping, removeOnComplete, name);
	}

	public Emitter(String name, boolean removeOnComplete) {
		this(((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getAssets().getParticleEffect(name), true, removeOnComplete, name);
	}

	public Emitter(ParticleEffect effect, boolean looping, boolean removeOnComplete, String name) {
		// A missing effect is replaced by a dummy with three empty emitters, so the rest of the
		// constructor still has emitters to read.
		this.effect = effect != null ? effect : getParticleEffectDummy(3);
		if (effect == null)
			SingletonAbstract.errorMessage("Emitter=null");
		this.looping = looping;
		this.removeOnComplete = removeOnComplete;
		this.running = false;

		// Holds a reference to each emitter's tint colour array, one per emitter, in emitter
		// order.
		this.tints = new Array(this.effect.getEmitters().size);
		// Starting at 1 keeps the actor at least 1x1 even when every spawn range is smaller.
		float sizeX = 1, sizeY = 1;
		for (int i = 0; i < this.effect.getEmitters().size; i++) {
			tints.add(this.effect.getEmitters().get(i).getTint().getColors());
			if (this.effect.getEmitters().get(i).getSpawnWidth().getHighMax() > sizeX)
				sizeX = this.effect.getEmitters().get(i).getSpawnWidth().getHighMax();
			if (this.effect.getEmitters().get(i).getSpawnHeight().getHighMax() > sizeY)
				sizeY = this.effect.getEmitters().get(i).getSpawnHeight().getHighMax();
		}
		setName(name);
		setWidth(sizeX);
		setHeight(sizeY);
		setOrigin(Align.center);
		setScale(1);
		scaleChanged();
		setTouchable(Touchable.disabled);
		setVisible(false);

		additive = false;
		int count = 0;
		for (int i = 0; i < this.effect.getEmitters().size; i++) {
			if (this.effect.getEmitters().get(i).isAdditive())
				count++;
		}
		// Only when every emitter is additive is the effect's own blend cleanup switched off; draw
		// then resets the batch blend itself.
		if (count == this.effect.getEmitters().size) {
			additive = true;
			this.effect.setEmittersCleanUpBlendFunction(false);
		}
	}

	/**
	 * Each dummy emitter allows zero particles, so it draws nothing.
	 */
	public static ParticleEffect getParticleEffectDummy(int emitterCount) {
		ParticleEffect effect = new ParticleEffect();
		for (int i = 0; i < emitterCount; i++) {
			ParticleEmitter e = new ParticleEmitter();
			e.setName("EMITTER");
			e.setMaxParticleCount(0);
			effect.getEmitters().add(e);
		}
		return effect;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Kept as the step that draw uses to advance the effect.
		this.elapsed = delta;

		if (effect.isComplete()) {
			setVisible(false);
			running = false;
			if (removeOnComplete)
				remove();
		}
	}

	@Override
	public void dispose() {
		effect.dispose();
	}

	@Override
	public final void drawDebug(ShapeRenderer shapes) {
		if (!getDebug())
			return;
		shapes.set(ShapeRenderer.ShapeType.Line);
		if (getStage() != null)
			shapes.setColor(getStage().getDebugColor());
		// Only the first emitter's spawn shape is checked. The rectangle is centred on the actor
		// position, because the effect is placed with its spawn centre at getX/getY.
		if (effect.getEmitters().get(0).getSpawnShape().getShape() == ParticleEmitter.SpawnShape.ellipse || effect.getEmitters().get(0).getSpawnShape().getShape() == ParticleEmitter.SpawnShape.square) {
			shapes.rect(getX() - getWidth() / 2, getY() - getHeight() / 2, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		} else {
			super.drawDebug(shapes);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (isVisible() == false)
			return;
		effect.setPosition(getX(), getY());

		// The one-argument draw only renders the particles; the two-argument form also advances
		// them by the stored delta.
		if (fullUpdate)
			effect.draw(batch);
		else
			effect.draw(batch, elapsed);

		if (additive)
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public Bezier<Vector2> getBezier() {
		return path;
	}

	public boolean isRunning() {
		return running;
	}

	public final void setBezier(Array<Vector2> points) {
		// A new Bezier with copied points is built only when the point count differs; otherwise
		// the existing vectors are overwritten in place.
		if (path == null || path.points.size != points.size) {
			Array<Vector2> vectors = new Array(points.size);
			for (int i = 0; i < points.size; i++)
				vectors.add(new Vector2(points.get(i)));
			path = new Bezier<Vector2>(vectors, 0, vectors.size);
		} else {
			for (int i = 0; i < points.size; i++)
				((Vector2) path.points.get(i)).set(points.get(i));
		}
	}

	public final void setEmitterColor(int emitterID, Color... col) {
		// Each Color fills three floats (r, g, b) starting at index i*3, so two colours write
		// indices 0-5.
		float[] tint = effect.getEmitters().get(emitterID).getTint().getColors();
		for (int i = 0; i < col.length; i++) {
			int ii = i * 3;
			if (tint.length > ii)
				tint[ii++] = col[i].r;
			else {
				SingletonAbstract.errorMessage("setEmitterColor1: " + getName() + " : " + tint.length);
				break;
			}
			tint[ii++] = col[i].g;
			tint[ii++] = col[i].b;
		}
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		effect.setPosition(x, y);
	}

	@Override
	public final void positionChanged() {
		float x = getX();
		float y = getY();
		effect.setPosition(x, y);
		// Re-applies the actor size to every emitter after a move.
		sizeChanged();
	}

	@Override
	public final void sizeChanged() {
		for (int i = 0; i < effect.getEmitters().size; i++) {
			setEmitterSize(i, getWidth(), getHeight());
		}
	}

	public final void setEmitterSize(int i, float sizeX, float sizeY) {
		effect.getEmitters().get(i).getSpawnWidth().setHigh(sizeX, sizeX);
		effect.getEmitters().get(i).getSpawnWidth().setLow(sizeX, sizeX);
		effect.getEmitters().get(i).getSpawnHeight().setHigh(sizeY, sizeY);
		effect.getEmitters().get(i).getSpawnHeight().setLow(sizeY, sizeY);
		// Calling setSize with the size already set does not call sizeChanged again, so this does
		// not recurse.
		setSize(sizeX, sizeY);
	}

	public final void start() {
		if (looping)
			effect.reset(false);
		else
			effect.start();
		setVisible(true);
		running = true;
	}

	public final void stop() {
		// Lets live particles finish. Once the effect is complete, act hides the actor and may
		// remove it.
		effect.allowCompletion();
	}

	@Override
	public final void scaleChanged() {
		final float scaleX = getScaleX();
		final float scaleY = getScaleY();
		// A zero factor could not be divided out again, so the effect keeps its last scale until
		// the actor's scale is non-zero again.
		if (scaleX == 0 || scaleY == 0 || SingletonAbstract.sizeUnit == 0)
			return;
		// Divides out the previous factor before applying the new one. For example, if scale was
		// (2,2) and the actor scale becomes 3 with sizeUnit 1, the effect is scaled by 0.5 and
		// then by 3.
		effect.scaleEffect(1 / scale.x, 1 / scale.y, 1 / scale.x);
		scale.set(scaleX * SingletonAbstract.sizeUnit, scaleY * SingletonAbstract.sizeUnit);
		effect.scaleEffect(scale.x, scale.y, scale.x);
	}

	@Override
	public final void setStage(Stage stage) {
		// Leaving a stage disposes the effect. This also happens when act removes a completed
		// emitter with removeOnComplete set.
		if (stage == null) {
			if (getStage() != null)
				dispose();
		}
		super.setStage(stage);
	}
}
