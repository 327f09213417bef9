/*
 * Shows a splash screen, then hands the display to the given next screen. The constructor reads
 * the packed resource, decodes its leading bytes as the splash image, fills a tiled background and
 * makes itself current; showNotify records the image size and starts a 20-second timer. A key
 * press, a pointer press or the timer calls dismiss, which cancels the timer and switches to next.
 */
package zaki;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import zaki.com.code.Main;

public class sc extends Canvas
{
    private Display display;
    private Displayable next;
    private Timer timer = new Timer();
    private Image image = null;
    private Image tileImage;
    private int startY;
    private int imgHeight = 0;
	private int imgWidth  = 0;
	
     Font font = Font.getFont (Font.FACE_PROPORTIONAL  , Font.STYLE_BOLD, Font.SIZE_SMALL );
	 TiledLayer layer;
	 int textWidth=0;
	 int fontHeight=0;
	 
	 byte[] data;
	 String text="kitab-apps.example";
	 String translation="dan Terjemah Indonesia";
	
    /**
     *  Creates a Splash Canvas.
     *  @param  display     the Display
     *  @param  next        the next Displayable
     */
    public sc( Display display, Displayable next )
    {
		
	 textWidth = font.stringWidth (text);
	 fontHeight = font.getHeight ();
	
        setFullScreenMode( true );
        this.display = display;
        this.next = next;
        data = readData();
        // The splash image occupies the first bytes of the packed resource
        byte[] buffer = new byte[7559];
        for (int i=0; i<buffer.length;i++){
        buffer[i]=data[i];
        }
        image = Image.createImage(buffer, 0, buffer.length);
        try{tileImage = Image.createImage( "/images/a.png" );}catch(Exception e){}
        // Adding one to each tile count covers a partial edge tile; for example, width 176 gives
        // 176 / 14 + 1 = 13 columns.
        layer=new TiledLayer(this.getWidth()/14+1,this.getHeight()/14+1,tileImage,14,14);
        layer.fillCells(0,0,layer.getColumns(),layer.getRows(),1);
        layer.setPosition(0, 0);
        display.setCurrent(this);
    }
    
    protected void keyPressed( int key )
    {
        dismiss();
    }
    
    protected void paint( Graphics g )
    {
        // Background
        g.setColor( 0xd6e7b5 );
        g.fillRect( 0, 0, getWidth(), getHeight() );
        
        g.setFont (font);
        
       layer.paint( g );
       
        // Draw text
        g.setColor( 0xffff00 );
        g.drawString( text, (getWidth() - textWidth)/2, getHeight() - (fontHeight+3), Graphics.TOP|Graphics.LEFT );
        // Draw Image
        g.drawImage( image, (getWidth() - imgWidth)/2, (getHeight() - imgHeight)/2 -fontHeight, Graphics.TOP|Graphics.LEFT );

        g.setColor( 0 );
    }
    
    protected void pointerPressed( int x, int y )
    {
        dismiss();
    }
    
    protected void showNotify()
    {

       imgHeight = image.getHeight();

	imgWidth = image.getWidth();
	
        startY = getHeight();
        
        // Display the SplashScreen for 20 seconds
        timer.schedule( new CountDown( this ), 20000 );
    }
    
    private void dismiss()
    {
        // Cancel the timer
        timer.cancel();
        
        display.setCurrent( next );
    }
    
    /**
     *  CountDown for automatically dismissing this splash screen.
     */
    private static class CountDown extends TimerTask
    {
        private final sc owner;
        
        public void run()
        {
            owner.dismiss();
        }
        
        private CountDown( sc sc )
        {
            this.owner = sc;
        }
    }
    
    byte[] readData() {
byte[] buffer = new byte[15660];
InputStream is = getClass().getResourceAsStream("/images/bm");
try{
int n=0, r;
// Reads until the buffer is full or read returns 0 or -1; any exception quits the application.
while (n<buffer.length && (r=is.read(buffer, n, buffer.length-n))>0){
n+=r;
}
is.close();
}catch(Exception e){   Main.quitApp();
 }
return buffer;
}

}
