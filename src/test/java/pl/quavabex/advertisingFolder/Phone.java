package pl.quavabex.advertisingFolder;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator with no window, as the phone would, and looks at its screens.
 */
class Phone
{
      static final int UP = -1;
      static final int DOWN = -2;
      static final int LEFT = -3;
      static final int RIGHT = -4;
      static final int SELECT = -5;

      static final String[] LANDSCAPE = {"--device", "org/microemu/device/resizable/device.xml", "--resizableDevice", "320", "240"};

      /**
       * Starts MainMidlet once for this JVM on the default 176 x 220 device, or on the device
       * that the arguments name.
       */
      static void start(String... device) throws InterruptedException
      {
            final String[] args = new String[device.length + 5];
            String[] options = {"--rms", "memory", "--appclassloader", "system"};
            System.arraycopy(options, 0, args, 0, 4);
            System.arraycopy(device, 0, args, 4, device.length);
            args[args.length - 1] = MainMidlet.class.getName();

            Thread phone = new Thread()
            {
                  public void run()
                  {
                        Headless.main(args);
                  }
            };
            phone.setDaemon(true);
            phone.start();

            current(ButtonCanvas.class);
      }

      /**
       * The current screen, once it is of the given type: the display changes screens on its own
       * thread.
       */
      static <T> T current(Class<T> type) throws InterruptedException
      {
            long end = System.currentTimeMillis() + 30000;
            while(System.currentTimeMillis() < end)
            {
                  Object midlet = MIDletBridge.getCurrentMIDlet();
                  if(midlet instanceof MainMidlet && type.isInstance(Display.getDisplay((MainMidlet) midlet).getCurrent()))
                  {
                        return type.cast(Display.getDisplay((MainMidlet) midlet).getCurrent());
                  }
                  Thread.sleep(20);
            }
            throw new AssertionError("no " + type.getSimpleName() + " on the screen");
      }

      /**
       * A grid of the test's own, of count placeholder products.
       */
      static ImagesCanvas grid(boolean longImages, int count)
      {
            String[][] products = new String[count][];
            for(int i = 0; i < count; i++)
            {
                  products[i] = new String[]{"01.png", "1,00", "S" + i};
            }
            ImagesCanvas grid = new ImagesCanvas(longImages, "Test", null, null, products);
            grid.init();
            return grid;
      }

      /**
       * What the soft key Powrót does on a screen that carries it.
       */
      static void back(CommandListener screen)
      {
            screen.commandAction(new Command("Powrót", Command.BACK, 0), (Displayable) screen);
      }

      /**
       * Paints the screen off screen and gives {left, top, right, bottom} of the pixels of colour
       * rgb, or null where there are none.
       */
      static int[] bounds(Displayable screen, int rgb)
      {
            int width = screen.getWidth();
            int height = screen.getHeight();
            Image image = Image.createImage(width, height);
            Graphics g = image.getGraphics();

            if(screen instanceof ButtonCanvas)
            {
                  ((ButtonCanvas) screen).paint(g);
            }
            else
                  if(screen instanceof ImagesCanvas)
            {
                  ((ImagesCanvas) screen).paint(g);
            }
            else
            {
                  ((ResultCanvas) screen).paint(g);
            }

            int[] pixels = new int[width * height];
            image.getRGB(pixels, 0, width, 0, 0, width, height);
            int[] bounds = null;

            for(int i = 0; i < pixels.length; i++)
            {
                  if((pixels[i] & 0xFFFFFF) == rgb)
                  {
                        int x = i % width;
                        int y = i / width;

                        if(bounds == null)
                        {
                              bounds = new int[]{x, y, x, y};
                        }
                        bounds[0] = Math.min(bounds[0], x);
                        bounds[2] = Math.max(bounds[2], x);
                        bounds[3] = y;
                  }
            }
            return bounds;
      }

      /**
       * The top edge of the pixels of colour rgb, or -1 where there are none.
       */
      static int top(Displayable screen, int rgb)
      {
            int[] bounds = bounds(screen, rgb);
            return bounds == null ? -1 : bounds[1];
      }
}
