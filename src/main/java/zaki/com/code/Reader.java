/*
 * Pages through one chapter of text on a full-screen canvas. loadChapter reads a chapter resource
 * into content, layout splits it into screen-width lines for one page starting at a character
 * offset, and render draws that page into the off-screen page image that paint copies out;
 * navigation always runs them in that order. Pages are tracked as a stack of start offsets, and
 * chapters by nbab within the section held by Index, whose fonts, arrows and item height are
 * shared here. A background thread scrolls the heading when it is too wide to fit.
 */
package zaki.com.code;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Reader extends Canvas implements Runnable {
    Image page,snapshot;
    StringBuffer content;
    Thread t;
    
	String heading, chapter;
	/**
	 * offsets holds page start indexes into content: loadChapter resets it to [0], and each
	 * forward layout that fills a page pushes the start of the following page.
	 */
	Vector offsets, lines;
	Index index;
	boolean back, atEnd, hasPrev, hasNext;
	/**
	 * Static, so every Reader shares one flag; run loops only while it is true.
	 */
	static boolean scrolling=false;
	/**
	 * x is the heading position while scrolling, strWidth the measured heading width, and nbab the
	 * chapter number, from 1 up to index.counts[index.section - 1].
	 */
	int textHeight, x, strWidth, MARGIN=30, perPage, nbab, section;
	Image lineImage,image,line;
    byte[] bytesA, bytesB;
	Reader( Index index ){
		this.index = index;
		offsets = new Vector();
		lines   = new Vector();
		this.setFullScreenMode(true);
		back    = false;
		atEnd   = false;
		strWidth = 0;
		init();
	}
	private void init(){
        MARGIN = 30;
        x = 10;
        nbab = 1;
        hasPrev = false;
		hasNext = false;
		// perPage must be set before layout, which stops filling a page at that many lines.
		calcPerPage();
        page = Image.createImage( getWidth(), getHeight() );
        section=1;
        loadChapter(section,nbab);
        layout(0);
        render(false);
    }
    
    public void keyPressed(int keyCode) {
    if (keyCode == getKeyCode(DOWN) || keyCode == KEY_NUM8 || keyCode == -2) {
				// Jumps to the last recorded offset, which the previous forward layout pushed as
				// the next page's start; at the end of the chapter the page is only redrawn.
				if (!atEnd) {
					back = false;
					layout(((Integer) offsets.elementAt(offsets
							.size() - 1)).intValue());
				} else {
					back = false;
				}
				render(false);
			} else if (keyCode == getKeyCode(UP) || keyCode == KEY_NUM2
					|| keyCode == -1) {
				back = true;
				// Example: on page 2 with offsets [0, 120, 250], 250 is popped and the page at 0
				// is laid out; back keeps layout from pushing again. At the end no next offset was
				// pushed, so nothing is popped and only atEnd is cleared.
				if (offsets.size() > 2) {
					if (!atEnd) {
						offsets.removeElementAt(offsets.size() - 1);
					} else {
						atEnd = false;
					}
					layout(((Integer) offsets.elementAt(offsets
							.size() - 2)).intValue());
				} else if (offsets.size() == 2) {
					atEnd = false;
					layout(((Integer) offsets.elementAt(offsets
							.size() - 2)).intValue());
				}
				render(false);
			} else if ( keyCode == getKeyCode(LEFT) || keyCode == KEY_NUM4 || keyCode == -3) {
				back = false;
				atEnd = false;
				// LEFT moves to the following chapter and RIGHT to the preceding one, matching the
				// left and right arrows that drawTopArrows and drawBottomArrows show.
				if (nbab < index.counts[(index.section - 1)]) {
					nbab++;
					loadChapter(index.section, nbab);
					layout( 0 );
					render(false);
					repaint();
				}
			} else if (keyCode == getKeyCode(RIGHT) || keyCode == KEY_NUM6 || keyCode == -4) {
				back = false;
				atEnd =false;
				if (nbab != 1) {
					nbab--;
					loadChapter(index.section, nbab);
					layout( 0 );
					render(false);
					repaint();
				}
			}else if (keyCode == -7 || keyCode == KEY_NUM3) {
				// Ends the heading scroll loop before the index screen comes back.
				stop();
				Main.instance.display.setCurrent(index);
			}else if (keyCode == -6 || keyCode == KEY_NUM1) {
				Main.instance.display.setCurrent(new TextCanvas(this));
			}

	}
	 public void run() {
	        // Every 100 ms moves the heading 5 pixels, redraws only the header band, and wraps x
	        // back to 6 once it passes strWidth + width - 20.
	        while (scrolling) {
	            try {
	             Thread.sleep(100);
	             x += 5;
	             
	      render(true);
	repaint(3, 3, getWidth() - 6, 30);
	        if (x > strWidth + getWidth() - 20) {
		    x = 6;
		    }
	               } catch (Exception e){}	}
	             // Clearing t lets a later start create a new thread.
	             t=null;
	    }

    void start() {
        // A thread is created only when none is recorded; otherwise start just sets the flag and
        // resets x to 6.
        if (t == null) {
            t = new Thread(this);
            scrolling = true;
           t.start();
	}
        scrolling = true;
        x = 6;
       }

    void stop() {
         scrolling = false;	  
	 }
	 
	 protected void paint(Graphics g) {
    	g.setColor(0xffffff);
        g.fillRect(0, 0,   getWidth(), getHeight());
        g.drawImage(page, 0, 0, 0);
    }
	
	void drawTopArrows(Graphics g){
		if(nbab > 1){
		g.drawImage(index.rightArrow, getWidth() - 
			8,40, Graphics.TOP | Graphics.LEFT);
		}
		if(nbab < index.counts[(index.section - 1)]){
		g.drawImage(index.leftArrow, 3, 40, 
			Graphics.TOP | Graphics.LEFT);
          }
	}
	void drawBottomArrows(Graphics g){
		if(nbab > 1){
		g.drawImage(index.rightArrow, getWidth() - 8,getHeight() - 15, 
			Graphics.TOP | Graphics.LEFT);
		}
		if(nbab < index.counts[(index.section - 1)]){
		g.drawImage(index.leftArrow, 3, getHeight() - 15, 
			Graphics.TOP | Graphics.LEFT);
          }
	}
	
    /**
     * Synchronized because the scroll thread and key handling both draw into page. With singleLine
     * true the background is not cleared and only the frame, arrows and heading are redrawn before
     * returning.
     */
    public synchronized void render(boolean singleLine){
	        Graphics g = page.getGraphics();
			int shift;
			if(singleLine ==false){
	        g.setColor(0xffffff);
			g.fillRect(0,0, getWidth(), getHeight());
			g.setColor(0xabd6fe);
			g.fillRect(0,0, getWidth(), getHeight());
			}
			g.setColor(0x669966);
			g.drawLine(1,31, getWidth() - 3, 31);
			g.drawRect(1,1, getWidth() - 3, getHeight() - 3);
			
		    if ( MARGIN == 0) {
				repaint();
				return;
			}
			g.setColor(0x147185);
			g.fillRect(2, 2, getWidth() - 4, 30);
			g.setColor(0xffffff);
			      /*-----------------------------+ Arrows +----------------------*/
			if( hasPrev) {
				g.drawImage(index.upArrow, 3, 33,  Graphics.TOP | Graphics.LEFT);
			} else {
				drawTopArrows(g);
			 }
			if (hasNext) {
				g.drawImage(index.downArrow, 3, getHeight() - 8,  Graphics.TOP | Graphics.LEFT);
			} else {
				drawBottomArrows(g);
			}
			      /*-----------------------------+ Heading +---------------------*/
			if (!scrolling) {
	             	shift=index.mainFont.measureString(heading,0);
				index.barFont.sta(g, heading ,(getWidth() + shift)/ 2, 4);
			} else {
				index.mainFont.sta(g, heading, x, 4);
			}
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			if (singleLine) {
				return;
			}
			       /* -------------------------------+ Text Content +----------------*/
			int ty = 34;
			for(int n = 0; n < lines.size(); n++) {
			String s = (String)lines.elementAt(n);
				// A leading 'w' marks a line drawn centred in the head font, with the marker
				// removed.
				if(s.startsWith("w")) {
			      index.headFont.sta(g, s.substring(1, s.length()),
			      (getWidth() + index.mainFont.measureString(s.substring(1,s.length()),0)) / 2, ty);
			      ty += index.ITEM_HEIGHT;
				} else {
				// Only the last line of a full page at the end of the chapter is centred; other
				// lines go at width - 5.
				if( n == lines.size()-1 && atEnd && lines.size() == perPage ) {
			    index.mainFont.sta(g, s, (getWidth() + index.mainFont.measureString(s,0)) / 2, ty);
				ty += index.ITEM_HEIGHT;
				  }else {
				index.mainFont.sta(g, s,getWidth() - 5,ty);
					ty += index.ITEM_HEIGHT;
					}
				}
			}

	        repaint();
	    }
	    
	    /**
	     * The resource name joins the two numbers as decimal text, so section 1 chapter 2 reads
	     * "/data/12". Each byte becomes one char, and the appended ']' ends the final word. After
	     * an exception, content keeps whatever was read before it.
	     */
	    public void loadChapter (int section,int babNo) {
		offsets.removeAllElements();
		offsets.addElement(new Integer(0));
		content = new StringBuffer();
		InputStream is = getClass().getResourceAsStream("/data/"+section+babNo);
		
		try {
		    int ch;
		    while ((ch = is.read()) != -1)
		    {
		        content.append( (char)ch);
		    }
			    is.close();
				content.append(']');
		}catch(Exception e){e.printStackTrace();}
	    }
		
	public void layout(int idx) {
		lines.removeAllElements();
			int widthOfLine = 0;
			int i = 0;
			int z= 0;
			int u = 0;
			String tempStr = "";
			int lineBreak=0;
			int size = offsets.size();
			heading = index.sectionNames[index.section - 1]+"_]]"+index.lines.elementAt(index.selected);
			strWidth=index.mainFont.measureString(heading,0);
			// Scroll the heading when it does not fit
							if(strWidth > getWidth()-10){ stop();
			start();
							}else{ stop(); }
									
			// A nonzero offset means an earlier page exists. On the first page, the title before
			// the first '^' is wrapped first, and idx moves to that '^' so the body starts there.
			if (idx != 0){
				hasPrev = true;
			}else {
				if(hasPrev){hasPrev= false;}
				// First page: wrap the chapter title, which ends at the first '^'
					 	idx = content.toString().indexOf('^', 0);
			chapter = content.toString().substring(0, idx);
		chapter=chapter+']';
			z=0;
				int j = chapter.indexOf(']', 0);
			String tmp =chapter.substring(0, j+1);
			tempStr = "";
					do {
			if(j==-1){break;
			}
				// z adds up the width of the ']'-ended pieces; once it passes width - 10, the
				// current line is pushed and a new one starts with the piece that overflowed.
				z = z + index.mainFont.measureString(tmp,0) ;
			if( z > (getWidth() - 10)){ 
			lines.addElement(tempStr);
						i++;
			tempStr = tmp;
			z = index.mainFont.measureString(tmp,0) ;
			 } else {
				 tempStr =tempStr+tmp;
				 } 
			 int idx2 = j+1;
			 j = chapter.indexOf(']', idx2);
			 
			 tmp = chapter.substring(idx2, j+1);

			 
			 if(j == chapter.length()-1){
					lines.addElement(tempStr);
					i++;
			 			break;
				 }
			  }while(j != -1);
		 }
			// Words end with ']'; a leading '^' forces a new line
	               int wordEnd = content.toString().indexOf(']', idx);
			        
			        String word = content.toString().substring(idx , wordEnd+1);
			        tempStr = "";
			        if(word.charAt(0)=='^'){
							word = word.substring(1, word.length());
							}
			    while(wordEnd != -1) {
						  widthOfLine +=index.mainFont.measureString(word,0) ;
			     if (widthOfLine <= (getWidth()-10) && lineBreak==0) {
			               tempStr = tempStr + 
				      		word;
			          } else {
			            i++;
			            // When the line count passes perPage - 1 the page is full. u, the start of
			            // the word that did not fit, becomes the next page's offset unless paging
			            // backward.
			            if(i > perPage - 1) {
			        		if(!hasNext){
			        			hasNext = true;
			        			}
			        			lines.addElement(tempStr);
			        			if(!back){
			        				offsets.addElement(new Integer(u));
									}
			        			    break;
			             }    else {
						  lines.addElement(tempStr);
			               tempStr = word;
			                widthOfLine =index.mainFont.measureString(word,0);
			                if(lineBreak!=0){lineBreak=0;}
			             }
			    }
			    int idx1=wordEnd + 1;
			    u = idx1;
				wordEnd = content.toString().indexOf(']', idx1); 
					word = content.toString().substring(idx1, wordEnd+1);
			    if(word.charAt(0)=='^'){ 
					word = word.substring(1,word.length());
						lineBreak=1;
			      }
			      // Once the next word ends at the last character of content, the pending line is
			      // pushed and laying out stops.
			      if(wordEnd ==content.length()-1){
			      	lines.addElement(tempStr);
					break;
			      }
			}
			// If a forward layout pushed no offset, this page is the chapter's last.
			if (!back && size == offsets.size()) {
							atEnd=true;
							if(hasNext==true){
									hasNext= false;
							}
							}
	    }
	    
	    void calcPerPage() {
		// For example, a height of 320 with item height 28 gives (320 - 32) / 28 = 10 lines.
		perPage = (getHeight() - (2 + MARGIN)) / index.ITEM_HEIGHT;
	    }
}
