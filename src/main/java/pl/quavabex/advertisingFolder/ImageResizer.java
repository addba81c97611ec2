package pl.quavabex.advertisingFolder;

import javax.microedition.lcdui.Image;

//skalowanie obrazków metodą najbliższego sąsiada, z zachowaniem przezroczystości
public class ImageResizer
{
      /**
       * Returns a new image of exactly width x height with the source stretched to fill it, or
       * null for a null source.
       */
      public static Image resizeImage(Image image, int width, int height)
      {
            if(image == null)
            {
                  return null;
            }

            int sourceWidth = image.getWidth();
            int sourceHeight = image.getHeight();
            int[] source = new int[sourceWidth * sourceHeight];
            image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

            int[] result = new int[width * height];

            for(int i = 0; i < height; i++)
            {
                  int sourceRow = (i * sourceHeight / height) * sourceWidth;

                  for(int j = 0; j < width; j++)
                  {
                        result[i * width + j] = source[sourceRow + j * sourceWidth / width];
                  }
            }

            return Image.createRGBImage(result, width, height, true);
      }
}
