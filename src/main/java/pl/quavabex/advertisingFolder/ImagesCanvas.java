/*
 * Thumbnail grid for a products table. Portrait screens get two columns by two rows; other screens
 * get three columns by two rows, or a single row of three tall cells when longImages is set. init
 * measures the screen once and renders the logo, breadcrumb and thumbnails into a cached image.
 * paint then only adds the cell frames, a red frame on the selection and the scroll arrows. state
 * is the selected product and position the first visible grid row; the key handlers move both and
 * rebuild the cached image whenever position changes.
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

public class ImagesCanvas extends Leaf implements CommandListener
{
      private static final String EXIT_STR = "Wyjście";
      private static final String OK_STR = "Wybierz";
      private static final String PATH_SEPARATOR = "/";
      private static final String SMALL_LOGO_PATH = "/img/Logo150.png";
      /**
       * Gap between the top arrow and the first row of cells; it also shifts the bottom arrow
       * down.
       */
      private static final int ARROWS_OFFSET = 2;

      private static int margin;
      /**
       * bigMargin is a sixth of the screen height and margin is half of that; both are fixed by
       * the first grid to initialise.
       */
      private static int bigMargin;

      private static int screenWidth;
      private static int screenHeight;
      /**
       * Portrait screens use two columns unless longImages is set.
       */
      private static boolean narrowScreen = false;

      private Command okCommand;

      /**
       * Index of the last product; -1 for an empty table.
       */
      private int maxState;
      /**
       * width and height are the size of one thumbnail cell.
       */
      private int width;
      private int height;
      /**
       * First visible grid row; the first visible product is position times the column count.
       */
      private int position;
      private int[] x;
      private int[] y;

      /**
       * Full-screen image rebuilt by createImage, so paint does not reload thumbnails.
       */
      private Image background;
      private boolean longImages;
      /**
       * Set by createImage when rows exist below the visible ones.
       */
      private boolean downArrow;

      public ImagesCanvas(String title, String icon, String imagePath, String[][] products)
      {
            super(title, icon, imagePath, products);

            maxState = products.length - 1;
      }

      public ImagesCanvas(boolean longImages, String title, String icon, String imagePath, String[][] products)
      {
            super(title, icon, imagePath, products);

            this.longImages = longImages;

            maxState = products.length - 1;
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
            setFullScreenMode(true);

            // screenWidth is static and is zero only before the first grid initialises, so the
            // screen is measured once for every grid. Full-screen mode is set just before, so the
            // whole display counts.
            if(screenWidth == 0)
            {
                  initStaticVariables();
            }

            // initVariables gives the cell width and setHeight the cell height. createImage needs
            // both, so this order must hold.
            initVariables();
            setHeight();
            createImage();
      }

      private void initStaticVariables()
      {
            screenWidth = getWidth();
            screenHeight = getHeight();

            if(screenHeight > screenWidth)
            {
                  narrowScreen = true;
            }

            // Example: a 240x320 screen gives bigMargin 53 and margin 26, and because it is
            // portrait it gets two columns.
            bigMargin = screenHeight / 6;
            margin = bigMargin / 2;
      }

      //wypełnianie tablic x i y wartościami współrzędnych miniaturek
      private void initVariables()
      {
            if(narrowScreen && !longImages)
            {
                  // Two columns with gaps of margin/2. On 240x320, width is (240 - 39) / 2 = 100,
                  // x is 13 and 126, and y is 81 and 200.
                  width = (screenWidth - ((3 * margin) / 2)) / 2;
                  x = new int[2];
                  y = new int[2];

                  x[0] = margin / 2;
                  x[1] = x[0] + width + (margin / 2);

                  y[0] = bigMargin + margin + ARROWS_OFFSET;
                  y[1] = y[0] + (screenHeight / 3) + (margin / 2);
            }
            else
            {
                  // Three columns. On 320x240 (bigMargin 40, margin 20), width is 280 / 3 = 93, x
                  // is 10, 113 and 216, and y is 62 and 152.
                  width = (screenWidth - (2 * margin)) / 3;
                  x = new int[3];
                  y = new int[2];

                  x[0] = margin / 2;
                  x[1] = x[0] + width + (margin / 2);
                  x[2] = x[1] + width + (margin / 2);

                  y[0] = bigMargin + margin + ARROWS_OFFSET;
                  y[1] = y[0] + (screenHeight / 3) + (margin / 2);
            }
      }

      private void setHeight()
      {
            if(longImages)
            {
                  // A long cell covers about two normal cells plus the gap between rows, because
                  // the second row starts screenHeight/3 + margin/2 lower. With bigMargin 40 and
                  // margin 20 it is 170 pixels tall instead of 80.
                  height = (bigMargin * 4) + (margin / 2);
            }
            else
            {
                  height = bigMargin * 2;
            }
      }

      private void createImage()
      {
            background = Image.createImage(screenWidth, screenHeight);
            Graphics g = background.getGraphics();
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            downArrow = false;

            createBasicBackground(g);

            //rysowanie bazowego białego tła miniaturek
            g.setColor(255, 255, 255);

            if(narrowScreen && !longImages)
            {
                  // The row count is maxState/2 + 1, so the arrow shows while a row lies past the
                  // second visible one. With 7 products (maxState 6, rows 0..3), position 0 or 1
                  // shows it and position 2 does not.
                  if(position + 1 < maxState / 2)
                  {
                        downArrow = true;
                  }

                  // Index of the first product in the top visible row.
                  int imageNumber = position * 2;

                  for(int i = 0; i < 2; i++)
                  {
                        for(int j = 0; j < 2; j++)
                        {
                              if(imageNumber < products.length)
                              {
                                    // The clip confines the white fill and the thumbnail to the
                                    // cell, leaving a one-pixel gap to the next slot.
                                    g.setClip(x[j], y[i], width - 1, height - 1);
                                    g.fillRect(x[j], y[i], width - 1, height - 1);
                                    // imageNumber advances only for drawn cells, so a short last
                                    // row leaves the remaining slots empty.
                                    drawImage(g, PATH_SEPARATOR + products[imageNumber++][0], x[j] + halfWidth, y[i] + halfHeight);
                              }
                        }
                  }
            }
            else
            {
                  // In long mode only one row shows, so the arrow stays while position is below
                  // the last row index, maxState/3.
                  if(position + 1 < maxState / 3 || (longImages && position < maxState / 3))
                  {
                        downArrow = true;
                  }

                  int imageNumber = position * 3;

                  for(int i = 0; i < 2; i++)
                  {
                        for(int j = 0; j < 3; j++)
                        {
                              // Long cells already span both rows, so the second row is skipped.
                              if(!(i >= 1 && longImages))
                              {
                                    if(imageNumber < products.length)
                                    {
                                          g.setClip(x[j], y[i], width - 1, height - 1);
                                          g.fillRect(x[j], y[i], width - 1, height - 1);
                                          drawImage(g, PATH_SEPARATOR + products[imageNumber++][0], x[j] + halfWidth, y[i] + halfHeight);
                                    }
                              }
                        }
                  }
            }
      }

      //tworzenie podstawowego tła ekranu (ewentualnie z obrazkiem tła), logo i ścieżki
      private void createBasicBackground(Graphics g)
      {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);

            // The same scaled background the menus use; null when it was disabled or failed to
            // load.
            Image globalBackground = ButtonCanvas.getBackground();
            if(globalBackground != null)
            {
                  g.drawImage(globalBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            }

            g.setColor(255, 255, 255);
            try
            {
                  g.drawImage(Image.createImage(SMALL_LOGO_PATH), screenWidth / 2, bigMargin / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            catch(IOException ex)
            {
                  ex.printStackTrace();
            }

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // path comes from setParent, which must run before init for the breadcrumb to appear
            // here.
            g.drawString(path, margin / 2, bigMargin, Graphics.LEFT | Graphics.TOP);
      }

      //Wyświetlanie miniaturki na miniaturce bazowej
      private void drawImage(Graphics g, String path, int x, int y)
      {
            Image image = null;
            try
            {
                  image = Image.createImage(path);
            }
            catch(IOException ex)
            {
                  ex.printStackTrace();
            }

            // Doubles keep the aspect-ratio comparison from truncating to whole numbers.
            double imgWidth = image.getWidth();
            double imgHeight = image.getHeight();
            double scrWidth = width;
            double scrHeight = height;

            // Scales to fit the cell while keeping proportions. An image relatively wider than the
            // cell takes the cell width; otherwise it takes the cell height. Example: for a
            // 100x106 cell and a 200x100 image, the ratio 2 exceeds 0.94, so the image is drawn
            // 100x50, centred on (x, y).
            if((imgWidth / imgHeight) > (scrWidth / scrHeight))
            {
                  int imageHeight = (image.getHeight() * width) / image.getWidth();
                  g.drawImage(ImageResizer.resizeImage(image, width, imageHeight), x, y, Graphics.HCENTER | Graphics.VCENTER);
            }
            else
            {
                  int imageWidth = (image.getWidth() * height) / image.getHeight();
                  g.drawImage(ImageResizer.resizeImage(image, imageWidth, height), x, y, Graphics.HCENTER | Graphics.VCENTER);
            }
      }

      //rysowanie tła, ramek miniaturek i strzałek
      protected void paint(Graphics g)
      {
            // Grey for the frames of occupied cells.
            g.setColor(178, 178, 178);
            g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);

            if(narrowScreen && !longImages)
            {
                  int imageNumber = position * 2;
                  for(int i = 0; i < 2; i++)
                  {
                        for(int j = 0; j < 2; j++)
                        {
                              // The post-increment counts every slot in fill order, so frames
                              // appear exactly on the cells createImage filled.
                              if(imageNumber++ < products.length)
                              {
                                    g.drawRect(x[j], y[i], width - 1, height - 2);
                                    g.drawRect(x[j] + 1, y[i] + 1, width - 3, height - 4);
                              }
                        }
                  }

                  g.setColor(255, 0, 0);

                  // The selected column is state % 2 and the screen row is state / 2 - position;
                  // state 5 with position 1 gives column 1, row 1.
                  g.drawRect(x[state % 2], y[(state / 2) - position], width - 1, height - 2);
                  g.drawRect(x[state % 2] + 1, y[(state / 2) - position] + 1, width - 3, height - 4);
            }
            else
            {
                  int imageNumber = position * 3;
                  for(int i = 0; i < 2; i++)
                  {
                        for(int j = 0; j < 3; j++)
                        {
                              if(!(i >= 1 && longImages))
                              {
                                    if(imageNumber++ < products.length)
                                    {
                                          g.drawRect(x[j], y[i], width - 1, height - 2);
                                          g.drawRect(x[j] + 1, y[i] + 1, width - 3, height - 4);
                                    }
                              }
                        }
                  }

                  g.setColor(255, 0, 0);

                  // Same with three columns. In long mode position always equals the selected row,
                  // so the row index is 0.
                  g.drawRect(x[state % 3], y[(state / 3) - position], width - 1, height - 2);
                  g.drawRect(x[state % 3] + 1, y[(state / 3) - position] + 1, width - 3, height - 4);
            }

            g.setColor(255, 255, 255);

            if(position > 0)
            {
                  // The up arrow sits in the gap above the first row when earlier rows are
                  // scrolled away.
                  g.fillTriangle((screenWidth / 2) - 4, bigMargin + margin, (screenWidth / 2) + 4, bigMargin + margin, screenWidth / 2, bigMargin + margin - 5);
            }

            if(downArrow)
            {
                  // The down arrow sits near the bottom edge, offset like the top one.
                  g.fillTriangle((screenWidth / 2) - 4, (screenHeight - (margin / 2) + ARROWS_OFFSET) + 1, (screenWidth / 2) + 4, (screenHeight - (margin / 2) + ARROWS_OFFSET) + 1, screenWidth / 2, screenHeight - (margin / 2) + ARROWS_OFFSET + 6);
            }
      }

      //obsługa komend
      public void commandAction(Command c, Displayable d)
      {
            if(c.getCommandType() == Command.BACK)
            {
                  Display.getDisplay(midlet).setCurrent(parent);
            }
            else
            {
                  if(c.getCommandType() == Command.OK)
                  {
                        // Each OK builds a new ResultCanvas from this screen, the table and the
                        // selected index.
                        Display.getDisplay(midlet).setCurrent(new ResultCanvas(this, products, state));
                  }
                  else
                  {
                        if(c.getCommandType() == Command.EXIT)
                        {
                              midlet.exit();
                        }
                  }
            }
      }

      protected void keyPressed(int keyCode)
      {
            // Other keys go to the layout's handler. Every key, handled or not, triggers the
            // repaint below.
            if(keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE)
            {
                  commandAction(okCommand, this);
            }
            else
            {
                  if(narrowScreen && !longImages)
                  {
                        narrowScreenHandling(keyCode);
                  }
                  else
                  {
                        wideScreenHandling(keyCode);
                  }
            }

            repaint();
            serviceRepaints();
      }

      //obsługa ruchu w układzie trzech kolumn miniaturek
      private void wideScreenHandling(int keyCode)
      {
            //W dół
            if(keyCode == KEY_NUM8 || getGameAction(keyCode) == DOWN)
            {
                  // Down works outside the last row (index maxState/3). Adding 3 and then clamping
                  // lands on the last product under a short row: with 8 products (maxState 7),
                  // state 4 goes to 7, and state 5 goes to 8 and is clamped to 7.
                  if(state < (maxState / 3) * 3)
                  {
                        state += 3;
                        while(state > maxState)
                        {
                              state--;
                        }
                        //Jeśli rolujemy w dół, ale obraz w dół ma się przesunąć, generuj nowy obrazek
                        if(state / 3 > position + 1 || longImages)
                        {
                              position++;
                              createImage();
                        }
                  }
            }
            //W górę
            else
            {
                  if(keyCode == KEY_NUM2 || getGameAction(keyCode) == UP)
                  {
                        // Up works outside the first row, indices 0 to 2.
                        if(state > 2)
                        {
                              state -= 3;
                              //Jeśli rolujemy w górę, ale obraz w górę ma się przesunąć, generuj nowy obrazek
                              if(state / 3 < position)
                              {
                                    position--;
                                    createImage();
                              }
                        }
                  }
                  //W prawo
                  else
                  {
                        if(keyCode == KEY_NUM6 || getGameAction(keyCode) == RIGHT)
                        {
                              // Right wraps within a row. The third column returns to the first,
                              // and the last product of a short row returns to its row start; for
                              // example, with maxState 7, state 7 goes to 6.
                              if(state % 3 == 2)
                              {
                                    state -= 2;
                              }
                              else
                              {
                                    if(state == maxState)
                                    {
                                          while(state % 3 != 0)
                                          {
                                                state--;
                                          }
                                    }
                                    else
                                    {
                                          state++;
                                    }
                              }
                        }
                        //W lewo
                        else
                        {
                              if(keyCode == KEY_NUM4 || getGameAction(keyCode) == LEFT)
                              {
                                    // Left from the first column wraps to the third, or to the
                                    // last product when the row is short: state 6 with maxState 7
                                    // gives 8, clamped to 7.
                                    if(state % 3 == 0)
                                    {
                                          state += 2;
                                          while(state > maxState)
                                          {
                                                state--;
                                          }
                                    }
                                    else
                                    {
                                          state--;
                                    }
                              }
                        }
                  }
            }
      }

      //obsługa ruchu w układzie dwóch kolumn miniaturek
      private void narrowScreenHandling(int keyCode)
      {
            //W dół
            if(keyCode == KEY_NUM8 || getGameAction(keyCode) == DOWN)
            {
                  // Same rules for two columns. One clamp step is enough because adding 2 can
                  // overshoot by only one: with maxState 4, state 3 goes to 5 and then to 4.
                  if(state < (maxState / 2) * 2)
                  {
                        state += 2;
                        if(state > maxState)
                        {
                              state--;
                        }
                        //Jeśli rolujemy w dół, ale obraz w dół ma się przesunąć, generuj nowy obrazek
                        if(state / 2 > position + 1)
                        {
                              position++;
                              createImage();
                        }
                  }
            }
            //W górę
            else
            {
                  if(keyCode == KEY_NUM2 || getGameAction(keyCode) == UP)
                  {
                        // Up works outside the first row, indices 0 and 1.
                        if(state > 1)
                        {
                              state -= 2;
                              //Jeśli rolujemy w górę, ale obraz w górę ma się przesunąć, generuj nowy obrazek
                              if(state / 2 < position)
                              {
                                    position--;
                                    createImage();
                              }
                        }
                  }
                  //W prawo
                  else
                  {
                        if(keyCode == KEY_NUM6 || getGameAction(keyCode) == RIGHT)
                        {
                              // Right switches column. A lone last product in its row keeps the
                              // selection, because its index is already even.
                              if(state % 2 == 1)
                              {
                                    state--;
                              }
                              else
                              {
                                    if(state == maxState)
                                    {
                                          while(state % 2 != 0)
                                          {
                                                state--;
                                          }
                                    }
                                    else
                                    {
                                          state++;
                                    }
                              }
                        }
                        //W lewo
                        else
                        {
                              if(keyCode == KEY_NUM4 || getGameAction(keyCode) == LEFT)
                              {
                                    // Left from the first column moves to the second if that slot
                                    // holds a product; otherwise it clamps back.
                                    if(state % 2 == 0)
                                    {
                                          state++;
                                          while(state > maxState)
                                          {
                                                state--;
                                          }
                                    }
                                    else
                                    {
                                          state--;
                                    }
                              }
                        }
                  }
            }
      }

      //ustawienie zaznaczonego elementu i przewinięcie widoku do niego
      public void setState(int state)
      {
            // position is chosen so that state's row is visible. In two-row layouts it is pulled
            // back so the last two rows fill the screen: with three columns, maxState 9 (rows
            // 0..3) and state 9, the row is 3 and position is lowered to 2. In long mode position
            // equals the row, and the clamp to 0 covers tables with a single row.
            this.state = state;

            if(narrowScreen && !longImages)
            {
                  position = state / 2;

                  while((maxState / 2) < position + 1)
                  {
                        position--;
                  }

                  if(position < 0)
                  {
                        position = 0;
                  }
            }
            else
            {
                  position = state / 3;

                  while((maxState / 3) < position + 1 && !longImages)
                  {
                        position--;
                  }

                  if(position < 0)
                  {
                        position = 0;
                  }
            }
            // position may have changed, so the cached image is rebuilt.
            createImage();
      }
}
