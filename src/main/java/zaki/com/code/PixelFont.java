/*
 * Draws text with a bitmap font whose glyphs sit side by side in 14-pixel cells of one image,
 * indexed by character code, and falls back to the platform font when load fails. drawString lays
 * glyphs rightwards from x, sta lays them leftwards from x, and measureString sums sta's advances
 * moving right; all three take advances from charW.
 */
package zaki.com.code;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PixelFont {

    /** The image font. */
    private Image imgFont;
    
    /** To replace if imgFont is not found use default font */
    public boolean useDefault = false;

    /** Determines the height of a characters */
    public int charH = 26;

    /** Width of a character. */
    public int[] charW = {
        8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 9, 9, 9, 9,
        9, 9, 9, 9, 9, 11, 11, 4, 4, 4, 4, 4, 4, 7, 7, 7, 9, 6, 7, 7, 7, 7, 5, 5, 7, 7, 14, 7, 9, 7, 8, 8, 8, 8, 8,
        8, 8, 8, 8, 8, 10, 9, 11, 10, 10, 10, 10, 10, 10, 12, 12, 14, 14, 6, 6, 6, 6, 6, 6, 8, 6, 7, 5, 9, 3, 8, 8,
        6, 6, 8, 8, 8, 10, 8, 12, 8, 8, 8, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 9, 6, 6, 6, 5, 3, 5, 4, 9};
    
    /** Spacing between lines. */
    public int lineSpacing = 2;

    /** Extra space between characters. */
    public int charSpacing = 0;

    /**
     * drawChar resets the clip to this area before narrowing it to one glyph, so glyphs outside it
     * are not drawn.
     */
    public int screenW = 480;
    public int screenH = 380;
    
    /** Loads the boxfont. */
    public boolean load(Image img) {
    	// Cleared first so that a successful reload after an earlier failure returns to the image
    	// font.
    	useDefault = false;
        try {
            if (imgFont != null) {
                imgFont = null;
            }
            imgFont = Image.createImage(img);
        } catch (Exception e) {
        	// Any exception, such as one from a null img, leaves the platform font in use and
        	// makes load return false.
        	useDefault = true;
        }
        return !useDefault;
    }

    /** Unloads the boxfont. */
    public void unload() {
        imgFont = null;
    }

    public PixelFont() {

    }

    /**
     * Shows one glyph by clipping to the w-by-h box at (x, y) and shifting the whole image left by
     * the glyph's cell: for 'A' (65) the image is drawn at x - 910.
     */
    public void drawChar(Graphics g, int ch, int x, int y, int w, int h){
        // '^' (code 94) is skipped without drawing.
        if (ch == '^')
            return;
        // each glyph occupies a 14 pixel wide cell in the font image
        int dx = ch * 14;
        // Resetting to the full screen first keeps the previous glyph's clip from narrowing this
        // one; the clip is left at this glyph's box on return.
        g.setClip(0, 0, screenW, screenH);
        g.clipRect(x, y, w, h);
        g.drawImage(imgFont, x - dx, y, Graphics.TOP| Graphics.LEFT);
    }

    public void drawString(Graphics g, String str, int x, int y){
        
        int strLen = str.length();
        if (strLen == 0)
            return;
        if (useDefault){
        	g.drawString(str, x, y, Graphics.TOP| Graphics.LEFT);
        	return;
        }
        int charX = x;

        for (int i = 0; i < strLen; i++) {
            int ch = str.charAt(i);
            // Codes past charW's 128 entries throw; for "AB" at x = 0 with charSpacing 0, 'A' (8
            // wide) draws at 0 and 'B' at 8.
            int chW = charW[ch];
            drawChar(g, ch, charX, y,chW, charH);
            charX += chW + charSpacing;
        }
    }
    
    public void sta(Graphics g, String str, int x, int y) {
        int strLen = str.length();
        if (strLen == 0)
            return;
        if (useDefault){
    		g.drawString(str, x, y, Graphics.TOP| Graphics.RIGHT);
    		return;
    	}
        int charX = x;

        // Each character steps left before it is drawn, so the first one ends at x: for "A:" at x
        // = 100, 'A' draws at 92 and ':' at 88.
        for (int i = 0; i < strLen; i++) {
            int ch = str.charAt(i);
            int chW = charW[ch];
            // Codes 84 to 92 take no step, and ':', '7' and '8' step a fixed 4 pixels whatever
            // charW or charSpacing hold.
            if ((ch > 'S')&&(ch<']')) {
                charX += 0;
            } else if (ch == ':' || ch == '7' || ch ==  '8') {
                charX -= 4;
            } else {
                charX -= chW + charSpacing;
            }
            drawChar(g, ch, charX, y, chW, charH);


        }
    }

    /**
     * Returns x plus sta's total advance, so "AB" from x = 10 gives 26 and an empty string gives
     * x.
     */
    public int measureString(String str,int x) {
        int strLen = str.length();
        int charX = x;
        for (int i = 0; i < strLen; i++) {
            int ch = str.charAt(i);
            int chW = charW[ch];
            if ((ch > 'S')&&(ch<']')) {
                charX += 0;
            } else if (ch == ':' || ch == '7' || ch ==  '8') {
                charX += 4;   
            } else {
                charX += chW + charSpacing;

            }
        }
        return charX;
    }
}
