/*
 * Runs one play session of a card-matching game on a libGDX stage: each round shows a sample card
 * at the top and a grid of cards below it, and only the grid card built from the sample's seed
 * matches it. The constructor sets up state and lays out the sample slot, score and leaf layers
 * and grid slots. screenTransitionFinish builds the first round through buildRound. onCardSelected
 * scores a tap, advances roundsLeft and schedules either a new round or endGame, with follow-up
 * steps queued as numbered GameActionRunnable actions. score, roundsLeft, seed, startTime and
 * timeLeft are shared by these methods, and goBack writes them to prefs when leaving a running
 * game.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.LayerAds;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.SingletonAbstract;

class ScreenGame extends ScreenAbstract {
    public final Singleton singleton = Singleton.getInstance();
    /**
     * Layout slots only: each holds the position and size of one grid cell, row-major with row 0
     * at the bottom (index row * maxColumns + col), while the cards actually shown each round live
     * in cards.
     */
    public final Card[] gridCards;
    public final ExtendedButton homeButton;
    /**
     * Slot for the sample card at the top; buildRound reads its x, y and size whenever it creates
     * a new sample card.
     */
    public final Card baseCard;
    public final LayerScore scoreLayer;
    public final LayerLeafs leafLayer;
    public final LayerAds adsLayer;
    public final Singleton.GAME_MODUS gameMode;
    /**
     * Either a millisecond timestamp or, at 10000 or below, an elapsed time; getRemainingTime
     * reads both forms, and onCardSelected sets it to 0.
     */
    public long startTime;
    /**
     * Outside ULTIMATE this counts down, and 0 ends the game; in ULTIMATE it cycles from 1 up to
     * sequence.length. buildRound indexes with roundsLeft - 1, so it must be at least 1 there.
     */
    public int roundsLeft;
    public int score;
    /**
     * Starts as the level's first target value minus the carried score and moves by each round's
     * scoreLeaf; it is forced to -1 on the last level outside the tutorial.
     */
    public int scoreToGoal;
    public int levelId;
    public boolean inputLocked;
    /**
     * Task ids for the rounds; buildRound maps ids 1 to 10 to a card type.
     */
    public int[] sequence;
    /**
     * Grid index of the matching card in the current round, from 0 to gridCards.length - 1.
     */
    public int correctIndex;
    public Card sampleCard;
    public Card[] cards;
    public boolean gameOver;
    /**
     * ULTIMATE countdown in seconds; defaults to 120.
     */
    public int timeLeft;
    /**
     * Seed passed to buildSequence; -1 on input picks a random one.
     */
    public long seed;
    /**
     * Stops the ads layer in both branches. After the game has ended, the score is clamped at 0,
     * so a negative total is shown as 0, and is passed to the check-scores screen. Otherwise a
     * real game, but not the tutorial, saves its state to prefs before the base class handles back
     * navigation.
     */
    @Override
    public void goBack() {
        adsLayer.stopMoneyMaking();
        if(gameOver) {
            ScreenCheckScoresAbstract.setScore(Math.max(score, 0));
            game.showNewScreenWithTransition(SceneType.SCENE_CHECKSCORES);
        } else {
            if(sceneType == SceneType.SCENE_GAME) {
                // The field mapping is: gameId holds the elapsed part of the 10000 ms window,
                // gameProgress the rounds left, gameTimeLimit the seed, gameCounter the level,
                // gameLevel the score and gameFlags the ULTIMATE seconds left.
                singleton.getPrefs().gameMode = gameMode;
                // Example: with 6500 ms remaining this stores 3500.
                singleton.getPrefs().gameId = 10000 - getRemainingTime();
                singleton.getPrefs().gameProgress = roundsLeft;
                singleton.getPrefs().gameTimeLimit = seed;
                singleton.getPrefs().gameCounter = levelId;
                singleton.getPrefs().gameLevel = score;
                singleton.getPrefs().gameFlags = timeLeft;
            }
            super.goBack();
        }
    }
    /**
     * Runs once the screen has finished its transition. The first round is built here and not in
     * the constructor; then touch is enabled and the score layer is reset and faded in over 0.75
     * s.
     */
    @Override
    public void screenTransitionFinish() {
        super.screenTransitionFinish();
        buildRound();
        setScreenTouchable(true);
        scoreLayer.reset();

        // Adds exactly nine leaf images, so leafImages needs at least nine entries. Because they
        // are appended after buildRound, they come after the round's card groups in draw order.
        for(int i = 0; i < 9; i++) {
            stage.addActor(leafLayer.leafImages[i]);
        }
        scoreLayer.addAction(Actions.alpha(1, 0.75f));

        // Only ULTIMATE shows the starting seconds and starts the countdown 1.5 s later;
        // countdownTask then re-queues itself every second.
        if(gameMode == Singleton.GAME_MODUS.ULTIMATE) {
            Container container = scoreLayer.bonusValueContainer;
            ((Label) container.getActor()).setText(String.valueOf(timeLeft));
            container.setScale(1);
            stage.addAction(Actions.delay(1.5f, Actions.run(countdownTask)));
        }

        // Ads start only in a real game, never in the tutorial.
        if(sceneType == SceneType.SCENE_GAME) {
            adsLayer.startMoneyMaking(false);
        }
    }
    /**
     * Ends the run. Input is locked, gameOver is set so goBack routes to the check-scores screen,
     * and the saved game in prefs is cleared. delay is the time in seconds before
     * GameActionRunnable step 0 runs, and step 1 follows one second later. onCardSelected passes 3
     * and countdownTask passes 0.
     */
    public final void endGame(float delay) {
        inputLocked = true;
        gameOver = true;
        singleton.getPrefs().clearGame();
        adsLayer.stopMoneyMaking();

        // currentLevel[0] is the same value the constructor uses for scoreToGoal; currentLevel[1]
        // is compared with bestScore plus this run's score.
        int[] currentLevel = singleton.levelInfo.getLevelData(levelId);
        int unlockedLevel = singleton.levelInfo.getUnlockedLevel();
        int maxLevel = singleton.levelInfo.levels[singleton.levelInfo.levels.length - 1].level;
        // The bonus appears only below the highest level, and only when this run's score beats
        // currentLevel[0] or bestScore plus the score beats currentLevel[1]. Example with
        // currentLevel[0] = 5000: a run score of 5200 qualifies on its own.
        if(unlockedLevel < maxLevel && (score > currentLevel[0] || singleton.getPrefs().bestScore + score > currentLevel[1])) {
            // The bonus takes 2 extra seconds. For example, with a delay of 3 the bonus starts at
            // 3 s and the closing actions run at 5 s.
            delay += 2;

            // A square half the layout width, centred on the screen. It starts transparent and at
            // scale 0, so nothing shows before its action runs.
            final float bonusButtonSize = SingletonAbstract.layoutWidth / 2;
            Image bonusButton = new Image(singleton.getAssets().getRegion("button_bonus"));
            bonusButton.setBounds(
                    SingletonAbstract.screenWidth / 2 - bonusButtonSize / 2,
                    SingletonAbstract.screenHeight / 2 - bonusButtonSize / 2,
                    bonusButtonSize,
                    bonusButtonSize
            );
            bonusButton.setOrigin(Align.center);
            bonusButton.setColor(Color.CLEAR);
            bonusButton.setScale(0);
            stage.addActor(bonusButton);
            // At the delay passed in, before the 2 s were added, BonusRunnable runs. Over the next
            // 2 s the image scales up to full size while it fades in for 1 s and out for 1 s.
            bonusButton.addAction(
                    Actions.sequence(
                            Actions.delay(delay - 2),
                            Actions.run(new BonusRunnable(this, bonusButton, bonusButtonSize)),
                            Actions.parallel(
                                    Actions.sequence(Actions.fadeIn(1f), Actions.fadeOut(1f)),
                                    Actions.scaleTo(1, 1, 2, Interpolation.pow2Out)
                            )
                    )
            );
        }

        final Actor background;
        // ULTIMATE adds half a second and fades a fresh background in over 1 s on top of the play
        // area. Example: the endGame(0) from countdownTask closes after 0.5 s, or after 2.5 s with
        // the bonus.
        if(gameMode == Singleton.GAME_MODUS.ULTIMATE) {
            delay += 0.5f;

            background = singleton.screenHelper.getBackground();
            background.setColor(1, 1, 1, 0f);
            stage.addActor(background);

            background.addAction(Actions.fadeIn(1f));
        }

        // The home button fades out after 1 s, whatever the closing delay is.
        homeButton.addAction(
                Actions.delay(
                        1f,
                        Actions.fadeOut(0.5f)
                )
        );
        // Runs after the full accumulated delay. Example: endGame(3) in a non-ULTIMATE mode
        // without a bonus runs step 0 at 3 s and step 1 at 4 s.
        stage.addAction(
                Actions.sequence(
                        Actions.delay(delay),
                        Actions.run(new GameActionRunnable(this, 0)),
                        Actions.delay(1),
                        Actions.run(new GameActionRunnable(this, 1))
                )
        );
    }
    /**
     * One ULTIMATE tick: it lowers timeLeft by one, shows the new value, resets the label's scale,
     * and then either ends the game when timeLeft reaches exactly 0 or queues itself again one
     * second later on the stage. It is held in a field so that the same instance can re-queue
     * itself.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            int remaining = --timeLeft;
            Container container = scoreLayer.bonusValueContainer;
            ((Label) container.getActor()).setText(String.valueOf(remaining));
            container.setScale(1);
            if(timeLeft == 0) {
                endGame(0);
            } else {
                stage.addAction(Actions.delay(1, Actions.run(countdownTask)));
            }
        }
    };
    /**
     * Sets up state and layout but builds no round; that waits for screenTransitionFinish. A value
     * of -1 for seed, levelId or timeLeft picks a default. overrideSceneTutorial makes the scene
     * type SCENE_TUTORIAL, which skips the background here and skips saving, ads and card checking
     * elsewhere in this class.
     */
    public ScreenGame(
            MindSensus sensus,
            Stage stage,
            boolean overrideSceneTutorial,
            Singleton.GAME_MODUS gameMode,
            long startTime,
            int roundsLeft,
            long seed,
            int score,
            int levelId,
            int timeLeft
    ) {
        super(sensus, stage, overrideSceneTutorial ? SceneType.SCENE_TUTORIAL : SceneType.SCENE_GAME);

        this.gameMode = gameMode;
        this.startTime = startTime;
        this.roundsLeft = roundsLeft;
        this.seed = seed;
        // Input starts locked, so onCardSelected returns early until inputLocked becomes false.
        this.inputLocked = true;
        this.levelId = levelId;
        this.score = score;
        this.gameOver = false;
        this.timeLeft = timeLeft;

        homeButton = singleton.getButtons().getGameHomeButton();

        // MathUtils.random(1000) includes its bound, so the seed lies in 0..1000.
        if(this.seed == -1) {
            this.seed = MathUtils.random(1000);
        }
        if(this.levelId == -1) {
            this.levelId = singleton.levelInfo.getUnlockedLevel();
        }
        if(this.timeLeft == -1) {
            this.timeLeft = 120;
        }

        {
            int[] currentLevel = singleton.levelInfo.getLevelData(this.levelId);
            // Example: a target of 3000 with 800 carried over leaves 2200 to reach.
            scoreToGoal = currentLevel[0] - this.score;
        }

        final int maxColumns;
        final int maxRows;

        // Grid shape by mode: 2 by 2, three columns by two rows, or 3 by 3 cards.
        switch (gameMode) {
            case TUTORIAL:
            case NOVICE:
                maxColumns = 2;
                maxRows = 2;
                break;
            case ADEPT:
                maxColumns = 3;
                maxRows = 2;
                break;
            case EXPERT:
            case MASTER:
            case ULTIMATE:
                maxColumns = 3;
                maxRows = 3;
                break;
            default:
                maxColumns = 0;
                maxRows = 0;
                break;
        }

        sequence = singleton.levelInfo.buildSequence(this.levelId, gameMode, this.seed);

        // the top quarter of the usable height holds the sample card and the score
        float topCalculatedSize = (SingletonAbstract.screenHeight - SingletonAbstract.insetTop - SingletonAbstract.insetBottom - singleton.getBannerAdHeight()) / 4;
        // The sample card's edge is the smaller of layoutWidth / 3.1 and that quarter height.
        float baseSize = Math.min(SingletonAbstract.layoutWidth / 3.1f, topCalculatedSize);

        // Centred horizontally, with its bottom edge one quarter height plus one scale unit below
        // the top inset.
        baseCard = new Card(SingletonAbstract.layoutWidth / 2 - baseSize / 2,
                SingletonAbstract.screenHeight - SingletonAbstract.insetTop - topCalculatedSize - SingletonAbstract.scale,
                baseSize
        );

        scoreLayer = new LayerScore(this, baseCard.x, baseCard.size, topCalculatedSize);

        // The leaf layer is placed from the sample card's y, and its own getY then marks the top
        // of the grid area.
        leafLayer = new LayerLeafs(this, baseCard.y);

        adsLayer = new LayerAds(this);

        // the grid fills the space between the leafs and the banner
        float bottomCalculatedOverY = leafLayer.getY();
        // Height left for the grid: from the leaf layer's y down to the banner and the bottom
        // inset.
        float bottomCalculatedHeight = bottomCalculatedOverY - singleton.getBannerAdHeight() - SingletonAbstract.insetBottom;

        // offset acts as the base card edge and gridSizeCurrent as the spare gap per cell.
        // Example: layoutWidth 480 and height 600 in 3 by 3 give offset min(160, 200) = 160 and
        // gap min(0, 40) = 0, so step is 160 and the cards touch.
        final float offset = Math.min(SingletonAbstract.layoutWidth / 3, bottomCalculatedHeight / 3);
        final float gridSizeCurrent = Math.min(
                (SingletonAbstract.layoutWidth - offset * maxColumns) / maxColumns,
                (bottomCalculatedHeight - offset * maxRows) / maxRows
        );
        final float step = offset + gridSizeCurrent;

        // with two columns the cards take half of the gap as extra size
        final float cardSize;
        // Example: the same 480 by 600 area in 2 by 2 gives offset 160, gap min(80, 140) = 80,
        // step 240 and cards of 200, leaving 40 between them.
        if(maxColumns == 2) {
            cardSize = gridSizeCurrent / 2 + offset;
        } else {
            cardSize = offset;
        }
        final float halfGap = gridSizeCurrent / 2;
        // Centres the grid. In the 2 by 2 example cardsX is 240 - 240 + 40 - 20 = 20, which puts
        // the cards at x 20 and 260 and spans 20 to 460 of 480. Vertically, a third of the unused
        // height is added as well.
        float cardsY = bottomCalculatedOverY - bottomCalculatedHeight / 2 - (float)maxRows / 2 * step + halfGap + (bottomCalculatedHeight - step * maxRows) / 3;
        float cardsX = SingletonAbstract.layoutWidth / 2 - (float)maxColumns / 2 * step + halfGap - (cardSize - offset) / 2;

        gridCards = new Card[maxColumns * maxRows];
        for (int row = 0; row < maxRows; row++) {
            for (int col = 0; col < maxColumns; col++) {
                gridCards[row * maxColumns + col] = new Card(
                        col * step + cardsX,
                        row * step + cardsY,
                        cardSize
                );
            }
        }

        // The background is added before the other actors, so everything added later draws over
        // it.
        if(!overrideSceneTutorial) {
            this.stage.addActor(singleton.screenHelper.getBackground());
        }

        this.stage.addActor(scoreLayer);

        this.stage.addActor(homeButton);
    }
    /**
     * Same as the main constructor, but uses the game's main stage.
     */
    public ScreenGame(
            MindSensus sensus,
            boolean overrideSceneTutorial,
            Singleton.GAME_MODUS gameMode,
            long startTime,
            int roundsLeft,
            long seed,
            int score,
            int levelId,
            int timeLeft
    ) {
        this(sensus, sensus.mainStage, overrideSceneTutorial, gameMode, startTime, roundsLeft, seed, score, levelId, timeLeft);
    }
    /**
     * Milliseconds left of a 10000 ms window for scoring the current round, never below 0. A real
     * timestamp counts down from itself: 3000 ms after startTime this gives 7000, and after 10 s
     * it gives 0. A startTime of 10000 or less is read as elapsed time instead, so 4000 gives
     * 6000; this is the form goBack stores as gameId. A startTime of 0 gives the full 10000.
     */
    public final long getRemainingTime() {
        long currentTime = TimeUtils.millis();
        long remainingTime = 10000 - (currentTime - startTime);
        if (startTime <= 10000) {
            remainingTime = 10000 - startTime;
        }
        if (startTime == 0) {
            remainingTime = 10000;
        }
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        return remainingTime;
    }
    /**
     * Replaces the current round. It removes the last round's sample and grid cards, picks a new
     * correct slot and new seeds, creates one card type for the sample and every slot from the
     * round's task id, and animates them in. It is first called from screenTransitionFinish.
     */
    public final void buildRound() {
        // Example: roundsLeft 3 with a sequence of 10 reads sequence[2]. Because non-ULTIMATE
        // modes count down, their rounds walk the sequence toward index 0.
        final int currentTask = sequence[(roundsLeft - 1) % sequence.length];

        // Skipped on the first round, when no sample card exists yet; the loop expects cards to
        // hold one card per grid slot.
        if(sampleCard != null) {
            sampleCard.group.remove();
            sampleCard.group = null;
            sampleCard = null;
            for(int i = 0; i < gridCards.length; i++) {
                cards[i].group.remove();
                cards[i].group = null;
                cards[i] = null;
            }
        }
        // MathUtils.random(int) includes its bound, so any slot from 0 to length - 1 can be the
        // correct one.
        correctIndex = MathUtils.random(gridCards.length - 1);

        final long seed = MathUtils.random(1000);
        final long[] seeds = new long[gridCards.length];
        final float cardSize = gridCards[0].size;
        // Grid cards are shrunk inside their slot. For a 120 slot, dividing by 1.2 gives 100 with
        // a margin of 10 per side, and dividing by 1.1 gives about 109.1 with a margin of about
        // 5.45.
        final float cardSizeExt = cardSize / 1.2f;
        final float cardSizeExt2 = cardSize / 1.1f;
        final float offset = (cardSize - cardSizeExt) / 2;
        final float offset2 = (cardSize - cardSizeExt2) / 2;

        // only the correct card shares the seed of the sample card
        for(int i = 0; i < gridCards.length; i++) {
            seeds[i] = seed;
            if(i != correctIndex) {
                // Each draw is in 0..1000, and the loop exits only with a value different from the
                // round seed.
                while(seeds[i] == seed) {
                    seeds[i] = MathUtils.random(1000);
                }
            }
        }

        // The sample card is built at baseCard's full size with the round seed, and cards is
        // created with the matching element type.
        switch(currentTask) {
            default:
                break;
            case 1:
                sampleCard = new CardPosition(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        -1
                );
                cards = new CardPosition[gridCards.length];
                break;
            case 2:
                sampleCard = new CardColor(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        -1
                );
                cards = new CardColor[gridCards.length];
                break;
            case 3:
                sampleCard = new CardForm(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        false
                );
                cards = new CardForm[gridCards.length];
                break;
            case 4:
                sampleCard = new CardLines(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode
                );
                cards = new CardLines[gridCards.length];
                break;
            case 5:
                sampleCard = new CardRows(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        null,
                        false
                );
                cards = new CardRows[gridCards.length];
                break;
            case 6:
                sampleCard = new CardMuster(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        null,
                        false
                );
                cards = new CardMuster[gridCards.length];
                break;
            case 7:
                sampleCard = new CardColorBlock(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        -1
                );
                cards = new CardColorBlock[gridCards.length];
                break;
            case 8:
                sampleCard = new CardTruchet(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        -1
                );
                cards = new CardTruchet[gridCards.length];
                break;
            case 9:
                sampleCard = new CardTruchetTriangle(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        -1
                );
                cards = new CardTruchetTriangle[gridCards.length];
                break;
            case 10:
                sampleCard = new CardRunes(
                        baseCard.x,
                        baseCard.y,
                        baseCard.size,
                        seed,
                        gameMode,
                        -1
                );
                cards = new CardRunes[gridCards.length];
                break;
        }

        // Types 3, 7, 8 and 9 use the 1.1 size and shift only in x, keeping the slot's bottom
        // edge. The other types use the 1.2 size, centred in both axes. Every type except 3, 4, 5
        // and 6 also receives the round seed as its last argument.
        for(int i = 0; i < gridCards.length; i++) {
            Card gridCard = gridCards[i];
            final float gridX = gridCard.x;
            final float gridY = gridCard.y;
            switch(currentTask) {
                default:
                    break;
                case 1:
                    cards[i] = new CardPosition(
                            gridX + offset,
                            gridY + offset,
                            cardSizeExt,
                            seeds[i],
                            gameMode,
                            seed
                    );
                    break;
                case 2:
                    cards[i] = new CardColor(
                            gridX + offset,
                            gridY + offset,
                            cardSizeExt,
                            seeds[i],
                            gameMode,
                            seed
                    );
                    break;
                case 3:
                    cards[i] = new CardForm(
                            gridX + offset2,
                            gridY,
                            cardSizeExt2,
                            seeds[i],
                            gameMode,
                            true
                    );
                    break;
                case 4:
                    cards[i] = new CardLines(
                            gridX + offset,
                            gridY + offset,
                            cardSizeExt,
                            seeds[i],
                            gameMode
                    );
                    break;
                case 5:
                    // Row and muster cards take the sample's pattern or walls plus a flag. For
                    // rows the flag is true on the correct slot; for muster it is true on every
                    // other slot.
                    cards[i] = new CardRows(
                            gridX + offset,
                            gridY + offset,
                            cardSizeExt,
                            seeds[i],
                            gameMode,
                            ((CardRows)sampleCard).pattern.toString(),
                            i == correctIndex
                    );
                    break;
                case 6: {
                    // every card gets its own copy of the sample's walls
                    boolean[][] walls = ((CardMuster)sampleCard).walls;
                    // Only five entries per row are copied, so each row of walls must hold at
                    // least five.
                    boolean[][] wallsCopy = new boolean[walls.length][5];
                    for(int row = 0; row < walls.length; row++) {
                        System.arraycopy(walls[row], 0, wallsCopy[row], 0, 5);
                    }
                    cards[i] = new CardMuster(
                            gridX + offset,
                            gridY + offset,
                            cardSizeExt,
                            seeds[i],
                            gameMode,
                            wallsCopy,
                            i != correctIndex
                    );
                    break;
                }
                case 7:
                    cards[i] = new CardColorBlock(
                            gridX + offset2,
                            gridY,
                            cardSizeExt2,
                            seeds[i],
                            gameMode,
                            seed
                    );
                    break;
                case 8:
                    cards[i] = new CardTruchet(
                            gridX + offset2,
                            gridY,
                            cardSizeExt2,
                            seeds[i],
                            gameMode,
                            seed
                    );
                    break;
                case 9:
                    cards[i] = new CardTruchetTriangle(
                            gridX + offset2,
                            gridY,
                            cardSizeExt2,
                            seeds[i],
                            gameMode,
                            seed
                    );
                    break;
                case 10:
                    cards[i] = new CardRunes(
                            gridX + offset,
                            gridY + offset,
                            cardSizeExt,
                            seeds[i],
                            gameMode,
                            seed
                    );
                    break;
            }

            // Only in SCENE_GAME do cards get setChecking, with this screen, their slot and the
            // correct slot; tutorial cards skip it.
            if(sceneType == SceneType.SCENE_GAME) {
                cards[i].setChecking(this, i, correctIndex);
            }
        }

        ((Label) scoreLayer.cardsValueContainer.getActor()).setText(String.valueOf(roundsLeft));
        // Shows roundsLeft and makes its label pop to 1.5x, then 0.75x, then back to 1 within 0.3
        // s.
        scoreLayer.cardsValueContainer.addAction(
                Actions.sequence(
                        Actions.scaleTo(1.5f, 1.5f, 0.1f),
                        Actions.scaleTo(0.75f, 0.75f, 0.1f),
                        Actions.scaleTo(1, 1, 0.1f)
                )
        );
        scoreLayer.updateCategory(singleton.levelInfo.scoreForLevel(sampleCard.type, gameMode));

        // Each card starts invisible at scale 0 before animateIn. setZIndex(50) moves the group to
        // that slot, or to the end if the stage has fewer children.
        sampleCard.group.getColor().a = 0;
        sampleCard.applyScale(0);
        stage.addActor(sampleCard.group);
        sampleCard.animateIn(0);
        sampleCard.group.setZIndex(50);
        singleton.getSounds().playCardSlideSound(false);

        for(int i = 0; i < gridCards.length; i++) {
            cards[i].group.getColor().a = 0;
            cards[i].applyScale(0);
            stage.addActor(cards[i].group);
            cards[i].animateIn(i);
            cards[i].group.setZIndex(50);
            // Step 5 runs once per card, spread over half a second. With 9 cards it runs at about
            // 0, 0.056, and so on up to 0.444 s.
            stage.addAction(Actions.delay(0.5f / gridCards.length * i, Actions.run(new GameActionRunnable(this, 5))));
        }

        leafLayer.resetLeafs(startTime);

        // Step 6 follows 1.5 s after the round was built.
        stage.addAction(Actions.delay(1.5f, Actions.run(new GameActionRunnable(this, 6))));
    }
    /**
     * Handles a tap on grid slot index. It scores the tap, plays sounds, runs the leaf and card
     * animations, advances roundsLeft, and schedules the next round or the end of the game. It
     * returns at once while input is locked and locks input itself, so further taps are ignored.
     */
    public final void onCardSelected(int index, int correctIndex) {
        if(inputLocked)
            return;

        inputLocked = true;

        final int levelValue = singleton.levelInfo.scoreForLevel(sampleCard.type, gameMode);
        // Points scale with the time left and are floored at 10. Example: levelValue 900 with 5000
        // ms left gives 450; with 0 ms it gives 10.
        final int pointsToAward = Math.max((int)(levelValue / 10000d * getRemainingTime()), 10);

        int scoreLeaf = pointsToAward;

        // A wrong tap costs 100, both in the score and as the leaf value.
        if(index != correctIndex) {
            score -= 100;
            scoreLeaf = -100;
        } else {
            score += pointsToAward;
        }

        // Subtracting scoreLeaf lowers the goal by the awarded points on a hit and raises it by
        // 100 on a miss.
        scoreToGoal -= scoreLeaf;

        if(levelId == singleton.levelInfo.levels[singleton.levelInfo.levels.length - 1].level && sceneType != SceneType.SCENE_TUTORIAL) {
            scoreToGoal = -1;
        }

        final float selectedCardX = cards[index].x + cards[index].size / 2;
        final float selectedCardY = cards[index].y + cards[index].size / 2;
        scoreLayer.showScore(selectedCardX, selectedCardY, index == correctIndex);

        if(index == correctIndex) {
            scoreLayer.updateCategory(scoreLeaf);
            singleton.getSounds().playCardSlideSmallSound();
            if(PrefsAbstract.soundVolume > 0) {
                singleton.getSounds().playSound(AssetsSounds.Sounds.cardright.id, PrefsAbstract.soundVolume * 0.1f, 0.9f, 0);
            }
            singleton.getSounds().playCardSlideSound(false);
            sampleCard.group.addAction(
                    Actions.delay(0.5f, Actions.fadeOut(0.5f))
            );
            // With no time left, the award of 10 is pulsed here at once, because the leaf loop
            // below only pulses when scoreLeaf is above 10.
            if(getRemainingTime() == 0) {
                scoreLayer.pulsePoints(0, scoreLeaf);
            }
        } else {
            singleton.getSounds().playCardSlideSmallSound();
            if(PrefsAbstract.soundVolume > 0) {
                singleton.getSounds().playSound(AssetsSounds.Sounds.cardright.id, PrefsAbstract.soundVolume * 0.1f, 0.6f, 0);
            }
            sampleCard.group.addAction(
                    Actions.delay(2, Actions.fadeOut(0.5f))
            );
            // A miss pulses the -100 immediately, and the sample card stays for 2 s before fading.
            scoreLayer.pulsePoints(0, scoreLeaf);
        }

        // the awarded points are spread over the visible leafs, a ninth of the level value each
        final int scoreFlutter = (int)(levelValue / 9d);
        int currentScoreFlutter = scoreLeaf;
        for(int i = 0; i < leafLayer.leafImages.length; i++) {
            leafLayer.leafImages[i].clearActions();
            if(index == correctIndex && leafLayer.leafImages[i].getColor().a > 0 && scoreLeaf > 10) {
                // Leaf 0 waits 1.5 s and leaf 8 waits 0.3 s, so higher-numbered leafs fly first;
                // each share pulses at delay / 1.15.
                final float delay = (10 - i) * 0.15f;

                int current = 0;
                if(currentScoreFlutter >= scoreFlutter) {
                    current = scoreFlutter;
                } else if(currentScoreFlutter > 0) {
                    current = currentScoreFlutter;
                }
                leafLayer.flutterLeaf(i, delay, cards[index].x, cards[index].y, cards[index].size);
                currentScoreFlutter -= current;
                if(current > 0) {
                    leafLayer.screen.scoreLayer.pulsePoints(delay / 1.15f, current);
                }
            } else {
                // Leafs that carry no points are passed a delay of -1.
                leafLayer.flutterLeaf(i, -1, cards[index].x, cards[index].y, cards[index].size);
            }
        }

        // ULTIMATE counts up and wraps to 1 after the last task, reshuffling the sequence with a
        // fresh seed. In ULTIMATE the round branch below therefore keeps scheduling rounds, and
        // the end comes from countdownTask.
        if(gameMode == Singleton.GAME_MODUS.ULTIMATE) {
            roundsLeft++;
            if(roundsLeft > sequence.length) {
                roundsLeft = 1;

                seed = MathUtils.random(1000);
                SingletonAbstract.ShuffleArray(sequence, seed);
            }
        } else {
            roundsLeft--;
        }
        // With startTime at 0, getRemainingTime reports the full 10000 until startTime is set
        // again.
        startTime = 0;

        // The tapped card swells to 1.2x and back over 0.5 s while fading out within 0.25 s.
        cards[index].group.addAction(
                Actions.parallel(
                        Actions.sequence(
                                Actions.scaleTo(1.2f, 1.2f, 0.25f, Interpolation.smoother),
                                Actions.scaleTo(1f, 1f, 0.25f, Interpolation.fastSlow)
                        ),
                        Actions.fadeOut(0.25f)
                )
        );

        // The other cards fade after a random 0.1 to 0.3 s. The correct card is only reached here
        // on a miss; it then stays for 2 s, and step 2 is queued at that same time.
        for(int i = 0; i < cards.length; i++) {
            if (i != index) {
                float delay = MathUtils.random(0.2f) + 0.1f;
                if(i == correctIndex) {
                    stage.addAction(Actions.delay(2, Actions.run(new GameActionRunnable(this, 2))));
                    delay = 2;
                }
                cards[i].group.addAction(
                        Actions.delay(
                                delay,
                                Actions.fadeOut(0.5f)
                        )
                );
            }
        }

        // Step 3 runs about 1.65 s after the tap.
        stage.addAction(Actions.delay(1.6500001f, Actions.run(new GameActionRunnable(this, 3))));
        // While rounds remain, step 4 is queued at 3 s; otherwise endGame(3) closes the run on the
        // same timing.
        if(roundsLeft > 0) {
            stage.addAction(Actions.delay(3, Actions.run(new GameActionRunnable(this, 4))));
        } else {
            endGame(3);
        }
    }
    /**
     * Advances card animations each frame after the base render. sampleCard is null until the
     * first round, and while it is set, cards holds one entry per grid slot.
     */
    @Override
    public void render(float delta) {
        super.render(delta);

        if(sampleCard != null) {
            if(sampleCard.animating) {
                sampleCard.update();
            }
            for(int i = 0; i < gridCards.length; i++) {
                if(cards[i].animating) {
                    cards[i].update();
                }
            }
        }
    }
}
