/*
 * Builds each test's own grid or menu, drives it with keyPressed and reads the selection twice,
 * from its state and from where Phone.top finds the selection colour after an off-screen paint.
 * The phone is started once for the class, and since no test shares a screen with another, their
 * order does not matter.
 */
package pl.quavabex.advertisingFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the portrait two-column grid, the long-images grid and a menu longer than its
 * three slots. The top edge of the red frame, or of the highlighted button, tells which visible
 * row holds the selection.
 */
public class GridAndMenuRulesTest
{
      /**
       * Colour of the frame around the selected grid cell; Phone compares it with the alpha byte
       * masked off.
       */
      private static final int RED = 0xFF0000;
      /**
       * Fill colour of the selected menu button.
       */
      private static final int HIGHLIGHT = 0x6E0000;

      @BeforeClass
      public static void startPhone() throws InterruptedException
      {
            Phone.start();
      }

      /**
       * Sends the key the given number of times; any screen that is not a ButtonCanvas is cast to
       * ImagesCanvas.
       */
      private static void press(Element screen, int key, int times)
      {
            for(int i = 0; i < times; i++)
            {
                  if(screen instanceof ButtonCanvas)
                  {
                        ((ButtonCanvas) screen).keyPressed(key);
                  }
                  else
                  {
                        ((ImagesCanvas) screen).keyPressed(key);
                  }
            }
      }

      /**
       * Left from 0 wraps to 1 and Right from 1 back to 0; from 1, Down gives 3 and the frame
       * moves one row lower. Three more Downs go 3 to 5 to 6 and stay on 6, while the frame keeps
       * that second-row height, so the grid has scrolled. Up three times goes 6, 4, 2, 0 and
       * scrolls back, and setState(6) places the frame on the second visible row again.
       */
      @Test
      public void twoColumnGridWrapsRowsClampsDownScrollsAndPullsBack()
      {
            // Rows: 0 1 / 2 3 / 4 5 / 6.
            ImagesCanvas grid = Phone.grid(false, 7);
            int firstRow = Phone.top(grid, RED);
            press(grid, Phone.LEFT, 1);
            assertEquals(1, grid.state);
            press(grid, Phone.RIGHT, 1);
            assertEquals(0, grid.state);

            press(grid, Phone.RIGHT, 1);
            press(grid, Phone.DOWN, 1);
            int secondRow = Phone.top(grid, RED);
            assertTrue(firstRow < secondRow);
            press(grid, Phone.DOWN, 3);
            assertEquals(6, grid.state);
            assertEquals(secondRow, Phone.top(grid, RED));

            press(grid, Phone.RIGHT, 1);
            assertEquals(6, grid.state);
            press(grid, Phone.LEFT, 1);
            assertEquals(6, grid.state);

            press(grid, Phone.UP, 3);
            assertEquals(0, grid.state);
            assertEquals(firstRow, Phone.top(grid, RED));

            grid.setState(6);
            assertEquals(secondRow, Phone.top(grid, RED));
      }

      @Test
      public void longImagesGridShowsOneRow()
      {
            // Three Downs end on 6 and one Up gives 3, yet the frame's top never moves, since only
            // one row is visible.
            ImagesCanvas grid = Phone.grid(true, 7);
            int row = Phone.top(grid, RED);
            press(grid, Phone.DOWN, 3);
            assertEquals(6, grid.state);
            assertEquals(row, Phone.top(grid, RED));
            press(grid, Phone.UP, 1);
            assertEquals(3, grid.state);
            assertEquals(row, Phone.top(grid, RED));

            grid.setState(6);
            assertEquals(row, Phone.top(grid, RED));
      }

      @Test
      public void longMenuScrollsItsThreeSlots()
      {
            Element[] children = new Element[5];
            for(int i = 0; i < children.length; i++)
            {
                  // Empty grids named C0 to C4 serve as the five categories; none is opened.
                  children[i] = new ImagesCanvas("C" + i, null, null, new String[0][]);
            }
            ButtonCanvas menu = new ButtonCanvas("Test", null, null, children);
            int[] slots = new int[3];
            for(int i = 0; i < 3; i++)
            {
                  // Records the highlight's top in each of the three slots, for states 0, 1 and 2.
                  slots[i] = Phone.top(menu, HIGHLIGHT);
                  press(menu, Phone.DOWN, 1);
            }
            assertTrue(slots[1] < slots[2]);
            // After the loop the state is 3, but the highlight is still in the bottom slot, so the
            // list has scrolled instead.
            assertEquals(slots[2], Phone.top(menu, HIGHLIGHT));
            press(menu, Phone.DOWN, 2);
            assertEquals(4, menu.state);
            assertEquals(slots[2], Phone.top(menu, HIGHLIGHT));

            // From 4, two Ups give 2, and the highlight is in the top slot, so moving up scrolls
            // the list back.
            press(menu, Phone.UP, 2);
            assertEquals(2, menu.state);
            assertEquals(slots[0], Phone.top(menu, HIGHLIGHT));
      }
}
