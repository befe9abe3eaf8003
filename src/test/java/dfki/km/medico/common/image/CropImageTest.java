/*
 * Crops or blackens a rectangle of a test DICOM slice, saves the result as TIFF and checks that
 * the file was written.
 */
package dfki.km.medico.common.image;

import dfki.km.medico.common.resources.MedicoResource;

import ij.gui.Roi;

import java.awt.Polygon;
import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class CropImageTest {

	
	@Test
	public void testCropUsingPolygon(){
		String sFileOut = "src/test/resources/output/1_crop__200-200-300-300.tif";
		File fileOut = new File(sFileOut);
		// Removing a previous output first makes the exists check prove that this run wrote it.
		if (fileOut.exists()) fileOut.delete();
		MedicoResource mrOut = new MedicoResource(sFileOut);
		
		String sFile = "src/test/resources/dicom/1.dcm";
		MedicoResource mrIn = new MedicoResource(sFile);

		// Arguments are x, y, width and height, so the polygon is the square from (200,200) to
		// (500,500).
		Roi r = new Roi(200,200,300,300);
		Polygon polygon = r.getPolygon();
		
		CropImage cropimage = new CropImage();
		cropimage.loadImage(mrIn);
		cropimage.cropWithPolygon(polygon);
		cropimage.saveImage(mrOut);

		Assert.assertTrue(mrOut.exists());
		
		// The output is removed again so repeated runs start clean.
		mrOut.delete();
	}

	@Test
	public void testFillBlackOutsidePolygon(){
		String sFileOut = "src/test/resources/output/1_black_200-200-300-300.tif";
		File fileOut = new File(sFileOut);
		if (fileOut.exists()) fileOut.delete();
		MedicoResource mrOut = new MedicoResource(sFileOut);
		
		String sFile = "src/test/resources/dicom/1.dcm";
		MedicoResource mrIn = new MedicoResource(sFile);

		Roi r = new Roi(200,200,300,300);
		Polygon polygon = r.getPolygon();
		
		CropImage cropimage = new CropImage();
		cropimage.loadImage(mrIn);
		// Pixels outside the square turn black while the image keeps its full size.
		cropimage.fillBlackOutsidePolygon(polygon);
		cropimage.saveImage(mrOut);

		Assert.assertTrue(mrOut.exists());
		
		mrOut.delete();
	}
}
