/*
 * Draws a square board of mDimGame by mDimGame cells as an Android view, with grid lines, a text
 * label for each cell and, where a cell's state is "A" or "B", a player token bitmap. Callers fill
 * the two string matrices with setInternalMatrixes or setRecoveryGame and change single cells with
 * setCell. When the ICellListener fires, they read the tapped cell through getIdx_i and getIdx_j.
 * onSizeChanged derives the cell size and board origin from the view size and rescales both token
 * bitmaps at that size. Both matrices are indexed [row][column], but drawing passes the column as
 * i and the row as j, so lookups there read [j][i].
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
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class GameEView extends View {
	/**
	 * Size used to allocate both matrices in the constructor; values given to setDimGame must not
	 * exceed it, because the arrays are never reallocated.
	 */
	private final static int DIM_MAX = 5;
    /**
     * Pixel inset subtracted from each side when sizing cells, trimmed from the token size, and
     * subtracted from touch coordinates before mapping them to cells.
     */
    private static final int MARGIN = 4;
    /**
     * Pixel position of the grid's top-left corner, chosen in onSizeChanged so the board sits
     * centred in the view.
     */
    private float myX0,myY0;
    // dimensiune tabla
    private int mDimGame=5;
    private int col1 = 0;
    private int col2 = 0;
    /**
     * Row and column of the last accepted tap; -1 means no tap since construction or since
     * clear_i_j.
     */
    private int mClick_i = -1;
	private int mClick_j = -1;
	/**
	 * Row and column whose label is drawn in dark ink; -1 never matches a cell index, so by
	 * default no label is highlighted.
	 */
	private int mBlack_i = -1;
	private int mBlack_j = -1;
	
    /**
     * Side of one cell in pixels; 50 until the first onSizeChanged replaces it.
     */
    private int mSxy;
    /**
     * When true, cell labels come from pThrLet; otherwise from pTwoLet.
     */
    private boolean isThr;

    private Paint mLinePaint;
    private Paint mNumBoardPaint;
    private Paint   mDarkInk;
    /**
     * Holds integer codes as strings; onDraw parses each one to pick its label, so every cell must
     * hold a parseable integer or parseInt throws NumberFormatException.
     */
    private String[][] matGame;
    /**
     * Per-cell state strings: "A" draws the player-1 token, "B" the player-2 token, and any other
     * value draws no token.
     */
    private String[][] matWorkGame;
    private ICellListener mCellListener;

    /**
     * Sursa si destinatia pentru desenarea piesei.
     */
    private final Rect mSrcRect = new Rect();
    private final Rect mDstRect = new Rect();

    // paint pentru piese
    private Paint mBmpPaint;

    // surse pentru piese
    private Bitmap mBmpPlayer1;
    private Bitmap mBmpPlayer2;
    // set dim table game
    public void setDimGame(int pDim)
    {
    	// Only stores the size; cell size and origin are not recomputed until the next
    	// onSizeChanged.
    	mDimGame = pDim;
    }
    
    public void redraw()
    {
    	invalidate();
    }
    
    // three-letter or two-letter codes on board
    public void setIsThree(boolean pIsThree) 
    {
    	isThr = pIsThree;
    	invalidate();
    }
    
    // set Cell(Numbers if any and Stones)
    public void setCell(int pCellIdx_i, int pCellIdx_j, String value)
    {
        // The value is a state string such as "A" or "B"; the view is invalidated so the token
        // appears on the next draw.
        matWorkGame[pCellIdx_i][pCellIdx_j] = value;
        invalidate();
    }
    
    public String getCell(int pCellIdx_i, int pCellIdx_j) 
    {
    	return matWorkGame[pCellIdx_i][pCellIdx_j];
    }
    
    public int getIdx_i() {
		return mClick_i;
	}

	public int getIdx_j() {
		return mClick_j;
	}
    
	public void clear_i_j()
	{
		mClick_i = -1;
		mClick_j = -1;
	}
	
	/**
	 * Stores the colour index for one player and immediately rebuilds that player's bitmap at the
	 * current cell size.
	 */
	public void setPlayerColor(Boolean pPlayer1, int pColor)
	{
		if (pPlayer1)
			col1 = pColor;
		else
			col2 = pColor;		
		setTokenPaint(pPlayer1);
		invalidate();
	}

	/**
	 * Indices 0 to 4 select among five drawables, and any other index falls back to the same image
	 * as index 0. The chosen image is scaled to an mSxy-square bitmap without filtering, replacing
	 * the player's previous bitmap.
	 */
	public void setTokenPaint(Boolean pPlayer1)
	{
		if (pPlayer1) {
		    // The old bitmap is recycled before it is replaced, so its pixel memory is freed; the
		    // isRecycled check avoids recycling it twice.
		    if (mBmpPlayer1 != null && !mBmpPlayer1.isRecycled())
    		   mBmpPlayer1.recycle();
        		
    		switch (col1) {
				case 0:
            		mBmpPlayer1 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetr),
                            mSxy, mSxy, false);
                	break;
				case 1:
            		mBmpPlayer1 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetb),
                            mSxy, mSxy, false);
                	break;
				case 2:
            		mBmpPlayer1 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetg),
                            mSxy, mSxy, false);
                	break;
				case 3:
            		mBmpPlayer1 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jety),
                            mSxy, mSxy, false);
                	break;
				case 4:
            		mBmpPlayer1 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetp),
                            mSxy, mSxy, false);
                	break;
				default:
            		mBmpPlayer1 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetr),
                            mSxy, mSxy, false);
                	break;
			}			
		}
		else {
            if (mBmpPlayer2 != null && !mBmpPlayer2.isRecycled())
               mBmpPlayer2.recycle();
        		
    		switch (col2) {
				case 0:
            		mBmpPlayer2 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetr),
                            mSxy, mSxy, false);
                	break;
				case 1:
            		mBmpPlayer2 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetb),
                            mSxy, mSxy, false);
                	break;
				case 2:
            		mBmpPlayer2 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetg),
                            mSxy, mSxy, false);
                	break;
				case 3:
            		mBmpPlayer2 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jety),
                            mSxy, mSxy, false);
                	break;
				case 4:
            		mBmpPlayer2 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetp),
                            mSxy, mSxy, false);
                	break;
				default:
            		mBmpPlayer2 = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.jetr),
                            mSxy, mSxy, false);
                	break;
			}
		}
	}
	
    /**
     * Called on each touch release that maps to non-negative cell coordinates; the receiver reads
     * getIdx_i and getIdx_j to learn which cell was hit.
     */
    public interface ICellListener
    {
        public void onCellSelected();
    }
    
	public void setCellListener(ICellListener pCellListener)
    {
    	mCellListener = pCellListener;
    }
    
    /**
     * Fills both matrices in row-major order from the list, and cells left over once the list runs
     * out get "0". For example, with mDimGame 5 and three values, cells (0,0), (0,1) and (0,2)
     * take them and the other 22 cells get "0". Values beyond mDimGame squared are ignored.
     * Because matWorkGame is overwritten with the same codes, any "A" or "B" tokens are cleared.
     */
    public void setInternalMatrixes(ArrayList<Integer> pMyres) 
    {
		Iterator<Integer> it = pMyres.iterator();  
		for (int i = 0; i < mDimGame; i++) {
            for (int j = 0; j < mDimGame; j++) {
                if (it.hasNext()) {
                    matGame[i][j] = String.valueOf(it.next());
                    matWorkGame[i][j] = matGame[i][j];
                }
                else {
                    matGame[i][j] = String.valueOf(0);
                    matWorkGame[i][j] = matGame[i][j];
                }
            }
        }
		invalidate();
	}
    
    /**
     * Both arrays must hold at least mDimGame squared entries in row-major order, with k equal to
     * i*mDimGame+j, or indexing throws ArrayIndexOutOfBoundsException. Work strings are taken as
     * given, so tokens stored in them reappear.
     */
    public void setRecoveryGame(int[] pFlatMat, String[] pFlatMatWork)
    {
		for (int i = 0, k = 0; i < mDimGame; i++) {
            for (int j = 0; j < mDimGame; j++, k++) {
                    matGame[i][j] = String.valueOf(pFlatMat[k]);
                    matWorkGame[i][j] = pFlatMatWork[k];
            }
        }
		invalidate();
	}
    
    /**
     * Sets defaults, paints, matrices filled with "0" and initial 100-pixel token bitmaps; real
     * sizing waits for onSizeChanged, which rebuilds the tokens at cell size.
     */
    public GameEView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestFocus();
        BoardL = 100;
        mSxy = 50;
	    isThr = false;
        
        setBackgroundDrawable( getResources().getDrawable( R.drawable.lib_bg ) ); 
       
        // Paint-uri pentru zona de joc
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(3);
        mLinePaint.setStyle(Paint.Style.FILL);
        
        mNumBoardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNumBoardPaint.setColor(Color.WHITE);
        mNumBoardPaint.setStrokeWidth(3);
        mNumBoardPaint.setStyle(Paint.Style.FILL);
        mNumBoardPaint.setShadowLayer(1, 1, 1, Color.BLACK);
        
        mDarkInk = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDarkInk.setColor(0xFF0B2938);
        mDarkInk.setStrokeWidth(3);
        mDarkInk.setStyle(Paint.Style.STROKE);
        mDarkInk.setShadowLayer(1, 1, 1, Color.WHITE);

		// The matrices are allocated at DIM_MAX, so a later smaller mDimGame simply leaves their
		// outer rows and columns undrawn.
		mDimGame = DIM_MAX;
		matGame = new String[mDimGame][mDimGame];
		matWorkGame = new String[mDimGame][mDimGame];
        for (int i = 0; i < DIM_MAX; i++)
            for (int j = 0; j < DIM_MAX; j++) {
                matGame[i][j] = String.valueOf(0);
                matWorkGame[i][j] = matGame[i][j];
            }
        
		mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        DisplayMetrics metrics = new DisplayMetrics();
        mBmpPlayer1 = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.jetr),
                100, 100, false);
        mBmpPlayer2 = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.jetb),
                100, 100, false);
       
        mBmpPlayer1.setDensity(metrics.densityDpi);
        mBmpPlayer2.setDensity(metrics.densityDpi);

        if (mBmpPlayer1 != null) 
			mSrcRect.set(0, 0, mBmpPlayer1.getWidth() - 1, mBmpPlayer1.getHeight() - 1);
		if (mBmpPlayer2 != null) 
			mSrcRect.set(0, 0, mBmpPlayer2.getWidth() - 1, mBmpPlayer2.getHeight() - 1);
    }
    
    /**
     * Side of the square size reported by onMeasure; 100 until setBoardL or onSizeChanged changes
     * it.
     */
    private int BoardL;


	/** 
	 * define board length (boardL x boardL)
	 */
	public void setBoardL(int pBoardL)
	{
		BoardL = pBoardL;
	}
		
    /**
     * Draws mDimGame-1 interior lines in each direction, spaced mSxy apart from the origin, and
     * then draws each cell. For example, with mSxy 60 and dimension 5, lines sit at offsets 60,
     * 120, 180 and 240, and each is 299 pixels long.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
	    int i, k;
	    int spAvail = mSxy * mDimGame;

	    // Label text is 30% of the cell side; for example, a 60-pixel cell gives 18-pixel text.
	    mNumBoardPaint.setTextSize((float) (mSxy * 0.3));
	    mDarkInk.setTextSize((float) (mSxy * 0.3));
		// Deseneaza liniile interioare orizontale si verticale (mDimGame - 1);
	    k = mSxy;
	    for (i = 0; i < mDimGame - 1; i++, k += mSxy) {
	        canvas.drawLine(myX0, k + myY0, myX0 + spAvail - 1, k + myY0, mLinePaint);
	        canvas.drawLine(k + myX0, myY0, k + myX0, myY0 + spAvail - 1, mLinePaint);
	    }
	
	    // deseneaza numerele si piesele albe si negre (mark)
	    for (i = 0; i < mDimGame; i++) {
	        for (int j = 0; j < mDimGame; j++) {
		        myDrawNumbersNew(canvas, i, j);
			}
		}
    }
    
    /**
     * Takes a row and a column in matWorkGame order; myDrawNumbersNew compares them against its j
     * and i.
     */
    public void setBlack(int p_i, int p_j)
    {
    	mBlack_i = p_i; 
    	mBlack_j = p_j;
    	invalidate();
    }
    
    /**
     * Here i is the column and j the row. Indices 0 to 4 get an offset of twice the origin plus
     * index times mSxy, and any other index gets offset 0. The token square has side mSxy minus
     * stroke width minus MARGIN; for example, 60-3-4 gives 53. Any state other than "A" draws the
     * player-2 bitmap, so this relies on the caller only invoking it for "A" or "B".
     */
    private void myDrawCircle(Canvas canvas, int i, int j) {
        	
	    float lineWidth = mLinePaint.getStrokeWidth();

	    float shift_i;
	    float shift_j;
    	switch(i) {
    	case 0: shift_i = myX0*2;  break;
    	case 1: shift_i = myX0*2 + mSxy;  break;
    	case 2: shift_i = myX0*2 + 2*mSxy;  break;
    	case 3: shift_i = myX0*2 + 3*mSxy;  break;
    	case 4: shift_i = myX0*2 + 4*mSxy;  break;
    	default: shift_i = 0; break;
    	}
    	
    	switch(j) {
    	case 0: shift_j = myY0*2;  break;
    	case 1: shift_j = myY0*2 + mSxy;  break;
    	case 2: shift_j = myY0*2 + 2*mSxy;  break;
    	case 3: shift_j = myY0*2 + 3*mSxy;  break;
    	case 4: shift_j = myY0*2 + 4*mSxy;  break;
    	default: shift_j = 0; break;
    	}

    	if (matWorkGame[j][i].equals("A")) {
    		mSrcRect.set(0, 0, mBmpPlayer1.getWidth() - 1, mBmpPlayer1.getHeight() - 1);
        	mDstRect.set(0, 0, (int) (mSxy - lineWidth - MARGIN), (int) (mSxy - lineWidth - MARGIN));
        	mDstRect.offset((int) shift_i, (int) shift_j);
        	canvas.drawBitmap(mBmpPlayer1, mSrcRect, mDstRect, mBmpPaint);
    	}
    	else {
    		mSrcRect.set(0, 0, mBmpPlayer2.getWidth() - 1, mBmpPlayer2.getHeight() - 1);
        	mDstRect.set(0, 0, (int) (mSxy - lineWidth - MARGIN), (int) (mSxy - lineWidth - MARGIN));
        	mDstRect.offset((int) shift_i, (int) shift_j);
        	canvas.drawBitmap(mBmpPlayer2, mSrcRect, mDstRect, mBmpPaint);
    	}
    	
    }

    /**
     * The token is drawn first so the label overlays it. The label is centred horizontally by its
     * own width; for example, with mSxy 60, text width 20 and stroke 3, xx is myX0+60*i+18.5.
     */
    protected void myDrawNumbersNew(Canvas canvas, int i, int j) {
    	Rect boundsW = new Rect();
		Rect boundsH = new Rect();
		String mot;
		// desenare textului 2LEt sau 3LEt
		if (isThr) 
			mot = pThrLet(Integer.parseInt(matGame[j][i]));
		else 
			mot = pTwoLet(Integer.parseInt(matGame[j][i]));
		
		mNumBoardPaint.getTextBounds(mot, 0, mot.length(), boundsW);
		// Vertical centring uses the height of a fixed reference string instead of the label
		// itself, so every label in a row shares one baseline whatever its glyphs.
		mNumBoardPaint.getTextBounds("ABCDEFGHIJ", 0, 10, boundsH);

		float lineWidth = mLinePaint.getStrokeWidth();

		int height = boundsH.height();
		int width = boundsW.width();
		
		// tratez piesele
		if (matWorkGame[j][i].equals("A") || matWorkGame[j][i].equals("B"))
			myDrawCircle(canvas, i, j);
		
		// Punct de desen al textului
		float xx = myX0 + mSxy * i + (mSxy - width - lineWidth) / 2; 
		float yy = myY0 + mSxy * j + (mSxy + height) / 2;

		// Highlight coordinates are stored as row then column, hence the crossed comparison with j
		// and i.
		if (mBlack_i == j && mBlack_j == i)
        	canvas.drawText(mot, xx, yy, mDarkInk);
		else
			canvas.drawText(mot, xx, yy, mNumBoardPaint);
	}

    
  	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always reports a BoardL by BoardL square.
		setMeasuredDimension(BoardL, BoardL);
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    	// The cell size is the smaller of the two axis fits. For example, w=320, h=480 and
    	// dimension 5 give sx=62 and sy=94, so mSxy is 62, and then myX0=(320-310)/2=5 and
    	// myY0=(480-310)/2=85.
    	int sx = (w - 2 * MARGIN) / mDimGame;
    	int sy = (h - 2 * MARGIN) / mDimGame;
    	mSxy = (sx < sy) ? sx : sy;
    	
    	myX0 = (w - mDimGame * mSxy) / 2;
    	myY0 = (h - mDimGame * mSxy) / 2;

    	BoardL = (w < h) ? w : h ;
    	
    	// Both token bitmaps are rebuilt so they match the new cell size.
    	setTokenPaint(true);
    	setTokenPaint(false);
    }

    /**
     * ACTION_DOWN is claimed so the matching ACTION_UP is delivered. On release, pixels map to a
     * cell by subtracting MARGIN and dividing by mSxy; for example, x=130 with mSxy 62 gives
     * column 2. Integer division truncates toward zero, so taps up to 3 pixels left of the margin
     * still map to index 0.
     */
    @Override public boolean onTouchEvent(MotionEvent event) 
    {
        int action = event.getAction();
        boolean handled = false;
        if (action == MotionEvent.ACTION_DOWN) 
        	handled = true;
        else if (action == MotionEvent.ACTION_UP) {
    		int x = (int) event.getX();
    		int y = (int) event.getY();
    		
    		x = (x - MARGIN) / mSxy;
    		y = (y - MARGIN) / mSxy;
    	    // The tap is stored only while the view is enabled and inside the board; otherwise the
    	    // previous click stays in place.
    	    if (isEnabled() && x >= 0 && x < mDimGame && y >= 0 & y < mDimGame) {
    	     	     
    	     	mClick_j = x;
    	     	mClick_i = y;
    	     }
    	    
    	    // The listener fires even for non-negative coordinates beyond the board, when the
    	    // stored click may be stale or -1.
    	    if (x >= 0 && y >= 0 && mCellListener != null) 
    	    	mCellListener.onCellSelected();
            
    		handled = true;
        }
        return handled;
    }

	/**
	 * Maps indices 0 to 50 to fixed three-letter labels; any other value returns a single space,
	 * so the cell shows no visible text.
	 */
	String pThrLet(int pIdx) {
    	String mot = " ";
    	switch(pIdx) {
    	case 0: mot = "ALB"; break;
    	case 1: mot = "AND"; break;
    	case 2: mot = "ARM"; break;
    	case 3: mot = "AUT"; break;
    	case 4: mot = "AZE"; break;
    	case 5: mot = "BLR"; break;
    	case 6: mot = "BEL"; break;
    	case 7: mot = "BIH"; break;
    	case 8: mot = "BUL"; break;
    	case 9: mot = "CRO"; break;
    	case 10: mot = "CYP"; break;
    	case 11: mot = "CZE"; break;
    	case 12: mot = "DEN"; break;
    	case 13: mot = "EST"; break;
    	case 14: mot = "FIN"; break;
    	case 15: mot = "FRA"; break;
    	case 16: mot = "GEO"; break;
    	case 17: mot = "GER"; break;
    	case 18: mot = "GRE"; break;
    	case 19: mot = "HUN"; break;
    	case 20: mot = "ISL"; break;
    	case 21: mot = "IRL"; break;
    	case 22: mot = "ITA"; break;
    	case 23: mot = "KAZ"; break;
    	case 24: mot = "KOS"; break;
    	case 25: mot = "LAT"; break;
    	case 26: mot = "LIE"; break;
    	case 27: mot = "LTU"; break;
    	case 28: mot = "LUX"; break;
    	case 29: mot = "MKD"; break;
    	case 30: mot = "MLT"; break;
    	case 31: mot = "MDA"; break;
    	case 32: mot = "MON"; break;
    	case 33: mot = "MNE"; break;
    	case 34: mot = "NED"; break;
    	case 35: mot = "NOR"; break;
    	case 36: mot = "POL"; break;
    	case 37: mot = "POR"; break;
    	case 38: mot = "ROU"; break;
    	case 39: mot = "RUS"; break;
    	case 40: mot = "SMR"; break;
    	case 41: mot = "SRB"; break;
    	case 42: mot = "SVK"; break;
    	case 43: mot = "SLO"; break;
    	case 44: mot = "ESP"; break;
    	case 45: mot = "SWE"; break;
    	case 46: mot = "SUI"; break;
    	case 47: mot = "TUR"; break;
    	case 48: mot = "UKR"; break;
    	case 49: mot = "GBR"; break;
    	case 50: mot = "VAT"; break;    	
    	default: break;
    	}
		return mot;
	}    
	
	/**
	 * Two-letter counterpart of pThrLet over the same index range, with a single space for any
	 * other value.
	 */
	String pTwoLet(int pIdx) {
    	String mot = " ";
    	switch(pIdx) {
    	case 0: mot = "AL"; break;
    	case 1: mot = "AD"; break;
    	case 2: mot = "AM"; break;
    	case 3: mot = "AT"; break;
    	case 4: mot = "AZ"; break;
    	case  5: mot = "BY"; break;
    	case  6: mot = "BE"; break;
    	case  7: mot = "BA"; break;
    	case  8: mot = "BG"; break;
    	case  9: mot = "HR"; break;
    	case  10: mot = "CY"; break;
    	case  11: mot = "CZ"; break;
    	case  12: mot = "DK"; break;
    	case  13: mot = "EE"; break;
    	case  14: mot = "FI"; break;
    	case  15: mot = "FR"; break;
    	case  16: mot = "GE"; break;
    	case  17: mot = "DE"; break;
    	case  18: mot = "GR"; break;
    	case  19: mot = "HU"; break;
    	case  20: mot = "IS"; break;
    	case  21: mot = "IE"; break;
    	case  22: mot = "IT"; break;
    	case  23: mot = "KZ"; break;
    	case  24: mot = "KV"; break;
    	case  25: mot = "LV"; break;
    	case  26: mot = "LI"; break;
    	case  27: mot = "LT"; break;
    	case  28: mot = "LU"; break;
    	case  29: mot = "MK"; break;
    	case  30: mot = "MT"; break;
    	case  31: mot = "MD"; break;
    	case  32: mot = "MC"; break;
    	case  33: mot = "ME"; break;
    	case  34: mot = "NL"; break;
    	case  35: mot = "NO"; break;
    	case  36: mot = "PL"; break;
    	case  37: mot = "PT"; break;
    	case  38: mot = "RO"; break;
    	case  39: mot = "RU"; break;
    	case  40: mot = "SM"; break;
    	case  41: mot = "RS"; break;
    	case  42: mot = "SK"; break;
    	case  43: mot = "SI"; break;
    	case  44: mot = "ES"; break;
    	case  45: mot = "SE"; break;
    	case  46: mot = "CH"; break;
    	case  47: mot = "TR"; break;
    	case  48: mot = "UA"; break;
    	case  49: mot = "GB"; break;
    	case  50: mot = "VA"; break;    	
    	default: break;
    	}
		return mot;
	}    
   
    /**
     * Only the superclass state and the enabled flag are saved, under the "gv_" keys; the board
     * matrices are not saved.
     */
    @Override protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
		b.putParcelable("gv_super_state", super.onSaveInstanceState());
		b.putBoolean("gv_en", isEnabled());
        return b;
    }

    /**
     * Non-Bundle state goes straight to the superclass. Otherwise the enabled flag defaults to
     * true when its key is absent, and the nested superclass state is restored.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
    	if ( ! ( state instanceof Bundle ) ) {
    		super.onRestoreInstanceState(state);
    	}
    	else {
    		Bundle b = (Bundle) state;
    		Parcelable superState = b.getParcelable("gv_super_state");
    		setEnabled(b.getBoolean("gv_en", true));
    		super.onRestoreInstanceState(superState);
    	}
    }
}
