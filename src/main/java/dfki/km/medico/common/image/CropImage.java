/*
 * Loads an image file through ImageJ, crops it or blackens pixels outside a shape, and saves it as
 * TIFF. loadImage must run first, since the other methods read the image and processor fields it
 * sets.
 */
package dfki.km.medico.common.image;

import dfki.km.medico.common.resources.MedicoResource;

import ij.ImagePlus;
import ij.gui.PolygonRoi;
import ij.gui.Roi;
import ij.io.FileSaver;
import ij.process.ImageProcessor;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;

import org.apache.log4j.Logger;

public class CropImage {

	private ImagePlus image;
	private ImageProcessor imageProcessor;

	private static final Logger logger = Logger.getRootLogger();
	
	public void loadImage(MedicoResource m) {
		image = new ImagePlus(m.getFile().getAbsolutePath());
		imageProcessor = image.getProcessor();
		// A failed open is only logged, not thrown.
		if (imageProcessor == null) 
			logger.error("image seems not to exist or could not be opened "+m.getFile().getAbsolutePath());
	}
		
	public void show(){
		image.show();
	}
	
	public ImagePlus getImage(){
		return image;
	}

	public void saveImage(MedicoResource m) {
		FileSaver imageSaver = new FileSaver(image);
		imageSaver.saveAsTiff(m.getFile().getAbsolutePath());
	}

	public void cropWithPolygon(Polygon p) {
		Roi rNew = new PolygonRoi(p,Roi.FREEROI);
		image.setRoi(rNew);
		ImageProcessor crop = imageProcessor.crop();
		// Both fields are replaced so that fills and saves after a crop act on the cut-out region.
		this.image = new ImagePlus("", crop);
		this.imageProcessor = image.getProcessor();
	}
	
	public void fillBlackOutsidePolygon(Polygon p) {
		this.imageProcessor.setColor(Color.BLACK);
		Roi rNew = new PolygonRoi(p,Roi.FREEROI);
		for (int i=0; i<this.image.getWidth(); i++) {
			for (int j=0; j<this.image.getHeight(); j++) {
				// Every pixel of the full image is tested against the polygon, with one drawDot
				// per pixel outside it.
				if (!rNew.contains(i, j))
					this.imageProcessor.drawDot(i, j);
			}
		}
	}

	public void fillBlackOutsideRectangle(Rectangle r) {
		this.imageProcessor.setColor(Color.BLACK);
		for (int i=0; i<this.image.getWidth(); i++) {
			for (int j=0; j<this.image.getHeight(); j++) {
				if (!r.contains(i, j))
					this.imageProcessor.drawDot(i, j);
			}
		}
	}
}
