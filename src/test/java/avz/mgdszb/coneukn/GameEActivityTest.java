/*
 * Plays GameEActivity under Robolectric by tapping the board's cells as a user would, then checks
 * the card, the board, the recreated state and the intent it starts. The helpers read the asked
 * country from the card and find its cell among the board's cell strings, so each test can answer
 * right or wrong on purpose. Meanwhile misses1 and misses2 collect, in asking order, the country
 * indexes each player should find in the report. playToReport drives the rest of a game, including
 * the last tap that starts ReportEActivity.
 */
package avz.mgdszb.coneukn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameEActivityTest
{
	/**
	 * After recreate() the controller hands out a new activity, so every helper goes through
	 * controller.get() rather than a stored activity.
	 */
	private ActivityController<GameEActivity> controller;
	/**
	 * These lists are what the report should receive; they outlive a recreate, just as the
	 * activity's own lists come back from its saved state.
	 */
	private final List<Integer> misses1 = new ArrayList<Integer>();
	private final List<Integer> misses2 = new ArrayList<Integer>();

	private GameEActivity start(Intent pIntent)
	{
		controller = Robolectric.buildActivity(GameEActivity.class, pIntent).setup();
		return controller.get();
	}

	private GameEView board()
	{
		return controller.get().findViewById(R.id.xGameView);
	}

	private List<String> card()
	{
		return Screen.texts(controller.get().findViewById(R.id.xCardView));
	}

	private int asked()
	{
		// The card's myCntryIdx, read by reflection, is taken as the index of the country now
		// asked.
		return ReflectionHelpers.getField(controller.get().findViewById(R.id.xCardView), "myCntryIdx");
	}

	/** The cell, 0..24 row by row, that holds pValue. */
	private int cellOf(String pValue)
	{
		// A cell holds its country index as text until a piece replaces it with A or B; -1 means
		// no cell matched, e.g. looking for B before player 2 has scored.
		for (int k = 0; k < 25; k++)
			if (board().getCell(k / 5, k % 5).equals(pValue)) return k;
		return -1;
	}

	private void tapCell(int pCell)
	{
		// Assumes a 4-pixel border and five equal cells: on a 408-pixel board side = 80, so cell 7
		// (row 1, column 2) is tapped at (204, 124).
		int side = (board().getWidth() - 8) / 5;
		Screen.tap(board(), 4 + (pCell % 5) * side + side / 2, 4 + (pCell / 5) * side + side / 2);
	}

	/** Answers the current question, wrongly on a free cell that is not the asked one. */
	private void answer(boolean pRight, boolean pPlayer1)
	{
		int right = cellOf(String.valueOf(asked()));
		int cell = right;
		if (!pRight)
		{
			// The search starts past the right cell and wraps, skipping pieces, because a tap on A
			// or B is ignored and would record no miss; from right = 24 it begins at cell 0.
			cell = (right + 1) % 25;
			while (board().getCell(cell / 5, cell % 5).matches("[AB]") || cell == right) cell = (cell + 1) % 25;
			(pPlayer1 ? misses1 : misses2).add(asked());
		}
		tapCell(cell);
	}

	/** Plays the rest of the game from question pFrom, every third answer wrong, to the report. */
	private Intent playToReport(int pFrom)
	{
		// Questions with q % 3 == 1 (1, 4, 7 … 22) go wrong: player 1 misses 4, 10, 16 and 22 and
		// keeps 9 of 13, player 2 misses the other four and keeps 8 of 12, hence 9 : 8.
		for (int q = pFrom; q < 25; q++)
		{
			answer(q % 3 != 1, q % 2 == 0);
			// Once a question is answered, any tap moves on; after question 24 this tap ends the
			// game instead.
			tapCell(0);
		}
		assertTrue("the final score", card().contains("9  :  8"));
		// With the game finished, a tap opens the report rather than asking again.
		tapCell(0);
		return Shadows.shadowOf(controller.get()).getNextStartedActivity();
	}

	private static Intent options(boolean pFlagDisplay, boolean pIsThree)
	{
		Intent intent = new Intent();
		intent.putExtra("flagDisplay", pFlagDisplay);
		intent.putExtra("isThree", pIsThree);
		intent.putExtra("lang", 2);
		return intent;
	}

	private List<String> readFile(String pFile) throws Exception
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(controller.get().openFileInput(pFile)));
		List<String> lines = new ArrayList<String>();
		for (String line; (line = in.readLine()) != null; ) lines.add(line);
		in.close();
		return lines;
	}

	@Test
	public void aGameInNameModeReachesTheReportWithEachPlayersMissedNames() throws Exception
	{
		// With no extras the activity's defaults apply: colours 0 and 1, sound on, names rather
		// than flags, two-letter codes.
		start(new Intent());
		Intent report = playToReport(0);

		assertEquals(ReportEActivity.class.getName(), report.getComponent().getClassName());
		Bundle b = report.getExtras();
		assertEquals(misses1.size(), b.getInt("arrLen1"));
		assertEquals(misses2.size(), b.getInt("arrLen2"));
		assertEquals(0, b.getInt("col1"));
		assertEquals(1, b.getInt("col2"));
		assertTrue(b.getBoolean("volumeOn"));
		assertFalse(b.getBoolean("isPreview"));
		String[] names = controller.get().getResources().getStringArray(R.array.countries);
		int first = misses1.get(0);
		// Each line is the country name, " : " and its code, as GameEActivity writes it.
		assertEquals(names[first] + " : " + board().pTwoLet(first), readFile("oops1.txt").get(0));
		assertEquals(misses2.size(), readFile("oops2.txt").size());

		// The captured intent starts the real report, which must show player 1's first missed
		// line.
		ReportEActivity shown = Robolectric.buildActivity(ReportEActivity.class, report).setup().get();
		assertTrue(Screen.texts(shown.findViewById(R.id.report_view)).contains(readFile("oops1.txt").get(0)));
	}

	@Test
	public void aGameInFlagModeReachesTheReportWithEachPlayersMissedFlags()
	{
		start(options(true, true));
		// In flag mode the card gets a blank text instead of the name.
		assertTrue("the card shows a flag, no name", card().isEmpty());
		Intent report = playToReport(0);

		Bundle b = report.getExtras();
		assertEquals(misses1.size(), b.getInt("fgsLen1"));
		assertArrayEquals(misses1.stream().mapToInt(Integer::intValue).toArray(), b.getIntArray("flags1"));
		assertArrayEquals(misses2.stream().mapToInt(Integer::intValue).toArray(), b.getIntArray("flags2"));
		assertEquals(2, b.getInt("lang"));
		int yFlag = ((CardEView) controller.get().findViewById(R.id.xCardView)).getHFlag();
		assertTrue(yFlag > 0);
		assertEquals(yFlag, b.getInt("yFlag"));
	}

	@Test
	public void theGuideShowsTheBoardCountriesInPreview()
	{
		start(new Intent());
		// Any tap inside the guide button opens the preview, which carries the 25 board countries.
		Screen.tap(controller.get().findViewById(R.id.xGuideBut), 5, 5);

		Bundle b = Shadows.shadowOf(controller.get()).getNextStartedActivity().getExtras();
		assertTrue(b.getBoolean("isPreview"));
		assertEquals(25, b.getInt("fgsLen1"));
		int[] flags = b.getIntArray("flags1");
		// Before any answer every cell still holds its country, so flags1 must match the board row
		// by row.
		for (int k = 0; k < 25; k++) assertEquals(String.valueOf(flags[k]), board().getCell(k / 5, k % 5));
	}

	@Test
	public void aRecreatedGameGoesOnWhereItWas()
	{
		// A right answer by player 1 and a wrong one by player 2 leave the game waiting on the
		// mistake card, so the recreate must keep the piece, the card text and the answered state.
		start(options(false, true));
		answer(true, true);
		int piece = cellOf("A");
		tapCell(0);
		answer(false, false);
		String mistake = card().get(0);
		int[] order = ReflectionHelpers.getField(controller.get(), "askOrder");

		controller.recreate();
		assertEquals(piece, cellOf("A"));
		assertEquals(Arrays.asList(mistake), card());
		assertFalse(board().isEnabled());
		// The waiting tap must ask the third question of the saved order.
		tapCell(0);
		assertEquals(order[2], asked());
		assertTrue(board().isEnabled());
		// Questions 0 and 1 went right then wrong, matching playToReport's pattern, so the game
		// still ends 9 : 8.
		Intent report = playToReport(2);
		assertEquals(misses2.size(), report.getIntExtra("arrLen2", -1));
	}

	@Test
	public void answersFollowTheRules()
	{
		start(new Intent());
		String[] names = controller.get().getResources().getStringArray(R.array.countries);
		assertEquals(Arrays.asList(names[asked()]), card());
		answer(true, true);
		assertTrue("a right answer counts", card().contains("Score :  1  :  0"));
		assertFalse("the board waits for a tap", board().isEnabled());
		int piece = cellOf("A");

		// The first tap on the piece only moves to the next question; the second then lands on a
		// taken cell.
		tapCell(piece);
		int question = asked();
		tapCell(piece);
		assertEquals("a taken cell is ignored", question, asked());
		assertTrue(board().isEnabled());
		// The far corner lies past the cells and must change nothing.
		Screen.tap(board(), board().getWidth() - 1, board().getHeight() - 1);
		assertTrue(board().isEnabled());

		answer(false, false);
		int right = cellOf(String.valueOf(question));
		assertEquals(Arrays.asList(names[question] + " : " + board().pTwoLet(question)), card());
		// A wrong answer places no B, and the right cell is marked through mBlack_i and mBlack_j.
		assertEquals(-1, cellOf("B"));
		assertEquals("the right cell is marked", right / 5, (int) ReflectionHelpers.getField(board(), "mBlack_i"));
		assertEquals(right % 5, (int) ReflectionHelpers.getField(board(), "mBlack_j"));

		tapCell(0);
		answer(true, true);
		tapCell(0);
		answer(true, false);
		assertTrue("the turn passes to player 2", cellOf("B") >= 0);
		assertTrue(card().contains("Score :  2  :  1"));
	}
}
