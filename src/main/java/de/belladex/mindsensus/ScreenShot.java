/*
 * Screenshot implementation whose hint setter and capture method both have empty bodies, so
 * requesting a shot does nothing.
 */
package de.belladex.mindsensus;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenShotAbstract;

class ScreenShot extends ScreenShotAbstract {

    public ScreenShot() {
    }

	@Override
	public void setHints(boolean hints) {

    }

	@Override
	public void getShot(GameAbstract game, int deviceCenterIndicatorLeft, int deviceCenterIndicatorRight, int deviceCenterIndicatorUp) {
    }

}
