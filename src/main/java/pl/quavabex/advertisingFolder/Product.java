/*
 * Wraps one row of a products table, which needs at least three entries: image name, price and
 * symbol. Both image getters add a leading slash, and the big one also prefixes 'big', so 'a.png'
 * gives '/biga.png'.
 */
package pl.quavabex.advertisingFolder;

//produkty
public class Product
{
      private static final String PATH_SEPARATOR = "/";
      private static final String BIG_IMAGES_PREFIX = "big";
      private String image;
      private String price;
      private String symbol;

      public Product(String[] data)
      {
            this.image = data[0];
            this.price = data[1];
            this.symbol = data[2];
      }

      public String getImage()
      {
            return PATH_SEPARATOR + image;
      }

      public String getBigImage()
      {
            return PATH_SEPARATOR + BIG_IMAGES_PREFIX + image;
      }

      public String getPrice()
      {
            return price;
      }

      public String getSymbol()
      {
            return symbol;
      }
}
