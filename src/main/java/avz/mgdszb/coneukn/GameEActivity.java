package avz.mgdszb.coneukn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The game: 25 of the 51 countries on the board, each asked once to the players in turn. A
 * right tap puts the player's piece on the country, a wrong one is kept for the report.
 */
public class GameEActivity extends Activity
{
	private static final int DIM = 5;
	private static final int NR_CELLS = DIM * DIM;
	private static final int NR_COUNTRIES = 51;
	
	private GameEView mGameView;
	private CardEView mCardView;
	private ButtonEView guideBut;
	
	private int idxCol1, idxCol2, gLanguage;
	private boolean myVolOn, isThree, flagDisplay;
	private String[] cntryNames;
	
	// The board's countries row by row, and the same 25 in the order they are asked.
	private int[] boardCntry;
	private int[] askOrder;
	// Player 1 answers the even questions, player 2 the odd ones.
	private int currQuest = 0;
	private int score1 = 0, score2 = 0;
	private boolean answered = false;
	private boolean finished = false;
	private ArrayList<Integer> misses1 = new ArrayList<Integer>();
	private ArrayList<Integer> misses2 = new ArrayList<Integer>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game1);
		
		Bundle b = getIntent().getExtras();
		if(b == null) b = new Bundle();
		idxCol1 = b.getInt("col1", 0);
		idxCol2 = b.getInt("col2", 1);
		myVolOn = b.getBoolean("volumeOn", true);
		gLanguage = b.getInt("lang", 0);
		isThree = b.getBoolean("isThree", false);
		flagDisplay = b.getBoolean("flagDisplay", false);
		cntryNames = getResources().getStringArray(R.array.countries);
		
		mGameView = findViewById(R.id.xGameView);
		mCardView = findViewById(R.id.xCardView);
		guideBut = findViewById(R.id.xGuideBut);
		
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int statusBarH = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) statusBarH = getResources().getDimensionPixelSize(resourceId);
		
		// The card takes a quarter of the screen's shorter side in height, the space a twentieth;
		// the board gets the rest above the guide button, less 20 dp for the margins, as a square
		// no wider than the screen.
		int scrS = Math.min(size.x, size.y);
		int dimButtH = (scrS * getResources().getInteger(R.integer.rules_butt_h_scr_w)) / 1000;
		int cardH = scrS / 4;
		int spaceH = scrS / 20;
		int boardL = Math.min(size.x, size.y - statusBarH - cardH - spaceH - dimButtH - (int) (20 * metrics.density));
		
		mCardView.setCardHW(cardH, size.x);
		((SpaceEViewWide) findViewById(R.id.xSpaceView)).setSpaceWideHW(spaceH, size.x);
		mGameView.setBoardL(boardL);
		
		guideBut.setIdPosKindWidth(71, 1, 2, getString(R.string.c_title));
		guideBut.setButtHW(dimButtH, size.x / 2);
		guideBut.setButtonListener(new ButtonEView.IButtonListener()
		{
			@Override
			public void onUserClicksButton(int pId)
			{
				pOpenReport(true);
			}
		});
		
		if(savedInstanceState == null)
		{
			ArrayList<Integer> all = new ArrayList<Integer>();
			for(int k = 0; k < NR_COUNTRIES; k++) all.add(k);
			Collections.shuffle(all);
			ArrayList<Integer> onBoard = new ArrayList<Integer>(all.subList(0, NR_CELLS));
			mGameView.setInternalMatrixes(onBoard);
			boardCntry = pToArray(onBoard);
			Collections.shuffle(onBoard);
			askOrder = pToArray(onBoard);
		}
		else
		{
			boardCntry = savedInstanceState.getIntArray("boardCntry");
			askOrder = savedInstanceState.getIntArray("askOrder");
			mGameView.setRecoveryGame(boardCntry, savedInstanceState.getStringArray("boardWork"));
			currQuest = savedInstanceState.getInt("currQuest");
			score1 = savedInstanceState.getInt("score1");
			score2 = savedInstanceState.getInt("score2");
			answered = savedInstanceState.getBoolean("answered");
			finished = savedInstanceState.getBoolean("finished");
			misses1 = savedInstanceState.getIntegerArrayList("misses1");
			misses2 = savedInstanceState.getIntegerArrayList("misses2");
		}
		
		mGameView.setIsThree(isThree);
		mGameView.setPlayerColor(true, idxCol1);
		mGameView.setPlayerColor(false, idxCol2);
		mCardView.setDropPaint(true, idxCol1);
		mCardView.setDropPaint(false, idxCol2);
		mCardView.setFlagDisplay(flagDisplay);
		mGameView.setCellListener(new MyCellList());
		
		if(finished) pFinish();
		else
		{
			pAsk();
			if(answered) pShowAnswer();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		String[] boardWork = new String[NR_CELLS];
		for(int k = 0; k < NR_CELLS; k++) boardWork[k] = mGameView.getCell(k / DIM, k % DIM);
		
		outState.putIntArray("boardCntry", boardCntry);
		outState.putIntArray("askOrder", askOrder);
		outState.putStringArray("boardWork", boardWork);
		outState.putInt("currQuest", currQuest);
		outState.putInt("score1", score1);
		outState.putInt("score2", score2);
		outState.putBoolean("answered", answered);
		outState.putBoolean("finished", finished);
		outState.putIntegerArrayList("misses1", misses1);
		outState.putIntegerArrayList("misses2", misses2);
	}
	
	private class MyCellList implements GameEView.ICellListener
	{
		@Override
		public void onCellSelected()
		{
			// The view calls this while disabled too, and for taps past the cells; the indexes are
			// cleared after each tap, so -1 means the tap hit no cell.
			int i = mGameView.getIdx_i();
			int j = mGameView.getIdx_j();
			mGameView.clear_i_j();
			
			if(finished) pOpenReport(false);
			else if(answered) pNextQuestion();
			else if(i >= 0 && j >= 0) pAnswer(i, j);
		}
	}
	
	private void pAsk()
	{
		int idx = askOrder[currQuest];
		
		mCardView.setIsMistake(false);
		mCardView.setCntryIdx(idx);
		mCardView.setWinnerHoriz(false, false);
		mCardView.setDisplayCard(currQuest % 2 == 0, flagDisplay ? " " : cntryNames[idx]);
	}
	
	private void pAnswer(int pI, int pJ)
	{
		String cell = mGameView.getCell(pI, pJ);
		// A cell that holds a piece is taken and changes nothing.
		if(cell.equals("A") || cell.equals("B")) return;
		
		boolean player1 = currQuest % 2 == 0;
		int idx = askOrder[currQuest];
		if(cell.equals(String.valueOf(idx)))
		{
			mGameView.setCell(pI, pJ, player1 ? "A" : "B");
			if(player1) score1++;
			else score2++;
		}
		else if(player1) misses1.add(idx);
		else misses2.add(idx);
		
		answered = true;
		mGameView.setEnabled(false);
		pShowAnswer();
	}
	
	/**
	 * A right answer shows the score; a wrong one shows the right answer as a mistake and marks
	 * its cell, which still holds the country instead of a piece.
	 */
	private void pShowAnswer()
	{
		int idx = askOrder[currQuest];
		int k = 0;
		while(boardCntry[k] != idx) k++;
		
		if(mGameView.getCell(k / DIM, k % DIM).equals(String.valueOf(idx)))
		{
			mCardView.setIsMistake(true);
			mCardView.setMistakeCol(3);
			// Beside a flag there is room for the code alone.
			mCardView.setDisplayCard(currQuest % 2 == 0, flagDisplay ? pCode(idx) : pAnswerLine(idx));
			mGameView.setBlack(k / DIM, k % DIM);
		}
		else
		{
			mCardView.setScoreCard(String.valueOf(score1), String.valueOf(score2));
			mCardView.setWinnerHoriz(true, true);
		}
	}
	
	private void pNextQuestion()
	{
		mGameView.setBlack(-1, -1);
		answered = false;
		if(currQuest + 1 < NR_CELLS)
		{
			currQuest++;
			mGameView.setEnabled(true);
			pAsk();
		}
		else
		{
			finished = true;
			pFinish();
		}
	}
	
	/**
	 * The winner's token (player 1's on a draw), the cup and the final score.
	 */
	private void pFinish()
	{
		mCardView.setDisplayCard(score1 >= score2, " ");
		mCardView.setScoreCard(String.valueOf(score1), String.valueOf(score2));
		mCardView.setFinishFlag(true);
		mCardView.setWinnerHoriz(true, true);
	}
	
	private String pCode(int pIdx)
	{
		return isThree ? mGameView.pThrLet(pIdx) : mGameView.pTwoLet(pIdx);
	}
	
	private String pAnswerLine(int pIdx)
	{
		return cntryNames[pIdx] + " : " + pCode(pIdx);
	}
	
	private int[] pToArray(ArrayList<Integer> pList)
	{
		int[] arr = new int[pList.size()];
		for(int k = 0; k < arr.length; k++) arr[k] = pList.get(k);
		return arr;
	}
	
	private void pWriteOops(String pFile, ArrayList<Integer> pMisses)
	{
		try
		{
			OutputStreamWriter outWriter = new OutputStreamWriter(openFileOutput(pFile, MODE_PRIVATE));
			for(int idx : pMisses) outWriter.write(pAnswerLine(idx) + "\n");
			outWriter.close();
		}
		catch(IOException e) {}
	}
	
	/**
	 * The preview is the guide to the 25 board countries; otherwise the report gets each player's
	 * misses, as flags in flag mode and as lines in oops1.txt / oops2.txt in name mode.
	 */
	private void pOpenReport(boolean pPreview)
	{
		Intent intent = new Intent(this, ReportEActivity.class);
		intent.putExtra("col1", idxCol1);
		intent.putExtra("col2", idxCol2);
		intent.putExtra("volumeOn", myVolOn);
		intent.putExtra("lang", gLanguage);
		intent.putExtra("isPreview", pPreview);
		intent.putExtra("yFlag", mCardView.getHFlag());
		
		if(pPreview)
		{
			intent.putExtra("flags1", boardCntry);
			intent.putExtra("fgsLen1", NR_CELLS);
		}
		else if(flagDisplay)
		{
			intent.putExtra("flags1", pToArray(misses1));
			intent.putExtra("fgsLen1", misses1.size());
			intent.putExtra("flags2", pToArray(misses2));
			intent.putExtra("fgsLen2", misses2.size());
		}
		else
		{
			pWriteOops("oops1.txt", misses1);
			pWriteOops("oops2.txt", misses2);
			intent.putExtra("arrLen1", misses1.size());
			intent.putExtra("arrLen2", misses2.size());
		}
		
		startActivity(intent);
	}
}
