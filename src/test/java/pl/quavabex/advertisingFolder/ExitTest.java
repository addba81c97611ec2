/*
 * Sends the exit command to the start menu, as its soft key would, and checks that the emulator
 * then no longer reports a MainMidlet as the running MIDlet.
 */
package pl.quavabex.advertisingFolder;

import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
      @Test
      public void exitEndsTheMidlet() throws InterruptedException
      {
            Phone.start();
            ButtonCanvas menu = Phone.current(ButtonCanvas.class);

            menu.commandAction(new Command("Wyjście", Command.EXIT, 0), menu);
            assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
      }
}
