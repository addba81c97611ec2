/*
 * Builds the application's menu tree once as a static field: a root ButtonCanvas holding three
 * ImagesCanvas entries, each with an image file and two product rows of three strings. The
 * constructor configures the root's shared settings, initialises it and makes it the current
 * screen.
 */
package pl.quavabex.advertisingFolder;

import javax.microedition.lcdui.Display;

public class Start {

    static private ButtonCanvas
            root = new ButtonCanvas("Nowy sezon", null, null, new Element[]{
                new ImagesCanvas("Klocki", "1i.png", null, new String[][]{
                    new String[]{"01.png", "12,99", "Zestaw drewniany"},
                    new String[]{"02.png", "34,87", "Taczanka"}}),
                new ImagesCanvas("Pluszaki", "2i.png", null, new String[][]{
                    new String[]{"03.png", "12,33", "Małpka"},
                    new String[]{"04.png", "54,98", "Niebieskouchy"}}),
                new ImagesCanvas("Zestawy", "3i.png", null, new String[][]{
                    new String[]{"05.png", "199,99", "Domek dla lal"},
                    new String[]{"06.png", "98,99", "Stacja benzynowa"}})
            });

    public Start() {
        // These calls run in this order before the root becomes the current screen.
        root.staticInit(110, 110, 110, 0xE9, 0xE9, 0xE9, false);
        root.init();
        Display.getDisplay(MainMidlet.getInstance()).setCurrent(root);

    }
}
