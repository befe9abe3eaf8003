/*
 * Loads an image file through ImageJ and adjusts its contrast, either by a gamma curve applied to
 * the pixel processor or by a window/level display range, then shows it or writes it as PNG or
 * TIFF. loadImage must run first, because every other method uses the image and processor it
 * stores.
 */
package dfki.km.medico.common.image.contrast;

import dfki.km.medico.common.resources.MedicoResource;

import ij.ImagePlus;
import ij.io.FileSaver;
import ij.process.ImageProcessor;

import org.apache.log4j.Logger;

public class AdjustContrast
{
    private ImagePlus image;
    private ImageProcessor imageProcessor;
    private static final Logger logger = Logger.getRootLogger();

    public AdjustContrast()
    {

    }

    public void loadImage(MedicoResource m)
    {
        image = new ImagePlus(m.getFile().getAbsolutePath());
        imageProcessor = image.getProcessor();
        // A missing or unreadable file is only logged, not thrown, so the caller gets no other
        // signal.
        if (imageProcessor == null)
            logger.error("image seems not to exist or could not be opened " + m.getFile().getAbsolutePath());
    }

    public void gamma(double value)
    {
        imageProcessor.gamma(value);
    }

    public void show()
    {
        image.show();
    }

    public ImagePlus getImage()
    {
        return image;
    }

    public void saveImage(MedicoResource m)
    {
    	FileSaver imageSaver = new FileSaver(image); 
    	imageSaver.saveAsPng(m.getFile().getAbsolutePath()); 
    }

    public void saveImageAsTiff(MedicoResource m)
    {
    	FileSaver imageSaver = new FileSaver(image);
    	imageSaver.saveAsTiff(m.getFile().getAbsolutePath());
    }
    
    public void setWindowLevel(double level, double window)
    {
    	// Window is centred on level: level 40 and window 400 give 40-200 = -160 and 40+200 = 240,
    	// so the display range becomes 840 to 1240.
    	double newMin = level-(window/2.0);
    	double newMax = level+(window/2.0);

    	// display range is shifted by a fixed offset of 1000
    	image.setDisplayRange(newMin+1000, newMax+1000);
    	
    }
}
