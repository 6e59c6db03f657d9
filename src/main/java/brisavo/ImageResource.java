/*
 * Loads an image resource by name when constructed, turning an IOException into a RuntimeException
 * that names the resource, and reports its size.
 */
package brisavo;

import javax.microedition.lcdui.Image;

public class ImageResource
{
  Image image;

  public ImageResource(String name)
  {
    try
    {
      image = Image.createImage(name);
    }
    catch (java.io.IOException e)
    {
      throw new RuntimeException(name + ": " + e);
    }
  }

  public int getWidth()
  {
    return image.getWidth();
  }

  public int getHeight()
  {
    return image.getHeight();
  }
}
