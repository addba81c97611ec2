/*
 * Full-screen black waiting screen that makes itself the current display as soon as it is built.
 * Each paint draws a logo sized to the screen width, two centred status lines and two small lines
 * in the bottom-left corner.
 */
package pl.quavabex.advertisingFolder;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WaitCanvas extends Canvas{
    
    private static final String WAIT_STR = "Proszę czekać...";
    private static final String LOADING_STR = "Trwa wczytywanie danych.";
    private static final String PP_ADVERTISEMENT_1 = "Programowanie:";
    private static final String PP_ADVERTISEMENT_2 = "SampleApps.example";

    private static final String MEDIUM_LOGO_PATH = "/img/Logo200.png";
    private static final String BIG_LOGO_PATH = "/img/Logo300.png";

    private static final int MEDIUM_LOGO_WIDTH = 200;
    private static final int BIG_LOGO_WIDTH = 300;
    /**
     * Extra width, beyond the logo itself, that the screen must exceed before the big logo is
     * used.
     */
    private static final int TOLERANCE = 80;
    
    
    
    
    
    public WaitCanvas(){
        setFullScreenMode(true);
        Display.getDisplay(MainMidlet.getInstance()).setCurrent(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);


        // Rysowanie logo
        try {
            // The big logo is used only when the width exceeds 380. For example, a 360-wide screen
            // gets the 200-pixel logo at x = (360-200)/2 = 80. The logo is loaded on each paint,
            // and if loading fails no logo is drawn.
            if(getWidth() > BIG_LOGO_WIDTH + TOLERANCE){
                g.drawImage(Image.createImage(BIG_LOGO_PATH), (getWidth() - BIG_LOGO_WIDTH) / 2, getHeight() / 5, Graphics.LEFT | Graphics.TOP);
            }else{
                g.drawImage(Image.createImage(MEDIUM_LOGO_PATH), (getWidth() - MEDIUM_LOGO_WIDTH) / 2, getHeight() / 4, Graphics.LEFT | Graphics.TOP);
            }
            
        } catch (IOException ex) {}

        //Rysowanie podpisu głównego
        
        g.drawString(WAIT_STR, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
        // This line and the one above use the same y with BOTTOM and TOP anchors, so the first
        // line sits just above the midline and this one just below it.
        g.drawString(LOADING_STR, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

        // Rysowanie podpisu z linkiem do strony
        Font font = Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(font);
        // The lower line's bottom sits at height-4. This line's bottom is one font height plus 4
        // pixels above that, leaving a 4-pixel gap between the two.
        g.drawString(PP_ADVERTISEMENT_1, 4, getHeight() - 8 - font.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(PP_ADVERTISEMENT_2, 4, getHeight() - 4, Graphics.BOTTOM | Graphics.LEFT);


    }



}
