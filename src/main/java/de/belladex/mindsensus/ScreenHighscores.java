/*
 * Builds the whole highscore screen once, in the constructor. It adds the background and headline,
 * the local, country, global and home buttons spread along the screen edges, two paging buttons on
 * the upper button line, tab lines framing the list area, a list label, and bounds for the native
 * text view. Each ButtonClickListener receives this screen and a distinct index (0, 1, 2, 4, 5 or
 * 6). The native view's bounds come from the tab lines' stage positions, so the tab lines must be
 * created first. Only at the end, with every actor on the stage, is LOCAL list mode selected.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenHighscoresAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.ButtonClickListener;

class ScreenHighscores extends ScreenHighscoresAbstract {

    public ScreenHighscores(GameAbstract ga) {
        super(ga);

        Singleton s = Singleton.getInstance();

        // create headline
        Group headline = s.screenHelper.getHeadline();
        stage.addActor(s.screenHelper.getBackground());
        stage.addActor(headline);

        // scale me
        float buttonGap = ButtonsAbstract.buttonSize - SingletonAbstract.scale * 2 - SingletonAbstract.scale;
        // Ratio of the gap left inside a button row to the space above the headline. With buttonSize
        // 100 and scale 10 the gap is 70; with 140 above the headline this gives 0.5.
        float fittingHeight = buttonGap / (SingletonAbstract.screenHeight - headline.getY());

        // Ratio of the width left after one button width on each side to the headline width; with
        // screenWidth 800 and buttonSize 100 that is 600, so a 1200-wide headline gets 0.5.
        float fittingWidth = (SingletonAbstract.screenWidth - ButtonsAbstract.buttonSize * 2) / headline.getWidth();

        // The smaller ratio wins, so the headline fits both height and width.
        float fittingScale = Math.min(fittingHeight, fittingWidth);
        // Scale only ever shrinks. Values of 1 or more leave the headline unscaled.
        if (fittingScale < 1) {
            // Pending headline actions are dropped before the half-second scale animation, and the
            // Group needs transform on for its scale to show when drawn.
            headline.clearActions();
            headline.setTransform(true);
            headline.addAction(Actions.scaleTo(fittingScale, fittingScale, 0.5f));
        }

        // height of the upper button line
        float upperLineTargetHeight =
                SingletonAbstract.screenHeight - SingletonAbstract.insetTop - ButtonsAbstract.buttonSize;

        // create buttons
        float localFontScale =
                Math.min(SingletonAbstract.safeWidth / 4f, ButtonsAbstract.buttonSize) / new GlyphLayout(
                        singleton.getFonts().getStandardTextStyle().font,
                        singleton.getStringCheck("Country"))
                        .width;
        // localFontScale fits the width of the "Country" string into the smaller of a quarter of
        // safeWidth and one button size, and all label buttons share it; for example, safeWidth
        // 400 gives 100, and a 200-wide text gives 0.5.
        buttonLocal =
                singleton
                        .getButtons()
                        .createLabelButtonFontscale(
                                singleton.getLocalString("button_local"),
                                localFontScale,
                                new ButtonClickListener(ScreenHighscores.this, 0));
        buttonCountry =
                singleton
                        .getButtons()
                        .createLabelButtonFontscale(
                                singleton.getLocalString("button_country"),
                                localFontScale,
                                new ButtonClickListener(ScreenHighscores.this, 1));
        buttonGlobal =
                singleton
                        .getButtons()
                        .createLabelButtonFontscale(
                                singleton.getLocalString("button_global"),
                                localFontScale,
                                new ButtonClickListener(ScreenHighscores.this, 2));
        buttonImage = singleton.getButtons().createImageButton("nothing", ButtonsAbstract.imageButtonSize);
        singleton
                .getButtons()
                .createLabelButtonFontscale(
                        singleton.getLocalString("button_online"),
                        localFontScale,
                        new ButtonClickListener(ScreenHighscores.this, 4));
        // The home button comes from the shared buttons object and is spread along the edges
        // together with the three mode buttons.
        ExtendedButton buttonHome = singleton.getButtons().getHomeButton();

        // move buttons on screen
        ButtonsAbstract.distributeButtonsEdges(buttonLocal, buttonCountry, buttonGlobal, buttonHome);

        // paging buttons
        buttonForward =
                singleton
                        .getButtons()
                        .createLabelButtonFontscale(
                                "0000\n>>\n0000",
                                singleton.getFonts().getClearFontScale(),
                                singleton.getFonts().getClearTextStyle(),
                                new ButtonClickListener(ScreenHighscores.this, 5));

        buttonBackward =
                singleton
                        .getButtons()
                        .createLabelButtonFontscale(
                                "0000\n<<\n0000",
                                singleton.getFonts().getClearFontScale(),
                                singleton.getFonts().getClearTextStyle(),
                                new ButtonClickListener(ScreenHighscores.this, 6));

        //just to be sure
        float fit = buttonForward.getHeight() / buttonForward.extendedLabel.getLabelBounds().height;
        // fit is button height over label height, and the font shrinks only when the three-line
        // label is taller than its button; for example, height 90 over label 120 gives 0.75, set
        // on both paging buttons so they stay alike.
        if (fit < 1) {
            buttonForward.extendedLabel.setFontScale(fit);
            buttonBackward.extendedLabel.setFontScale(fit);
        }

        // diff is 15% of the unscaled width, read before setButtonScale changes it; for example,
        // width 100 gives 15. After distribution, backward moves left and forward moves right by
        // diff.
        float diff = buttonBackward.getWidth() - buttonBackward.getWidth() * .85f;
        buttonForward.setButtonScale(.85f);
        buttonBackward.setButtonScale(.85f);
        ButtonsAbstract.distributeButtonsEdges(upperLineTargetHeight, buttonBackward, buttonForward);
        buttonBackward.setX(buttonBackward.getX() - diff);
        buttonForward.setX(buttonForward.getX() + diff);

        // table position
        float lowerLineTargetHeight = ButtonsAbstract.buttonSize + SingletonAbstract.insetBottom;

        // The code treats child 0 as the upper tab and child 1 as the lower tab.
        Group tabLines = singleton.getButtons().createTabLines(upperLineTargetHeight, lowerLineTargetHeight);

        // These are the inner edges in stage coordinates: the upper tab's bottom and the lower
        // tab's top.
        float upperTabTop =
                tabLines.localToStageCoordinates(
                        new Vector2(0, tabLines.getChild(0).getY())).y;
        float lowerTabBottom = tabLines.localToStageCoordinates(new Vector2(0, tabLines.getChild(1).getTop())).y;
        // Half a tab height lets the input field reach into both tabs; the FORKIDS version uses no
        // padding.
        float padding = tabLines.getChild(0).getHeight() / 2;
        if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS) {
            padding = 0;
        }

        // create list
        listLabel =
                new ExtendedLabel(
                        "Local 00000 - 00000",
                        singleton.getFonts().getClearTextStyle(),
                        SingletonAbstract.layoutWidth,
                        SingletonAbstract.scale * 2,
                        singleton.getFonts().getClearFontScale(),
                        false);

        // The label is sized from the sample text "Local 00000 - 00000" and then emptied, so only
        // the measured size remains.
        listLabel.fitFontSizeIfBigger(false, true);
        listLabel.shrinkHeight();

        listLabel.setText("");

        // center list
        listLabel.setPosition(
                SingletonAbstract.screenWidth / 2f - listLabel.getWidth() / 2,
                SingletonAbstract.scale / 2f + upperLineTargetHeight);

        // shrink headline if not fitting between the buttons
        float spaceAboveHeadline = SingletonAbstract.screenHeight - headline.getY() - headline.getHeight();
        float maxWidth = SingletonAbstract.screenWidth - ButtonsAbstract.buttonSize * 2;
        // The height left for the headline is one button height minus the space above it, half a
        // scale and the list label's height.
        float maxHeight = ButtonsAbstract.buttonSize - spaceAboveHeadline - SingletonAbstract.scale / 2f - listLabel.getHeight();
        // Scales right away, not animated. The top origin keeps the headline's top edge in place.
        if (headline.getWidth() > maxWidth || headline.getHeight() > maxHeight) {
            // Example: maxWidth 600 with an 800-wide headline gives 0.75, unless the height ratio
            // is smaller.
            float scale = Math.min(maxWidth / headline.getWidth(), maxHeight / headline.getHeight());
            headline.setOrigin(Align.top);
            headline.setTransform(true);
            headline.setScale(scale);
        }

        // native input field
        Rectangle rect =
                new Rectangle(
                        ButtonsAbstract.buttonBounds.x, lowerTabBottom - padding, ButtonsAbstract.buttonBounds.width,
                        padding * 2 + upperTabTop - lowerTabBottom);

        // The rectangle spans buttonBounds horizontally and runs vertically from padding below
        // lowerTabBottom to padding above upperTabTop; for example, lower 200, upper 600 and
        // padding 10 give y 190 and height 420.
        singleton.nativeTextView.setBounds(rect);
        singleton.nativeTextView.resetFontsize();

        // combine all
        Stage stage = this.stage;
        // Add order sets draw order, so the tab lines and list lie behind the buttons and the
        // background and headline are drawn first.
        stage.addActor(tabLines);
        stage.addActor(listLabel);
        stage.addActor(buttonLocal);
        stage.addActor(buttonCountry);
        stage.addActor(buttonGlobal);
        stage.addActor(buttonForward);
        stage.addActor(buttonBackward);
        stage.addActor(buttonHome);

        // set active
        setListModus(ScreenHighscoresAbstract.ListModus.LOCAL);
    }

    @Override
    public void goOnline() {
    }
}
