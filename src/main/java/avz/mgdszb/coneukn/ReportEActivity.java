/*
 * Shows a two-player report screen in one of two modes, chosen from the launching Intent's extras.
 * One mode is a paged list of mistake lines read from app-private text files, ten per page. The
 * other gives one page per listed country index, showing that country's codes, name, cities and
 * population. onCreate copies the extras into fields, works out page counts, loads the text, sets
 * up the report view, title bar and four buttons, and starts loading two sound samples. Flings and
 * button taps then move currPage or switch players, and each move pushes the new page to the
 * report view; onResume reapplies the chosen language and refreshes the localized text.
 */
package avz.mgdszb.coneukn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class ReportEActivity extends Activity
{
	/**
	 * Title bar view; its text is set in onCreate and set again in pChangeLanguage, with the
	 * string chosen by isPreview both times.
	 */
	private ButtonECtxView mTitleBarRView;
	
	private ReportEView mReportView;
	
	/**
	 * Which player's data is on screen: true selects the fields ending in 1 (page count, lengths,
	 * mistake and flag arrays), false those ending in 2. Only the tap handled as id 85 toggles it.
	 */
	private boolean dispPlayer1 = true;
	
	/**
	 * Indexes read from the col1 and col2 extras, handed to setDropPaint with true for the first
	 * and false for the second.
	 */
	private int idxCol1, idxCol2;
	/**
	 * Country indexes for player 1, resolved by pCreateCountry and pGetCountryName; in flag mode
	 * page n shows entry n - 1. Null when fgsLen1 is 0.
	 */
	private int[] myBadFlags1;
	private int[] myBadFlags2;
	/**
	 * Selects the mode: true when either player has flag entries, giving one country page per
	 * entry; false gives the paged mistake list.
	 */
	private boolean flagDisplay = false;
	/**
	 * Preview mode changes the title string and the ids of the outer buttons, and setPgMistakes
	 * does nothing while it is set.
	 */
	private boolean isPreview = false;
	
	/**
	 * Created in pLoadRepoNoise and released in both pBack and onDestroy.
	 */
	private SoundPool repoSoundPool;
	/**
	 * Sample ids returned by SoundPool.load, picked by pPeep codes 1 and 2.
	 */
	private int soundRSwish, soundRPal;
	/**
	 * Set by the load listener on the first completed load; until then pPeep plays nothing.
	 */
	private boolean repoSoundLoaded = false;
	/**
	 * Sound switch from the volumeOn extra; when false, pPeep returns without playing.
	 */
	private boolean myRepoVolOn = false;
	
	/**
	 * Language code from the lang extra; pChangeLanguage maps 0 to 5 to locales and anything else
	 * to English.
	 */
	private int rLanguage = 0;
	
	/**
	 * One-based page number shared by both players; switching players resets it to 1.
	 */
	private int currPage = 1;
	/**
	 * Page counts per player, set by compNrPgs: the flag count in flag mode, otherwise the mistake
	 * count split into pages of ten, at least 1.
	 */
	private int nrPages1 = 1;
	private int nrPages2 = 1;
	/**
	 * Mistake counts from arrLen1 and arrLen2; they size rMistakes and bound the last page in
	 * compLimSup.
	 */
	private int lenMistk1 = 0;
	private int lenMistk2 = 0;
	/**
	 * Flag counts from fgsLen1 and fgsLen2; a positive value on either side turns on flag mode.
	 */
	private int lenFlags1 = 0;
	private int lenFlags2 = 0;	
	
	/**
	 * Mistake lines from oops1.txt and oops2.txt, one line per slot in file order; null when the
	 * matching count is 0.
	 */
	private String[] rMistakes1;
	private String[] rMistakes2;
	
	/**
	 * Fed by onTouchEvent; its onFling turns swipes into page moves.
	 */
	private GestureDetector myGestureDetector;
	
	/**
	 * Converts dp to pixels as dp * dpi / 160, the platform's default density, truncating: 10 dp
	 * at 480 dpi gives 30 px, and 10 dp at 200 dpi gives 12 (12.5 cut down).
	 */
	private int pDpToPixels(int pNrDpFromXml, int pDpi)
	{
		return (pNrDpFromXml * pDpi) / DisplayMetrics.DENSITY_DEFAULT;
	}
	
	private ButtonEView oppoBut, backBut;
	private ButtonEView nextBut, prevBut;

	/**
	 * Page size for the mistake list; used for page counting, the index window and the per-page
	 * array.
	 */
	private static final int MISTAKES_PER_PAGE = 10;
	
	/**
	 * Builds all state in a fixed order: extras into fields, page counts, file text, report view
	 * setup and first page, sounds, gestures, then sizes for the title bar, buttons and report
	 * area. The report view must be found before the first page is pushed to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report1);
		
		Intent intent = getIntent();
        // The Intent must carry extras: getExtras returns null otherwise, and the first getInt
        // would throw.
        Bundle b = intent.getExtras();
        
        idxCol1 = b.getInt("col1");
        idxCol2 = b.getInt("col2");
        myRepoVolOn = b.getBoolean("volumeOn");
        isPreview = b.getBoolean("isPreview");
        rLanguage = b.getInt("lang");
        
        lenMistk1 = b.getInt("arrLen1");
        lenMistk2 = b.getInt("arrLen2");
        lenFlags1 = b.getInt("fgsLen1");
        lenFlags2 = b.getInt("fgsLen2");
        
        // Mistake arrays exist only for positive counts; every reader of rMistakes checks the
        // count before indexing.
        if(lenMistk1 > 0) rMistakes1 = new String[lenMistk1];
        if(lenMistk2 > 0) rMistakes2 = new String[lenMistk2];
        
        // Flag mode is decided here, before compNrPgs, which reads flagDisplay to choose how pages
        // are counted.
        if(lenFlags1 > 0 || lenFlags2 > 0) flagDisplay = true;
        
        int j;
        if(lenFlags1 > 0)
        {
        	flagDisplay = true;
        	myBadFlags1 = new int[lenFlags1];
        	// Copies the flags1 extra element by element into a new array of the given length; the
        	// count must not exceed that extra's length.
        	for(j = 0; j < lenFlags1; j++) myBadFlags1[j] = b.getIntArray("flags1")[j];
        }
        if(lenFlags2 > 0) 
        {
	        	flagDisplay = true;
	        	myBadFlags2 = new int[lenFlags2];
	        	for(j = 0; j < lenFlags2; j++) myBadFlags2[j] = b.getIntArray("flags2")[j];
        }
        
        // compNrPgs needs flagDisplay and the lengths set above; readAllMistakes needs the arrays
        // allocated above.
        compNrPgs();
        readAllMistakes();
		
		mReportView = findViewById(R.id.report_view);
		
		// The view receives the arrays read straight from the extras, along with their counts.
		mReportView.setMyBadFlags1(b.getIntArray("flags1"), lenFlags1);
		mReportView.setMyBadFlags2(b.getIntArray("flags2"), lenFlags2);
		mReportView.setHFlag(b.getInt("yFlag"));
		mReportView.setDropPaint(true, idxCol1);
		mReportView.setDropPaint(false, idxCol2);
		mReportView.setFlagDisplay(flagDisplay);
		mReportView.setIsPrev(isPreview);
		
		// Flag mode starts on player 1, fills the guide fields for its first entry and gives the
		// view the longest name among player 1's countries.
		if(flagDisplay)
		{
        	dispPlayer1 = true;
        	// Preview loads player 1's first entry directly; outside preview it is loaded only
        	// when player 1 has flags.
        	if(isPreview)
        	{
        		setGuideFields(myBadFlags1[0]);
        		mReportView.setMaxDisplay(pMaxCntryName());
        	}
        	else 
        	{
        		if(lenFlags1 > 0)
        		{
        			setGuideFields(myBadFlags1[0]);
        			mReportView.setMaxDisplay(pMaxCntryName());
        		}
        	}
		}
		else 
		{
			// List mode: the view's mistake arrays are allocated before setPgMistakes pushes page
			// 1.
			mReportView.allocMistArrays();
			setPgMistakes();
		}
		
		pLoadRepoNoise();

		// Only onFling is overridden; the detector receives events through onTouchEvent.
		myGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() 
		{
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
            {
                boolean horMove = true;
                
                float x1 = e1.getX();
                float x2 = e2.getX();
                
                float y1 = e1.getY();
                float y2 = e2.getY();
                
                // A swipe counts as horizontal unless its vertical distance is larger; equal
                // distances stay horizontal.
                if (Math.abs(x2 - x1) < Math.abs(y2 - y1)) horMove = false;
                
                // A leftward or upward swipe goes forward, any other goes back: from x 500 to x
                // 200 the finger moves left, x1 > x2, so NextPrev(true) runs.
                if(horMove)
                {
                	if(x1 > x2) NextPrev(true);
                	else NextPrev(false);
                }
                else 
                {
                	if(y1 > y2) NextPrev(true);
                	else NextPrev(false);
                }
                
                // Always reports the fling as consumed, even when NextPrev changes nothing at the
                // first or last page.
                return true;
            }

		});
		
		// Screen size in pixels; the width drives all button sizes and the height bounds the
		// report area.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
	
    	DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	int density = metrics.densityDpi;
        
    	// Two integer resources read as parts per thousand of the screen width.
    	int scaleHrzButtH_ScrW = getResources().getInteger(R.integer.rules_butt_h_scr_w);
    	int scaleHrzButtW_ScrW = getResources().getInteger(R.integer.horiz_butt_w_scr_w);
    	
		// Button height = width * ratio / 1000; with a 1080 px width and a ratio of 120 this is
		// 129 (129.6 truncated).
		int dimBottButtH = (size.x * scaleHrzButtH_ScrW) / 1000;
		// Button width scales the screen width less 10 dp the same way; at 480 dpi and 1080 px
		// that base is 1050 px.
		int dimBottButtW = ((size.x - pDpToPixels(10, density)) * scaleHrzButtW_ScrW) / 1000;
		
		mTitleBarRView = findViewById(R.id.xTBRView);
		
		// Only the title string depends on preview; the other arguments match in both branches.
		if(isPreview) mTitleBarRView.setIdPosKindWidth(72, 1, 6, getString(R.string.c_title));
		else
		{
			mTitleBarRView.setIdPosKindWidth(72, 1, 6, getString(R.string.a_title));
		}
		
        // Title bar height is half the bottom button height; its width is the full screen width.
        mTitleBarRView.setButtHW((int)(0.5 * dimBottButtH), size.x); 
        
        oppoBut = findViewById(R.id.xOpponentBut);
        nextBut = findViewById(R.id.xNextPageBut);
        prevBut = findViewById(R.id.xPrevPageBut);
        backBut = findViewById(R.id.xBackBut);
        
        // Each button gets its own listener instance; all share the activity's state and dispatch
        // on the id set below.
        oppoBut.setButtonListener(new MyButtonList());
        nextBut.setButtonListener(new MyButtonList());
        prevBut.setButtonListener(new MyButtonList());
        backBut.setButtonListener(new MyButtonList());
        
        // The id decides which case in MyButtonList runs: in preview the outer buttons go to the
        // first page (81) and the last page (84); otherwise they switch player (85) and leave
        // (86). Next and previous keep 82 and 83.
        if(isPreview) oppoBut.setIdPosKindWidth(81, 1, 2, " ");
        else oppoBut.setIdPosKindWidth(85, 1, 2, " ");
        nextBut.setIdPosKindWidth(82, 1, 2, " ");
        prevBut.setIdPosKindWidth(83, 1, 2, " ");
        if(isPreview) backBut.setIdPosKindWidth(84, 1, 2, " ");
        else backBut.setIdPosKindWidth(86, 1, 2, " ");
        
        // All four bottom buttons share one size.
        oppoBut.setButtHW(dimBottButtH, dimBottButtW);
        nextBut.setButtHW(dimBottButtH, dimBottButtW);
        prevBut.setButtHW(dimBottButtH, dimBottButtW);
        backBut.setButtHW(dimBottButtH, dimBottButtW);
        
        oppoBut.setLogoFlag(true);
        nextBut.setLogoFlag(true);
        prevBut.setLogoFlag(true);
        backBut.setLogoFlag(true);
        
		// Report height is the screen height less the status bar, one and a half button heights
		// and 40 dp: at 480 dpi with 129 px buttons, 2400 - 80 - 193 - 120 gives 2007 px.
		int dimRepH = size.y - getStatusBarHeight() - (int)(1.5 * dimBottButtH) - pDpToPixels(40, density);
		// Report width is the screen width less 30 dp.
		int dimRepW = size.x - pDpToPixels(30, density);
		
		mReportView.setRepHW(dimRepH, dimRepW);
		// These three strings are set again in pChangeLanguage once the locale is applied.
		mReportView.setFixedWords(getString(R.string.c_abbre), getString(R.string.c_noerr), getString(R.string.c_coras));
	}
	
	/**
	 * Moves one page forward (pFw true) or back within the shown player's page count, then
	 * refreshes the content and plays the flip sound. checkAndSetGuidePage acts only in flag or
	 * preview mode; setPgMistakes acts whenever preview is off.
	 */
	private void NextPrev(boolean pFw) 
	{
		int nrPages;
		if(dispPlayer1) nrPages = nrPages1;
		else nrPages = nrPages2;
		
		if(pFw)
		{
			// Forward needs more than one page and a current page other than the last; with 3
			// pages, a forward move on page 3 does nothing and plays no sound.
			if(nrPages > 1 && nrPages != currPage)
			{
            	currPage++;
            	mReportView.setCurrPage(currPage);
            	setPgMistakes();
            	checkAndSetGuidePage();
            	pPeep(1);
			}
		}
		else 
		{
			// Back stops at page 1.
			if(nrPages > 1 && currPage != 1)
			{
                currPage--;
                mReportView.setCurrPage(currPage);
            	setPgMistakes();
            	checkAndSetGuidePage();
             	pPeep(1);
			}
		}
	}
	
	/**
	 * Reads the platform's status_bar_height dimension in pixels; returns 0 if the resource id is
	 * not found.
	 */
	private int getStatusBarHeight() 
	{
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) result = getResources().getDimensionPixelSize(resourceId);
		
		return result;
	}
	
	/**
	 * All touches go to the gesture detector, and its result is what the activity reports.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return myGestureDetector.onTouchEvent(event);
    }
	
	/**
	 * Shared by the back key and button 86: releases the sound pool, returns RESULT_OK to the
	 * caller and closes the screen.
	 */
	private void pBack()
	{
    	repoSoundPool.release();
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Routes the hardware volume keys to the music stream while this screen is shown, then starts
	 * loading both samples; loading finishes asynchronously.
	 */
	private void pLoadRepoNoise()
	{
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Up to 10 simultaneous streams on the music stream; the last argument is the quality
		// setting, passed as 0.
		repoSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		repoSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
		{
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
			{
				// Sets the flag on any completed load, whichever sample it is and whatever the
				// status.
				repoSoundLoaded = true;
			}
		});
		
		soundRSwish = repoSoundPool.load(this, R.raw.pgflipthr, 1);
		soundRPal = repoSoundPool.load(this, R.raw.cleanerrorchime, 1);
	}
	
    /**
     * Plays sample code 1 (page flip) or 2 (player switch) at the device's current music volume,
     * only when sound is on and a load has completed.
     */
    private void pPeep(int psoundR)
    {
    	if(myRepoVolOn)
    	{
    		// Any code other than 1 or 2 keeps the value 1 as the sample id.
    		int soundR = 1;
    		switch(psoundR)
    		{
    		case 1: soundR = soundRSwish;
    		break;
    		case 2: soundR = soundRPal;
    		break;
    		}
    		
    		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    		float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    		// Volume as a fraction of the stream maximum: level 6 of 15 gives 0.4, used for both
    		// channels.
    		float volume = actualVolume / maxVolume;
    		
    		// Priority 1, no loop, normal playback rate.
    		if(repoSoundLoaded) repoSoundPool.play(soundR, volume, volume, 1, 0, 1.0f);
    	}
    }
    
    /**
     * First index of the current page: (currPage - 1) * 10 when the shown player has more than one
     * page, else 0. Page 3 starts at index 20.
     */
    private int compLimInf()
    {
    	int limI = 0;
    	
    	if((dispPlayer1 ? nrPages1 : nrPages2) > 1) limI = (currPage - 1) * MISTAKES_PER_PAGE;
    	
    	return limI;
    }
    
    /**
     * Last index of the current page: one before the next page's start for any page before the
     * last, else the final entry. With 23 mistakes, page 2 ends at 19 and page 3 at 22.
     */
    private int compLimSup()
    {
    	int limS; int nrPages;
    	
    	if(dispPlayer1) nrPages = nrPages1;
    	else nrPages = nrPages2;
    	
    	if(dispPlayer1) limS = lenMistk1 - 1;
    	else limS = lenMistk2 - 1;
    	
    	if(currPage < nrPages) limS = (currPage * MISTAKES_PER_PAGE) - 1;
    	
    	return limS;
    }
    
    /**
     * In flag mode each flag entry is one page, so a count of 0 gives 0 pages. Otherwise pages are
     * the ceiling of count / 10, with one page even for no mistakes.
     */
    private void compNrPgs()
    {
    	if(flagDisplay)
    	{
    		nrPages1 = lenFlags1;
    		nrPages2 = lenFlags2;
    	}
    	else 
    	{
	    	// Up to 10 mistakes fit on one page; 20 gives exactly 2 pages and 23 gives 2 + 1 = 3.
	    	if(lenMistk1 < MISTAKES_PER_PAGE + 1) nrPages1 = 1;
	    	else
	    	{
	    	  if(lenMistk1 % MISTAKES_PER_PAGE == 0) nrPages1 = lenMistk1 / MISTAKES_PER_PAGE;
	    	  else nrPages1 = (lenMistk1 / MISTAKES_PER_PAGE) + 1;
	    	}
	    	
	    	if(lenMistk2 < MISTAKES_PER_PAGE + 1) nrPages2 = 1;
	    	else
	    	{
	    	  if(lenMistk2 % MISTAKES_PER_PAGE == 0) nrPages2 = lenMistk2 / MISTAKES_PER_PAGE;
	    	  else nrPages2 = (lenMistk2 / MISTAKES_PER_PAGE) + 1;
	    	}
    	}

    }
    
    /**
     * Fills rMistakes1 and rMistakes2 line by line from the app's private files oops1.txt and
     * oops2.txt, each only when its count is positive. A file must hold no more lines than its
     * count from the extras, since each line takes the next slot.
     */
    private void readAllMistakes()
    {
    	int j;
    	
    	if(lenMistk1 > 0)
    	{	
    		// An IOException, such as a missing file, is swallowed: slots not yet filled stay null
    		// and the screen still opens.
    		try
    		{
    			BufferedReader inputReader = 
                        new BufferedReader(new InputStreamReader(openFileInput("oops1.txt")));
                String inputString;
                
                j = 0;
                
                while ((inputString = inputReader.readLine()) != null) 
                {
                	rMistakes1[j] = inputString;
                	j++;
                }
                
                inputReader.close();
    		}
    		catch(IOException e) {}
    	}
    	
    	if(lenMistk2 > 0)
    	{	
    		try
    		{
    			BufferedReader inputReader = 
                        new BufferedReader(new InputStreamReader(openFileInput("oops2.txt")));
                String inputString;
                
                j = 0;
                
                while ((inputString = inputReader.readLine()) != null) 
                {
                	rMistakes2[j] = inputString;
                	j++;
                }
                
                inputReader.close();
    		}
    		catch(IOException e) {}
    	}
    }
    
    /**
     * Sends the current page of the shown player's mistakes to the view; does nothing in preview.
     */
    private void setPgMistakes()
    {
    	if(!isPreview)
    	{
	    	int limI = compLimInf();
	    	int limS = compLimSup();
	    	
	    	int j = 0;
	    	// A fresh ten-slot array for each call; only the first j slots are filled, and j is
	    	// passed as the count.
	    	String mist[] = new String[MISTAKES_PER_PAGE];
	    	
	    	if(dispPlayer1)
	        {
	        	if(lenMistk1 > 0)
	        	{
	        		// Copies indices limI to limS inclusive: for 23 mistakes on page 3 that is 20,
	        		// 21 and 22, so j ends at 3.
	        		for(int i = limI; i < limS + 1; i++) 
	        		{
	        			// Caps the copy at one page's worth of entries.
	        			if(j < MISTAKES_PER_PAGE)
	        			{
	        				mist[j] = rMistakes1[i];
	        				j++;
	        			}
	        		}
	        	}
	        	
	        	// With no mistakes, the count is 0 and every slot is null.
	        	mReportView.setMyMistakes1(mist, j);
	        }
	        else
	        {
	        	if(lenMistk2 > 0)
	        	{
	        		for(int i = limI; i < limS + 1; i++) 
	        		{
	        			if(j < MISTAKES_PER_PAGE)
	        			{
	        				mist[j] = rMistakes2[i];
	        				j++;
	        			}
	        		}
	        	}
	        	
	        	mReportView.setMyMistakes2(mist, j);
	        }
    	}
    }
    
    /**
     * Handles taps from the four bottom buttons by id; the ids come from setIdPosKindWidth in
     * onCreate.
     */
    private class MyButtonList implements ButtonEView.IButtonListener
	{
		@Override
		public void onUserClicksButton(int pId) 
		{
			switch(pId)
			{
				// Jump to the first page (preview only); a tap already on page 1 does nothing and
				// plays no sound.
				case 81:
				if(currPage == 1)
					break;
				
				currPage = 1;
				mReportView.setCurrPage(currPage);
				checkAndSetGuidePage();
				pPeep(1);
				break;
					
				case 82://next
				NextPrev(true);
				break;
					
				case 83://previous
				NextPrev(false);
				break;
					
				// Jump to the shown player's last page (preview only); ignored when already there.
				// The view and the field are both set to that page count.
				case 84:
				if((dispPlayer1 && currPage == nrPages1) || (!dispPlayer1 && currPage == nrPages2))
					break;
				
				mReportView.setCurrPage(dispPlayer1 ? nrPages1 : nrPages2);
				currPage = dispPlayer1 ? nrPages1 : nrPages2;
				checkAndSetGuidePage();
				pPeep(1);
				break;
					
				// Switch to the other player at page 1, update the view, refresh the content and
				// play the chime (code 2).
				case 85:
				dispPlayer1 = !dispPlayer1;
				currPage = 1;
            	mReportView.setPlayer(dispPlayer1);
            	mReportView.setCurrPage(currPage);
				// The list is refreshed only in plain list mode; in flag or preview mode the guide
				// page and the longest country name are reloaded for the newly shown player.
				if(!isPreview && !flagDisplay)
				{	
					setPgMistakes();
				}
				else 
            	{
            		checkAndSetGuidePage();
            		mReportView.setMaxDisplay(pMaxCntryName());
            	}
				pPeep(2);
				break;
			
				// Leaves the screen through the same path as the back key.
				case 86:
				pBack();
				break;
			}
		}
	}
    
    /**
     * Holds the seven strings for one country index that setGuideFields passes on to the report
     * view.
     */
    private class country
    {
    	String nam, two, thr, cap, ci1, ci2, pop;
    	
    	/**
    	 * Every field but pop starts as a single space; pop stays null until countryInit.
    	 */
    	country()
    	{
    		nam = " ";
    		two = " ";
    		thr = " ";
    		cap = " ";
    		ci1 = " ";
    		ci2 = " ";
    	}
    	
    	/**
    	 * Overwrites all seven fields.
    	 */
    	void countryInit(String pNam, String pTwo, String pThr, String pCap, String pCi1, String pCi2, String pPop)
    	{
    		nam = pNam;
    		two = pTwo;
    		thr = pThr;
    		cap = pCap;
    		ci1 = pCi1;
    		ci2 = pCi2;
    		pop = pPop;
    	}
    	
    	String getCntryPop() { return pop; }
    	String getCntryName() { return nam; }
    	String getCntryTwo() { return two; }
    	String getCntryThr() { return thr; }
    	String getCntryCap() { return cap; }
    	String getCntryCi1() { return ci1; }
    	String getCntryCi2() { return ci2; }
    }
    
    /**
     * Builds the record for an index from 0 to 50, taking names and cities from localized string
     * resources and the codes and population as fixed text; any other index returns the defaults.
     * Resources are read on each call, so the current locale applies.
     */
    private country pCreateCountry(int pIdx)
    {
    	country newCntry = new country();
    	
    	switch (pIdx)
    	{
	    	// Population is stored as text with space-separated thousands and shown as is.
	    	case 0:
	    		newCntry.countryInit(getString(R.string.al_cou), "AL", "ALB", getString(R.string.al_cap), getString(R.string.al_cio),
	    				 getString(R.string.al_cit), "2 832 000");
	    		break;
	    	case 1:
	    		newCntry.countryInit(getString(R.string.ad_cou), "AD", "AND", getString(R.string.ad_cap), getString(R.string.ad_cio),
	   				 getString(R.string.ad_cit), "72 000");
	    		break;
	    	case 2:
	    		newCntry.countryInit(getString(R.string.am_cou), "AM", "ARM", getString(R.string.am_cap), getString(R.string.am_cio),
	   				 getString(R.string.am_cit), "2 968 000");
	    		break;
	    	case 3:
	    		newCntry.countryInit(getString(R.string.at_cou), "AT", "AUT", getString(R.string.at_cap), getString(R.string.at_cio),
	   				 getString(R.string.at_cit), "8 485 000");
	    		break;
	    	case 4:
	    		newCntry.countryInit(getString(R.string.az_cou), "AZ", "AZE", getString(R.string.az_cap), getString(R.string.az_cio),
	   				 getString(R.string.az_cit), "8 303 512");
	    		break;
	    	case 5:
	    		newCntry.countryInit(getString(R.string.by_cou), "BY", "BLR", getString(R.string.by_cap), getString(R.string.by_cio),
	   				 getString(R.string.by_cit), "9 457 000");
	    		break;
	    	case 6:
	    		newCntry.countryInit(getString(R.string.be_cou), "BE", "BEL", getString(R.string.be_cap), getString(R.string.be_cio),
	   				 getString(R.string.be_cit), "11 120 000");
	    		break;
	    	case 7:
	    		newCntry.countryInit(getString(R.string.ba_cou), "BA", "BIH", getString(R.string.ba_cap), getString(R.string.ba_cio),
	   				 getString(R.string.ba_cit), "3 843 000");
	    		break;
	    	case 8:
	    		newCntry.countryInit(getString(R.string.bg_cou), "BG", "BUL", getString(R.string.bg_cap), getString(R.string.bg_cio),
	   				 getString(R.string.bg_cit), "7 240 000");
	    		break;
	    	case 9:
	    		newCntry.countryInit(getString(R.string.hr_cou), "HR", "CRO", getString(R.string.hr_cap), getString(R.string.hr_cio),
	   				 getString(R.string.hr_cit), "4 274 000");
	    		break;
	    	case 10:
	    		newCntry.countryInit(getString(R.string.cy_cou), "CY", "CYP", getString(R.string.cy_cap), getString(R.string.cy_cio),
	   				 getString(R.string.cy_cit), "1 172 000");
	    		break;
	    	case 11:
	    		newCntry.countryInit(getString(R.string.cz_cou), "CZ", "CZE", getString(R.string.cz_cap), getString(R.string.cz_cio),
	   				 getString(R.string.cz_cit), "10 490 000");
	    		break;
	    	case 12:
	    		newCntry.countryInit(getString(R.string.dk_cou), "DK", "DEN", getString(R.string.dk_cap), getString(R.string.dk_cio),
	   				 getString(R.string.dk_cit), "5 590 000");
	    		break;
	    	case 13:
	    		newCntry.countryInit(getString(R.string.ee_cou), "EE", "EST", getString(R.string.ee_cap), getString(R.string.ee_cio),
	   				 getString(R.string.ee_cit), "1 339 000");
	    		break;
	    	case 14:
	    		newCntry.countryInit(getString(R.string.fi_cou), "FI", "FIN", getString(R.string.fi_cap), getString(R.string.fi_cio),
	   				 getString(R.string.fi_cit), "5 414 000");
	    		break;
	    	case 15:
	    		newCntry.countryInit(getString(R.string.fr_cou), "FR", "FRA", getString(R.string.fr_cap), getString(R.string.fr_cio),
	   				 getString(R.string.fr_cit), "63 605 000");
	    		break;
	    	case 16:
	    		newCntry.countryInit(getString(R.string.ge_cou), "GE", "GEO", getString(R.string.ge_cap), getString(R.string.ge_cio),
	   				 getString(R.string.ge_cit), "4 630 000");
	    		break;
	    	case 17:
	    		newCntry.countryInit(getString(R.string.de_cou), "DE", "GER", getString(R.string.de_cap), getString(R.string.de_cio),
	   				 getString(R.string.de_cit), "81 825 000");
	    		break;
	    	case 18:
	    		newCntry.countryInit(getString(R.string.gr_cou), "GR", "GRE", getString(R.string.gr_cap), getString(R.string.gr_cio),
	   				 getString(R.string.gr_cit), "10 833 000");
	    		break;
	    	case 19:
	    		newCntry.countryInit(getString(R.string.hu_cou), "HU", "HUN", getString(R.string.hu_cap), getString(R.string.hu_cio),
	   				 getString(R.string.hu_cit), "9 947 000");
	    		break;
	    	case 20:
	    		newCntry.countryInit(getString(R.string.is_cou), "IS", "ISL", getString(R.string.is_cap), getString(R.string.is_cio),
	   				 getString(R.string.is_cit), "320 000");
	    		break;
	    	case 21:
	    		newCntry.countryInit(getString(R.string.ie_cou), "IE", "IRL", getString(R.string.ie_cap), getString(R.string.ie_cio),
	   				 getString(R.string.ie_cit), "4 683 000");
	    		break;
	    	case 22:
	    		newCntry.countryInit(getString(R.string.it_cou), "IT", "ITA", getString(R.string.it_cap), getString(R.string.it_cio),
	   				 getString(R.string.it_cit), "60 950 000");
	    		break;
	    	case 23:
	    		newCntry.countryInit(getString(R.string.kz_cou), "KZ", "KAZ", getString(R.string.kz_cap), getString(R.string.kz_cio),
	   				 getString(R.string.kz_cit), "15 340 000");
	    		break;
	    	case 24:
	    		newCntry.countryInit(getString(R.string.kv_cou), "KV", "KOS", getString(R.string.kv_cap), getString(R.string.kv_cio),
	   				 getString(R.string.kv_cit), "2 290 000");
	    		break;
	    	case 25:
	    		newCntry.countryInit(getString(R.string.lv_cou), "LV", "LAT", getString(R.string.lv_cap), getString(R.string.lv_cio),
	   				 getString(R.string.lv_cit), "2 049 000");
	    		break;
	    	case 26:
	    		newCntry.countryInit(getString(R.string.li_cou), "LI", "LIE", getString(R.string.li_cap), getString(R.string.li_cio),
	   				 getString(R.string.li_cit), "37 000");
	    		break;
	    	case 27:
	    		newCntry.countryInit(getString(R.string.lt_cou), "LT", "LTU", getString(R.string.lt_cap), getString(R.string.lt_cio),
	   				 getString(R.string.lt_cit), "3 179 000");
	    		break;
	    	case 28:
	    		newCntry.countryInit(getString(R.string.lu_cou), "LU", "LUX", getString(R.string.lu_cap), getString(R.string.lu_cio),
	   				 getString(R.string.lu_cit), "527 000");
	    		break;
	    	case 29:
	    		newCntry.countryInit(getString(R.string.mk_cou), "MK", "MKD", getString(R.string.mk_cap), getString(R.string.mk_cio),
	   				 getString(R.string.mk_cit), "2 064 000");
	    		break;
	    	case 30:
	    		newCntry.countryInit(getString(R.string.mt_cou), "MT", "MLT", getString(R.string.mt_cap), getString(R.string.mt_cio),
	   				 getString(R.string.mt_cit), "399 000");
	    		break;
	    	case 31:
	    		newCntry.countryInit(getString(R.string.md_cou), "MD", "MDA", getString(R.string.md_cap), getString(R.string.md_cio),
	   				 getString(R.string.md_cit), "4 114 000");
	    		break;
	    	case 32:
	    		newCntry.countryInit(getString(R.string.mc_cou), "MC", "MON", getString(R.string.mc_cap), getString(R.string.mc_cio),
	   				 getString(R.string.mc_cit), "36 000");
	    		break;
	    	case 33:
	    		newCntry.countryInit(getString(R.string.me_cou), "ME", "MNE", getString(R.string.me_cap), getString(R.string.me_cio),
	   				 getString(R.string.me_cit), "622 000");
	    		break;
	    	case 34:
	    		newCntry.countryInit(getString(R.string.nl_cou), "NL", "NED", getString(R.string.nl_cap), getString(R.string.nl_cio),
	   				 getString(R.string.nl_cit), "16 749 000");
	    		break;
	    	case 35:
	    		newCntry.countryInit(getString(R.string.no_cou), "NO", "NOR", getString(R.string.no_cap), getString(R.string.no_cio),
	   				 getString(R.string.no_cit), "5 019 000");
	    		break;
	    	case 36:
	    		newCntry.countryInit(getString(R.string.pl_cou), "PL", "POL", getString(R.string.pl_cap), getString(R.string.pl_cio),
	   				 getString(R.string.pl_cit), "38 195 000");
	    		break;
	    	case 37:
	    		newCntry.countryInit(getString(R.string.pt_cou), "PT", "POR", getString(R.string.pt_cap), getString(R.string.pt_cio),
	   				 getString(R.string.pt_cit), "10 561 000");
	    		break;
	    	case 38:
	    		newCntry.countryInit(getString(R.string.ro_cou), "RO", "ROU", getString(R.string.ro_cap), getString(R.string.ro_cio),
	   				 getString(R.string.ro_cit), "21 408 000");
	    		break;
	    	case 39:
	    		newCntry.countryInit(getString(R.string.ru_cou), "RU", "RUS", getString(R.string.ru_cap), getString(R.string.ru_cio),
	   				 getString(R.string.ru_cit), "143 165 000");
	    		break;
	    	case 40:
	    		newCntry.countryInit(getString(R.string.sm_cou), "SM", "SMR", getString(R.string.sm_cap), getString(R.string.sm_cio),
	   				 getString(R.string.sm_cit), "32 000");
	    		break;
	    	case 41:
	    		newCntry.countryInit(getString(R.string.rs_cou), "RS", "SRB", getString(R.string.rs_cap), getString(R.string.rs_cio),
	   				 getString(R.string.rs_cit), "7 102 000");
	    		break;
	    	case 42:
	    		newCntry.countryInit(getString(R.string.sk_cou), "SK", "SVK", getString(R.string.sk_cap), getString(R.string.sk_cio),
	   				 getString(R.string.sk_cit), "5 394 000");
	    		break;
	    	case 43:
	    		newCntry.countryInit(getString(R.string.si_cou), "SI", "SLO", getString(R.string.si_cap), getString(R.string.si_cio),
	   				 getString(R.string.si_cit), "2 058 000");
	    		break;
	    	case 44:
	    		newCntry.countryInit(getString(R.string.es_cou), "ES", "ESP", getString(R.string.es_cap), getString(R.string.es_cio),
	   				 getString(R.string.es_cit), "46 195 000");
	    		break;
	    	case 45:
	    		newCntry.countryInit(getString(R.string.se_cou), "SE", "SWE", getString(R.string.se_cap), getString(R.string.se_cio),
	   				 getString(R.string.se_cit), "9 513 000");
	    		break;
	    	case 46:
	    		newCntry.countryInit(getString(R.string.ch_cou), "CH", "SUI", getString(R.string.ch_cap), getString(R.string.ch_cio),
	   				 getString(R.string.ch_cit), "7 994 000");
	    		break;
	    	case 47:
	    		newCntry.countryInit(getString(R.string.tr_cou), "TR", "TUR", getString(R.string.tr_cap), getString(R.string.tr_cio),
	   				 getString(R.string.tr_cit), "77 804 122");
	    		break;
	    	case 48:
	    		newCntry.countryInit(getString(R.string.ua_cou), "UA", "UKR", getString(R.string.ua_cap), getString(R.string.ua_cio),
	   				 getString(R.string.ua_cit), "45 556 000");
	    		break;
	    	case 49:
	    		newCntry.countryInit(getString(R.string.gb_cou), "GB", "GBR", getString(R.string.gb_cap), getString(R.string.gb_cio),
	   				 getString(R.string.gb_cit), "63 213 000");
	    		break;
	    	case 50:
	    		newCntry.countryInit(getString(R.string.va_cou), "VA", "VAT", getString(R.string.va_cap), getString(R.string.va_cio),
	   				 getString(R.string.va_cit), "798");
	    		break;
    	}
    	
    	return newCntry;
    }
    
    /**
     * In flag or preview mode, loads the guide fields for the shown player's entry for the current
     * page; does nothing if that player has no flags.
     */
    private void checkAndSetGuidePage()
    {
    	if(flagDisplay || isPreview)
    	{
    		if(dispPlayer1)
    		{
    			// Page n uses entry n - 1, so currPage must not exceed the player's flag count; in
    			// flag mode nrPages equals that count and page moves stay within it.
    			if(lenFlags1 > 0) setGuideFields(myBadFlags1[currPage - 1]);
    		}
    		else 
    		{
    			if(lenFlags2 > 0) setGuideFields(myBadFlags2[currPage - 1]);
    		}
    	}
    }
    
    /**
     * Builds the country for the index and pushes its codes and name, then its cities and a
     * localized population label, to the report view.
     */
    private void setGuideFields(int pCntryIdx)
    {
    	country currCntry = pCreateCountry(pCntryIdx);
    	
    	mReportView.setCntryInf(currCntry.getCntryTwo(), currCntry.getCntryThr(), currCntry.getCntryName());
		// The label is the c_popul text, a spaced colon, then the stored figure, as in label : 2
		// 968 000.
		mReportView.setCitiesPop(currCntry.getCntryCap(), currCntry.getCntryCi1(), currCntry.getCntryCi2(), 
								 getString(R.string.c_popul) + " : " + currCntry.getCntryPop());
    }
    
	/** We should handle Back Button ourselves
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key takes the pBack path, so the sound pool is released and RESULT_OK is
		// returned; other keys get the default handling.
		boolean result;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
		    pBack();
		    result = true;
		} 
		else result = super.onKeyDown(keyCode, event);
		
	   	return result;
	}
	
    /**
     * Switches the app's resources to the chosen language and reloads the localized strings this
     * screen has already handed to its views.
     */
    private void pChangeLanguage()
	{
		Locale locale;
		
		// Codes 0 to 5 select English, French, Italian, Spanish, German and Romanian; any other
		// code falls back to English.
		switch(rLanguage)
    	{
    		case 0: locale = new Locale("en");
    		break;
    		case 1: locale = new Locale("fr");
    		break;
    		case 2: locale = new Locale("it");
    		break;
    		case 3: locale = new Locale("es");
    		break;
    		case 4: locale = new Locale("de");
    		break;
    		case 5: locale = new Locale("ro");
    		break;
    		default: locale = new Locale("en");
    		break;
    	}
		
		// Also sets the process-wide default Locale, so Locale-dependent formatting matches the
		// chosen language.
		Locale.setDefault(locale);
		Configuration config = getBaseContext().getResources().getConfiguration();
		config.locale = locale;
		
		// Applies the locale to the base context's resources so later getString calls resolve in
		// that language. The title text, the report's fixed words and the guide page, read in
		// onCreate, are then reloaded to match.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
		if(isPreview) mTitleBarRView.setDispButton(getString(R.string.c_title));
        else mTitleBarRView.setDispButton(getString(R.string.a_title));
		mReportView.setFixedWords(getString(R.string.c_abbre), getString(R.string.c_noerr), getString(R.string.c_coras));
		// Refetches the country page, since its names and cities come from resources.
		checkAndSetGuidePage();
	}
    
    /**
     * Returns the longest country name, by character count, among the shown player's flag entries,
     * read in the current language.
     */
    private String pMaxCntryName()
 	{
 		// Starts from a single space, so with no flags the result is one space; only a strictly
 		// longer name replaces it, so the first of equal-length names wins.
 		String bigOne = " ";
 		
 		if(dispPlayer1) 
 		{
 			if(lenFlags1 > 0)
 			for(int i = 0; i < lenFlags1; i++)
 			if(pGetCountryName(myBadFlags1[i]).length() > bigOne.length()) bigOne = pGetCountryName(myBadFlags1[i]);
 		}
 		else
 		{
 			if(lenFlags2 > 0) 
 			for(int i = 0; i < lenFlags2; i++)
 			if(pGetCountryName(myBadFlags2[i]).length() > bigOne.length()) bigOne = pGetCountryName(myBadFlags2[i]);
 		}
 		
 		return bigOne;
 	}
 	
 	/**
 	 * Returns only the localized name for an index, using the same 0 to 50 mapping as
 	 * pCreateCountry; any other index gives a single space.
 	 */
 	private String pGetCountryName(int pIdx)
 	{
 		String cntry = " ";
     	
     	switch (pIdx)
     	{
	    	case 0:
	    		cntry = getString(R.string.al_cou);
	    		break;
	    	case 1:
	    		cntry = getString(R.string.ad_cou);
	    		break;
	    	case 2:
	    		cntry = getString(R.string.am_cou);
	    		break;
	    	case 3:
	    		cntry = getString(R.string.at_cou);
	    		break;
	    	case 4:
	    		cntry = getString(R.string.az_cou);
	    		break;
	    	case 5:
	    		cntry = getString(R.string.by_cou);
	    		break;
	    	case 6:
	    		cntry = getString(R.string.be_cou);
	    		break;
	    	case 7:
	    		cntry = getString(R.string.ba_cou);
	    		break;
	    	case 8:
	    		cntry = getString(R.string.bg_cou);
	    		break;
	    	case 9:
	    		cntry = getString(R.string.hr_cou);
	    		break;
	    	case 10:
	    		cntry = getString(R.string.cy_cou);
	    		break;
	    	case 11:
	    		cntry = getString(R.string.cz_cou);
	    		break;
	    	case 12:
	    		cntry = getString(R.string.dk_cou);
	    		break;
	    	case 13:
	    		cntry = getString(R.string.ee_cou);
	    		break;
	    	case 14:
	    		cntry = getString(R.string.fi_cou);
	    		break;
	    	case 15:
	    		cntry = getString(R.string.fr_cou);
	    		break;
	    	case 16:
	    		cntry = getString(R.string.ge_cou);
	    		break;
	    	case 17:
	    		cntry = getString(R.string.de_cou);
	    		break;
	    	case 18:
	    		cntry = getString(R.string.gr_cou);
	    		break;
	    	case 19:
	    		cntry = getString(R.string.hu_cou);
	    		break;
	    	case 20:
	    		cntry = getString(R.string.is_cou);
	    		break;
	    	case 21:
	    		cntry = getString(R.string.ie_cou);
	    		break;
	    	case 22:
	    		cntry = getString(R.string.it_cou);
	    		break;
	    	case 23:
	    		cntry = getString(R.string.kz_cou);
	    		break;
	    	case 24:
	    		cntry = getString(R.string.kv_cou);
	    		break;
	    	case 25:
	    		cntry = getString(R.string.lv_cou);
	    		break;
	    	case 26:
	    		cntry = getString(R.string.li_cou);
	    		break;
	    	case 27:
	    		cntry = getString(R.string.lt_cou);
	    		break;
	    	case 28:
	    		cntry = getString(R.string.lu_cou);
	    		break;
	    	case 29:
	    		cntry = getString(R.string.mk_cou);
	    		break;
	    	case 30:
	    		cntry = getString(R.string.mt_cou);
	    		break;
	    	case 31:
	    		cntry = getString(R.string.md_cou);
	    		break;
	    	case 32:
	    		cntry = getString(R.string.mc_cou);
	    		break;
	    	case 33:
	    		cntry = getString(R.string.me_cou);
	    		break;
	    	case 34:
	    		cntry = getString(R.string.nl_cou);
	    		break;
	    	case 35:
	    		cntry = getString(R.string.no_cou);
	    		break;
	    	case 36:
	    		cntry = getString(R.string.pl_cou);
	    		break;
	    	case 37:
	    		cntry = getString(R.string.pt_cou);
	    		break;
	    	case 38:
	    		cntry = getString(R.string.ro_cou);
	    		break;
	    	case 39:
	    		cntry = getString(R.string.ru_cou);
	    		break;
	    	case 40:
	    		cntry = getString(R.string.sm_cou);
	    		break;
	    	case 41:
	    		cntry = getString(R.string.rs_cou);
	    		break;
	    	case 42:
	    		cntry = getString(R.string.sk_cou);
	    		break;
	    	case 43:
	    		cntry = getString(R.string.si_cou);
	    		break;
	    	case 44:
	    		cntry = getString(R.string.es_cou);
	    		break;
	    	case 45:
	    		cntry = getString(R.string.se_cou);
	    		break;
	    	case 46:
	    		cntry = getString(R.string.ch_cou);
	    		break;
	    	case 47:
	    		cntry = getString(R.string.tr_cou);
	    		break;
	    	case 48:
	    		cntry = getString(R.string.ua_cou);
	    		break;
	    	case 49:
	    		cntry = getString(R.string.gb_cou);
	    		break;
	    	case 50:
	    		cntry = getString(R.string.va_cou);
	    		break;
     	}
     	
     	return cntry;
 	}
	
	/**
	 * Applies the language on every resume, including the first one right after onCreate, so text
	 * set up there is redone in the chosen language.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		pChangeLanguage();
	}

	@Override
	protected void onDestroy()
	{
		// Releases the sound pool also when the screen ends without the back path, as on rotation.
		repoSoundPool.release();
		super.onDestroy();
	}
}
