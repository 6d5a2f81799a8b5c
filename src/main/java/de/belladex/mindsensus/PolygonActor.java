/*
 * A group that draws a PolygonSprite beneath its children. Its overridden setters keep the
 * sprite's position, size, rotation, scale and origin in step with the actor. When the actor is
 * nested below a group that itself has a parent, position changes convert the sprite's position to
 * stage coordinates.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

class PolygonActor extends Group {
    public final PolygonSprite sprite;

    public Vector2 stagePosition = new Vector2();
    public PolygonActor(PolygonRegion polygonRegion){
        sprite = new PolygonSprite(polygonRegion);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isVisible()){
            sprite.setColor(getColor().r, getColor().g, getColor().b, getColor().a);
            // The cast requires a PolygonSpriteBatch, which MindSensus sets up for its main stage.
            // The sprite is drawn before super.draw, so child actors appear on top of it.
            sprite.draw((PolygonSpriteBatch)batch, parentAlpha);
        }
        super.draw(batch, parentAlpha);
    }

    public final void updateSpritePosition(){
        sprite.setPosition(getX(), getY());
        // getParent() must be non-null here, so setPosition and moveBy need the actor to be in a
        // group first. For example, a parent at stage position (100, 50), unrotated and unscaled,
        // with the actor at (10, 20), puts the sprite at (110, 70). When the parent has no parent
        // of its own, the local position is kept as is.
        if (getParent().getParent() != null) {

            stagePosition.set(getX(), getY());
            stagePosition = getParent().localToStageCoordinates(stagePosition);

            sprite.setPosition(stagePosition.x,stagePosition.y);
        }
    }

    @Override
    public void moveBy(float x, float y) {
        super.moveBy(x, y);
        updateSpritePosition();
    }

    @Override
    public void rotateBy(float amountInDegrees) {
        super.rotateBy(amountInDegrees);
        sprite.setRotation(getRotation());
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        sprite.setBounds(x, y, width, height);
    }

    @Override
    public void setOrigin(int alignment) {
        super.setOrigin(alignment);
        sprite.setOrigin(getOriginX(), getOriginY());
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        updateSpritePosition();
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        super.setPosition(x, y, alignment);
        updateSpritePosition();
    }

    @Override
    public void setRotation(float degrees) {
        super.setRotation(degrees);
        sprite.setRotation(getRotation());
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        sprite.setScale(getScaleX(), getScaleY());
    }


    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        sprite.setSize(width, height);
    }

}
