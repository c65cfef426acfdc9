/*
 * Starts ReportEActivity with intents shaped like GameEActivity's and checks what its report view,
 * title bar and sounds do. startList writes oops1.txt and oops2.txt for name mode and passes their
 * lengths as arrLen1 and arrLen2. startFlags instead passes country index arrays for flag mode or,
 * with isPreview, for the guide. Pages turn by the page buttons, by flings sent to the activity
 * and by switching player, and the tests check the page ends, the sounds, the back paths and the
 * words chosen per language.
 */
package avz.mgdszb.coneukn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportEActivityTest
{
	/**
	 * Each start call replaces this, so a test may open several screens one after another.
	 */
	private ReportEActivity report;

	/** Player 1's list has pLen1 lines "Country k : Ck", player 2's pLen2. */
	private ReportEActivity startList(int pLen1, int pLen2, int pLang) throws Exception
	{
		// openFileOutput in MODE_PRIVATE replaces any earlier file, so no list carries over from a
		// previous startList call.
		writeOops("oops1.txt", pLen1);
		writeOops("oops2.txt", pLen2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportEActivity.class);
		intent.putExtra("col1", 2);
		intent.putExtra("col2", 3);
		intent.putExtra("volumeOn", true);
		intent.putExtra("lang", pLang);
		intent.putExtra("arrLen1", pLen1);
		intent.putExtra("arrLen2", pLen2);
		return start(intent);
	}

	private ReportEActivity startFlags(int[] pFlags1, int[] pFlags2, boolean pPreview)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportEActivity.class);
		intent.putExtra("volumeOn", true);
		intent.putExtra("isPreview", pPreview);
		intent.putExtra("flags1", pFlags1);
		intent.putExtra("fgsLen1", pFlags1.length);
		intent.putExtra("flags2", pFlags2);
		intent.putExtra("fgsLen2", pFlags2.length);
		// yFlag is the card's flag height, as GameEActivity passes it; 40 here.
		intent.putExtra("yFlag", 40);
		return start(intent);
	}

	private ReportEActivity start(Intent pIntent)
	{
		report = Robolectric.buildActivity(ReportEActivity.class, pIntent).setup().get();
		// The sounds count as loaded, as they are on a device once the pool has read them.
		Shadows.shadowOf(soundPool()).notifyResourceLoaded(R.raw.pgflipthr, true);
		return report;
	}

	private static void writeOops(String pFile, int pLen) throws Exception
	{
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(pFile, Context.MODE_PRIVATE);
		// Lines take GameEActivity's form of name, " : " and code, numbered from 1, so a list of
		// 12 ends with "Country 12 : C12".
		for (int k = 1; k <= pLen; k++) out.write(("Country " + k + " : C" + k + "\n").getBytes("UTF-8"));
		out.close();
	}

	private SoundPool soundPool()
	{
		return ReflectionHelpers.getField(report, "repoSoundPool");
	}

	private List<String> shown()
	{
		return Screen.texts(report.findViewById(R.id.report_view));
	}

	private void press(int pButton)
	{
		Screen.tap(report.findViewById(pButton), 5, 5);
	}

	private String title()
	{
		return ReflectionHelpers.getField(report.findViewById(R.id.xTBRView), "myDispButton");
	}

	private void fling(float pFromX, float pToX)
	{
		long t = SystemClock.uptimeMillis();
		// Down, move and up, 10 ms apart at y = 100, make a horizontal swipe: 250 to 20 moves
		// left, 20 to 250 moves right.
		report.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pFromX, 100, 0));
		report.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (pFromX + pToX) / 2, 100, 0));
		report.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, pToX, 100, 0));
	}

	@Test
	public void listShowsTenCorrectedAnswersAPageAndTheNoMistakesWordWhenEmpty() throws Exception
	{
		startList(12, 0, 0);

		List<String> page = shown();
		assertTrue(page.contains("Corrected Answers"));
		assertTrue(page.containsAll(Arrays.asList("Country 1 : C1", "Country 10 : C10")));
		assertFalse(page.contains("Country 11 : C11"));
		assertEquals("Report", title());

		press(R.id.xOpponentBut);
		assertTrue(shown().contains("No Mistakes!!!"));
	}

	@Test
	public void nextAndPreviousButtonsTurnPagesWithinTheEndsAndPlayThePageTurn() throws Exception
	{
		startList(23, 0, 0);
		ShadowSoundPool sounds = Shadows.shadowOf(soundPool());

		// Previous on page one stays put and plays no page-turn sound.
		press(R.id.xPrevPageBut);
		assertTrue(shown().contains("Country 1 : C1"));
		assertFalse(sounds.wasResourcePlayed(R.raw.pgflipthr));

		press(R.id.xNextPageBut);
		List<String> page2 = shown();
		assertTrue(page2.containsAll(Arrays.asList("Country 11 : C11", "Country 20 : C20")));
		assertFalse(page2.contains("Country 21 : C21"));
		assertTrue(sounds.wasResourcePlayed(R.raw.pgflipthr));

		// The first press reaches page 3; the second, already at the last page, leaves it there.
		press(R.id.xNextPageBut);
		press(R.id.xNextPageBut);
		List<String> page3 = shown();
		assertTrue(page3.containsAll(Arrays.asList("Country 21 : C21", "Country 23 : C23")));
		assertFalse(page3.contains("Country 20 : C20"));

		press(R.id.xPrevPageBut);
		assertTrue(shown().contains("Country 11 : C11"));
	}

	@Test
	public void flingsTurnPagesBothWays() throws Exception
	{
		startList(20, 0, 0);

		// A right-to-left fling turns forward; the reverse fling turns back.
		fling(250, 20);
		assertTrue(shown().contains("Country 11 : C11"));
		// A second forward fling on the last of two pages keeps page 2.
		fling(250, 20);
		assertTrue("20 lines make two full pages", shown().contains("Country 20 : C20"));
		fling(20, 250);
		assertTrue(shown().contains("Country 1 : C1"));
	}

	@Test
	public void otherPlayerShowsTheOtherListFromPageOneWithTheChime() throws Exception
	{
		// Player 1 is moved to page 2 first, so the switch must open the other list at its page
		// one.
		startList(15, 3, 0);
		press(R.id.xNextPageBut);

		press(R.id.xOpponentBut);
		List<String> other = shown();
		assertTrue(other.contains("Country 3 : C3"));
		assertFalse(other.contains("Country 11 : C11"));
		assertTrue(Shadows.shadowOf(soundPool()).wasResourcePlayed(R.raw.cleanerrorchime));
		press(R.id.xNextPageBut);
		assertTrue("a single page does not turn", shown().contains("Country 1 : C1"));

		press(R.id.xOpponentBut);
		assertTrue(shown().contains("Country 10 : C10"));
	}

	@Test
	public void flagGuideShowsOnePageAMissedCountry()
	{
		// Flag mode gives each missed index its own page; the test expects 17 to open on Germany
		// and 50 on Vatican City.
		startFlags(new int[] {17, 50}, new int[] {}, false);

		List<String> germany = shown();
		assertTrue(germany.containsAll(Arrays.asList("Germany", "Abbreviations :   DE ,   GER",
				"Berlin *", "Hamburg", "Munich", "Population : 81 825 000")));

		press(R.id.xNextPageBut);
		List<String> vatican = shown();
		assertTrue(vatican.containsAll(Arrays.asList("Vatican City", "Vatican City *", "Population : 798")));
		// The page must hold exactly four texts, three of them checked above.
		assertEquals("no other cities for VA", 4, vatican.size());
		// Next on the last flag page stays there.
		press(R.id.xNextPageBut);
		assertTrue(shown().contains("Population : 798"));

		press(R.id.xOpponentBut);
		assertTrue("player 2 missed no flag", shown().contains("No Mistakes!!!"));
	}

	@Test
	public void flagsOfPlayerTwoAloneStillMakeTheFlagGuide()
	{
		// Player 1's list is empty, so the screen opens on the no-mistakes word alone.
		startFlags(new int[] {}, new int[] {9, 43}, false);
		assertEquals(Arrays.asList("No Mistakes!!!"), shown());

		press(R.id.xOpponentBut);
		assertTrue(shown().contains("Croatia"));
		press(R.id.xNextPageBut);
		assertTrue(shown().contains("Slovenia"));
	}

	@Test
	public void previewGuideJumpsToTheFirstAndLastPage()
	{
		// Four flags make four pages; in preview the back button jumps to the last page instead of
		// ending the screen, and the other-player button jumps to the first.
		startFlags(new int[] {0, 15, 22, 38}, new int[] {}, true);
		assertEquals("Country Guide", title());
		assertTrue(shown().contains("Albania"));

		press(R.id.xBackBut);
		assertTrue(shown().contains("Romania"));
		assertFalse(report.isFinishing());
		press(R.id.xOpponentBut);
		assertTrue(shown().contains("Albania"));
	}

	@Test
	public void backButtonAndBackKeyEndTheScreenWithOk() throws Exception
	{
		startList(1, 1, 0);
		press(R.id.xBackBut);
		assertTrue(report.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(report).getResultCode());

		// A second start replaces the report field, so the key goes to a fresh screen.
		startList(1, 1, 0);
		report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(report.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(report).getResultCode());
	}

	@Test
	public void languageShowsTheScreenWordsInIt() throws Exception
	{
		// Language 1 must give French words, 4 German, and 9 the same English words as 0.
		startList(1, 0, 1);
		assertEquals("Rapport", title());
		assertTrue(shown().contains("Réponses corrigées"));

		startList(0, 0, 4);
		assertTrue(shown().contains("Keine Fehler!!!"));

		startList(1, 0, 9);
		assertEquals("Report", title());
		assertTrue(shown().contains("Corrected Answers"));
	}

	@Test
	public void bottomButtonsStayOnScreen() throws Exception
	{
		// The back button must have some height and end within the window's decor view.
		startList(1, 0, 0);
		View back = report.findViewById(R.id.xBackBut);
		int[] at = new int[2];
		back.getLocationInWindow(at);
		assertTrue(back.getHeight() > 0);
		assertTrue(at[1] + back.getHeight() <= report.getWindow().getDecorView().getHeight());
	}
}
