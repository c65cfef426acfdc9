/*
 * Draws one card-sized panel of a two-player game: a token picture at the left, then a score line,
 * a cup picture with scores, or a card text that may sit beside a picture chosen by index. Layout
 * values are fractions of the view's width and height. compCardXY computes them when onSizeChanged
 * reports a size, or lazily from the text-fitting methods while the drop size is still zero.
 * Callers push state through setters: card text, scores, winner, mistake and finish flags, player
 * colours and picture index. Some setters invalidate and the rest take effect on the next repaint.
 * onDraw decodes and scales the bitmaps it shows on every pass, recycling the previous one first,
 * and a subset of the state goes through a Bundle on save and restore.
 */
package avz.mgdszb.coneukn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class CardEView extends View {

    /**
     * Card text drawn when myWinner is false; setDynTxtSize fits it to the width, and it survives
     * state restore.
     */
    private String myDispCard = " ";
    /**
     * Scores are kept as strings and drawn as given; myScore1 is drawn in player one's paint
     * colour and myScore2 in player two's.
     */
    private String myScore1 = "0";
    private String myScore2 = "0";
    private String mScoreWord = "Score";
    /**
     * Chooses the onDraw branch: true shows the score line, or the cup and scores when finishFlag
     * is set; false shows the card text. The field starts true, but restore falls back to false
     * when the key is absent.
     */
    private Boolean myWinner = true;
    /**
     * When set, the card text is drawn with mMstPaint at its last fitted size instead of being
     * refitted with mCrdPaint.
     */
    private Boolean isMistake = false;
    private Boolean displayScore = false;
    /**
     * In the non-winner branch, draws the picture for myCntryIdx and moves the mistake text to its
     * right.
     */
    private Boolean flagDisplay = false;
    /**
     * Read only when myWinner is true, to swap the score line for the cup picture plus a shorter
     * score.
     */
    private Boolean finishFlag = false;

    /**
     * Scratch rectangle reused by both text-fitting loops, so no Rect is allocated per
     * measurement.
     */
    private Rect bounds = new Rect();
    /**
     * Shared by every bitmap draw: each picture method sets these rects just before its
     * drawBitmap. onDraw draws the token right after setTokenPicture, and only then do pSetCup or
     * the picture branch overwrite them.
     */
    private Rect mSrcRect = new Rect();
    private Rect mDstRect = new Rect();

    private Bitmap  mTok;
    private int     myCntryIdx = 0;
    /**
     * Pixel size that pictures are scaled to at decode time; setPXWHCardflag changes it for later
     * decodes only.
     */
    private int     fpxW = 150; // TODO one cst for card size ?
    private int     fpxH = 100;
    /**
     * Layout positions and the base text size from compCardXY. Example with cardW 400 and cardH
     * 100: xDrop1 49.6, xSntc 80, xSc1 200, yDrop 35, yGlob 60, myDrpSz 36.
     */
    private float   xDrop1, xSc1, yDrop, xSntc, yGlob, myDrpSz, myTxtSz;
    /**
     * diam is the token's side in pixels, 50 until compCardXY sets it to 0.3 of cardH. col1 and
     * col2 are the players' colour indices. yHFlag is the picture height, 0.7 of cardH.
     */
    private int     diam = 50, yHFlag, col1 = 0, col2 = 1, cardH, cardW;
    private Paint   mBmpPaint, mLinePaint, mCrdPaint, mColumPaint, mWinPaint;
    private Paint   mDrop1Paint, mDrop2Paint, mActPaint,  mMstPaint, mScorePaint;
    /**
     * Holds whichever picture is current, either the indexed one or the cup; each replacement
     * recycles the previous bitmap.
     */
    private Bitmap  mCardBadPicFlg;	// TODO rename, give it back the Manager ?
    private int[]   myMixedFlgs;

    public CardEView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestFocus();
        setBackgroundDrawable(getResources().getDrawable(R.drawable.lib_bg));

        // Paint used for every drawBitmap call.
        mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(5f);
        mLinePaint.setStyle(Paint.Style.STROKE);

        // Card-text paint; setDynTxtSize sets its text size.
        mCrdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCrdPaint.setColor(Color.WHITE);
        mCrdPaint.setShadowLayer(2f, 2f, 2f, Color.BLACK);
        mCrdPaint.setStrokeWidth(2f);
        mCrdPaint.setStyle(Paint.Style.FILL);

        /* colum display rather than dropdown menu
         * => dedicated style
         */
        mColumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // After this line mColumPaint is the same object as mCrdPaint. The text size compCardXY
        // gives mColumPaint is therefore mCrdPaint's size until setDynTxtSize replaces it.
        mColumPaint = mCrdPaint;

        /* mistakes painters
         * (full txt at the moment)
        */
        mMstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMstPaint.setColor(Color.WHITE);
        mMstPaint.setShadowLayer(2f, 2f, 2f, Color.BLACK);
        mMstPaint.setStrokeWidth(2f);
        mMstPaint.setStyle(Paint.Style.FILL);

        /* gain painters
        */
        mWinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWinPaint.setColor(Color.WHITE);
        mWinPaint.setShadowLayer(2f, 2f, 2f, Color.BLACK);
        mWinPaint.setStrokeWidth(2f);
        mWinPaint.setStyle(Paint.Style.FILL);

        /* tokins painters
        */
        mDrop1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Starting colours of the two players' paints; setDropPaint replaces them with resource
        // colours.
        mDrop1Paint.setColor(0xFF7EE01B);
        mDrop1Paint.setStrokeWidth(5f);
        mDrop2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrop2Paint.setColor(0xFFE01BC9);
        mDrop2Paint.setStrokeWidth(5f);

        /* board scores painters
        */
        mScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScorePaint.setColor(Color.WHITE);
        mScorePaint.setStrokeWidth(2f);
        mScorePaint.setStyle(Paint.Style.FILL);
        mScorePaint.setShadowLayer(2f, 2f, 2f, Color.BLACK);

        /* active stuff
        */
        mActPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // mActPaint refers to mDrop1Paint itself, not a copy. onDraw compares its colour with
        // mDrop1Paint's to pick a token, and setDisplayCard re-points it to the other player.
        mActPaint = mDrop1Paint;

        mDrop1Paint.setStyle(Paint.Style.FILL);
        mDrop2Paint.setStyle(Paint.Style.FILL);
        mDrop1Paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        mDrop2Paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);

        // The statement below decodes a first picture at the default 150 by 100 size, so
        // mCardBadPicFlg is non-null before any setter or draw runs.
        final DisplayMetrics metrics = new DisplayMetrics();

        /*Card bad flag drawing*/
        mCardBadPicFlg = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.alb), fpxW, fpxH, false);
        mCardBadPicFlg.setDensity(metrics.densityDpi);
    }

    public void setFinishFlag(Boolean pFinishFlag)
	{
		finishFlag = pFinishFlag;
	}

    public void setFlagDisplay(Boolean pFlagDisplay)
	{
		flagDisplay = pFlagDisplay;
	}

    /**
     * yHFlag is 0.7 of the card height once compCardXY has run, and 0 before that.
     */
    public int getHFlag()
	{
		return yHFlag;
	}

    public void setCntryIdx(int pCntryIdx)
	{
		myCntryIdx = pCntryIdx;
	}

    public void redraw()
    {
        this.invalidate();
    }

    /**
     * Copies at most pDim values into a new array. If the list is shorter, the trailing slots stay
     * 0, and any extra entries are ignored. A negative pDim makes the array allocation throw.
     */
    public void setFlagsIndexes(ArrayList<Integer> pMixedCtries, int pDim)
	{
		Iterator<Integer> i = pMixedCtries.iterator();
		myMixedFlgs = new int[pDim];
		int ith = 0;

		while (i.hasNext() && ith < pDim)
		{
			myMixedFlgs[ith] = i.next();
			ith++;
	    }
	}

    /**
     * Stores the flag and requests a repaint.
     */
    public void setDisplayScore(Boolean pDisplayScore)
    {
    	displayScore = pDisplayScore;
        this.invalidate();
    }

    /**
     * No invalidate here, so the change shows on the next repaint, such as one triggered by
     * setDisplayCard.
     */
    public void setIsMistake(Boolean pIsMistake)
    {
    		isMistake = pIsMistake;
    }

    /* TODO
     * 1/ last mistake color clearly differentiated
     * 2/ on previous mistakes fade with time
     */
    public void setMistakeCol(int idx)
    {
    	// Index 0 and any index outside 1 to 3 give white; 1 gives green; 2 and 3 give fixed ARGB
    	// colours.
    	switch(idx) {
    		case 0:
    			mMstPaint.setColor(Color.WHITE);
    			break;

    		case 1:
    			mMstPaint.setColor(Color.GREEN);
    			break;

    		case 2:
    			mMstPaint.setColor(0xFFFFF200);
    			break;

    		case 3:
    			mMstPaint.setColor(0xFFF70A41);
    			break;

    		default:
    			mMstPaint.setColor(Color.WHITE);
    	}
        mMstPaint.setShadowLayer(2f, 2f, 2f, Color.BLACK);
    }

    /**
     * Takes height before width. onMeasure reports these values, but layout is not recomputed
     * here; compCardXY runs from onSizeChanged or lazily.
     */
    public void setCardHW(int pCardH, int pCardW)
    {
        cardW = pCardW;
        cardH = pCardH;
    }

    /**
     * Sets the word that leads the score line and the sample string setScoreSize fits.
     */
    public void pSetCardScoreWord(String pScore)
    {
    	mScoreWord = pScore;
    }

    /**
     * Returns the left margin xDrop1, which is 0 until layout has run.
     */
    public float getXCard()
	{
		return  xDrop1;
	}

	/**
	 * Returns the size chosen by the last setDynTxtSize call.
	 */
	public float getTxtSzCrd()
	{
		return  myTxtSz;
	}

    /**
     * Affects only pictures decoded after this call; the current bitmap keeps its size.
     */
    public void setPXWHCardflag(int pW, int pH)
	{
        fpxW = pW;
        fpxH = pH;
	}

    private int getResColor(int pIdx)
	{
		int resColor;

		// Indices 0 to 4 map to five colour resources, and any other index falls back to the same
		// resource as 0. This matches the index range setTokenPicture accepts.
		switch (pIdx) {
			case 0 : resColor = this.getResources().getColor(R.color.red); break;
			case 1 : resColor = this.getResources().getColor(R.color.blu); break;
			case 2 : resColor = this.getResources().getColor(R.color.gre); break;
			case 3 : resColor = this.getResources().getColor(R.color.yel); break;
			case 4 : resColor = this.getResources().getColor(R.color.pur); break;
			default: resColor = this.getResources().getColor(R.color.red); break;
		}

		return resColor;
	}

	/**
	 * Derives every layout value from cardW and cardH. With a 400 by 100 card: diam 30, yDrop 35,
	 * yGlob 60, yHFlag 70, and text size 36 for the column, score and drop paints.
	 */
	private void compCardXY()
    {
		xDrop1 = (float)(0.124 * cardW);
		xSntc = (float)(0.2 * cardW);
		xSc1 = (float)(0.5 * cardW);
		diam = (int)(0.3 * cardH);
		yDrop = (float)(0.35 * cardH);
		yGlob = (float)(0.6 * cardH);
		myDrpSz = (float)(0.36 * cardH);
		// mColumPaint and mCrdPaint are one object, so this also resets the card-text size.
		mColumPaint.setTextSize(myDrpSz);
		mScorePaint.setTextSize(myDrpSz);
		mDrop1Paint.setTextSize(myDrpSz);
		mDrop2Paint.setTextSize(myDrpSz);
        yHFlag = (int)(0.7 * cardH);

        // cup drawing
		mWinPaint.setColor(Color.WHITE);
		mWinPaint.setShadowLayer(2f, 2f, 2f, Color.BLACK);
    }

	/*
	 * Computes optimal size for card string & title Paints
	 */
	public void setDynTxtSize(String pTxt)
    {
		// myDrpSz stays 0 until compCardXY runs, so a call made before onSizeChanged lays out from
		// cardW and cardH first. If those are still 0, the sizes stay 0.
		if (myDrpSz == 0) compCardXY(); // TODO to remove latter
		myTxtSz = myDrpSz;
        mCrdPaint.setTextSize(myTxtSz);
        mCrdPaint.getTextBounds(pTxt, 0, pTxt.length(), bounds);
        int myTS = (int)(bounds.width() + 2 * xDrop1);

        // Shrinks the size by 5 percent per step, truncating to whole pixels, until the text plus
        // an xDrop1 margin on each side fits cardW. Example: cardW 400, xDrop1 49.6, text 320 wide
        // at size 36 gives 419, so it tries 34 (about 401) and then 32 (about 383), which fits.
        while (cardW < myTS)
        {
        	myTxtSz = (int)(0.95 * myTxtSz);
            mCrdPaint.setTextSize(myTxtSz);
            mCrdPaint.getTextBounds(pTxt, 0, pTxt.length(), bounds);
            myTS = (int)(bounds.width() + 2 * xDrop1);
        }

        // The fitted size goes to the mistake and win paints too, so every card text uses one
        // size.
        mCrdPaint.setTextSize(myTxtSz);
        mMstPaint.setTextSize(myTxtSz);
        mWinPaint.setTextSize(myTxtSz);
    }

	/*
	 * Computes optimal size for score display
	 */
	public void setScoreSize()
    {
        int myTS;
        float ScSize;

		// Fits against a fixed sample with two-digit scores instead of the live scores, so the
		// font stays the same size as the scores change.
		String txt4Swork =  mScoreWord + " :  " + " 20 : 20"; // make cs: max 20/15

		if (myDrpSz == 0) compCardXY(); // TODO to remove latter
        ScSize = myDrpSz;
        mScorePaint.setTextSize(ScSize);
        mScorePaint.getTextBounds(txt4Swork, 0, txt4Swork.length(), bounds);
        myTS = (int)(bounds.width() + 2 * xDrop1);

        // Same 5 percent shrink as setDynTxtSize, here applied to the score paint only.
        while (cardW < myTS)
        {
        	ScSize = (int)(0.95 * ScSize);
        	mScorePaint.setTextSize(ScSize);
            mScorePaint.getTextBounds(txt4Swork, 0, txt4Swork.length(), bounds);
            myTS = (int)(bounds.width() + 2 * xDrop1);
        }

        mScorePaint.setTextSize(ScSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Chooses the token by comparing colours. If both players share a colour, player one's
        // index col1 is used.
        if (mActPaint.getColor() == mDrop1Paint.getColor())
        {
        	setTokenPicture(col1);
        }
        else
        {
        	setTokenPicture(col2);
        }
        // The token is drawn with the rects setTokenPicture has just set, before the winner
        // branches reuse them.
        canvas.drawBitmap(  mTok
        		          , mSrcRect
        		          , mDstRect
        		          , mBmpPaint);

        if (myWinner)
        {
        	if (finishFlag)
        	{
        		// Replaces mCardBadPicFlg with the cup bitmap and sets the rects the next
        		// drawBitmap uses.
        		pSetCup();
                canvas.drawBitmap(  mCardBadPicFlg
                        , mSrcRect
                        , mDstRect
                        , mBmpPaint);

                // Layered drawing from one x: the whole line in player two's colour, then the
                // prefix up to the separator in white, then myScore1 in player one's colour. Each
                // later layer covers the start of the one before. With scores 3 and 5, "3" shows
                // in player one's colour, the separator in white and "5" in player two's.
                mScorePaint.setColor(mDrop2Paint.getColor());
                canvas.drawText(myScore1 + "  :  " + myScore2, xSc1, yGlob, mScorePaint);
                mScorePaint.setColor(Color.WHITE);
                canvas.drawText(myScore1 + "  :  ", xSc1, yGlob, mScorePaint);
                mScorePaint.setColor(mDrop1Paint.getColor());
                canvas.drawText(myScore1, xSc1, yGlob, mScorePaint);
                mScorePaint.setColor(Color.WHITE);
            }
        	else
        	{
                // Refits the score size on every draw. The finish branch above does not do this
                // and keeps whatever size was set last.
                setScoreSize();
                // Same layering as the finish branch, with the score word in front. The last
                // layers leave the word and the separator white, myScore1 in player one's colour
                // and myScore2 in player two's.
                mScorePaint.setColor(mDrop2Paint.getColor());
                canvas.drawText(mScoreWord + " :  " + myScore1 + "  :  " + myScore2, (int) (xSntc * 0.85), yGlob, mScorePaint);
                mScorePaint.setColor(Color.WHITE);
                canvas.drawText(mScoreWord + " :  " + myScore1 + "  :  ", (int) (xSntc * 0.85), yGlob, mScorePaint);
                mScorePaint.setColor(mDrop1Paint.getColor());
                canvas.drawText(mScoreWord + " :  " + myScore1, (int) (xSntc * 0.85), yGlob, mScorePaint);
                mScorePaint.setColor(Color.WHITE);
                canvas.drawText(mScoreWord + " :  ", (int) (xSntc * 0.85), yGlob, mScorePaint);
                canvas.drawText(mScoreWord, (int) (xSntc * 0.85), yGlob, mScorePaint);
        	}
        }
        else
        {
            if (flagDisplay)
            {
            	// Recycles the previous picture and decodes the one for myCntryIdx at fpxW by
            	// fpxH.
            	pSetCardBadFlagPicture(myCntryIdx);
                mSrcRect.set(0, 0, mCardBadPicFlg.getWidth() - 1, mCardBadPicFlg.getHeight() - 1);
                // Destination is 1.5 times as wide as it is tall. With cardH 100, yHFlag is 70,
                // giving a 105 by 70 box offset to x 80, y 15.
                mDstRect.set(0, 0, (int)(yHFlag * 1.5), yHFlag);
                mDstRect.offset((int)xSntc, (int) (0.15 * cardH));

                canvas.drawBitmap(  mCardBadPicFlg, mSrcRect, mDstRect, mBmpPaint);
                // Mistake text starts at (xSntc + yHFlag) * 1.5, which is 225 in the 400 by 100
                // example, to the right of the picture. Without a mistake, no text is drawn beside
                // the picture.
                if (isMistake)
                	canvas.drawText(myDispCard, (int) ((xSntc + yHFlag) * 1.5), yGlob, mMstPaint);
            }
            else
            {
                if (isMistake)
                {
                	// Mistake text keeps the size setDynTxtSize gave mMstPaint at the last fit,
                	// usually from setDisplayCard.
                	canvas.drawText(myDispCard, xSntc, yGlob, mMstPaint);
                }
                else
                {
                	// Non-mistake text is refitted on every draw before drawing.
                	setDynTxtSize(myDispCard);
                	canvas.drawText(myDispCard, xSntc, yGlob, mCrdPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports the size last set by setCardHW or onSizeChanged and ignores the measure specs.
        setMeasuredDimension(cardW, cardH);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the real laid-out size, then recomputes every position and base text size from it.
        cardW = w;
        cardH = h;

        compCardXY();
    }

    /**
     * Fits the new text right away, so getTxtSzCrd reflects it before the repaint. It also points
     * mActPaint at the mover's paint, which onDraw uses to choose the token.
     */
    public void setDisplayCard(Boolean player1, String value) {
    	myDispCard = value;
        setDynTxtSize(myDispCard);
        if (player1)
            mActPaint = mDrop1Paint;
		else
			mActPaint = mDrop2Paint;
        this.invalidate();
    }

    /**
     * Stores both the colour index, which selects the token bitmap, and the resolved colour, which
     * the score text uses. Both are needed because the token is chosen by index and the text by
     * paint colour.
     */
    public void setDropPaint(Boolean pPlayer1, int pColor) {
        if (pPlayer1)
        {
        	col1 = pColor;
        	mDrop1Paint.setColor(getResColor(pColor));
        }
        else
        {
        	col2 = pColor;
        	mDrop2Paint.setColor(getResColor(pColor));
        }
    }

    /**
     * Replaces both scores and requests a repaint.
     */
    public void setScoreCard(String pScore1, String pScore2) {
        myScore1 = pScore1;
        myScore2 = pScore2;
        this.invalidate();
    }

    /**
     * Repaints only when pInvalidate is true, so a caller can change several values and invalidate
     * once.
     */
    public void setWinnerHoriz(Boolean pWinner, Boolean pInvalidate) {
        myWinner = pWinner;
        if (pInvalidate)
            this.invalidate();
    }

    /**
     * Recycles the current picture, then decodes the drawable for index 0 to 50, scaled to fpxW by
     * fpxH. Any other index falls back to the same drawable as index 0.
     */
    private void pSetCardBadFlagPicture(int pIdx)
    {
    	if (mCardBadPicFlg != null && !mCardBadPicFlg.isRecycled())
    		mCardBadPicFlg.recycle();

    	switch(pIdx)
    		{
    		 case 0:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.alb), fpxW, fpxH, false);
    		 	 break;

    		 case 1:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.and), fpxW, fpxH, false);
    		 	 break;

    		 case 2:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.arm), fpxW, fpxH, false);
    		 	 break;

    		 case 3:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.aut), fpxW, fpxH, false);
    		 	 break;

    		 case 4:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.aze), fpxW, fpxH, false);
    		 	 break;

    		 case 5:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.blr), fpxW, fpxH, false);
    		 	 break;

    		 case 6:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.bel), fpxW, fpxH, false);
    		 	 break;

    		 case 7:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.bih), fpxW, fpxH, false);
    		 	 break;

    		 case 8:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.bgr), fpxW, fpxH, false);
    		 	 break;

    		 case 9:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.hrv), fpxW, fpxH, false);
    		 	 break;

    		 case 10:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.cyp), fpxW, fpxH, false);
    		 	 break;

    		 case 11:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.cze), fpxW, fpxH, false);
    		 	 break;

    		 case 12:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.dnk), fpxW, fpxH, false);
    		 	 break;

    		 case 13:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.est), fpxW, fpxH, false);
    		 	 break;

    		 case 14:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.fin), fpxW, fpxH, false);
    		 	 break;

    		 case 15:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.fra), fpxW, fpxH, false);
    		 	 break;

    		 case 16:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.geo), fpxW, fpxH, false);
    		 	 break;

    		 case 17:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.deu), fpxW, fpxH, false);
    		 	 break;

    		 case 18:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.grc), fpxW, fpxH, false);
    		 	 break;

    		 case 19:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.hun), fpxW, fpxH, false);
    		 	 break;

    		 case 20:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.isl), fpxW, fpxH, false);
    		 	 break;

    		 case 21:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.irl), fpxW, fpxH, false);
    		 	 break;

    		 case 22:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.ita), fpxW, fpxH, false);
    		 	 break;

    		 case 23:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.kaz), fpxW, fpxH, false);
    		 	 break;

    		 case 24:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.unk), fpxW, fpxH, false);
    		 	 break;

    		 case 25:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.lva), fpxW, fpxH, false);
    		 	 break;

    		 case 26:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.lie), fpxW, fpxH, false);
    		 	 break;

    		 case 27:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.ltu), fpxW, fpxH, false);
    		 	 break;

    		 case 28:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.lux), fpxW, fpxH, false);
    		 	 break;

    		 case 29:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.mkd), fpxW, fpxH, false);
    		 	 break;

    		 case 30:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.mlt), fpxW, fpxH, false);
    		 	 break;

    		 case 31:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.mda), fpxW, fpxH, false);
    		 	 break;

    		 case 32:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.mco), fpxW, fpxH, false);
    		 	 break;

    		 case 33:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.mne), fpxW, fpxH, false);
    		 	 break;

    		 case 34:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.nld), fpxW, fpxH, false);
    		 	 break;

    		 case 35:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.nor), fpxW, fpxH, false);
    		 	 break;

    		 case 36:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.pol), fpxW, fpxH, false);
    		 	 break;

    		 case 37:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.prt), fpxW, fpxH, false);
    		 	 break;

    		 case 38:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.rou), fpxW, fpxH, false);
    		 	 break;

    		 case 39:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.rus), fpxW, fpxH, false);
    		 	 break;

    		 case 40:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.smr), fpxW, fpxH, false);
    		 	 break;

    		 case 41:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.srb), fpxW, fpxH, false);
    		 	 break;

    		 case 42:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.svk), fpxW, fpxH, false);
    		 	 break;

    		 case 43:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.svn), fpxW, fpxH, false);
    		 	 break;

    		 case 44:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.esp), fpxW, fpxH, false);
    		 	 break;

    		 case 45:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.swe), fpxW, fpxH, false);
    		 	 break;

    		 case 46:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.swz), fpxW, fpxH, false);
    		 	 break;

    		 case 47:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.tur), fpxW, fpxH, false);
    		 	 break;

    		 case 48:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.ukr), fpxW, fpxH, false);
    		 	 break;

    		 case 49:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.gbr), fpxW, fpxH, false);
    		 	 break;

    		 case 50:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.vat), fpxW, fpxH, false);
    		 	 break;

    		 default:
    		 	 mCardBadPicFlg = Bitmap.createScaledBitmap(
    		 			 BitmapFactory.decodeResource(getResources(), R.drawable.alb), fpxW, fpxH, false);
    		 	 break;
    		} // switch
    	}

    /**
     * Recycles the previous token, then decodes a diam by diam token for colour index 0 to 4, with
     * the same fallback for other indices as getResColor. It also sets the shared rects for the
     * token draw.
     */
    public void setTokenPicture(int col)
    {
    	if (mTok != null && !mTok.isRecycled())
    		mTok.recycle();

    	switch(col)
			{
			 case 0:
			 	 mTok = Bitmap.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(), R.drawable.jetr), diam, diam, false);
				 break;

			 case 1:
			 	 mTok = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(getResources(), R.drawable.jetb), diam, diam, false);
				 break;

			 case 2:
			 	 mTok = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(getResources(), R.drawable.jetg), diam, diam, false);
				 break;

			 case 3:
			 	 mTok = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(getResources(), R.drawable.jety), diam, diam, false);
				 break;

			 case 4:
			 	 mTok = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(getResources(), R.drawable.jetp), diam, diam, false);
				 break;

			 default:
			 	 mTok = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(getResources(), R.drawable.jetr), diam, diam, false);
				 break;
			} // switch

		// The source rect spans the bitmap minus its last row and column, because Rect's right and
		// bottom edges are exclusive.
		mSrcRect.set(0, 0, mTok.getWidth() - 1, mTok.getHeight() - 1);
        mDstRect.set(0, 0, diam, diam);
       	// Places the token at half the left margin and at yDrop. With a 400 by 100 card that is a
       	// 30 by 30 box at x 24, y 35.
       	mDstRect.offset((int)(0.5 * xDrop1), (int) yDrop);
    }

    /**
     * Decodes the cup as a square, fpxW on each side, and maps it into a yHFlag square at xSntc
     * and 0.15 of cardH. That is a 70 by 70 box at x 80, y 15 in the 400 by 100 example.
     */
    private void pSetCup()
    {
    	if (mCardBadPicFlg != null && !mCardBadPicFlg.isRecycled())
    		mCardBadPicFlg.recycle();

    	mCardBadPicFlg = Bitmap.createScaledBitmap(
       			 BitmapFactory.decodeResource(getResources(), R.drawable.cup), fpxW, fpxW, false);
        mSrcRect.set   (0,  0                           , mCardBadPicFlg.getWidth() - 1,               mCardBadPicFlg.getHeight() - 1);
        mDstRect.set   (0,  0                           , yHFlag,                                      yHFlag);
        mDstRect.offset((int) xSntc, (int) (0.15*cardH));
    }

    // save & restore state (c.f. corresponding label to check saved/recalled vals)
    @Override
    protected Parcelable onSaveInstanceState() {

        // Saves the enabled state, card text, scores and three flags under cv_ keys, with the
        // parent's state nested. Colours, picture index, finish and flag-display settings and
        // sizes are not saved, so they must come from the setters again.
        Bundle b = new Bundle();

        b.putParcelable("cv_super_state", super.onSaveInstanceState());
        b.putBoolean("cv_en", this.isEnabled());
        b.putString("cv_myDispCard", myDispCard);
        b.putString("cv_myScore1", myScore1);
        b.putString("cv_myScore2", myScore2);
        b.putBoolean("cv_myWinner", myWinner);
        b.putBoolean("cv_isMistake", isMistake);
        b.putBoolean("cv_displayScore", displayScore);

        return b;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // A state that is not a Bundle did not come from onSaveInstanceState above, so it goes
        // straight to the parent.
        if(!(state instanceof Bundle)) {

            super.onRestoreInstanceState(state);
            return;
        }

        Bundle b = (Bundle)state;

        Parcelable superState = b.getParcelable("cv_super_state");
        this.setEnabled(b.getBoolean("cv_en", true));
        // Bundle.getString returns null for a missing key, while missing booleans fall back to the
        // defaults given here. myWinner therefore defaults to false, unlike its true initial
        // value.
        myDispCard = b.getString("cv_myDispCard");
        myScore1 = b.getString("cv_myScore1");
        myScore2 = b.getString("cv_myScore2");
        myWinner = b.getBoolean("cv_myWinner", false);
        isMistake = b.getBoolean("cv_isMistake", false);
        displayScore = b.getBoolean("cv_displayScore", false);

        // The parent gets its own nested state back, not the wrapping Bundle.
        super.onRestoreInstanceState(superState);
    }
}
