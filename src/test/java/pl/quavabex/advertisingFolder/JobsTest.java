/*
 * Walks through the running MIDlet's screens on the default portrait device: menu, category grid,
 * product view and back again. All tests share the one MIDlet and its display, so each leaves the
 * menu on its first category, with a final Back or Up, for whichever test runs next. Phone.current
 * polls for a screen of the requested type because the display changes screens on its own thread.
 */
package pl.quavabex.advertisingFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test a job, on the portrait device. Each test starts and ends on the menu with its first
 * category selected.
 */
public class JobsTest
{
      /**
       * HIGHLIGHT fills the selected button and NORMAL the others, so a higher highlight means the
       * first button is selected.
       */
      private static final int HIGHLIGHT = 0x6E0000;
      private static final int NORMAL = 0x6E6E6E;
      /**
       * Colours looked for in the test pictures blue.png and tall.png.
       */
      private static final int BLUE = 0x0000FF;
      private static final int CYAN = 0x00FFFF;

      @BeforeClass
      public static void startPhone() throws InterruptedException
      {
            Phone.start();
      }

      @Test
      public void startShowsTheMenuWithTheFirstCategoryHighlighted() throws InterruptedException
      {
            ButtonCanvas menu = Phone.current(ButtonCanvas.class);

            assertEquals("Nowy sezon", menu.getTitle());
            assertEquals("Klocki", menu.children[0].getTitle());
            assertEquals("Pluszaki", menu.children[1].getTitle());
            assertEquals("Zestawy", menu.children[2].getTitle());
            assertTrue(Phone.top(menu, HIGHLIGHT) < Phone.top(menu, NORMAL));
      }

      @Test
      public void menuMovesWithoutWrappingOpensACategoryAndGoesBack() throws InterruptedException
      {
            // Up at 0 stays at 0 and three Downs stop at 2, so the menu does not wrap; Up then
            // selects item 1, Pluszaki.
            ButtonCanvas menu = Phone.current(ButtonCanvas.class);
            menu.keyPressed(Phone.UP);
            assertEquals(0, menu.state);

            for(int i = 0; i < 3; i++)
            {
                  menu.keyPressed(Phone.DOWN);
            }
            assertEquals(2, menu.state);
            menu.keyPressed(Phone.UP);
            menu.keyPressed(Phone.SELECT);

            ImagesCanvas grid = Phone.current(ImagesCanvas.class);
            assertEquals("Pluszaki", grid.getPath());

            Phone.back(grid);
            assertSame(menu, Phone.current(ButtonCanvas.class));
            // Puts the shared menu back on item 0.
            menu.keyPressed(Phone.UP);
      }

      @Test
      public void gridOpensTheSelectedProduct() throws InterruptedException
      {
            ButtonCanvas menu = Phone.current(ButtonCanvas.class);
            // Opens the first category's grid, and Right then Select opens its second product.
            menu.keyPressed(Phone.SELECT);
            ImagesCanvas grid = Phone.current(ImagesCanvas.class);

            grid.keyPressed(Phone.RIGHT);
            grid.keyPressed(Phone.SELECT);
            ResultCanvas view = Phone.current(ResultCanvas.class);

            // Back hands the product on show to the grid.
            view.keyPressed(Phone.SELECT);
            assertSame(grid, Phone.current(ImagesCanvas.class));
            // The grid's state 1 is the product that was on show.
            assertEquals(1, grid.state);
            Phone.back(grid);
      }

      @Test
      public void productViewSwitchesScrollsAndGoesBackOnTheProductShown() throws InterruptedException
      {
            // A grid of the test's own, so that the size and colours of both pictures are known.
            ImagesCanvas grid = new ImagesCanvas("Test", null, null, new String[][]{
                  new String[]{"blue.png", "1,00", "A"},
                  new String[]{"tall.png", "2,00", "B"}});
            // Parented to the running menu so that Phone.back at the end returns to it.
            grid.setParent(Phone.current(ButtonCanvas.class));
            grid.init();
            grid.keyPressed(Phone.SELECT);
            ResultCanvas view = Phone.current(ResultCanvas.class);

            // The square picture, scaled to the frame's width, is as tall as the frame is wide;
            // the frame clips 2 px on each side.
            int[] blue = Phone.bounds(view, BLUE);
            // Bounds are inclusive, so this says height equals visible width plus 4; for example
            // blue spanning columns 10 to 169 (160 px) must span 164 rows.
            assertEquals(blue[2] - blue[0] + 5, blue[3] - blue[1] + 1);

            // With two products, Right and Left both switch to the other one: B has no blue, A has
            // it again.
            view.keyPressed(Phone.RIGHT);
            assertEquals(-1, Phone.top(view, BLUE));
            view.keyPressed(Phone.RIGHT);
            assertTrue(Phone.top(view, BLUE) >= 0);
            view.keyPressed(Phone.LEFT);
            assertEquals(-1, Phone.top(view, BLUE));

            // The tall picture opens on its bottom; Up scrolls to its cyan top, Down back again.
            assertEquals(-1, Phone.top(view, CYAN));
            // Scrolling happens over time while the key is held, so the test polls until cyan
            // shows, then releases the key.
            view.keyPressed(Phone.UP);
            waitUntil(view, true);
            view.keyReleased(Phone.UP);
            view.keyPressed(Phone.DOWN);
            waitUntil(view, false);
            view.keyReleased(Phone.DOWN);

            // B is on show, so the grid comes back with state 1.
            view.keyPressed(Phone.SELECT);
            assertSame(grid, Phone.current(ImagesCanvas.class));
            assertEquals(1, grid.state);
            Phone.back(grid);
      }

      /**
       * Repaints every 50 ms until cyan's presence matches, and fails after ten seconds.
       */
      private static void waitUntil(ResultCanvas view, boolean cyanShown) throws InterruptedException
      {
            long end = System.currentTimeMillis() + 10000;
            while((Phone.top(view, CYAN) >= 0) != cyanShown)
            {
                  assertTrue(System.currentTimeMillis() < end);
                  Thread.sleep(50);
            }
      }
}
