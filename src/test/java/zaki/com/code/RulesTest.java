/*
 * Tests the edge rules behind the jobs: bitmap font widths against what is drawn, paging that
 * stops on the first and last pages, chapter bounds, and how translation text breaks into lines.
 * leftmostDrawn renders text off-screen and scans one pixel row; checkPagingEnds walks a screen's
 * line Vector with UP and DOWN.
 */
package zaki.com.code;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules that the jobs rest on: the bitmap font, paging at both ends, chapter ends, translation lines. */
public class RulesTest extends EmulatorTest {

    /** Draws s right to left so that it ends at x 100, and returns the leftmost drawn column. */
    static int leftmostDrawn(PixelFont font, String s) {
        // A new mutable image starts white, so the first non-white pixel in row 5 is the leftmost
        // drawn column; -1 means nothing was drawn on that row.
        Image image = Image.createImage(176, 30);
        font.sta(image.getGraphics(), s, 100, 0);
        int[] row = new int[176];
        image.getRGB(row, 0, 176, 0, 5, 176, 1);
        for (int x = 0; x < row.length; x++) {
            if ((row[x] & 0xffffff) != 0xffffff) {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void pixelFontMeasuresWhatStaStepsOverWithZeroWidthAndNarrowCodes() throws Exception {
        PixelFont font = main.index.mainFont;
        // Since sta ends the text at x 100, a width of 40 would put the leftmost pixel at column
        // 60; the codes T to backslash measure zero and ':78' totals 12.
        assertEquals(100 - font.measureString("Tab:c", 0), leftmostDrawn(font, "Tab:c"));
        assertEquals(0, font.measureString("TUVWXYZ[\\", 0));
        assertEquals(12, font.measureString(":78", 0));
        assertEquals(font.charW['S'] + font.charW[']'], font.measureString("S]", 0));
    }

    @Test
    public void pixelFontFallsBackToTheSystemFontWhenNoImageLoads() throws Exception {
        PixelFont font = new PixelFont();
        // With no image loaded, load returns false, yet text still appears within 50 columns left
        // of x 100, from the fallback font.
        assertFalse(font.load(null));
        int left = leftmostDrawn(font, "abc");
        assertTrue(left > 50 && left < 100);
    }

    /** Pages down to the end and back once, checking that the first and last pages hold; returns the last. */
    static String checkPagingEnds(Vector lines) throws InterruptedException {
        String first = lines.toString();
        press(UP);
        assertEquals(first, lines.toString());
        List<String> pages = new ArrayList<String>();
        do {
            pages.add(lines.toString());
            press(DOWN);
        } while (!pages.get(pages.size() - 1).equals(lines.toString()) && pages.size() < 20);
        assertTrue(pages.size() >= 2 && pages.size() < 20);
        press(UP);
        assertEquals(pages.get(pages.size() - 2), lines.toString());
        return pages.get(pages.size() - 1);
    }

    @Test
    public void readerStaysOnItsFirstAndLastPagesAndGoesBackFromTheEnd() throws Exception {
        Reader reader = openReader();
        checkPagingEnds(reader.lines);
        assertFalse(reader.atEnd);
    }

    @Test
    public void translationStaysOnItsFirstAndLastPagesAndGoesBackFromTheEnd() throws Exception {
        openReader();
        press(LEFT_SOFT);
        TextCanvas translation = (TextCanvas) current();
        assertTrue(checkPagingEnds(translation.halaman).endsWith(" halaman baru. ]"));
        assertFalse(translation.endOfBook);
    }

    @Test
    public void chapterChangeStopsAtTheFirstAndLastChapter() throws Exception {
        Reader reader = openReader();
        String first = reader.lines.toString();
        press(RIGHT);
        assertEquals(1, reader.nbab);
        assertEquals(first, reader.lines.toString());
        press(LEFT, '4', LEFT);
        // RIGHT on chapter 1 changes nothing; the later presses end on chapter counts[0], the
        // upper stop.
        assertEquals(main.index.counts[0], reader.nbab);
    }

    @Test
    public void translationStartsALineAtANewlineAndKeepsTheFirstWordOfAStarLine() throws Exception {
        openReader();
        press(LEFT_SOFT);
        Vector halaman = ((TextCanvas) current()).halaman;
        int star = 0;
        // If no line starts with a star, elementAt throws and the test fails.
        while (!halaman.elementAt(star).toString().startsWith("*")) {
            star++;
        }
        assertTrue(halaman.elementAt(star).toString().startsWith("*Catatan: baris "));
        assertEquals("halaman. ", halaman.elementAt(star - 1));
        press(RIGHT_SOFT, LEFT, LEFT, LEFT_SOFT);
        // Back in the reader, two LEFTs reach chapter 3, whose translation begins with an empty
        // line.
        assertEquals("", ((TextCanvas) current()).halaman.elementAt(0));
    }
}
