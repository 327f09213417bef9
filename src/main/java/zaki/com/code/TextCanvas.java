/*
 * Shows a text resource as pages on a full-screen canvas, drawing into an off-screen image that
 * paint copies to the screen. getKarakterBook reads the resource into book, seekHalaman word-wraps
 * one page from a character offset into halaman and pushes the next page's start onto
 * stackHalaman, and gambarHalaman renders header, arrows and lines. keyPressed pages forward or
 * back through those offsets. When the title on the first line is too wide, a thread started by
 * start scrolls it until stop clears the shared scrolling flag.
 */
package zaki.com.code;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextCanvas extends Canvas implements Runnable{
 
   Font fontPlain,fontBold;
   Image imgBuffer,tombolback,tombolnext;
   Image imgBtnBack;
   boolean btnBack,btnNext;   
   /**
    * Whole resource, its first line the title, with one space appended after the text.
    */
   StringBuffer book;
   Thread t;
   /**
    * Static, so shared by every TextCanvas; the title thread loops while it is true.
    */
   static boolean scrolling=false;
   String btitle;
   int scrollX;
   int btitlew;
   
   
   /**
    * Page start offsets into book, beginning with 0; when reading forward the top is where the
    * page after the shown one begins.
    */
   Vector stackHalaman;   
   Vector halaman;
   Command cmdBack;
   Command cmdForward;
 
   /**
    * moveBack stops seekHalaman from pushing offsets while paging back; endOfBook marks that the
    * shown page ends with the last word.
    */
   boolean moveBack,endOfBook;
   
   int headerH;//tinggi header judul
   int lpp,y;//lpp = jumlah baris per halaman, y = posisi atas text
   Reader parent;//menyimpan screen sebelumnya
   Main midlet;
   int posNmbab;
   
   TextCanvas(Reader parent){    
      setFullScreenMode(true);
      fontPlain=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      fontBold=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      stackHalaman=new Vector();
      halaman=new Vector();
      moveBack=endOfBook=false;  
      btitlew=0;
      
      // Set before init, which loads the resource by this number.
      this.posNmbab=parent.nbab;      
      this.parent=parent;
      init();
   }
   
   private void init(){            
      headerH=fontBold.getHeight()+6;
      scrollX=getWidth()-10;
      btnBack=btnNext=false;      
      setPenampilan();
      imgBuffer=Image.createImage(getWidth(), getHeight());         
      // An arrow image that fails to load stays null and the error is only printed.
      try{
          tombolback=Image.createImage("/images/c.png");
          tombolnext=Image.createImage("/images/b.png");
      } catch (Exception e){
          System.out.println("gambar panah gagal");
      }
   
      getKarakterBook(1, this.posNmbab);//isi dari setiap buku
      seekHalaman(0);
      gambarHalaman(false);   
   }
   
   public void keyPressed(int keyCode) {      
        if((keyCode==getKeyCode(Canvas.DOWN))||(keyCode==Canvas.KEY_NUM8)||(keyCode==-2)){
           if(endOfBook==false){
      		   moveBack=false;
      		   // The top of the stack is the next page's start; seeking there pushes the start of
      		   // the page after it.
      		   seekHalaman(((Integer)(stackHalaman.elementAt(stackHalaman.size()-1))).intValue());
    	   }else{
    		   moveBack=false;
    	   }
            gambarHalaman(false);
        }else if((keyCode==getKeyCode(Canvas.UP))||(keyCode==Canvas.KEY_NUM2)||(keyCode==-1)){
            
            moveBack=true;            
            // With [0, p2, p3] and page p2 shown, p3 is dropped and page 0 shown; on the last page
            // p3 nothing was pushed, so the stack stays and p2 is shown.
            if(stackHalaman.size()>2){//halaman 3
                if(endOfBook==false){
                    stackHalaman.removeElementAt(stackHalaman.size()-1);
                }else{
                    endOfBook=false;
                }
                seekHalaman(((Integer)(stackHalaman.elementAt(stackHalaman.size()-2))).intValue());
            }else if(stackHalaman.size()==2){ //halaman 2
                endOfBook=false;
                seekHalaman(((Integer)(stackHalaman.elementAt(stackHalaman.size()-2))).intValue());
            }
            gambarHalaman(false);
        }else if((keyCode==-7)||(keyCode==Canvas.KEY_NUM3)){
            // Ends the title thread before handing the display back to parent.
            stop();
            Main.instance.display.setCurrent(parent);
        
        }               
    
   }   
   
   public void run() {
       while (TextCanvas.scrolling){
           try {
            Thread.sleep(100);
            
            // Every 100 ms the title moves 3 pixels left and only the header band is repainted;
            // once wholly past the left edge it restarts at the right.
            scrollX -= 3;
            gambarHalaman(true);            
            repaint(3, 3, getWidth() - 6, fontBold.getHeight() + 2);
            if (scrollX < -btitlew) {
                scrollX = getWidth() - 6;
            }            
           }catch (Exception e) {}
       }
        // Lets a later start create a new thread.
        t=null;
    }

   
   void start(){      
      // If the old thread has not yet seen scrolling turn false, setting it true again keeps that
      // thread running, so stop then start just restarts the title from the right.
      if(t==null){
          t=new Thread(this);
          scrolling=true;
          t.start();
      }      
      scrolling=true;
      scrollX=getWidth()-6;
   }
   
   void stop(){
      scrolling=false;                
   }    
   
   protected void paint(Graphics g) {      
      g.setColor(0xffffff);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.drawImage(imgBuffer, 0, 0, 0);   	
   }
   
   /**
    * Synchronized because the title thread and key handling both draw into imgBuffer; with scroll
    * true only the frame, arrows and header are redrawn and the page lines stay.
    */
   public synchronized void gambarHalaman(boolean scroll) {
      Graphics g = imgBuffer.getGraphics();            
      if (!scroll) {
         g.setColor(0xffffff);
         g.fillRect(0, 0, getWidth(), getHeight());
         g.setColor(171,214,254);//panel text
         g.fillRect(0, 0, getWidth(), getHeight());
      }              
      g.setColor(70,110,182);//hiasan frame text
      g.drawRect(1, 1, getWidth()-3, getHeight()-3);
      
      if(btnBack){     //gambar panah atas
          g.drawImage(tombolback, getWidth() - 10, fontBold.getHeight()+8,0);
      }
      if(btnNext){
          g.drawImage(tombolnext, getWidth() - 10, getHeight()-8,0);
      }
      
      if(headerH!=0){// header
          g.fillRect(3, 3, getWidth() -6, fontBold.getHeight()+4);
          g.setFont(fontBold);
          g.setColor(0xffffff);
          
          if (!scrolling) {
           // E.g. a width of 240 and a title 100 wide start the title at 70.
           int posx = (getWidth() - btitlew)/2;
           g.drawString(btitle, posx, 5, Graphics.LEFT | Graphics.TOP);
        } else {
           g.drawString(btitle, scrollX, 5, Graphics.LEFT | Graphics.TOP);
        }               
          
          g.setColor(0xffffff);//garis frame
          g.drawRect(0, 0, getWidth()-1, getHeight()-1);          
          
      }
      if (scroll) {
         return;
      }
     int y = this.y + fontPlain.getHeight() + 5;
      for (int i = 0; i < halaman.size(); i++) {
         g.setFont(fontPlain);
         // The text between '*' and the first space is red and the rest, from that space on,
         // black: "*ab cd" shows red "ab" then black " cd"; a line without a space throws.
         if(((String)halaman.elementAt(i)).startsWith("*")){                      
            String judul=(String)halaman.elementAt(i);            
            int y1=(judul.indexOf(' ',0));
            String temp1=judul.substring(1,y1);
            g.setColor(0xff0000);
            g.drawString(temp1, 5, y, 0);            
            int x1=textWidth(temp1);
            String temp2=judul.substring(y1, judul.length());
            g.setColor(0);
            g.drawString(temp2,5+x1,y,0);
            y += fontPlain.getHeight();         
         }else{
            g.setColor(0);
            g.drawString((String) halaman.elementAt(i), 5, y, 0);
            y += fontPlain.getHeight();
         }         
      }                        
      
      repaint();
   }
   
   
   public void getKarakterBook(int kat,int posisi){	   
   		stackHalaman.removeAllElements();
           stackHalaman.addElement(new Integer(0));
           book = new StringBuffer();
           
           // E.g. kat 1 and posisi 3 read "/data/t1/b3"; each byte becomes one char.
           InputStream kars = this.getClass().getResourceAsStream("/data/t"+kat+"/b"+posisi);
           int byteRead;
           try{
           while ((byteRead = kars.read()) != -1) {
               book.append((char) byteRead);
           }                      
           kars.close();
           // Ends the last word with a space at index book.length() - 1, which seekHalaman uses to
           // detect the end.
           book.append(' ');
          }catch(Exception ex){
           ex.printStackTrace();
        }
   }
    
   /**
    * Fills halaman with up to lpp lines from offset; each word is taken with its trailing space,
    * and a line closes when the word would pass getWidth() - 13 pixels or follows a newline, the
    * word then starting the next line.
    */
   public void seekHalaman(int offset){   
      setPenampilan();
      halaman.removeAllElements();
      int last=0;
      int nextpoint=offset;
      int b=0;
      int lineBreak=0;
      if(offset==0){
         if(btnBack==true){
            btnBack=false;            
         }
         // At offset 0 the text before the first newline is the title and the body starts at that
         // newline.
         nextpoint=book.toString().indexOf('\n',0); //ambil karakter yg sampai di tanda enter
         btitle=book.toString().substring(0,nextpoint);
         btitlew=fontBold.stringWidth(btitle);
         // A title wider than the screen less 10 pixels scrolls, otherwise it is drawn centred.
         if(btitlew>getWidth()-10){
          stop();
          start();
         }else{
          this.stop();
         }
      }else{
          btnBack=true;//cek tombol back
      }
      int x2=book.toString().indexOf(' ',nextpoint);
      String subs=book.toString().substring(nextpoint, x2+1);
      String line="";

      int lineWidth = 0;
      // A page can start at a newline, since last may point at one.
      if(subs.charAt(0)=='\n'){
              subs=subs.substring(1, subs.length());
      }
      while ((x2!=-1)){//selama masih ada tanda spasi
         lineWidth +=textWidth(subs);
         if ((lineWidth > (getWidth() - 13)) || (lineBreak!=0))	{
            lineBreak = 0;
            b++;
            // When the lpp-th line closes the page is full: the pending word is left out and its
            // start, last, is pushed as the next page's offset.
            if (b > lpp-1) {//maksimal baris
               if(btnNext==false){
                   btnNext=true;
               }
               halaman.addElement(line);
               if(moveBack==false)
                stackHalaman.addElement(new Integer(last));
               break;
            }
            halaman.addElement(line);
	    line=subs;
            lineWidth=textWidth(subs);
         }else
         {//kalau masih 1 baris
            line = line + subs;
         }
         nextpoint=x2+1;
         last=nextpoint;
         x2=book.toString().indexOf(' ',nextpoint);
         subs =book.toString().substring(nextpoint,x2+1);
         if(subs.charAt(0)=='\n'){//proses sesudah baris
            subs=subs.substring(1, subs.length());
            lineBreak = 1;
         }
         // That space is the one appended after the text, so subs is the final word.
         if(x2==book.length()-1){
            // The last word goes on this line, or on a line of its own when it does not fit or
            // follows a newline.
            if((lineWidth+textWidth(subs) > (getWidth() - 13)) || (lineBreak!=0)){
               halaman.addElement(line);
               line="";
            }
            halaman.addElement(line+subs);
            break;
         }
      }
      if((moveBack==false)&&(x2==book.length()-1)){
         endOfBook=true;
         if(btnNext==true){
           btnNext=false;
         }
      }         
   }
   
   void setPenampilan() {            
      // E.g. height 320, bold and plain heights 16 and headerH 22 give lpp = 296 / 16 = 18 and y =
      // (320 - 310) / 2 = 5, centring the lines.
      lpp= (getHeight()-(2+headerH))/fontPlain.getHeight();
      y = (getHeight()-(headerH+lpp*fontPlain.getHeight()))/2;      
   }   
       
   int textWidth(String s){
       return fontPlain.stringWidth(s);
   }
      
   
}
