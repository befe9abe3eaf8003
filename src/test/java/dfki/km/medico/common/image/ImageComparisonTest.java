/*
 * Checks the pixel comparison on small PNG test images and that copying differing colours returns
 * an image.
 */
package dfki.km.medico.common.image;

import ij.ImagePlus;

import org.junit.Assert;
import org.junit.Test;

/**
 * ImageComparision Testcase
 */
public class ImageComparisonTest {

	@Test
	public void testImageComparison() throws Exception {
		ImagePlus imagePlus1 = new ImagePlus(
				"src/test/resources/png/white_black.png");
		ImagePlus imagePlus2 = new ImagePlus(
				"src/test/resources/png/white.png");
		ImagePlus imagePlus3 = new ImagePlus(
				"src/test/resources/png/black.png");

		ImageComparison imageComparison = new ImageComparison(imagePlus1,
				imagePlus2);
		int differentPixelCount = imageComparison.getDifferentPixelCount();

		ImageComparison imageComparison2 = new ImageComparison(imagePlus2,
				imagePlus3);
		int differentPixelCount2 = imageComparison2.getDifferentPixelCount();

		// The two comparisons must give different counts, and the first must equal the fixed
		// expected value.
		Assert.assertNotEquals(differentPixelCount, differentPixelCount2);
		// 49135 is compared as a long; the int count is widened to match.
		Assert.assertEquals(49135L, differentPixelCount);
	}

	@Test
	public void testImageTransformation() throws Exception{
		ImagePlus imagePlus1 = new ImagePlus(
				"src/test/resources/png/black.png");
		ImagePlus imagePlus2 = new ImagePlus(
				"src/test/resources/png/black_redline.png");

		ImageComparison imageComparison = new ImageComparison(imagePlus1, imagePlus2);
		Boolean[][] equalityMap = imageComparison.getEqualityMap();
		// copyMask draws imagePlus2's colours into imagePlus1 where the two differ; only a
		// non-null result is checked.
		ImagePlus copyMask = ImageComparison.copyMask(equalityMap, imagePlus1, imagePlus2);

		Assert.assertNotNull(copyMask);
	}
}
