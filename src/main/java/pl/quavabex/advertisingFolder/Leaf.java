/*
 * Element whose content is a products table: one String array per product, with the image name at
 * index 0.
 */
package pl.quavabex.advertisingFolder;

public abstract class Leaf extends Element
{

      public Leaf(String title, String icon, String imagePath, String[][] products)
      {
            super(title, icon, imagePath);

            this.products = products;
      }

      protected String[][] products;
}
