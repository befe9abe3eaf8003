package dfki.km.medico.common.image;

import dfki.km.medico.common.image.contrast.AdjustContrast;
import dfki.km.medico.common.image.contrast.AdjustContrastApplications;
import dfki.km.medico.common.resources.MedicoResource;

import ij.ImagePlus;
import ij.gui.Roi;
import ij.process.ByteProcessor;
import ij.process.ColorProcessor;
import ij.process.ImageProcessor;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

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
		// row 0 of the DICOM holds 2 * x; level -500 and window 200 show the values 400 to 600 (with
		// the offset of 1000) from black to white
		File fWindow = new File(tmp.getRoot(), "window.png");
		AdjustContrastApplications.adaptContrastWindow(mrDicom, new MedicoResource(fWindow), -500, 200);
		ImageProcessor ip = new ImagePlus(fWindow.getAbsolutePath()).getProcessor();
		Assert.assertEquals(0, ip.getPixel(150, 0));
		Assert.assertEquals(32768, ip.getPixel(250, 0), 300);
		Assert.assertEquals(65535, ip.getPixel(350, 0));

		MedicoResource mrCopy = mrDicom.createTemporaryCopy();
		BatchProcessing bp = new BatchProcessing();
		bp.addResource(mrCopy);
		bp.setContrastMinMax(-600, -400);
		Assert.assertArrayEquals(Files.readAllBytes(fWindow.toPath()), Files.readAllBytes(mrCopy.getFile().toPath()));

		// the 8-bit liver image holds (x * y) % 256; level -900 and window 200 show 0 to 200
		File fLiver = new File(tmp.getRoot(), "liver.png");
		AdjustContrastApplications.adaptContrastWindow(new MedicoResource(new File("src/test/resources/png/leber1.png")),
				new MedicoResource(fLiver), -900, 200);
		BufferedImage bi = ImageIO.read(fLiver);
		Assert.assertEquals(0, bi.getRGB(0, 10) & 0xff);
		Assert.assertEquals(128, bi.getRGB(10, 10) & 0xff, 1);
		Assert.assertEquals(255, bi.getRGB(20, 10) & 0xff);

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

		// the mask and the drawing are those of the first image, whatever the second image's size
		ImagePlus impGreen = ImageComparison.copyMask(equalityMap, new ImagePlus("", new ColorProcessor(4, 3)),
				new ImagePlus("", new ColorProcessor(4, 5)), Color.GREEN);
		Assert.assertEquals(0x00ff00, impGreen.getProcessor().getPixel(1, 2) & 0xffffff);
		ImagePlus impCopy = ImageComparison.copyMask(equalityMap, imp1, imp2);
		Assert.assertEquals(0xff0000, impCopy.getProcessor().getPixel(1, 2) & 0xffffff);
		Assert.assertEquals(0, impCopy.getProcessor().getPixel(2, 2) & 0xffffff);
		Assert.assertEquals(0, new ImageComparison(imp1, imp2).getDifferentPixelCount());
		// a gray second image gives its gray, not a blue of the same number
		ByteProcessor bp2 = new ByteProcessor(4, 3);
		bp2.set(1, 2, 200);
		impCopy = ImageComparison.copyMask(equalityMap, new ImagePlus("", new ColorProcessor(4, 3)), new ImagePlus("", bp2));
		Assert.assertEquals(0xc8c8c8, impCopy.getProcessor().getPixel(1, 2) & 0xffffff);
	}
}
