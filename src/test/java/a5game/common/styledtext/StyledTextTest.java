package a5game.common.styledtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import a5game.common.XFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyledTextTest {
	/** An icon tag takes its place in the line between the words, which keep their width. */
	@Test
	public void anIconTagBetweenWordsIsPassed() throws Exception {
		XFont font = new XFont(14);
		StyledText[] text = new StyledText[1];
		// Laid out on a thread of its own, so that a layout that never ends fails the test.
		Thread layout = new Thread(
				() -> text[0] = new StyledText("<c=ff0000ff>水果<i=3>传奇</c>", 0, font, null));
		layout.setDaemon(true);
		layout.start();
		layout.join(10000);
		assertNotNull(text[0]);
		assertEquals(1, text[0].getLineNum());
		assertEquals(font.stringWidth("水果传奇"), text[0].getLineWidth(0));
	}
}
