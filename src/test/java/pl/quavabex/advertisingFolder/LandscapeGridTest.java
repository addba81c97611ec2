/*
 * Plays the portrait grid's moves on a 320 x 240 resizable device, where the grid has three
 * columns, and checks that wrapping, clamping and scrolling follow the same rules.
 */
package pl.quavabex.advertisingFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the three-column grid, on a landscape screen.
 */
public class LandscapeGridTest
{
      private static final int RED = 0xFF0000;

      @BeforeClass
      public static void startPhone() throws InterruptedException
      {
            Phone.start(Phone.LANDSCAPE);
      }

      /**
       * Left from 0 wraps to 2 and Right back to 0. From 0, Down gives 3, then Right twice gives
       * 5, and Down from 5 clamps to 7 with the frame kept on the second row. In the short last
       * row Right wraps 7 to 6 and Left wraps 6 to 7. Up twice goes 7, 4, 1 and scrolls back to
       * the first row.
       */
      @Test
      public void threeColumnGridWrapsRowsClampsDownScrollsAndPullsBack()
      {
            // Rows: 0 1 2 / 3 4 5 / 6 7.
            ImagesCanvas grid = Phone.grid(false, 8);

            int firstRow = Phone.top(grid, RED);
            grid.keyPressed(Phone.LEFT);
            assertEquals(2, grid.state);
            grid.keyPressed(Phone.RIGHT);
            assertEquals(0, grid.state);

            grid.keyPressed(Phone.DOWN);
            int secondRow = Phone.top(grid, RED);
            assertTrue(firstRow < secondRow);
            grid.keyPressed(Phone.RIGHT);
            grid.keyPressed(Phone.RIGHT);
            grid.keyPressed(Phone.DOWN);
            assertEquals(7, grid.state);
            assertEquals(secondRow, Phone.top(grid, RED));

            grid.keyPressed(Phone.RIGHT);
            assertEquals(6, grid.state);
            grid.keyPressed(Phone.LEFT);
            assertEquals(7, grid.state);

            grid.keyPressed(Phone.UP);
            grid.keyPressed(Phone.UP);
            assertEquals(1, grid.state);
            assertEquals(firstRow, Phone.top(grid, RED));

            grid.setState(7);
            assertEquals(secondRow, Phone.top(grid, RED));
      }
}
