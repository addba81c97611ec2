/*
 * Element whose content is an array of child screens, which ButtonCanvas shows as buttons and
 * opens on selection.
 */
package pl.quavabex.advertisingFolder;

//wszystkie objekty-tylko-przyciski
public abstract class Node extends Element
{
      public Node(String title, String icon, String imagePath, Element[] children)
      {
            super(title, icon, imagePath);

            this.children = children;
      }
      protected Element[] children;
}
