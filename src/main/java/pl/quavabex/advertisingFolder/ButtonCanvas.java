/*
 * Menu screen that shows up to three child entries at a time as gradient buttons, with a logo or
 * breadcrumb above them and a stored title in the footer. staticInit must run before the first
 * paint. It measures the screen and builds the background, the button bitmaps and the row offsets
 * in static fields shared by all instances. state is the selected child and position the first
 * visible one. Keys move both; OK shows the selected child and BACK shows the parent.
 */
package pl.quavabex.advertisingFolder;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Ekran zawierający przyciski do wyboru. Przyciski są rysowane gradientem, a tło opcjonalnie obrazkiem.
public class ButtonCanvas extends Node implements CommandListener
{
      private static final String BACK_STR = "Powrót";
      private static final String EXIT_STR = "Wyjście";
      private static final String OK_STR = "Wybierz";
      private static final String PATH_SEPARATOR = "/";
      private static final String SMALL_LOGO_PATH = "/img/Logo150.png";
      private static final String MEDIUM_LOGO_PATH = "/img/Logo200.png";
      private static final String BIG_LOGO_PATH = "/img/Logo300.png";
      private static final String IMAGE_ARROW = "/img/highlighted.png";
      private static final String BACKGROUND_PATH = "/img/background.png";

      private static final int MEDIUM_LOGO_WIDTH = 200;
      private static final int BIG_LOGO_WIDTH = 300;
      private static final int ICONS_SIZE = 30;

      /**
       * Extra width a logo needs beyond its own width before setLogoSize picks it.
       */
      private static final int TOLERANCE = 80;
      /**
       * The highlighted gradient starts at this red and spreads DIFFERENCE_RED over its rows in
       * createImages.
       */
      private static final int FIRST_RED = 110;
      private static final int DIFFERENCE_RED = 122;

      /**
       * Inset for the icons, the arrow image and the path text.
       */
      private static int margin;
      /**
       * One ninth of the screen height. Buttons are two of these tall and fill 2h to 8h, which
       * leaves a header above them and a one-ninth footer.
       */
      private static int height;

      private static int screenWidth;
      private static int screenHeight;

      /**
       * Index 0 is the highlighted button bitmap and index 1 the normal one, each screenWidth by
       * 2*height.
       */
      private static Image[] images;
      private static Image background;

      /**
       * Footer text on every menu; see the constructor for which title it holds.
       */
      private static String season;
      private static String logoPath;

      /**
       * Top edge of each of the three visible button rows: 2, 4 and 6 times height.
       */
      private static int[] y;
      private Command okCommand;

      /**
       * Index of the child shown in the top row; the rows show children position to position + 2.
       */
      private int position;

      public ButtonCanvas(String title, String icon, String imagePath, Element[] children)
      {
            super(title, icon, imagePath, children);

            // parent is set only later, by setParent, so this runs for every new instance and the
            // title of the most recently constructed menu is the one stored.
            if(parent == null)
            {
                  season = title;
            }
            setFullScreenMode(true);
      }

      /**
       * The colour arguments are the two ends of the normal button gradient; the highlighted
       * gradient always uses the red constants.
       */
      public void staticInit(int firstR, int firstG, int firstB, int secondR, int secondG, int secondB, boolean hasBackground)
      {
            screenWidth = getWidth();
            screenHeight = getHeight();

            if(hasBackground)
            {
                  try
                  {
                        // Scaled once to the whole screen and also handed to ImagesCanvas through
                        // getBackground. On IOException it stays null, and screens show plain
                        // black behind their content.
                        background = ImageResizer.resizeImage(Image.createImage(BACKGROUND_PATH), screenWidth, screenHeight);
                  }
                  catch(IOException ex)
                  {
                        ex.printStackTrace();
                  }
            }

            // Example: screenHeight 320 gives height 35 and margin 20, so the buttons start at 70,
            // 140 and 210 and each is 70 pixels tall.
            height = (screenHeight / 9);
            margin = height - 15;

            setLogoSize();
            images = new Image[2];

            createImages(firstR, firstG, firstB, secondR, secondG, secondB);
            y = new int[3];
            y[0] = height * 2;

            for(int i = 1; i < 3; i++)
            {
                  y[i] = y[i - 1] + height * 2;
            }
      }

      public void init()
      {
            if(init)
            {
                  return;
            }

            init = true;
            setCommandListener(this);

            addCommand(new Command(EXIT_STR, Command.EXIT, 0));
            okCommand = new Command(OK_STR, Command.OK, 0);
            addCommand(okCommand);
      }

      /**
       * Chooses the largest logo whose width plus TOLERANCE is still below the screen width: a
       * 400-pixel screen gets the 300 logo, 320 gets the 200 logo and 240 gets the 150 logo.
       */
      private void setLogoSize()
      {
            if(screenWidth > BIG_LOGO_WIDTH + TOLERANCE)
            {
                  logoPath = BIG_LOGO_PATH;
            }
            else
                  if(screenWidth > MEDIUM_LOGO_WIDTH + TOLERANCE)
            {
                  logoPath = MEDIUM_LOGO_PATH;
            }
            else
            {
                  logoPath = SMALL_LOGO_PATH;
            }
      }

      protected void paint(Graphics g)
      {
            //tło ekranu jest czarne
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);

            //obrazek tła, jeśli został wczytany
            if(background != null)
            {
                  g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            // The selected row takes images[0] and drawNormalButtons skips that row, so every
            // visible row gets exactly one button bitmap before overlays and text go on top.
            drawHighlightedButton(g);

            drawNormalButtons(g);

            drawButtonImages(g);

            //kolor czcionki jest biały
            g.setColor(255, 255, 255);

            int middle = screenWidth / 2;

            //narysowanie logo lub ścieżki
            drawLogo(g);

            //przesunięcie tekstu względem górnej krawędzi przycisku
            int yStr = height + (Font.getDefaultFont().getHeight() / 2);

            //narysowanie tekstu na przyciskach
            for(int i = position; i < Math.min(position + 3, children.length); i++)
            {
                  g.drawString(children[i].getTitle(), middle, y[i - position] + yStr, Graphics.HCENTER | Graphics.BOTTOM);
            }

            //narysowanie ikon na przyciskach
            drawIcons(g);

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString(season, middle, screenHeight - (height / 2) + (Font.getDefaultFont().getHeight() / 2), Graphics.HCENTER | Graphics.BOTTOM);

            //narysowanie strzałek w dół i w górę
            drawArrows(g);
      }

      //rysowanie logo w głównym menu lub wypisanie obecnej ścieżki, gdy to nie główne menu
      private void drawLogo(Graphics g)
      {
            // Only a menu never attached by setParent (the root) shows the size-matched logo;
            // submenus show the small logo and their breadcrumb.
            if(parent == null)
            {
                  try
                  {
                        g.drawImage(Image.createImage(logoPath), screenWidth / 2, height, Graphics.HCENTER | Graphics.VCENTER);
                  }
                  catch(IOException ex)
                  {
                        ex.printStackTrace();
                  }
            }
            //w przeciwnym razie rysuj małe logo i wypisz ścieżkę
            else
            {
                  Image img = null;
                  try
                  {
                        img = Image.createImage(SMALL_LOGO_PATH);
                  }
                  catch(IOException ex)
                  {
                        ex.printStackTrace();
                  }
                  g.drawImage(img, screenWidth / 2, height * 2 / 3, Graphics.HCENTER | Graphics.VCENTER);
                  g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                  g.drawString(path, margin, (height * 2) - 4, Graphics.LEFT | Graphics.BOTTOM);
            }
      }

      //rysowanie ikonek
      private void drawIcons(Graphics g)
      {
            for(int i = position; i < Math.min(position + 3, children.length); i++)
            {
                  if(children[i].getIcon() != null)
                  {
                        try
                        {
                              // Icon names get a leading slash to form a resource path.
                              g.drawImage(Image.createImage(PATH_SEPARATOR + children[i].getIcon()), margin, (y[i - position] + margin), Graphics.TOP | Graphics.LEFT);
                        }
                        catch(IOException ex)
                        {
                              ex.printStackTrace();
                        }
                  }
            }
      }

      //rysowanie strzałek którymi zaznaczone sa kierunki w jakich można sie poruszać
      private void drawArrows(Graphics g)
      {
            // The up arrow sits just above the first button when children are scrolled off the
            // top. The down arrow sits below the third button's bottom edge (8*height) when
            // children exist past position + 2.
            if(position > 0)
            {
                  g.fillTriangle(screenWidth / 2 - 4, (2 * height) - 3, screenWidth / 2 + 4, (2 * height) - 3, screenWidth / 2, (2 * height) - 8);
            }
            if(position + 3 < children.length)
            {
                  g.fillTriangle(screenWidth / 2 - 4, (8 * height) + 3, screenWidth / 2 + 4, (8 * height) + 3, screenWidth / 2, (8 * height) + 8);
            }
      }

      //narysowanie niezaznaczonych przycisków
      private void drawNormalButtons(Graphics g)
      {
            for(int i = 0; i < Math.min(3, children.length); i++)
            {
                  if(i != (state - position))
                  {
                        g.drawImage(images[1], 0, y[i], Graphics.LEFT | Graphics.TOP);
                  }
            }
      }

      //narysowanie zaznaczonego przycisku
      private void drawHighlightedButton(Graphics g)
      {
            g.drawImage(images[0], 0, y[state - position], Graphics.LEFT | Graphics.TOP);
      }

      //rysowanie nakładek na przyciski
      private void drawButtonImages(Graphics g)
      {
            for(int i = position; i < Math.min(position + 3, children.length); i++)
            {
                  // Each child's overlay is loaded and scaled to the full button size on every
                  // paint; a null result is not drawn.
                  Image image = ImageResizer.resizeImage(children[i].getImage(), screenWidth, 2 * height);

                  if(image != null)
                  {
                        g.drawImage(image, 0, y[i - position], Graphics.LEFT | Graphics.TOP);
                  }
            }

            try
            {
                  g.drawImage(Image.createImage(IMAGE_ARROW), screenWidth - margin, y[state - position] + margin, Graphics.TOP | Graphics.RIGHT);
            }
            catch(IOException ex)
            {
                  ex.printStackTrace();
            }
      }

      //generowanie obrazków przycisków z gradientem w odpowiednich kolorach
      private void createImages(int firstR, int firstG, int firstB, int secondR, int secondG, int secondB)
      {
            images[0] = Image.createImage(screenWidth, height * 2);
            Graphics highlightGraphics = images[0].getGraphics();

            images[1] = Image.createImage(screenWidth, height * 2);
            Graphics normalGraphics = images[1].getGraphics();

            int red = FIRST_RED;
            // Per-row steps use integer division. With height 35 there are 70 rows, so the red
            // step is 122 / 70 = 1 and the highlight runs from 110 up to 179. A colour change
            // smaller than 70 gives a step of 0.
            int differenceColor = DIFFERENCE_RED / (height * 2);
            int differenceR = (secondR - firstR) / (height * 2);
            int differenceG = (secondG - firstG) / (height * 2);
            int differenceB = (secondB - firstB) / (height * 2);

            for(int i = 0; i < height * 2; i++)
            {
                  highlightGraphics.setColor(red, 0, 0);
                  highlightGraphics.drawLine(0, i, screenWidth, i);
                  // The parameters double as running colour values, so each row is one step
                  // further from the first colour toward the second.
                  normalGraphics.setColor(firstR, firstG, firstB);
                  normalGraphics.drawLine(0, i, screenWidth, i);

                  red = red + differenceColor;
                  firstR = firstR + differenceR;
                  firstG = firstG + differenceG;
                  firstB = firstB + differenceB;
            }

            try
            {
                  highlightGraphics.drawImage(Image.createImage(IMAGE_ARROW), screenWidth - margin, margin, Graphics.TOP | Graphics.RIGHT);
            }
            catch(IOException ex)
            {
                  ex.printStackTrace();
            }
      }

      public static Image getBackground()
      {
            return background;
      }

      public void commandAction(Command c, Displayable d)
      {
            if(c.getCommandType() == Command.OK)
            {
                  // state indexes children directly. The BACK command is added only while the
                  // child's init flag is false; ButtonCanvas and ImagesCanvas set that flag in
                  // init, so they receive the command once.
                  Element next = children[state];
                  if(!next.init)
                  {
                        next.addCommand(new Command(BACK_STR, Command.BACK, 0));
                  }

                  // setParent must come before init and display. It builds the child's breadcrumb
                  // from this screen's path, and ImagesCanvas.init bakes that path into its cached
                  // image.
                  next.setParent(this);
                  next.init();

                  Display.getDisplay(midlet).setCurrent(next);
            }
            else
                  if(c.getCommandType() == Command.EXIT)
            {
                  midlet.exit();
            }
            else
                  if(c.getCommandType() == Command.BACK)
            {
                  Display.getDisplay(midlet).setCurrent(parent);
            }
      }

      protected void keyPressed(int keyCode)
      {
            super.keyPressed(keyCode);

            // Down moves to the next child and scrolls one row once the selection passes the third
            // visible row. For example, at position 0, state 2 becomes state 3 and position
            // becomes 1.
            if(keyCode == KEY_NUM8 || getGameAction(keyCode) == DOWN)
            {
                  if(state < children.length - 1)
                  {
                        state++;
                        if(state > position + 2)
                        {
                              position++;
                        }
                  }
                  repaint();
                  serviceRepaints();
            }
            else
                  if(keyCode == KEY_NUM2 || getGameAction(keyCode) == UP)
            {
                  if(state != 0)
                  {
                        state--;
                        if(state < position)
                        {
                              position--;
                        }
                  }
                  repaint();
                  serviceRepaints();
            }
            else
                  if(keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE)
            {
                  // Key 5 or FIRE acts like the OK command; okCommand exists only after init has
                  // run.
                  commandAction(okCommand, this);
            }
      }
}
