/*
 * Draws a two-player quiz report on a custom Android view, in one of two modes picked by flagDis.
 * The first mode is a page for one wrongly answered country (name, codes, scaled flag, capital,
 * cities, population), paged by currPage through each player's bad-flag indexes. The second mode
 * is a list of up to ten corrected answers under a title. The host sets size, flag height, mode
 * and margin word through the setters, calls allocMistArrays before setMyMistakes1/2, then feeds
 * data, and several setters invalidate to trigger onDraw. compRepXY derives every position and
 * text size from repW and repH once, and onDraw then chooses the player's content and drop paint.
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

public class ReportEView extends View {

	private String mAbbrTwo, mAbbrThr, mCountry, mCapital, mCityOne, mCityTwo, mPopulat;
	/**
	 * After allocMistArrays each array holds MISTAKES_PER_PAGE slots padded with single spaces;
	 * onDraw draws only the first lenMistk1 or lenMistk2 entries.
	 */
	private String[] myMistakes1, myMistakes2;
	/**
	 * Per-player flag indexes, one per report page: page n shows entry n-1 through
	 * pSetBadFlagPicture, and lenFlags1/lenFlags2 bound which pages are drawn.
	 */
	private int [] myBadFlags1, myBadFlags2;
	/**
	 * currPage is 1-based; repW and repH come from setRepHW for onMeasure and are then overwritten
	 * by onSizeChanged.
	 */
	private int repW, repH, currPage;
	private Paint mWritePaint, mDrop1Paint, mDrop2Paint, mBmpPaint;
	private float yStart, xTitle, yTitle;
	private float xStart, xDrop, yDrop, rDrop, yWrongAnsSkip;
	/**
	 * The pLen given to setMyMistakes1/2 must not exceed this, because those arrays are allocated
	 * with exactly this many slots.
	 */
	private int MISTAKES_PER_PAGE = 10;
	private String mMaxCntr = "Albania" ;  //longest word to compute left-sided space
	/**
	 * Title text is reassigned in onDraw to mCorAns or mNoMist before every draw of it, so this
	 * initial value never reaches the screen.
	 */
	private String myDispCard = " No Mistakes !!! ";
	private String mAbbrev = "Abbreviations";  //strings shown in diagram
	private String mNoMist = "No Mistakes!!!";
	private String mCorAns = "Corrected Answers";
	private boolean player1 = true;
	private boolean flagDis = false;
	/**
	 * Stays true until compRepXY has run once; after that the layout is never recomputed, even if
	 * size, mode or margin word change.
	 */
	private boolean newBorn = true;
	/**
	 * In flag mode player 1's drop circle is hidden while this is true; player 2's drop is drawn
	 * regardless.
	 */
	private boolean isPrev = false;  //showing previous iteration
	private int lenMistk1 =0;
	private int lenMistk2 =0;
	private int lenFlags1 =0;
	private int lenFlags2 =0;
	private int yHFlag;  //height to show country flag
	private float yHeightWord;  //word height in pixels (descending part included)
	private Rect mSrcRect = new Rect(); //to store pieces for drawing bitmaps
	private Rect mDstRect = new Rect();
	private Bitmap mBadPicFlg;  //bitmap to show wrong answer's country
	private float txtSz;  //pixel text size

	
    public ReportEView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        requestFocus();

		setBackgroundDrawable(getResources().getDrawable(R.drawable.lib_bg));
		
		mWritePaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //brush to write text
		mWritePaint.setColor(Color.WHITE);
		mWritePaint.setStrokeWidth(3f);
        mWritePaint.setStyle(Paint.Style.FILL);
        mWritePaint.setShadowLayer(1, 1, 1, Color.BLACK);
        
        mDrop1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);  //brush to show player 1 drop
        mDrop1Paint.setColor(0xff7ee01b);
		mDrop1Paint.setStrokeWidth(5f);
        
		mDrop2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);  //brush to show player 2 drop
		mDrop2Paint.setColor(0xffe01bc9);
		mDrop2Paint.setStrokeWidth(5f);
		
        
        mDrop1Paint.setStyle(Paint.Style.FILL);
        mDrop2Paint.setStyle(Paint.Style.FILL);
        
        mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //brush to draw bitmaps
        
        currPage = 1;
        DisplayMetrics dm = new DisplayMetrics();
        
        // Gives mBadPicFlg a 150x100 bitmap, so the field is non-null before the first flag page
        // replaces it at a size based on yHFlag.
        mBadPicFlg =  Bitmap.createScaledBitmap(
        		BitmapFactory.decodeResource(getResources(), R.drawable.alb), 150, 100, false);
        mBadPicFlg.setDensity(dm.densityDpi);        
        
    }
    
    //setters
    public void setHFlag(int pHFlag){     //height unit for the flag bitmap
    	// Must be positive before a flag page is drawn, since the flag is scaled to 3*yHFlag by
    	// 2*yHFlag and Bitmap.createScaledBitmap rejects a zero size; it also enters the flag-mode
    	// row gap in compRepXY, so set it before the first layout.
    	yHFlag = pHFlag;
    }
    public void setIsPrev(boolean pIsPrev){   //showing previous iteration
    	isPrev = pIsPrev;
    }
    /**
     * Stores without invalidating, so new values show on the next redraw; mAbbrTwo must be
     * non-null before a flag page is drawn because drawGuidePage compares it.
     */
    public void setCntryInf(String pAbTwo, String pAbThr, String pCnNam){  //TWO & THREE letters abbr, country name
    	mAbbrTwo = pAbTwo;
    	mAbbrThr = pAbThr;
    	mCountry = pCnNam;
    }
    public void setCitiesPop(String pCap, String pCyOne, String pCyTwo, String pPop){  //capital & 2 other main cities, population
    	mCapital = pCap;
    	mCityOne = pCyOne;
    	mCityTwo = pCyTwo;
    	mPopulat = pPop;
		this.invalidate();
    }
    
    public void setFixedWords(String pAbbre, String pNoMis, String pCoAns){  //localization's strings -- abbreviations, no mistakes, corrected answers
    	mAbbrev = pAbbre;
    	mNoMist = pNoMis;
    	mCorAns = pCoAns;
		this.invalidate();
    }
    
    /**
     * onMeasure reports exactly these values and ignores the parent's specs, so call this before
     * layout; without it the view measures 0 by 0.
     */
    public void setRepHW(int pRepH, int pRepW){    //height and width of report
    	repH = pRepH;
    	repW = pRepW;    	
    }
    
    /**
     * Read only by the first compRepXY run: the mode picks a 15% or 5% left margin and which
     * text-fitting loop runs.
     */
    public void setFlagDisplay(Boolean pFlDisp){     //showing current diagram  = flag, or correct answers
    	flagDis = pFlDisp;
    }
    
    public void setMaxDisplay(String pMaxDisp){    //string used for finding the preferred left margin
    	// compRepXY shrinks the text until this word fits the page width, so it should be the
    	// widest entry the report shows.
    	mMaxCntr = pMaxDisp;
    }  
    
    //compute the map size, margins, corner coordinates
    private void compRepXY(){

    	// Everything scales from repW and repH; for example repW=480, repH=800 gives the title at
    	// (110.4, 57.6), text size 26.4, margin 72 in flag mode or 24 otherwise, drop at (57.6,
    	// 56) radius 9.6, list offset 84 and row gap 64.
    	if (newBorn){   //common procedure           
        	Rect bounds = new Rect();
            
	     	xTitle = (float) (repW * 0.23);  //hardcoded title position
	    	yTitle = (float) (repW * 0.12);
	    	
	    	if (flagDis)
	    		xStart = (float)(repW * 0.15);  //start from 15% of page
	    	else xStart = (float)(repW * 0.05);
	    	
			xDrop = (float) (repW * 0.12);  //drop center
			yDrop = (float) (repH * 0.07);
			rDrop = (float) (repW * 0.02);

	    	yWrongAnsSkip = (float) (repH * 0.08);
	    	yStart = (float) (repH * 0.105);
	    	txtSz = (float)(repW * 0.055);  //text size

	    	mWritePaint.setTextSize(txtSz);
	    	// The drop paints keep this first size; the fitting loops below shrink only
	    	// mWritePaint.
	    	mDrop1Paint.setTextSize(txtSz * 2);
	    	mDrop2Paint.setTextSize(txtSz * 2);
	    	  	
	    	
			mWritePaint.getTextBounds(mMaxCntr, 0, mMaxCntr.length(), bounds);
			yHeightWord = bounds.height();  //word height
			
	    	if (flagDis){  //showing current diagram  = flag, or correct answers
		    	// Shrinks text by 5% and margin by 10%, both truncated to whole pixels, until the
		    	// word plus part of the margin fits; the first test uses 1.5 times the margin,
		    	// later tests 1.3 times, e.g. a 500px word with xStart 72 needs 608px on a 480px
		    	// page, so it shrinks.
		    	for (int width = (int) (bounds.width() + 1.5 * xStart); repW < width;
		    			width = (int) (bounds.width() + 1.3 * xStart)){  //make sure that 1 word is fitted into screen
		    		txtSz = (int) (txtSz * 0.95);
		    		xStart = (int) (xStart * 0.9);
			    	mWritePaint.setTextSize(txtSz);
			    	mWritePaint.getTextBounds(mMaxCntr, 0, mMaxCntr.length(), bounds);
		    	} 
		    	// The row gap that follows splits the height left after yStart, the flag height
		    	// and six text rows into nine equal gaps; e.g. repH=800, yStart=84, yHFlag=60,
		    	// word height 20 gives (800-84-60-120)/9, about 59.6.
		    	yHeightWord = bounds.height();  //word height at the fitted text size
		    	//recalc lines position
		    	yWrongAnsSkip = (repH - yStart - yHFlag - 6 * yHeightWord) / 9.0f;
	    	} else{
		    	// List mode shrinks only the text, by 20% per step, until the word plus two
		    	// margins fits; yHeightWord keeps its earlier value, which only the flag page
		    	// reads.
		    	while (repW < (int) (bounds.width() + xStart * 2)){  //make sure that 1 word is fitted into screen
		    		txtSz = (int) (txtSz * 0.8);
			    	mWritePaint.setTextSize(txtSz);
			    	mWritePaint.getTextBounds(mMaxCntr, 0, mMaxCntr.length(), bounds);
		    	}
	    	}
			
        	
        	
        }
    	// Cleared outside the if, so whichever of onSizeChanged or onDraw calls first fixes the
    	// layout for the life of the view.
    	newBorn = false;
    }
    

    public void setPlayer(Boolean pPlayer){
    	// Selects whose data onDraw uses: true picks the arrays ending in 1 and mDrop1Paint.
    	player1 = pPlayer;
		this.invalidate();
    }
    
    public void setCurrPage(int pPage){
    	currPage = pPage;
		this.invalidate();
    }
    
    /**
     * Requires allocMistArrays first and pLen no larger than MISTAKES_PER_PAGE; slots past pLen
     * keep older strings but are not drawn.
     */
    public void setMyMistakes1(String [] pMistakes, int pLen){
		for (int j=0; j<pLen; j++)
			myMistakes1[j] = pMistakes[j];
		lenMistk1 = pLen;
    }

    public void setMyMistakes2(String [] pMistakes, int pLen){
		for (int j=0; j<pLen; j++)
			myMistakes2[j] = pMistakes[j];
		lenMistk2 = pLen;
    }    
    
	/**
	 * Call before either setMyMistakes method, which write into these arrays without allocating
	 * them.
	 */
	public void allocMistArrays(){
		myMistakes1 = new String [MISTAKES_PER_PAGE];
		myMistakes2 = new String [MISTAKES_PER_PAGE];
		for (int j=0; j <MISTAKES_PER_PAGE; j++){
			myMistakes1[j] = " ";
			myMistakes2[j] = " ";
		}		
	}

	public void setMyBadFlags1(int [] pBadFlags, int pLen){
		// Unlike the mistakes setters this allocates exactly pLen slots, so any length works; pLen
		// 0 makes flag mode show mNoMist instead of a page.
		myBadFlags1 = new int [pLen];
		for (int j=0; j<pLen; j++)
			myBadFlags1[j] = pBadFlags[j];
		lenFlags1 = pLen;
    }

	public void setMyBadFlags2(int [] pBadFlags, int pLen){
		myBadFlags2 = new int [pLen];
		for (int j=0; j<pLen; j++)
			myBadFlags2[j] = pBadFlags[j];
		lenFlags2 = pLen;
    }
	
	public void setDropPaint(Boolean pPlayer1, int pColor){
		// The color index goes through getResColor, so indexes 0 to 4 pick a color resource and
		// the rest reuse index 0's color.
		if (pPlayer1)
			mDrop1Paint.setColor(getResColor(pColor));
		else mDrop2Paint.setColor(getResColor(pColor));
	}

	
	private int getResColor(int pIdx){  //given color index, return color resources
		int resColor;
		
		switch (pIdx){
		case 0: resColor = getResources().getColor(R.color.red);
			break;
		case 1: resColor = getResources().getColor(R.color.blu);
			break;
		case 2: resColor = getResources().getColor(R.color.gre);
			break;
		case 3: resColor = getResources().getColor(R.color.yel);
			break;
		case 4: resColor = getResources().getColor(R.color.pur);
			break;
		// Any index outside 0 to 4, negative included, falls back to the same color as index 0.
		default:resColor = getResources().getColor(R.color.red);
			break;
			
	}
		return resColor;
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
	    // Computes the layout here only if onSizeChanged has not already done so.
	    compRepXY();
	    
	    if (flagDis){
	    	if (player1){
	    		// With no bad flags only the title is drawn; otherwise a page is drawn only while
	    		// currPage is at most lenFlags1, so a page past the end leaves just the drop.
	    		if (lenFlags1 == 0){
	    			myDispCard = mNoMist;
				    canvas.drawText(myDispCard, xTitle, yTitle, mWritePaint);
	    		} else
			    	if (currPage <= lenFlags1) {
	    				drawGuidePage(canvas);
	    			}
		    	// In flag mode the drop sits at 75% of xDrop, e.g. 43.2 for xDrop 57.6, left of
		    	// its list-mode position.
		    	if (!isPrev)
		    		canvas.drawCircle((float)(xDrop * 0.75), yDrop, rDrop, mDrop1Paint);
	    	} else{
	    		if (lenFlags2 == 0){
	    			myDispCard = mNoMist;
				    canvas.drawText(myDispCard, xTitle, yTitle, mWritePaint);
	    		} else
			    	if (currPage <= lenFlags2) {
	    				drawGuidePage(canvas);
	    			}
			    canvas.drawCircle((float)(xDrop * 0.75), yDrop, rDrop, mDrop2Paint);
	    	}		    	
	    
	    } else{  //not flag -- diagram with correct answers
	    	if (player1){
		    	canvas.drawCircle(xDrop, yDrop, rDrop, mDrop1Paint);
				if (lenMistk1 > 0){
					myDispCard = mCorAns;
					// Rows start one gap below yStart: with yStart 84 and gap 64, row 0 lands at
					// 148 and row 9 at 724.
					for (int i=0; i < lenMistk1; i++)
				    	canvas.drawText(myMistakes1[i], xStart, yStart + (i + 1) * yWrongAnsSkip, mWritePaint);
				} else 
					myDispCard = mNoMist;
	    	}else{
		    	canvas.drawCircle(xDrop, yDrop, rDrop, mDrop2Paint);
				if (lenMistk2 > 0){
					myDispCard = mCorAns;
					for (int i=0; i < lenMistk2; i++)
				    	canvas.drawText(myMistakes2[i], xStart, yStart + (i + 1) * yWrongAnsSkip, mWritePaint);
				} else 
					myDispCard = mNoMist;
	    		
	    	}	
		    canvas.drawText(myDispCard, xTitle, yTitle, mWritePaint);
	    }


        
    }

	/**
	 * Stacks rows downward, each text row adding one gap g and one word height h: country at h+g,
	 * codes at 2(h+g), flag box top at 3g+2h and 2*yHFlag tall, then capital, two cities and
	 * population at 4g+3h, 5g+4h, 6g+5h and 7g+6h, each pushed down by the flag height.
	 */
	private void drawGuidePage(Canvas canvas) {  //show wrong answer

		// Reloads and rescales the flag for the current page on every draw, recycling the previous
		// bitmap first.
		if (player1)
			pSetBadFlagPicture(myBadFlags1[currPage - 1]);
		else pSetBadFlagPicture(myBadFlags2[currPage - 1]);
		
		// mWritePaint is shared by every text draw, so the underline and bold set for the country
		// name are cleared right after it.
		mWritePaint.setUnderlineText(true);
		mWritePaint.setFakeBoldText(true);
		canvas.drawText(mCountry, xStart, yHeightWord + yWrongAnsSkip, mWritePaint);
		mWritePaint.setUnderlineText(false);
		mWritePaint.setFakeBoldText(false);
		canvas.drawText(mAbbrev + " :   " + mAbbrTwo + " ,   " + mAbbrThr, 
				xStart, (yHeightWord + yWrongAnsSkip) * 2, mWritePaint);

		mSrcRect.set(0, 0, mBadPicFlg.getWidth() - 1, mBadPicFlg.getHeight() - 1); 
		mDstRect.set((int)(xStart * 1.5),     (int)(yWrongAnsSkip * 3 + yHeightWord * 2),
					 (int)(xStart * 1.5 + yHFlag * 3), (int)(yWrongAnsSkip * 3 + yHeightWord * 2 + yHFlag * 2)); 
		canvas.drawBitmap(mBadPicFlg, mSrcRect, mDstRect, mBmpPaint);  //draw wrong answer's flag
		
		canvas.drawText(mCapital + " *", (int)(xStart * 1.5), yWrongAnsSkip * 4 + yHeightWord * 3 + yHFlag * 2, mWritePaint);
		// When the two-letter code equals "VA" ignoring case, both city rows are skipped and their
		// space stays empty.
		if (!mAbbrTwo.equalsIgnoreCase("VA")){
			canvas.drawText(mCityOne, (int)(xStart * 1.5), yWrongAnsSkip * 5 + yHeightWord * 4 + yHFlag * 2, mWritePaint);		
			canvas.drawText(mCityTwo, (int)(xStart * 1.5), yWrongAnsSkip * 6 + yHeightWord * 5 + yHFlag * 2, mWritePaint);
		}
		// Population returns to the plain margin, while capital and cities are indented 1.5 times
		// like the flag.
		canvas.drawText(mPopulat, xStart, yWrongAnsSkip * 7 + yHeightWord * 6 + yHFlag * 2, mWritePaint);
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	setMeasuredDimension(repW, repH);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	
        repW = w;
    	repH = h;
    	// Has effect only on the first call; later size changes update repW and repH but not the
    	// derived positions.
    	compRepXY();
    }
    
    @Override
    protected Parcelable onSaveInstanceState() {
    	// Only the enabled flag is saved beside the superclass state; report data, page and mode
    	// are not, so the host must set them again after recreation.
    	final Bundle b = new Bundle();
    	b.putParcelable("gv_super_state", super.onSaveInstanceState());
    	b.putBoolean("gv_en", this.isEnabled());
    	return b;
    	}
		
    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
    	// A state that is not a Bundle goes straight to the superclass; a missing enabled key
    	// restores as true.
    	if(!(state instanceof Bundle))
    		super.onRestoreInstanceState(state);
    	else {
    		final Bundle b = (Bundle) state;
    		final Parcelable superState = b.getParcelable("gv_super_state");
    		this.setEnabled(b.getBoolean("gv_en", true));
    		super.onRestoreInstanceState(superState);
    		}
    	}
    
    private void pSetBadFlagPicture(int pIdx){
    	// Scales the flag to 3:2, yHFlag*3 by yHFlag*2, the same size as mDstRect in
    	// drawGuidePage(), so drawing does not stretch it.
    	int pxH = yHFlag * 2;
    	int pxW = yHFlag * 3;
      	
    	// Recycling the old bitmap frees its pixels before the next decode; the checks skip a null
    	// field or an already recycled bitmap.
    	if (mBadPicFlg != null && !mBadPicFlg.isRecycled())
    		mBadPicFlg.recycle();   //save memory
    	
		// Indexes 0 to 50 each pick one drawable and any other index, negative included, loads the
		// same drawable as 0; each decoded full-size bitmap is handed straight to
		// createScaledBitmap and not kept.
		switch (pIdx){
		case 0:	mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.alb), pxW, pxH, false);
			break;
		case 1: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.and), pxW, pxH, false);
			break;
		case 2: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.arm), pxW, pxH, false);
			break;
		case 3: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.aut), pxW, pxH, false);
			break;
		case 4: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.aze), pxW, pxH, false);
			break;
		case 5: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.blr), pxW, pxH, false);
			break;
		case 6: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.bel), pxW, pxH, false);
			break;
		case 7: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.bih), pxW, pxH, false);
			break;
		case 8: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.bgr), pxW, pxH, false);
			break;
		case 9: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.hrv), pxW, pxH, false);
			break;
		case 10: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.cyp), pxW, pxH, false);
			break;
		case 11: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.cze), pxW, pxH, false);
			break;
		case 12: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.dnk), pxW, pxH, false);
			break;
		case 13: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.est), pxW, pxH, false);
			break;
		case 14: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.fin), pxW, pxH, false);
			break;
		case 15: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.fra), pxW, pxH, false);
			break;
		case 16: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.geo), pxW, pxH, false);
			break;
		case 17: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.deu), pxW, pxH, false);
			break;
		case 18: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.grc), pxW, pxH, false);
			break;
		case 19: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.hun), pxW, pxH, false);
			break;
		case 20: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.isl), pxW, pxH, false);
			break;
		case 21: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.irl), pxW, pxH, false);
			break;
		case 22: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.ita), pxW, pxH, false);
			break;
		case 23: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.kaz), pxW, pxH, false);
			break;
		case 24: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.unk), pxW, pxH, false);
			break;
		case 25: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.lva), pxW, pxH, false);
			break;
		case 26: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.lie), pxW, pxH, false);
			break;
		case 27: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.ltu), pxW, pxH, false);
			break;
		case 28: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.lux), pxW, pxH, false);
			break;
		case 29: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.mkd), pxW, pxH, false);
			break;
		case 30: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.mlt), pxW, pxH, false);
			break;
		case 31: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.mda), pxW, pxH, false);
			break;
		case 32: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.mco), pxW, pxH, false);
			break;
		case 33: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.mne), pxW, pxH, false);
			break;
		case 34: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.nld), pxW, pxH, false);
			break;
		case 35: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.nor), pxW, pxH, false);
			break;
		case 36: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.pol), pxW, pxH, false);
			break;
		case 37: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.prt), pxW, pxH, false);
			break;
		case 38: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.rou), pxW, pxH, false);
			break;
		case 39: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.rus), pxW, pxH, false);
			break;
		case 40: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.smr), pxW, pxH, false);
			break;
		case 41: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.srb), pxW, pxH, false);
			break;
		case 42: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.svk), pxW, pxH, false);
			break;
		case 43: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.svn), pxW, pxH, false);
			break;
		case 44: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.esp), pxW, pxH, false);
			break;
		case 45: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.swe), pxW, pxH, false);
			break;
		case 46: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.swz), pxW, pxH, false);
			break;
		case 47: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.tur), pxW, pxH, false);
			break;
		case 48: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.ukr), pxW, pxH, false);
			break;
		case 49: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.gbr), pxW, pxH, false);
			break;
		case 50: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.vat), pxW, pxH, false);
			break;
		default: mBadPicFlg =  Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.alb), pxW, pxH, false);
			break;
}
}
    
    
}
