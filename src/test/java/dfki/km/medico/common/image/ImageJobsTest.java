package dfki.km.medico.common.image;

import dfki.km.medico.common.image.contrast.AdjustContrast;
import dfki.km.medico.common.image.contrast.AdjustContrastApplications;
import dfki.km.medico.common.resources.MedicoResource;

import ij.ImagePlus;
import ij.gui.Roi;
import ij.process.ColorProcessor;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Contrast, crop, mask and comparison on the test DICOM (512 x 512, pixel value 2 * (x + y)) and
 * on images the test draws.
 */
public class ImageJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MedicoResource mrDicom = new MedicoResource(new File("src/test/resources/dicom/1.dcm"));

	@Test
	public void testWindowLevelAndGamma() throws Exception {
		// the 8-bit liver image holds (x * y) % 256; level -900 and window 200 show the values 0 to
		// 200 (with the offset of 1000)
		MedicoResource mrLiver = new MedicoResource(new File("src/test/resources/png/leber1.png"));
		File fWindow = new File(tmp.getRoot(), "window.png");
		AdjustContrastApplications.adaptContrastWindow(mrLiver, new MedicoResource(fWindow), -900, 200);
		ImagePlus imp = new ImagePlus(fWindow.getAbsolutePath());
		Assert.assertEquals(0, imp.getProcessor().getPixel(0, 10));
		Assert.assertEquals(128, imp.getProcessor().getPixel(10, 10));
		Assert.assertEquals(255, imp.getProcessor().getPixel(20, 10));

		MedicoResource mrCopy = mrLiver.createTemporaryCopy();
		BatchProcessing bp = new BatchProcessing();
		bp.addResource(mrCopy);
		bp.setContrastMinMax(-1000, -800);
		Assert.assertArrayEquals((byte[]) imp.getProcessor().getPixels(),
				(byte[]) new ImagePlus(mrCopy.getFile().getAbsolutePath()).getProcessor().getPixels());
		File fOther = new File(tmp.getRoot(), "other.png");
		AdjustContrastApplications.adaptContrastWindow(mrLiver, new MedicoResource(fOther), -950, 100);
		Assert.assertEquals(255, new ImagePlus(fOther.getAbsolutePath()).getProcessor().getPixel(10, 10));

		AdjustContrast ac = new AdjustContrast();
		ac.loadImage(mrDicom);
		ac.gamma(2.0);
		Assert.assertEquals(511, ac.getImage().getProcessor().getPixel(511, 0), 1);
		Assert.assertEquals(2044, ac.getImage().getProcessor().getPixel(511, 511));
		File fTiff = new File(tmp.getRoot(), "gamma.tif");
		ac.saveImageAsTiff(new MedicoResource(fTiff));
		Assert.assertEquals(511, new ImagePlus(fTiff.getAbsolutePath()).getProcessor().getPixel(511, 0), 1);
	}

	@Test
	public void testCropAndMask() {
		CropImage ci = new CropImage();
		ci.loadImage(mrDicom);
		ci.cropWithPolygon(new Roi(200, 210, 300, 100).getPolygon());
		Assert.assertEquals(300, ci.getImage().getWidth());
		Assert.assertEquals(100, ci.getImage().getHeight());
		Assert.assertEquals(820, ci.getImage().getProcessor().getPixel(0, 0));

		ci.loadImage(mrDicom);
		ci.fillBlackOutsideRectangle(new Rectangle(100, 100, 50, 50));
		Assert.assertEquals(400, ci.getImage().getProcessor().getPixel(100, 100));
		Assert.assertEquals(596, ci.getImage().getProcessor().getPixel(149, 149));
		for (int[] xy : new int[][] { { 99, 120 }, { 150, 120 }, { 120, 99 }, { 120, 150 }, { 511, 511 } })
			Assert.assertEquals(0, ci.getImage().getProcessor().getPixel(xy[0], xy[1]));
	}

	@Test
	public void testComparisonAndCopyMask() {
		ImagePlus imp1 = new ImagePlus("black", new ColorProcessor(4, 3));
		ColorProcessor cp2 = new ColorProcessor(4, 3);
		cp2.setColor(Color.RED);
		cp2.drawDot(1, 2);
		ImagePlus imp2 = new ImagePlus("red dot", cp2);

		ImageComparison ic = new ImageComparison(imp1, imp2);
		Assert.assertEquals(1, ic.getDifferentPixelCount());
		Boolean[][] equalityMap = ic.getEqualityMap();
		Assert.assertFalse(equalityMap[2][1]);

		ImagePlus impGreen = ImageComparison.copyMask(equalityMap, new ImagePlus("", new ColorProcessor(4, 3)), imp2, Color.GREEN);
		Assert.assertEquals(0x00ff00, impGreen.getProcessor().getPixel(1, 2) & 0xffffff);
		ImagePlus impCopy = ImageComparison.copyMask(equalityMap, imp1, imp2);
		Assert.assertEquals(0xff0000, impCopy.getProcessor().getPixel(1, 2) & 0xffffff);
		Assert.assertEquals(0, impCopy.getProcessor().getPixel(2, 2) & 0xffffff);
		Assert.assertEquals(0, new ImageComparison(imp1, imp2).getDifferentPixelCount());
	}
}
