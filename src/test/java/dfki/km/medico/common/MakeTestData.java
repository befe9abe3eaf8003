/*
 * Builds the binary test fixtures in one run of main: SAYT lists from tab-separated text files and
 * from the test ontology file, one synthetic DICOM slice, and PNG images with known pixel
 * contents. writeDicom lays out the DICOM file byte by byte in a little-endian buffer, writing
 * each header element through putElement and shortBytes.
 */
package dfki.km.medico.common;

import dfki.km.medico.common.filesystem.FileReadUtils;
import dfki.km.medico.common.sayt.OWL2SAYTListML;
import dfki.km.medico.common.sayt.SAYTListML;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

/**
 * Writes the binary data: the DICOM and PNG test images and the SAYT lists (.sayt2), each from the
 * text file of the same name (label TAB uri TAB language, "fma:" and "radlex:" standing for their
 * namespaces) in src/main/resources/data/sayt and src/test/resources/sayt2, or from the test
 * ontology. Run from the project's root: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=dfki.km.medico.common.MakeTestData
 */
public class MakeTestData {

	private static final String sBase = "src/test/resources/";

	public static void main(String[] args) throws IOException {
		makeSaytLists("src/main/resources/data/sayt/");
		makeSaytLists(sBase + "sayt2/");
		// This list is built from the OWL file itself, not from a text file, and is stored in the
		// same sayt2 folder.
		new OWL2SAYTListML(sBase + "ontology/radlex_owl_dl.owl").getSAYTListML().store(sBase + "sayt2/radlex_owl_dl.sayt2");

		writeDicom(sBase + "dicom/1.dcm", 512, 512);

		// The gray value (x * y) % 256 keeps each sample within the byte range; for example x =
		// 20, y = 13 gives 260, stored as 4.
		BufferedImage biLiver = new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				biLiver.getRaster().setSample(x, y, 0, (x * y) % 256);
		ImageIO.write(biLiver, "png", new File(sBase + "png/leber1.png"));

		// white_black differs from white in 155 x 317 = 49135 pixels
		writePng(sBase + "png/white.png", Color.WHITE, null, 0);
		writePng(sBase + "png/black.png", Color.BLACK, null, 0);
		writePng(sBase + "png/white_black.png", Color.WHITE, Color.BLACK, 317);
		// A region height of 1 draws a single red row, 155 pixels wide, at y = 2.
		writePng(sBase + "png/black_redline.png", Color.BLACK, Color.RED, 1);
	}

	private static void makeSaytLists(String sDir) throws IOException {
		// The folder must exist, since listFiles otherwise returns null and the loop fails; only
		// names ending in .txt are read.
		for (File f : new File(sDir).listFiles((fDir, sName) -> sName.endsWith(".txt"))) {
			SAYTListML saytList = new SAYTListML();
			// With both flags false, comment lines and empty lines are left out, as FileUtilsTest
			// checks.
			for (String sLine : FileReadUtils.loadFile2ArrayList(f.getPath(), false, false)) {
				String[] s = sLine.replace("fma:", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#")
						.replace("radlex:", "http://bioontology.org/projects/ontologies/radlex/radlex_owl_dl#").split("\t");
				// Every line needs at least three tab-separated fields, else s[2] throws; the
				// prefixes are replaced before the split, so fma:Liver becomes the full FMA URI.
				saytList.add(s[0], s[1], s[2]);
			}
			saytList.store(f.getPath().replace(".txt", ".sayt2"));
		}
	}

	private static void writePng(String sFile, Color cBackground, Color cRegion, int iRegionHeight) throws IOException {
		BufferedImage bi = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setColor(cBackground);
		g.fillRect(0, 0, 320, 320);
		if (cRegion != null) {
			g.setColor(cRegion);
			// The rectangle starts at x = 10, y = 2 and is 155 wide; a height of 317 ends at row
			// 318, inside the 320-row image.
			g.fillRect(10, 2, 155, iRegionHeight);
		}
		ImageIO.write(bi, "png", new File(sFile));
	}

	/**
	 * an uncompressed 16-bit CT image in explicit VR little endian, with a gradient of values
	 */
	private static void writeDicom(String sFile, int iWidth, int iHeight) throws IOException {
		// Room for a 272-byte header (128 preamble, 4 for DICM, 128 for the ten elements, 12 for
		// the pixel data header) plus two bytes per pixel: 512 x 512 gives 524288 bytes of pixels.
		ByteBuffer bb = ByteBuffer.allocate(300 + iWidth * iHeight * 2).order(ByteOrder.LITTLE_ENDIAN);
		bb.put(new byte[128]).put("DICM".getBytes());
		// The trailing zero byte, like the space after MONOCHROME2, pads the value to an even
		// length, as DICOM requires.
		putElement(bb, 0x0002, 0x0010, "UI", "1.2.840.10008.1.2.1\0".getBytes());
		putElement(bb, 0x0008, 0x0060, "CS", "CT".getBytes());
		putElement(bb, 0x0028, 0x0002, "US", shortBytes(1));
		putElement(bb, 0x0028, 0x0004, "CS", "MONOCHROME2 ".getBytes());
		putElement(bb, 0x0028, 0x0010, "US", shortBytes(iHeight));
		putElement(bb, 0x0028, 0x0011, "US", shortBytes(iWidth));
		putElement(bb, 0x0028, 0x0100, "US", shortBytes(16));
		putElement(bb, 0x0028, 0x0101, "US", shortBytes(16));
		putElement(bb, 0x0028, 0x0102, "US", shortBytes(15));
		putElement(bb, 0x0028, 0x0103, "US", shortBytes(0));
		// The pixel data element uses the long header form: two zero bytes after OW and a
		// four-byte length, unlike the two-byte length that putElement writes.
		bb.putShort((short) 0x7FE0).putShort((short) 0x0010).put("OW".getBytes()).putShort((short) 0).putInt(iWidth * iHeight * 2);
		// Rows are written one after another, y outer; the value 2 * (x + y) peaks at 2044 for 512
		// x 512, well inside 16 bits.
		for (int y = 0; y < iHeight; y++)
			for (int x = 0; x < iWidth; x++)
				bb.putShort((short) (2 * (x + y)));
		FileOutputStream fos = new FileOutputStream(sFile);
		// Only bb.position() bytes are written, so the unused rest of the 300-byte allowance stays
		// out of the file.
		fos.write(bb.array(), 0, bb.position());
		fos.close();
	}

	private static byte[] shortBytes(int i) {
		return new byte[] { (byte) i, (byte) (i >> 8) };
	}

	private static void putElement(ByteBuffer bb, int iGroup, int iElement, String sVR, byte[] value) {
		// The VR goes in as two ASCII characters and the length as a 16-bit count, so each value
		// must stay under 65536 bytes.
		bb.putShort((short) iGroup).putShort((short) iElement).put(sVR.getBytes()).putShort((short) value.length).put(value);
	}
}
