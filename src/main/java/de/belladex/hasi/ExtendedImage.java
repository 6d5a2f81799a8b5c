/*
 * Computes where the drawable sits inside the actor (imageX, imageY, imageWidth, imageHeight) and
 * reuses that layout at draw time, scaled when a trail draws the image at other bounds.
 * setDrawable, setScaling and sizeChanged all rerun layoutImage, so the layout follows the bounds.
 * superDraw sets the batch colour from the actor colour and parentAlpha. The simpleDraw variants
 * leave the batch colour alone, so the caller's shadow or trail colour applies.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

/**
 * An image as an extended actor: draws one drawable, placed in its bounds by scaling and align
 * like a scene2d Image, and takes shadows, clipping and custom blending from actorValues.
 */
public class ExtendedImage extends ExtendedActor {
	public Drawable drawable;
	public Scaling scaling = Scaling.stretch;
	public int align = Align.center;
	public float imageX, imageY, imageWidth, imageHeight;

	public ExtendedImage(TextureRegion region) {
		this(new TextureRegionDrawable(region));
	}

	public ExtendedImage(NinePatch patch) {
		this(new NinePatchDrawable(patch));
	}

	public ExtendedImage(Drawable drawable) {
		// It has no children: shadows and trails draw it through simpleDraw.
		actorValues.childrenEnabled = false;
		this.drawable = drawable;
		// drawable is assigned before setSize, because sizeChanged runs layoutImage.
		setSize(drawable.getMinWidth(), drawable.getMinHeight());
		// setSize only calls sizeChanged when the size changes, so a drawable with min size 0
		// would otherwise stay unlaid out.
		layoutImage();
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		layoutImage();
	}

	public void setRegion(TextureRegion region) {
		setDrawable(new TextureRegionDrawable(region));
	}

	public void setScaling(Scaling scaling) {
		this.scaling = scaling;
		layoutImage();
	}

	@Override
	public void sizeChanged() {
		super.sizeChanged();
		layoutImage();
	}

	/** Places the drawable in the actor's bounds by scaling and align. */
	public void layoutImage() {
		if (drawable == null)
			return;
		final float width = getWidth(), height = getHeight();
		final float regionWidth = drawable.getMinWidth(), regionHeight = drawable.getMinHeight();
		// Without a min size the drawable just fills the bounds, since Scaling modes such as fit
		// divide by the source size.
		if (regionWidth <= 0 || regionHeight <= 0) {
			imageWidth = width;
			imageHeight = height;
		} else {
			// For example, Scaling.fit of 100x50 into 200x200 gives 200x100.
			Vector2 size = scaling.apply(regionWidth, regionHeight, width, height);
			imageWidth = size.x;
			imageHeight = size.y;
		}
		// Align flags pick the edge, otherwise the image is centred. In the fit example, imageY =
		// (200 − 100) / 2 = 50.
		if ((align & Align.left) != 0)
			imageX = 0;
		else if ((align & Align.right) != 0)
			imageX = width - imageWidth;
		else
			imageX = (width - imageWidth) / 2;
		if ((align & Align.top) != 0)
			imageY = height - imageHeight;
		else if ((align & Align.bottom) != 0)
			imageY = 0;
		else
			imageY = (height - imageHeight) / 2;
	}

	@Override
	public void superDraw(Batch batch, float parentAlpha) {
		final Color color = getColor();
		// parentAlpha is multiplied into the actor's alpha, so fading parents fade the image.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		drawDrawable(batch, getX(), getY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	@Override
	public void simpleDraw(Batch batch, float offsetX, float offsetY) {
		drawDrawable(batch, getX() + offsetX, getY() + offsetY, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	/** The image has a single drawable, so every recorded index draws it. */
	@Override
	public void simpleDraw(Batch batch, int index, float x, float y, float width, float height, float scaleX, float scaleY, float rotation) {
		drawDrawable(batch, x, y, width, height, scaleX, scaleY, rotation);
	}

	/** Draws the drawable for an actor with these bounds, in the batch's current colour. */
	public void drawDrawable(Batch batch, float x, float y, float width, float height, float scaleX, float scaleY, float rotation) {
		if (drawable == null)
			return;
		// The stored layout is scaled by the ratio of the given size to the current size. For
		// example, a trail entry 100 wide for an actor 200 wide halves the image offset and width.
		// A zero size keeps factor 1.
		final float factorX = getWidth() == 0 ? 1 : width / getWidth();
		final float factorY = getHeight() == 0 ? 1 : height / getHeight();
		final float ix = imageX * factorX, iy = imageY * factorY;
		final float iw = imageWidth * factorX, ih = imageHeight * factorY;
		// The transform path runs only when scale or rotation is in use. The origin is passed
		// relative to the image's corner, so rotation pivots around the actor's origin. Otherwise
		// the scale is folded into the size, anchored at the image's lower left corner.
		if (drawable instanceof TransformDrawable && (scaleX != 1 || scaleY != 1 || rotation != 0))
			((TransformDrawable) drawable).draw(batch, x + ix, y + iy, getOriginX() * factorX - ix, getOriginY() * factorY - iy, iw, ih, scaleX, scaleY, rotation);
		else
			drawable.draw(batch, x + ix, y + iy, iw * scaleX, ih * scaleY);
	}
}
