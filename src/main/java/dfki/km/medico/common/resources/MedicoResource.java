package dfki.km.medico.common.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * This class helps handling medico resources identified by files or webdav medico urls. e.g getting information about a resource or copying them.
 */
public class MedicoResource {
	/**
	 * Logs to the root logger, so output follows the global log4j configuration.
	 */
	private final Logger logger = Logger.getRootLogger();

	private URI uri;
	private File file;
	private InputStream inputStream;

	private final String PROTOCOL_HTTP = "http:/";
	private final String PROTOCOL_FILE = "file:/";
	/**
	 * Resources whose URI starts with this prefix are handled through WebDavAccess, not plain URL
	 * streams.
	 */
	private static final String PROTOCOL_WEBDAV_MEDICO = "https://webdav.example";

	public MedicoResource(URI uri) {
		// A URI without a scheme is taken as a local path and turned into a file: URI, so later
		// prefix checks see "file:/".
		if (uri.getScheme() == null) {
			try {
				uri = new URI(new File(uri.toString()).toURI().toString());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		this.uri = uri;
	}

	public MedicoResource(File file) {
		this.file = file;
	}

	public MedicoResource(String uri) {
		// file
		if (uri.charAt(2) == '/' || uri.charAt(2) == '\\') {
			if (uri.charAt(1) == ':') {
				uri = new File(uri).toURI().toString();
			}
		}

		try {
			URI tempURI;

			tempURI = new URI(uri);

			if (tempURI.getScheme() == null) {
				try {
					tempURI = new URI(new File(tempURI.toString()).toURI().toString());
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			this.uri = tempURI;
		} catch (URISyntaxException e) {
			// A local path that is no valid URI, such as one with a space, becomes a file: URI;
			// for any other string the exception is only printed and uri stays null.
			if (!uri.contains("://")) {
				this.uri = new File(uri).toURI();
			} else {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each call resynchronises, which for non-file URIs makes a fresh temporary copy.
	 */
	public File getFile() {
		synchronizeMemberVariables();
		return file;
	}

	/**
	 * A new stream is opened on each call, and the one returned before is closed; only the latest
	 * one is kept for close().
	 */
	public InputStream getInputStream() {
		synchronizeMemberVariables();
		return inputStream;
	}
	
	public org.ontoware.rdf2go.model.node.URI getRDF2GoURI(){
		synchronizeMemberVariables();
		return new URIImpl (this.uri.toString ()); 
	}

	/**
	 * @return the uri of this resource, derived from the file if no uri is set
	 */
	public URI getJavaURI() {

		URI u = null;

		// A resource built from a File has no URI until one is derived from the file here.
		if (uri == null) {
			synchronizeMemberVariables();
			u = uri;
		} else {
			u = uri;
		}

		return u;
	}

	/**
	 * Non-file URIs are materialised as a local temporary copy so that file and inputStream always
	 * refer to a local file.
	 */
	private void synchronizeMemberVariables() {
		if (uri != null) {
			if (uri.toString().startsWith(PROTOCOL_FILE)) {
				this.file = new File(uri);
			} else {
				if(!isDirectory()) {
					this.file = createTemporaryCopy(uri);
				} else {
					logger.warn("directory can not be copied");
				}
			}
		} else {
			if (this.file != null) {
				try {
					this.uri = new URI(file.toURI().toString());
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		}

		// The stream of the previous call is closed first. A missing file is expected for
		// resources not yet created, so it is only logged at debug level; a remote directory or a
		// failed copy has no file and no stream.
		close();
		inputStream = null;
		if (file != null) {
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				logger.debug(e.getCause() + " " + e.getMessage() + " " + " perhaps file is not existing so far...");
			}
		}
	}

	private InputStream getInputStreamForResource(URI sUri) {

		// WebDAV resources need WebDavAccess; all others are opened through the standard URL
		// stream.
		if (sUri.toString().startsWith(PROTOCOL_WEBDAV_MEDICO)) {
			return WebDavAccess.getFileInputStream(sUri.toString());
		}

		try {
			return sUri.toURL().openStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * writes a stream to the gievn destination.
	 * 
	 * @param sUri
	 *            a file to write the stream to
	 * @param is
	 *            the stream to write
	 * @throws IOException
	 *             if I/O error occures
	 */
	private void writeResource(String sUri, InputStream is) throws IOException {
		final File f = new File(sUri);
		// A destination that cannot be opened throws FileNotFoundException to the caller.
		OutputStream os = new FileOutputStream(f);
		// Copies in 1024-byte chunks until read returns end of stream.
		byte[] buf = new byte[1024];
		int len;
		while ((len = is.read(buf)) > 0) {
			os.write(buf, 0, len);
		}
		os.flush();
		os.close();
	}

	/**
	 * Copies the resource pointed by sUriIn to the file pointed by sUriOut.
	 * 
	 * @param sUriIn
	 *            the uri of the resource to copy
	 * @param sUriOut
	 *            the destination
	 * @throws IOException
	 *             if an I/O error occures
	 */
	private void copy(URI sUriIn, String sUriOut) throws IOException {

		final InputStream is = getInputStreamForResource(sUriIn);

		// A missing source throws an IOException; the destination file is left as it was.
		if (is == null) {
			throw new IOException("Could not retrieve InputStream for " + sUriIn.toString());
		} else {
			writeResource(sUriOut, is);
			is.close();
		}
	}

	public static File createTemporaryFile(String fileName, String fileExtension) {
		File temp = null;

		try {
			// Create temp file.
			temp = File.createTempFile(fileName, fileExtension);

			// Delete temp file when program exits.
			temp.deleteOnExit();

		} catch (final IOException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * @param sUri
	 *            the resource to copy
	 * @return the temporary copy or null if file could not be copied.
	 */
	private File createTemporaryCopy(URI sUri) {

		File fUriTemp = null;

		// The random UUID keeps copies of the same name apart; a name without a dot passes the
		// whole name as the suffix.
		fUriTemp = createTemporaryFile(getFileNameName(sUri.toString()) + "_" + UUID.randomUUID().toString(), getFileNameExtension(sUri.toString()));
		try {
			copy(sUri, fUriTemp.getAbsolutePath());
			return fUriTemp;
		} catch (final IOException e) {
			logger.error("Copying " + sUri + " to " + fUriTemp.getAbsolutePath() + " failed.");
			e.printStackTrace();
			return null;
		}
	}

	public MedicoResource createTemporaryCopy() {
		File f = createTemporaryCopy(getJavaURI());
		if (f != null) {
			return new MedicoResource(f);
		} else {
			return null;
		}
	}

	public static MedicoResource createTempMedicoResource() {
		MedicoResource mr = new MedicoResource(createTemporaryFile(UUID.randomUUID().toString(), ""));
		return mr;
	}

	public boolean exists() {

		// Before every scheme check the URI is filled in from the file, so File-based resources
		// work too.
		if (uri == null) {
			uri = getJavaURI();
		}

		// Schemes are told apart by string prefixes, so "https:" URIs outside the WebDAV prefix
		// match none of the branches.
		if (uri.toString().startsWith(PROTOCOL_FILE)) {
			if (file == null) {
				synchronizeMemberVariables();
			}
			return file.exists();
		} else if (uri.toString().startsWith(PROTOCOL_WEBDAV_MEDICO)) {
			return WebDavAccess.exists(uri.toString());
		} else if (uri.toString().startsWith(PROTOCOL_HTTP)) {
			logger.warn("not implemented");
			return false;
		}

		return false;
	}

	/**
	 * @param sFile
	 *            absolute file name, e.g. folder/subfolder/test.extension
	 * @return file name, e.g. test.extension
	 */
	public static String getFileName(String sFile) {
		if (sFile.contains("/")) {
			return sFile.substring(sFile.lastIndexOf("/") + 1);
		} else {
			return sFile;
		}
	}

	public String getFileName() {
		if (uri == null) {
			uri = getJavaURI();
		}

		if (uri.toString().contains("/")) {
			return uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
		} else {
			return uri.toString();
		}
	}

	/**
	 * @param sFile
	 *            file name, e.g. test.extension
	 * @return file name without extension, e.g. test
	 */
	public static String getFileNameName(String sFile) {
		final String sFileName = getFileName(sFile);
		if (sFileName.contains(".")) {
			return sFileName.substring(0, sFileName.lastIndexOf("."));
		} else {
			return sFileName;
		}
	}

	public String getFileNameName() {
		String sFileName = getFileName();
		if (sFileName.contains(".")) {
			return sFileName.substring(0, sFileName.lastIndexOf("."));
		} else {
			return sFileName;
		}
	}

	/**
	 * @param sFile
	 *            file name, e.g. test.extension
	 * @return extension including the dot, e.g. .extension; the file name itself if it has no extension
	 */
	public static String getFileNameExtension(String sFile) {
		final String sFileName = getFileName(sFile);
		if (sFileName.contains(".")) {
			return sFileName.substring(sFileName.lastIndexOf("."));
		} else {
			return sFileName;
		}
	}

	public String getFileNameExtension() {
		final String sFileName = getFileName();
		if (sFileName.contains(".")) {
			return sFileName.substring(sFileName.lastIndexOf("."));
		} else {
			return sFileName;
		}
	}

	public String[] list() {

		String[] children = null;

		if (uri == null) {
			uri = getJavaURI();
		}

		if (uri.toString().startsWith(PROTOCOL_FILE)) {
			if (file == null) {
				synchronizeMemberVariables();
			}

			if (file.exists() && file.isDirectory()) {
				children = file.list();
			} else {
				logger.warn(file + " does not exist or is no directory.");
			}
		}

		// Checked after the file branch; a WebDAV listing returns directly, others return the
		// local children or null.
		if (uri.toString().startsWith(PROTOCOL_WEBDAV_MEDICO)) {
			return WebDavAccess.list(uri.toString());
		} else if (uri.toString().startsWith(PROTOCOL_HTTP)) {
			logger.warn("not implemented");
		}

		return children;
	}

	/**
	 * Local entries are joined with File.separator; the URI itself is joined with a plain "/".
	 */
	public String[] list(boolean getFullPath) {
		if (getFullPath) {
			String[] list = list();
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					if (uri.toString().startsWith(PROTOCOL_FILE)) {
						if (!uri.toString().endsWith(File.separator)) {
							list[i] = uri + File.separator + list[i];
						} else {
							list[i] = uri + list[i];
						}
					} else {
						if (!uri.toString().endsWith("/")) {
							list[i] = uri + "/" + list[i];
						} else {
							list[i] = uri + list[i];
						}
					}
				}
				return list;
			}
		}
		return list();
	}

	public boolean isDirectory() {
		if (uri == null) {
			uri = getJavaURI();
		}
		if (uri.toString().startsWith(PROTOCOL_FILE)) {
			if (file == null) {
				synchronizeMemberVariables();
			}
			return file.isDirectory();
		} else if (uri.toString().startsWith(PROTOCOL_WEBDAV_MEDICO)) {
			return WebDavAccess.isCollection(uri.toString());
		} else if (uri.toString().startsWith(PROTOCOL_HTTP)) {
			logger.warn("not implemented");
			return false;
		} else {
			logger.warn("status could not retrieved properly");
			return false;
		}
	}

	public void close() {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * TODO: make a template out of this
	 * 
	 * @return a medico spotlet message presenting this resource as an image
	 */
	public String getSpotletMessage() {
		// Hard-coded message; only the url element depends on this resource.
		String spotletMessage = "<presentation id=\"2\" target=\"medicalImageSpotlet\">\n" + "<content type=\"image\">\n" + "<url>" + getJavaURI() + "</url>\n" + "<scale>0.5</scale>\n"
				+ "<caption>Mein Kopf</caption>\n" + "<description>Record from J. Doe Date: 13.08.2008-4:45 AM DCIM1489</description>\n" + "</content>\n" + "</presentation>\n";

		return spotletMessage;
	}

	/**
	 * @param sUri
	 *            the uri to check
	 * @return true if the uri points into the medico webdav folder
	 */
	public static boolean isWebDavMedicoResource(String sUri) {
		if (sUri.startsWith(PROTOCOL_WEBDAV_MEDICO)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean delete() {
		if (uri == null) {
			uri = getJavaURI();
		}
		if (uri.toString().startsWith(PROTOCOL_FILE)) {
			if (file == null) {
				synchronizeMemberVariables();
			}
			return file.delete();
		} else if (uri.toString().startsWith(PROTOCOL_WEBDAV_MEDICO)) {
			return WebDavAccess.delete(uri.toString());
		}
		logger.warn("Deleting functionalty is only implemented for the local file system and the medico webdav folder");
		return false;
	}
	/**
	 * A WebDAV destination is written on the server, into an empty file created there; any other
	 * destination through its local file, which for other non-file destinations is a temporary copy
	 * and not the target itself.
	 */
	public MedicoResource copyTo(String sUri){
		
		MedicoResource medicoResource = new MedicoResource(sUri);
		
		URI javaURI = medicoResource.getJavaURI();
		
		try {
			if (isWebDavMedicoResource(sUri)) {
				InputStream is = getInputStreamForResource(getJavaURI());
				if (is == null) throw new IOException("Could not retrieve InputStream for " + getJavaURI());
				if (WebDavAccess.createEmptyFile(sUri.substring(0, sUri.lastIndexOf("/") + 1), getFileName(sUri))) {
					WebDavAccess.putData(sUri, is);
				}
				is.close();
				if (!WebDavAccess.exists(sUri)) throw new IOException(sUri + " could not be written.");
				return medicoResource;
			}
			copy(getJavaURI(), medicoResource.getFile ().getAbsolutePath());
			return medicoResource;
		} catch (final IOException e) {
			logger.error("Copying " + getJavaURI() + " to " + javaURI + " failed.");
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Creates only the last directory; mkdir fails if a parent is missing.
	 */
	public boolean mkDir() {
		if (uri == null) {
			uri = getJavaURI();
		}
		if (uri.toString().startsWith(PROTOCOL_FILE)) {
			if (file == null) {
				synchronizeMemberVariables();
			}
			return file.mkdir();
		} else if (uri.toString().startsWith(PROTOCOL_WEBDAV_MEDICO)) {
			return WebDavAccess.createDirectory(uri.toString());
		} else if (uri.toString().startsWith(PROTOCOL_HTTP)) {
			logger.warn("not implemented");
			return false;
		} else {
			logger.warn("status could not retrieved properly");
			return false;
		}
	}
}
