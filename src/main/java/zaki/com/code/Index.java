package zaki.com.code;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Index extends Canvas {
    
    int plainWidth(String s){
        return plainFont.stringWidth(s);
    }
    
    String text = "";
    String title = "";
    int margin = 30;
    int ITEM_HEIGHT = 28;
    int selected = 0;
    int bookCount = 16;
    int section = 1;
    int group;
    int column = 0;
    Font plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, 0);
    Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, 0);
    int plainHeight = plainFont.getHeight();
	int boldHeight = boldFont.getHeight();
    PixelFont mainFont, barFont, headFont;    
    
    final int[] counts= {
        3
    };
    
    final String sectionNames[]={
    	"",
		"",
		"",
		"",
		"",
		"",
        "",
        "",
        "\t",
        "",
        "\u0001\u0001",
        "",
    "",
			"",
			"",
			""};
    
    boolean back= false;
    boolean atEnd= false;
    Vector offsets, lines;
    Image buffer, listImage, barImage, headImage, upArrow,downArrow,rightArrow, leftArrow;
    int perPage;
    boolean aboutShown=false;
    byte[] data;
    boolean hasPrev;
    boolean hasNext;
    Index(){
        hasPrev=false;
        hasNext=false;
        this.setFullScreenMode(true);
        offsets = new Vector();
        lines   = new Vector();
        offsets.addElement(new Integer(0));
        buffer  = Image.createImage(getWidth(), getHeight());

        // Slice the menu text and the font strips out of the packed resource
        data = readData();
        byte[] buf = new byte[340];
        byte[] bi = new byte[1612];
        byte[] bb = new byte[1537];
        byte[] bh = new byte[1538];
        for (int i=0; i<buf.length;i++){
        buf[i]=data[i+7559];
        text=text+(char)buf[i];
        }
        for (int i=0; i<bi.length;i++){
        bi[i]=data[i+7899];
        }
        for (int i=0; i<bb.length;i++){
        bb[i]=data[i+12586];
        }
        for (int i=0; i<bh.length;i++){
        bh[i]=data[i+11048];
        }
       
        listImage = Image.createImage(bi, 0, bi.length);
        barImage = Image.createImage(bb, 0, bb.length);
        headImage = Image.createImage(bh, 0, bh.length);
        try {   upArrow = Image.createImage("/images/c.png");
                downArrow = Image.createImage("/images/b.png");
                rightArrow = Image.createImage("/images/e.png");
                leftArrow = Image.createImage("/images/d.png");
            } catch (Exception e) { System.out.println("gambar panah gagal"); }
        calcPerPage();
        load();
        fill(0);
    }
    
    protected void paint(Graphics g) {
    	if (aboutShown){ drawAbout(g);
    	}else{
    	//ganti warna disini
    	//fill putih lebih dulu untuk border 
        g.setColor(0xffffff);
        g.fillRect(0, 0,   getWidth(), getHeight());

        g.setColor(0x0f00);
        g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);

        //gambar garis yang tengah
        g.drawLine(1, 30, getWidth() - 3, 30);

        g.setColor(0x147185);
        g.fillRect(2, 2,  getWidth() - 4, 28);

        //fill background warna bulat
        g.setColor(0xa5ebff);
        g.fillRect(2,  31, getWidth() - 4, getHeight() - 33);
        
        if(hasPrev){ g.drawImage(upArrow, 3, 33, Graphics.TOP | Graphics.LEFT);}        
        int ty = getHeight() / 2;
        int shift=mainFont.measureString((String)lines.elementAt(0),0);
        mainFont.sta(g,(String)lines.elementAt(0),
				(getWidth() + shift)/ 2, ty);
        				shift=mainFont.measureString(title,0);
    			barFont.sta(g, title ,(getWidth() + shift)/ 2, 3);
    	}
    }
    
    public void drawAbout(Graphics g) {
	int x = 0;
	int y = 0;

	g.setColor(0xf0f0f0);
	
	g.fillRect(x, y, getWidth() - (x * 2), getHeight() - (y * 2));

	g.setColor(0xb2de);
	g.fillRect(0,0, getWidth(),boldHeight + 3);
	g.fillRect(0, getHeight() - plainHeight - 2, getWidth(), plainHeight + 2);

	g.setColor(0);
	g.drawLine(0,boldHeight + 3, getWidth(), boldHeight + 3);
	g.drawLine(0, getHeight() - plainHeight - 3, getWidth(), getHeight() - plainHeight - 3);

	g.setFont(plainFont);

	g.setColor(0xff0000);

	g.drawString("Keluar", x + 2, getHeight() - plainHeight - 2, Graphics.TOP
			| Graphics.LEFT);

	g.setColor(0);
	String awal="Awal";
	g.drawString(awal, getWidth() - plainWidth(awal) -3, getHeight() - 
							plainHeight - 2, Graphics.TOP | Graphics.LEFT);
	
	drawAboutText(g);
    }
    
    public void drawAboutText(Graphics g) {
		
	int wid = getWidth();
	int hgt = getHeight();
	
	int y = (hgt / 2) - (3 * boldHeight);
	
	g.setFont(boldFont);

	g.setColor(0x206b1);
	g.drawString("About", 2, 0, Graphics.TOP | Graphics.LEFT);

	g.setColor(0x8000);
	g.drawString("Bulughul Marom", wid / 2, y, Graphics.HCENTER | Graphics.TOP);
	y += (boldHeight + 2);
	g.drawString("min adillatil ahkaam", wid / 2, y, Graphics.HCENTER | Graphics.TOP);
	y += (boldHeight + 2+5);

	g.setColor(0xff);  
	
	g.setFont(plainFont);
	g.drawString("Al Hafidh Imam", wid / 2, y, Graphics.HCENTER | Graphics.TOP);
	y += (boldHeight + 2);
	g.drawString("Ibnu Hajar Al-Asqolany", wid / 2, y, Graphics.HCENTER | Graphics.TOP);
	y += (boldHeight + 2);
    
    g.setColor(0x147185);
	g.drawString("kitab-apps.example", wid / 2, hgt - (2 * plainHeight) - 5, Graphics.HCENTER | Graphics.TOP);
	g.drawString("aplikasi java dari", wid / 2, hgt - (3 * plainHeight) - 5, Graphics.HCENTER | Graphics.TOP);
    }
    
    public void drawFocus(Graphics g) {
	g.setColor(0xd4f4b2);
	g.fillRect(11, 32 + (selected * ITEM_HEIGHT), getWidth() - 14, ITEM_HEIGHT);
	g.setColor(0xf9f676);
	g.drawRect(11, 32 + (selected * ITEM_HEIGHT), getWidth() - 14, ITEM_HEIGHT);
    }
    
    public void keyPressed(int keyCode) {
        
        if (!aboutShown){
	switch (keyCode) {
		case -5:
		case -6:
		case KEY_NUM5: {
		Main.instance.display.setCurrent(new Reader(this));
		break;
		}
		case -7:
		case KEY_NUM3: {
			aboutShown=true;
					repaint();
		break;
		}
	}
        }else{
            switch(keyCode) {
            case -6:
               Main.quitApp();
                    
                    break;
            case -7:
                aboutShown = false;
                        repaint();
                    
                    break;
             case KEY_NUM3:
                aboutShown = false;
                        repaint();
                    
                    break;
            }
        }
	}
    
    void calcPerPage() {
	perPage = (getHeight() - (2 + margin)) / ITEM_HEIGHT;
    }
    
    public void fill(int startIndex) {
		lines.removeAllElements();
		int i = 0;
		String tempStr = "";
		
		if (startIndex!= 0){
		hasPrev=true;
		}else {
		hasPrev=false;
				}
		// Entries are separated by '^'
		for (int n = startIndex; n < text.length(); n++) {
                    if ( text.charAt(n)== '^') {
		    lines.addElement(tempStr);
			 tempStr = "";
			 i++;
			 if(i == perPage) {
			    if(!hasNext){ 
			    hasNext=true;
			    }
			    if(!back){ offsets.addElement(new Integer(n + 1));
			    }
			    return;
			}
                    } else {tempStr += text.charAt(n);
		    }
			if (!back && n == text.length()-1) {
			atEnd=true;
				if(hasNext==true){
					hasNext= false;
				}
			}
		}
    }
    
    public void load() {
	mainFont = new PixelFont();
	barFont = new PixelFont();
	headFont = new PixelFont();
	mainFont.load(listImage);
	barFont.load(barImage);
	headFont.load(headImage);
    }
    
    public void unload() {
		mainFont.unload();
		barFont.unload();
		mainFont = null;
		barFont  = null;
		headFont = null;
    }
    byte[] readData() {
byte[] buffer = new byte[15660];
InputStream is = getClass().getResourceAsStream("/images/bm");
try{
int n=0, r;
while (n<buffer.length && (r=is.read(buffer, n, buffer.length-n))>0){
n+=r;
}
is.close();
}catch(Exception e){   Main.quitApp();
 }
return buffer;
}
}
