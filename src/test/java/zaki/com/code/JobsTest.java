/*
 * Checks what the user sees, end to end: each test gets a freshly started Main from the inherited
 * setup, sends key codes through press, then reads package-visible fields of the current screen.
 * Screens hand control back and forth, so assertSame on main.index or on a kept Reader proves the
 * same object returned.
 */
package zaki.com.code;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import zaki.sc;

/** One test a job of ../shared/jobs.md, through the MIDlet as MicroEmulator runs it. */
public class JobsTest extends EmulatorTest {

    @Test
    public void j1SplashShowsFirstThenAKeyShowsTheIndex() throws Exception {
        // Before any key the splash, of type sc, is current; '7' is just some key.
        assertTrue(current() instanceof sc);
        press('7');
        assertSame(main.index, current());
    }

    @Test
    public void j2IndexShowsTheFirstEntryAndSelectOpensChapterOne() throws Exception {
        press('0');
        Index index = (Index) current();
        // The first index line is exactly 25 characters and the about view starts hidden.
        assertEquals(25, ((String) index.lines.elementAt(0)).length());
        assertFalse(index.aboutShown);
        press(SELECT);
        assertEquals(1, ((Reader) current()).nbab);
    }

    @Test
    public void j3AboutOpensAndReturnsToTheIndex() throws Exception {
        press('0', RIGHT_SOFT);
        // Right soft shows about and a second press hides it again, leaving the index current.
        assertTrue(main.index.aboutShown);
        press(RIGHT_SOFT);
        assertFalse(main.index.aboutShown);
        assertSame(main.index, current());
    }

    @Test
    public void j4LeftSoftOnAboutQuits() throws Exception {
        press('0', RIGHT_SOFT, LEFT_SOFT);
        // Quitting clears the static Main.instance, and the bridge no longer reports this MIDlet.
        assertNull(Main.instance);
        assertNotSame(main, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void j5ReaderShowsChapterOneAndPages() throws Exception {
        Reader reader = openReader();
        // Pages are compared through Vector.toString: DOWN must change the text and set hasPrev,
        // UP must restore it exactly.
        assertTrue(Reader.scrolling);
        assertTrue(reader.hasNext);
        String first = reader.lines.toString();
        press(DOWN);
        assertTrue(reader.hasPrev);
        assertFalse(first.equals(reader.lines.toString()));
        press(UP);
        assertFalse(reader.hasPrev);
        assertEquals(first, reader.lines.toString());
    }

    @Test
    public void j6LeftAndRightChangeTheChapter() throws Exception {
        Reader reader = openReader();
        press(LEFT);
        // LEFT moves forward to chapter 2 and '6' goes back to chapter 1.
        assertEquals(2, reader.nbab);
        String second = reader.lines.toString();
        press('6');
        assertEquals(1, reader.nbab);
        assertFalse(second.equals(reader.lines.toString()));
    }

    @Test
    public void j7RightSoftReturnsToTheIndex() throws Exception {
        // The thread t is kept before leaving, since after RIGHT_SOFT it must end within a
        // one-second join.
        Thread scroll = openReader().t;
        press(RIGHT_SOFT);
        assertSame(main.index, current());
        scroll.join(1000);
        assertFalse(scroll.isAlive());
    }

    @Test
    public void j8TranslationPagesAndReturnsToTheReader() throws Exception {
        Reader reader = openReader();
        press(LEFT_SOFT);
        TextCanvas translation = (TextCanvas) current();
        assertEquals("Contoh Terjemahan Bab Satu: Tentang Membaca Pelan", translation.btitle);
        String first = translation.halaman.elementAt(0).toString();
        assertTrue(first.startsWith("Ini adalah"));
        press(DOWN);
        assertFalse(first.equals(translation.halaman.elementAt(0)));
        press(UP);
        assertEquals(first, translation.halaman.elementAt(0));
        press(RIGHT_SOFT);
        assertSame(reader, current());
    }
}
