/*
 * Captures the current back buffer into a pixmap, forces every pixel opaque and writes it as a PNG
 * named after the game version, window size and the given type. Write failures are logged instead
 * of thrown.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ScreenShotFactory {

	public static void saveScreenshotNew(final String fileType) {
		
        Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
        // hack, der es ermöglicht, Bilder ohne Alphakanal zu erzeugen
        ByteBuffer buf = pixmap.getPixels();
        int size = Gdx.graphics.getBackBufferWidth() * Gdx.graphics.getBackBufferHeight() * 4;
        // Starting at byte 3 and stepping by 4 hits the alpha byte of each RGBA pixel. For a 2x2
        // buffer the size is 16, so bytes 3, 7, 11 and 15 become 0xFF.
        for (int i = 3; i < size; i+=4) {
        	buf.put(i, (byte) 0xFF);
        }
        
        final String targetFile = SingletonAbstract.gameVersion + "-" + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight() + "-" + fileType + ".png";
        final FileHandle fh = new FileHandle("/Users/devuser/Downloads/ScreenShots/" + targetFile);
        Gdx.app.log(":::::", ":::TAKESHOT: " + targetFile);
        PixmapIO.PNG writer = new PixmapIO.PNG();
        writer.setCompression(1);
        // Framebuffer rows are read bottom-up, so flipping Y writes the image upright.
        writer.setFlipY(true);
        try {
            writer.write(fh, pixmap);
        } catch (IOException ex) {
            Gdx.app.error(":::::", ":::TAKESHOT failed: " + targetFile, ex);
        } finally {
            // The pixmap and the writer hold native memory, so they are disposed after every shot.
            writer.dispose();
            pixmap.dispose();
        }
	}

}
