/*
 * Base screen of the menu tree, holding a title, an icon name, an optional overlay image path, the
 * parent menu and a breadcrumb path. setParent rebuilds the breadcrumb from the parent's own
 * breadcrumb, so it has to be called before a screen that shows the path is initialised.
 * Subclasses implement init and use the public init flag to run their setup once.
 */
package pl.quavabex.advertisingFolder;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public abstract class Element extends Canvas
{
      private static String PATH_SEPARATOR = "/";
      public boolean init;

      public Element(String title, String icon, String imagePath)
      {
            this.title = title;
            this.icon = icon;
            this.imagePath = imagePath;
            midlet = MainMidlet.getInstance();
            path = "";
      }

      public void setParent(Node parent)
      {
            this.parent = parent;
            // A parent path 'A' and title 'B' give 'A > B'; a parent with an empty path, such as
            // the root, gives just the title.
            path = parent.getPath();

            if(path.length() != 0)
            {
                  path += " > ";
            }

            path += title;
      }

      public Node getParent()
      {
            return parent;
      }

      public void setTitle(String title)
      {
            this.title = title;
      }

      public String getTitle()
      {
            return title;
      }

      public String getIcon()
      {
            return icon;
      }

      public String getPath()
      {
            return path;
      }

      /**
       * Loads the image anew on each call; returns null when no path is set or when loading throws
       * IOException.
       */
      public Image getImage()
      {
            if(imagePath == null)
            {
                  return null;
            }

            Image image = null;

            try
            {
                  image = Image.createImage(PATH_SEPARATOR + imagePath);
            }
            catch(IOException ex)
            {
                  ex.printStackTrace();
            }

            return image;
      }

      public abstract void init();

      protected int state = 0;
      protected MainMidlet midlet;
      protected String title;
      private String icon;
      protected Node parent;
      protected String path;
      protected String imagePath;
}
