/*
 * Compares two ImageJ images pixel by pixel into a map of equal positions, counts the differing
 * ones, and paints differing positions into the first image. The map is indexed [y][x] and sized
 * by the first image, and the second image is read at the same coordinates.
 */
package dfki.km.medico.common.image;

import ij.ImagePlus;
import ij.process.ImageProcessor;

import java.awt.Color;

/**
 * Compare two images and provide the number of different pixels (find them)
 */
public class ImageComparison {

	private ImagePlus mr1;
	private ImagePlus mr2;
	private Boolean[][] array;

	public ImageComparison(ImagePlus mr1, ImagePlus mr2) {
		this.mr1 = mr1;
		this.mr2 = mr2;
	}

	/**
	 * Rebuilds the map on every call; true marks identical raw pixel values.
	 */
	public Boolean[][] getEqualityMap() {
		array = new Boolean[mr1.getHeight()][mr1.getWidth()];

		ImageProcessor processorIn1 = mr1.getProcessor();
		ImageProcessor processorIn2 = mr2.getProcessor();
		processorIn1.setColor(Color.BLACK);

		for (int i = 0; i < mr1.getWidth(); i++) {
			for (int j = 0; j < mr1.getHeight(); j++) {
				int pixel1 = processorIn1.getPixel(i, j);
				int pixel2 = processorIn2.getPixel(i, j);

				if (pixel1 == pixel2) {
					array[j][i] = true;
				} else {
					array[j][i] = false;
				}
			}
		}
		return array;
	}

	public int getDifferentPixelCount() {
		int count = 0;
		// Example: a 2x2 map with one false entry yields 1.
		Boolean[][] equalityMap = getEqualityMap();
		for (int i = 0; i < equalityMap.length; i++) {
			Boolean[] booleans = equalityMap[i];
			for (int j = 0; j < booleans.length; j++) {
				if (!booleans[j]) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Draws the given colour at each false position directly into mr1's processor, so mr1 itself
	 * is changed and the returned image shares its pixels.
	 */
	public static ImagePlus copyMask(Boolean[][] boolarray,
			ImagePlus mr1, ImagePlus mr2, Color color) {
		ImageProcessor imageProcessor = mr1.getProcessor();
		mr1.setColor(color);
		for (int i = 0; i < mr1.getWidth(); i++) {
			for (int j = 0; j < mr1.getHeight(); j++) {
				if (!boolarray[j][i])
					imageProcessor.drawDot(i, j);
			}
		}
		return new ImagePlus("", imageProcessor);
	}

	/**
	 * Overwrites each differing pixel of mr1 with the colour of the same pixel in mr2, again in
	 * place.
	 */
	public static ImagePlus copyMask(Boolean[][] boolarray,
			ImagePlus mr1, ImagePlus mr2) {

		ImageProcessor imageProcessor1 = mr1.getProcessor();
		// Gray, 16-bit and indexed images are read through their displayed RGB colours.
		ImageProcessor imageProcessor2 = mr2.getProcessor().convertToRGB();

		for (int i = 0; i < mr1.getWidth(); i++) {
			for (int j = 0; j < mr1.getHeight(); j++) {
				if (!boolarray[j][i]) {
					int pixel2 = imageProcessor2.getPixel(i,
							j);
					// The second image's colour is drawn into the first image.
					Color c = new Color(pixel2);
					imageProcessor1.setColor(c);
					imageProcessor1.drawDot(i, j);
				}
			}
		}
		return new ImagePlus("", imageProcessor1);
	}
}
