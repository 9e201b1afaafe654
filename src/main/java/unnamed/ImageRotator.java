/*
 * Rotates an AWT image a quarter turn counter-clockwise: rotateImage waits for loading, grabs the
 * pixels, reorders them with rotatePixels and builds an image with width and height swapped. It
 * returns null if grabbing fails or the wait is interrupted.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class ImageRotator
{
	public static Image rotateImage(Image image, Component component)
	{
		MediaTracker mediaTracker = new MediaTracker(component);
		mediaTracker.addImage(image, 0);
		try
		{
			mediaTracker.waitForAll();
			int width = image.getWidth(component);
			int height = image.getHeight(component);
			int[] array = new int[width * height];
			PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, array, 0, width);
			if (pixelGrabber.grabPixels())
			{
				return component.createImage(new MemoryImageSource(height, width, rotatePixels(array, width, height), 0, height));
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	// Turns a width x height pixel array a quarter turn counter-clockwise.
	public static int[] rotatePixels(int[] pixels, int width, int height)
	{
		if (width * height != pixels.length)
		{
			return null;
		}
		int[] array = new int[width * height];
		int k = 0;
		// Output row k is input column width-1-k read top to bottom: a 2 x 1 row [a b] becomes a
		// column with b above a.
		for (int n = width - 1; n >= 0; --n)
		{
			for (int m = 0; m < height; ++m)
			{
				array[k++] = pixels[m * width + n];
			}
		}
		return array;
	}
}
