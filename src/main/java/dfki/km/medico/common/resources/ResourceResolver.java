package dfki.km.medico.common.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * Locates and accesses resources by URI, no matter whether they are on the
 * local file system, on the WebDAV server or reachable via HTTP. A URI without
 * protocol is treated as a local file path.
 */
public class ResourceResolver
{
    /**
     * Checked before PROTOCOL_HTTP in every dispatch, so these URIs go to WebDavAccess rather than
     * a plain URL stream.
     */
    private final static String PROTOCOL_WEBDAV_MEDICO = "https://webdav.resources.example";
    private final static String PROTOCOL_HTTPS         = "https://";
    private final static String PROTOCOL_HTTP          = "http://";
    private final static String PROTOCOL_FILE          = "file://";

    private static final Logger logger = Logger.getRootLogger();
    
    private static String checkAbsFile(String sUri)
    {
    	// test, if contains protocol info or is a file
    	if (!sUri.contains("://")) return PROTOCOL_FILE + new File(sUri).getAbsolutePath();
    	return sUri;
    }
    
    public static InputStream getInputStreamForResource(String sUri)
    {
	InputStream is;
	
	sUri = checkAbsFile(sUri);

	if (sUri.startsWith(PROTOCOL_FILE))
	{
	    String sPathToFile = sUri.substring(PROTOCOL_FILE.length());
	    try
	    {
		is = new FileInputStream(sPathToFile);
		return is;
	    }
	    catch (FileNotFoundException e)
	    {
		e.printStackTrace();
	    }
	}
	if (sUri.startsWith(PROTOCOL_WEBDAV_MEDICO))
	{
	    is = WebDavAccess.getFileInputStream(sUri);
	    return is;
	}
	if (sUri.startsWith(PROTOCOL_HTTP) || sUri.startsWith(PROTOCOL_HTTPS))
	{
	    try
	    {
		is = new URL(sUri).openStream();
		return is;
	    }
	    catch (MalformedURLException e)
	    {
		e.printStackTrace();
	    }
	    catch (IOException e)
	    {
		e.printStackTrace();
	    }
	    return null;
	}

	return null;

    }

    /**
     * Only local files are supported; any other URI, or a path that cannot be opened, yields null.
     */
    public static OutputStream getOutputStreamForResource(String sUri)
    {
	OutputStream os = null;

	sUri = checkAbsFile(sUri);

	if (sUri.startsWith(PROTOCOL_FILE))
	{
	    String sPathToFile = sUri.substring(PROTOCOL_FILE.length());
	    try
	    {
		os = new FileOutputStream(sPathToFile);
	    }
	    catch (FileNotFoundException e)
	    {
		e.printStackTrace();
	    }
	}
	return os;
    }

    /**
     * Returns false when the file could not be opened or the copy failed, and for non-file URIs,
     * which it does not write.
     */
    public static boolean writeResource(String sUri, InputStream is)
    {
	sUri = checkAbsFile(sUri);

	if (sUri.startsWith(PROTOCOL_FILE))
	{
	    String sPathToFile = sUri.substring(PROTOCOL_FILE.length());
	    try
	    {
		File f = new File(sPathToFile);
		OutputStream os = new FileOutputStream(f);
		byte[] buf = new byte[1024];
		int len;
		// A read of 0 bytes ends the loop just like end of stream (-1).
		while ((len = is.read(buf)) > 0)
		{
		    os.write(buf, 0, len);
		}
		os.close();
		return true;
	    }
	    catch (FileNotFoundException e)
	    {
		e.printStackTrace();
	    }
	    catch (IOException e)
	    {
		e.printStackTrace();
	    }
	}
	return false;
    }

    /**
     * The source is closed here but only after writing; an unreadable source throws an
     * IOException, and false tells that the destination was not written.
     */
    public static boolean copy(String sUriIn, String sUriOut) throws IOException
    {
	// copy between services/URIs, no matter the type of the resources

	InputStream is = ResourceResolver
		.getInputStreamForResource(sUriIn);
	if (is == null) throw new IOException("Could not retrieve InputStream for " + sUriIn);
	boolean bWritten = ResourceResolver.writeResource(sUriOut, is);
	is.close();

	return bWritten;
    }

    public static boolean move(String sUriIn, String sUriOut) throws IOException
    {
	InputStream is = ResourceResolver
		.getInputStreamForResource(sUriIn);
	if (is == null) throw new IOException("Could not retrieve InputStream for " + sUriIn);
	boolean bWritten = ResourceResolver.writeResource(sUriOut, is);
	is.close();
	// The source is deleted only when it was written, and only after its stream is closed, so a
	// local file is not still open when it is removed.
	if (bWritten) ResourceResolver.delete(sUriIn);

	return bWritten;
    }

    /**
     * Non-file URIs are not deleted but still report true.
     */
    public static boolean delete(String sUri)
    {
	sUri = checkAbsFile(sUri);
	if (sUri.startsWith(PROTOCOL_FILE))
	{
	    String sPathToFile = sUri.substring(PROTOCOL_FILE.length());
	    File f = new File(sPathToFile);
	    if(!f.exists())
	    {
		logger.error(f.getAbsolutePath() + " does not exist.");
		return false;
	    }
	    f.delete();
	}
	return true;
    }

    /**
     * Test if a URI points to a resource which exists on the local or
     * remote file system
     */
    public static boolean exists(String sUri)
    {
	sUri = checkAbsFile(sUri);
	if (sUri.startsWith(PROTOCOL_FILE))
	{
	    String sPathToFile = sUri.substring(PROTOCOL_FILE.length());
	    File fFile = new File(sPathToFile);
	    if (fFile.exists()) { return true; }
	}
	if (sUri.startsWith(PROTOCOL_WEBDAV_MEDICO)) { return WebDavAccess.exists(sUri); }
	if (sUri.startsWith(PROTOCOL_HTTP))
	{
	    // TODO
	}

	return false;
    }

    public static String[] getChildren(String sUri)
    {
	return getChildren(sUri, false);
    }

    /**
     * Returns all children of a local file system directory, but only returns
     * filenames that end with the identifier which is given by
     * <code>sOnlyFileExt</code>. This makes possible, for instance, to
     * retrieve only C++ source files from a directory by using
     * <code>sOnlyFileExt=".cpp"</code>.
     *
     * Note, that the entries which are returned are only the base filenames,
     * i.e. the file names without the system specific path.
     *
     * @param sUri
     * @param sOnlyFileExt
     *            File extension which specifies which files have to be
     *            returned.
     * @return A list of all filenames found in sUri which ends with
     *         sOnlyFileExt.
     */
    public static String[] getChildren(String sUri, String sOnlyFileExt)
    {
	return getChildren(sUri, sOnlyFileExt, false);
    }

    public static String[] getChildren(String sUri,
	    boolean bRetrieveAbsolutePath)
    {
    	sUri = checkAbsFile(sUri);

    	String[] children = null;

	// The trailing slash lets absolute child paths be built by plain concatenation below.
	if (!sUri.endsWith("/"))
	{
	    sUri += "/";
	}
	if (sUri.startsWith(PROTOCOL_FILE))
	{
	    File fFile = new File(sUri.substring(PROTOCOL_FILE.length()));
	    if(fFile.exists() && fFile.isDirectory())
	    {
		// File.list() may return null on an I/O error, so children can stay null.
		children =  fFile.list();
		if (children != null && bRetrieveAbsolutePath)
		{
		    for (int i = 0; i < children.length; i++)
		    {
			children[i] = sUri + children[i];
		    }
		}
	    }
	    else
	    {
		logger.warn(fFile + " does not exist or is no directory.");
	    }
	}
	if (sUri.startsWith(PROTOCOL_WEBDAV_MEDICO))
	{
	    return WebDavAccess.list(sUri, bRetrieveAbsolutePath);
	}
	if (sUri.startsWith(PROTOCOL_HTTP))
	{
	    // TODO
	}

	return children;
    }

    public static String[] getChildren(String sUri, String sOnlyFileExt,
	    boolean bRetrieveAbsolutePath)
    {
	// An empty extension skips filtering and returns the unfiltered listing.
	if (!sOnlyFileExt.isEmpty())
	{
	    ArrayList<String> al = new ArrayList<String>();

	    String[] sChildren;
	    if (bRetrieveAbsolutePath)
	    {
		sChildren = ResourceResolver.getChildren(sUri,
			true);
	    }
	    else
	    {
		sChildren = ResourceResolver.getChildren(sUri);
	    }
	    if (sChildren == null)
	    {
		return null;
	    }
	    for (String s : sChildren)
	    {
		// Matching is a plain suffix test, so ".cpp" also matches "x.cpp" with or without a path
		// prefix.
		if (s.endsWith(sOnlyFileExt))
		{
		    al.add(s);
		}
	    }
	    return al.toArray(new String[al.size()]);
	}
	else
	{
	    String[] sChildren;
	    if (bRetrieveAbsolutePath)
	    {
		sChildren = ResourceResolver.getChildren(sUri,
			true);
	    }
	    else
	    {
		sChildren = ResourceResolver.getChildren(sUri);
	    }
	    return sChildren;
	}
    }

    public static boolean saveFileAtUri(String sFile, String sUri)
    {
	File f = new File(sFile);
	try
	{
	    InputStream fis = new FileInputStream(f);
	    boolean bWritten = writeResource(sUri, fis);
	    fis.close();
	    return bWritten;
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	    return false;
	}
    }

    public static String getTemporaryString()
    {
	Random rand = new Random();
	Date dt = new Date();

	// The millisecond time is cut to an int, so the first part may be negative; Math.abs of
	// Integer.MIN_VALUE stays negative too.
	return new Integer((int) dt.getTime()).toString() + "-"
		+ new Integer(Math.abs(rand.nextInt())).toString();
    }

    public static boolean isLocalFileSystemUri(String sUri)
    {
	sUri = checkAbsFile(sUri);
	if (sUri.startsWith(PROTOCOL_FILE)) { return true; }
	return false;
    }

    public static File createTemporaryFile()
    {
	return createTemporaryFile("tmp");
    }
    
    public static File createTemporaryFile(String suffix)
    {
	// The nanosecond counter keeps prefixes distinct; createTempFile adds its own random part as
	// well.
	return createTemporaryFile("tmp_" + System.nanoTime(), suffix);
    }
    
    /**
     * Creates a file, with the specified name, in the default temporary-file
     * directory.
     */
    public static File createTemporaryFile(String prefix, String suffix)
    {
	File temp = null;
	try
	{
	    temp = File.createTempFile(prefix, suffix);
	    // The file is removed when the JVM exits normally.
	    temp.deleteOnExit();
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	}
	
	// Null when the temporary file could not be created.
	return temp;
    }

    public static File createTemporaryCopy(String sUri)
    {
	return createTemporaryCopy(sUri,true);
    }
    
    public static File createTemporaryCopy(String sUri, boolean bIncludeFileName)
    {
	File fUriTemp = null;
	if (bIncludeFileName)
	{
	    // For "dir/scan.dcm" this gives prefix "scan_tmp_" (at least three characters, as
	    // createTempFile needs) and suffix ".dcm"; a name without a dot passes the whole name as
	    // suffix.
	    fUriTemp = ResourceResolver.createTemporaryFile(ResourceResolver.getFileNameName(sUri) +"_tmp_",
		    ResourceResolver.getFileNameExtension(sUri));
	}
	else
	{
	    fUriTemp = ResourceResolver.createTemporaryFile();
	}
	
	try
	{
	    // The local path has no protocol, so copy treats it as a file URI.
	    ResourceResolver.copy(sUri, fUriTemp.getAbsolutePath());
	}
	catch (IOException e)
	{
	    logger.error("Copying " + sUri + " to "
		    + fUriTemp.getAbsolutePath() + " failed.");
	    e.printStackTrace();
	    return null;
	}
	
	return fUriTemp;
    }
    
    public static String getAbsolutePath(String sFile)
    {
	if (sFile == null) { return null; }
	// Unlike checkAbsFile, only file, http and https count as protocols here.
	if (!hasProtocol(sFile)) { return PROTOCOL_FILE
		+ new File(sFile).getAbsolutePath(); }
	return sFile;
    }

    public static File getFile(String sUri)
    {
    	File f = null;
	sUri = checkAbsFile(sUri);
    	
    	if (sUri.startsWith(PROTOCOL_FILE))
	{
	    String sPathToFile = getFilePathWithOutProtocol(sUri);
	    f = new File(sPathToFile);
	}
	else if (sUri.startsWith(PROTOCOL_WEBDAV_MEDICO))
	{
	    f = ResourceResolver.createTemporaryCopy(sUri);
	}
	else if (sUri.startsWith(PROTOCOL_HTTP) || sUri.startsWith(PROTOCOL_HTTPS))
	{
	    f = ResourceResolver.createTemporaryCopy(sUri);
	}
	return f;
    }
    
    public static String getFileName(String sFile)
    {
	if (sFile.contains("/"))
	    return sFile.substring(sFile.lastIndexOf("/") + 1);
	else
	    return sFile;
    }

    public static String getFileNameName(String sFile)
    {
	String sFileName = getFileName(sFile);
	if (sFileName.contains("."))
	    return sFileName.substring(0, sFileName.lastIndexOf("."));
	else
	    return sFileName;
    }

    public static String getFileNameExtension(String sFile)
    {
	String sFileName = getFileName(sFile);
	if (sFileName.contains("."))
	    return sFileName.substring(sFileName.lastIndexOf("."));
	else
	    return sFileName;
    }
    
    public static boolean hasProtocol(String sFile){
	if (!(sFile.startsWith(PROTOCOL_FILE)) && !(sFile.startsWith(PROTOCOL_HTTP))
		&& !(sFile.startsWith(PROTOCOL_HTTPS)))
	{
	    return false;
	}
	return true;
    }

    public static String getFilePathWithOutProtocol(String sFile)
    {
    	if (sFile.startsWith(PROTOCOL_FILE)) return sFile.substring(PROTOCOL_FILE.length());
    	if (sFile.startsWith(PROTOCOL_HTTP)) return sFile.substring(PROTOCOL_HTTP.length());
    	if (sFile.startsWith(PROTOCOL_HTTPS)) return sFile.substring(PROTOCOL_HTTPS.length());
    	return sFile;
    }	
    
    /**
     * Lists recursively the URIs of a MedicoResource and all resources below it,
     * i.e. files and directories.
     */
    public static ArrayList<String> listRecursive(MedicoResource mr){

	// Define list for building trees
	ArrayList<String> alEntries = new ArrayList<String>();

	// Non-short-circuit "&", so isDirectory() runs even when the resource does not exist.
	if(mr.exists() & mr.isDirectory()){
	    alEntries.add(mr.getJavaURI().toString());

	    // Children are requested with absolute paths so each can be opened as its own
	    // MedicoResource.
	    String[] files = mr.list(true);
	    if (files != null){
		for (String file : files)
		{
		    MedicoResource mrNew = new MedicoResource(file);
		    alEntries.addAll(listRecursive(mrNew));
		}
	    }
	}
	else if(mr.exists()){
	    alEntries.add(mr.getJavaURI().toString());
	
	}
	// Closed on every path, including when the resource does not exist.
	mr.close();
	return alEntries;
    }
}
