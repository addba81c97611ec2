package pl.quavabex.advertisingFolder;

import javax.microedition.midlet.MIDlet;

//klasa aplikacji
public class MainMidlet extends MIDlet
{
      /**
       * Set in the constructor before the screens are built, so Element constructors calling
       * getInstance during new Start() receive this object instead of creating another.
       */
      private static MainMidlet instance;

      public MainMidlet()
      {
            instance = this;
            new WaitCanvas();

            new Start();
      }

      //Klasy Canvas takie jak ButtonCanvas odwołują się do klasy aplikacji by móc przechodzić między ekranami
      public static MainMidlet getInstance()
      {
            if(instance == null)
            {
                  instance = new MainMidlet();
            }
            return instance;
      }

      public void startApp()
      {
      }

      public void pauseApp()
      {
      }

      public void destroyApp(boolean unconditional)
      {
      }

      public void exit()
      {
            destroyApp(false);
            notifyDestroyed();
      }
}
