/*
 * Starts the application. The constructor stores itself in the static instance, which other
 * screens use to reach the display and to quit, and builds the index, reader and translation
 * canvases. startApp shows the splash screen, which switches to the index once dismissed, then
 * recreates any null screen.
 */
package zaki.com.code;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import zaki.sc;

/**
 * Main MIDlet
 **/
public class Main extends MIDlet {

    static Main     instance;
    
    Display display;
    Index index;
    Reader rd;
    TextCanvas translation;

    

    public Main() {
        Main.instance = this;
        index = new Index();
        rd = new Reader(index);
        translation = new TextCanvas(rd);
        display = Display.getDisplay(this);
    }


  
    public void startApp() {
        new sc(display, index);
        if (index==null){
            index= new Index();
        } 
        index.setFullScreenMode(true);
        
        if (rd==null){
            rd= new Reader(index);
        } 
        rd.setFullScreenMode(true);   
        
           if (translation==null){
            translation= new TextCanvas(rd);
        } 
        translation.setFullScreenMode(true); 
       
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void quitApp() {
        // destroyApp runs before notifyDestroyed, and instance is cleared only afterwards.
        Main.instance.destroyApp(true);
        Main.instance.notifyDestroyed();
        Main.instance = null;
    }
}
