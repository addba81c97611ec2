/*
 * Shows one product's large image in a framed viewport, with its symbol and price underneath, and
 * lets the user cycle through the products, scroll a tall image and return to the parent
 * ImagesCanvas. All layout values, the scroll position and the background are static, so the first
 * instance's screen size fixes them for every later instance. Key handlers only change state or
 * direction, and the Moving thread applies direction to position and repaints every 25 ms.
 * loadImage resets the scroll whenever the product changes, and leaving the canvas clears isAlive
 * so the thread stops.
 */
package pl.quavabex.advertisingFolder;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ResultCanvas extends Canvas implements CommandListener{

    private static final String PRICE_STR = "Cena: ";
    private static final String SYMBOL_STR = "Symbol: ";
    private static final String BACK_STR = "Powrót";
    private static int screenWidth;
    private static int screenHeight;
    private static int width;
    private static int height;
    private static int margin;
    private static int imgHeight;
    /**
     * Scroll range for a tall image: scaled image height minus viewport height. It is negative
     * when the image fits, so no scroll step can pass the checks in Moving.
     */
    private static int heightDiff;
    /**
     * Pixels of the scaled image hidden above the viewport. It starts at heightDiff, so the bottom
     * of the image shows first.
     */
    private static int position;
    /**
     * -4, 0 or 4 pixels per Moving tick. It is set while an up or down key is held.
     */
    private static int direction;
    private static Image background;
    private Command backCommand;
    private Product[] products;
    private ImagesCanvas parent;
    private int state;
    private int maxState;
    private Image image;
    private boolean isAlive;

    public ResultCanvas(ImagesCanvas parent, String[][] products, int state) {
        this.parent = parent;
        this.products = new Product[products.length];
        this.state = state;
        for (int i = 0; i < products.length; i++) {
            this.products[i] = new Product(products[i]);
        }
        init();
    }

    public ResultCanvas(ImagesCanvas parent, Product[] products, int state) {
        this.parent = parent;
        this.products = products;
        this.state = state;
        init();
    }

    private void init() {
        setCommandListener(this);
        backCommand = new Command(BACK_STR, Command.BACK, 0);
        addCommand(backCommand);
        setFullScreenMode(true);
        // Valid indexes run from 0 to maxState. Left and right keys wrap around between these two
        // ends.
        maxState = products.length - 1;
        // Layout is computed only for the first instance, and later instances reuse the static
        // values and background.
        if (background == null) {
            staticInit();
        }
        isAlive = true;
        loadImage();
        new Moving(this).start();

    }

    private void loadImage() {
        try {
            image = Image.createImage(products[state].getBigImage());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Scales the image to the viewport width while keeping its aspect ratio. For example, a
        // 400x600 image in a 206-wide viewport gives 600*206/400 = 309.
        imgHeight = image.getHeight() * width / image.getWidth();
        synchronized (ResultCanvas.class) {
            // The lock matches the one in Moving, so the thread never steps an old position
            // against the new heightDiff.
            position = heightDiff = imgHeight - height;
        }
        image = ImageResizer.resizeImage(image, width, imgHeight);
    }

    private void staticInit() {
        screenWidth = getWidth();
        screenHeight = getHeight();

        // For example, on a 240x320 screen, margin = 17, width = 240-34 = 206 and height = 2240/9
        // = 248. The remaining space below the viewport holds the info line.
        margin = screenHeight / 18;
        width = screenWidth - 2 * margin;
        height = 7 * screenHeight / 9;

        createBackground();
    }

    private void createBackground() {
        background = Image.createImage(screenWidth, screenHeight);
        Graphics g = background.getGraphics();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        int xTriangle = margin - 4;
        g.setColor(255, 255, 255);
        // White arrows just outside the left and right edges of the viewport, centred vertically.
        // They hint that left and right keys switch products.
        g.fillTriangle(xTriangle, margin + height / 2 - 5, xTriangle, margin + height / 2 + 5, xTriangle - 5, margin + height / 2);
        xTriangle = margin + width + 4;
        g.fillTriangle(xTriangle, margin + height / 2 - 5, xTriangle, margin + height / 2 + 5, xTriangle + 5, margin + height / 2);
        // Fills the viewport white, then draws two grey rectangles inside it, giving the 2-pixel
        // border that paint clips inside.
        g.fillRect(margin, margin, width - 1, height - 1);
        g.setColor(178, 178, 178);
        g.drawRect(margin, margin, width - 1, height - 1);
        g.drawRect(margin + 1, margin + 1, width - 3, height - 3);
    }

    private void drawProductInfo(Graphics g) {
        g.setColor(255, 255, 255);
        String priceAndSymbol = SYMBOL_STR + products[state].getSymbol() + PRICE_STR + products[state].getPrice();
        Font smallFont = Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(smallFont);
        int newMargin = margin;
        int stringWidth = smallFont.stringWidth(priceAndSymbol);
        // First try: keep the margin. If the text is too wide, retry with a 2-pixel margin.
        if (stringWidth > width - 2 * newMargin) {
            newMargin = 2;
        }
        // Still too wide, so the symbol prefix is dropped. The symbol is then drawn at the left
        // and the price at the right, on the same line.
        if (stringWidth > width - 2 * newMargin) {
            priceAndSymbol = products[state].getSymbol() + PRICE_STR + products[state].getPrice();
            newMargin = margin;
            stringWidth = smallFont.stringWidth(priceAndSymbol);
            if (stringWidth > width - 2 * newMargin) {
                newMargin = 2;
            }
            g.drawString(products[state].getSymbol(), newMargin, screenHeight - margin, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(PRICE_STR + products[state].getPrice(), screenWidth - newMargin, screenHeight - margin, Graphics.BOTTOM | Graphics.RIGHT);
        } else {
            g.drawString(SYMBOL_STR + products[state].getSymbol(), newMargin, screenHeight - margin, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(PRICE_STR + products[state].getPrice(), screenWidth - newMargin, screenHeight - margin, Graphics.BOTTOM | Graphics.RIGHT);
        }
        if (imgHeight > height) {
            int middle = screenWidth / 2;
            // Moving skips steps that would go below zero, so scrolling up stops at a position
            // between 0 and 3. For example, with heightDiff 61 the steps run 61, 57, ..., 1, and
            // at 1 the up arrow is hidden.
            if (position > 3) {
                g.fillTriangle(middle - 5, margin - 4, middle + 5, margin - 4, middle, margin - 9);
            }
            // The down arrow disappears only when position sits exactly at heightDiff, which is
            // the starting point.
            if (position != heightDiff) {
                g.fillTriangle(middle - 5, margin + height + 4, middle + 5, margin + height + 4, middle, margin + height + 9);
            }
        }
    }

    protected void paint(Graphics g) {
        g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
        drawProductInfo(g);
        // Clipping to inside the border keeps a tall image from drawing over the frame or the info
        // text.
        g.setClip(margin + 2, margin + 2, width - 4, height - 4);
        if (imgHeight > height) {
            // A tall image is anchored at its top and shifted up by position. A short one is
            // centred in the viewport.
            g.drawImage(image, margin + width / 2, margin - position, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.drawImage(image, margin + width / 2, margin + height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }


    
    public void commandAction(Command c, Displayable d) {
        // The OK command is only produced inside keyPressed, and it reloads the image for the
        // current state.
        if (c.getCommandType() == Command.OK) {
            try {
                image = Image.createImage(products[state].getBigImage());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            loadImage();
            repaint();
            serviceRepaints();
            return;
        }
        if (c.getCommandType() == Command.BACK) {
            // Clearing isAlive ends the Moving loop at its next check. The parent is then given
            // the current index so it can resume there.
            isAlive = false;
            parent.setState(state);
            Display.getDisplay(MainMidlet.getInstance()).setCurrent(parent);
        }
    }

    protected void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        if (keyCode == Canvas.KEY_NUM6 || getGameAction(keyCode) == Canvas.RIGHT) {
            if (state == maxState) {
                state = 0;
            } else {
                state++;
            }
            // Passes a throwaway OK command into commandAction so the new product's image is
            // loaded and painted at once.
            commandAction(new Command("", Command.OK, 0), this);
        } else if (keyCode == Canvas.KEY_NUM4 || getGameAction(keyCode) == Canvas.LEFT) {
            if (state == 0) {
                state = maxState;
            } else {
                state--;
            }
            commandAction(new Command("", Command.OK, 0), this);
        } else if (keyCode == Canvas.KEY_NUM2 || getGameAction(keyCode) == Canvas.UP) {
            direction = -4;
        } else if (keyCode == Canvas.KEY_NUM5 || getGameAction(keyCode) == Canvas.FIRE) {
            // The fire key or 5 leaves the viewer just like the Back command.
            commandAction(backCommand, this);
        } else if (keyCode == Canvas.KEY_NUM8 || getGameAction(keyCode) == Canvas.DOWN) {
            direction = 4;
        }
    }

    protected void keyReleased(int keyCode) {
        super.keyReleased(keyCode);
        if (keyCode == Canvas.KEY_NUM2 || getGameAction(keyCode) == Canvas.UP || keyCode == Canvas.KEY_NUM8 || getGameAction(keyCode) == Canvas.DOWN) {
            // Releasing either scroll key stops movement. The image keeps its position.
            direction = 0;
        }

    }

    // Scrolls the image while a direction key is held and repaints the canvas
    private static class Moving extends Thread {

        private final ResultCanvas canvas;

        private Moving(ResultCanvas canvas) {
            this.canvas = canvas;
        }

        public void run() {
            while (canvas.isAlive) {
                try {
                    // A step that would leave 0..heightDiff is skipped, not clamped. The lock keeps
                    // loadImage from resetting position between the check and the step.
                    synchronized (ResultCanvas.class) {
                        if (position + direction <= heightDiff && position + direction >= 0) {
                            position += direction;
                        }
                    }
                    canvas.repaint();
                    canvas.serviceRepaints();
                    sleep(25);
                } catch (InterruptedException ex) {
                    canvas.isAlive = false;
                }
            }
        }
    }
}
