/*
 * Reads, lists, writes and deletes remote files and folders over WebDAV using the
 * org.apache.webdav.lib client. Most URI-taking methods first call initWebDav, which reloads the
 * username and password from a properties file and sets the JVM trust store. They then build an
 * HttpsURL carrying those credentials and wrap it in a WebdavResource or WebdavFile. Most failures
 * are printed and turned into null, false or no result rather than thrown. Higher-level calls
 * reuse lower ones: list asks isCollection about each entry, createEmptyFile uses exists,
 * isCollection and delete, and copyLocalToWebDavFolder uses createDirectory, createEmptyFile and
 * putData.
 */
package dfki.km.medico.common.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpsURL;
import org.apache.log4j.Logger;
import org.apache.webdav.lib.WebdavFile;
import org.apache.webdav.lib.WebdavResource;

public class WebDavAccess{

	/**
	 * The root logger, so warnings from this class go wherever the root logger is configured to
	 * write.
	 */
	private static final Logger logger = Logger.getRootLogger();

	/**
	 * Loads the credentials on every call and returns them; nothing is cached. The paths are
	 * relative, so they resolve against the process working directory. A missing or unreadable
	 * file is only logged, and the returned Properties is then empty, so username and password
	 * come back null.
	 */
	@SuppressWarnings("deprecation")
	private static Properties initWebDav(){
		Properties p = new Properties();
		try (FileInputStream fis = new FileInputStream("src/main/resources/config/webdav_access.properties")) {
			p.load(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error("src/main/resources/config/webdav_access.properties not found.");
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("Error while retrieving src/main/resources/config/webdav_access.properties");
		}
		// This system property is JVM-wide and is set even when loading the properties failed.
		// JSSE reads it when the default SSL context is first created, so it affects every later
		// TLS connection in the process.
		System.setProperty("javax.net.ssl.trustStore", new File("src/main/resources/config/jssecacerts").getAbsolutePath());
		return p;
	}

	//
	// Read.
	//

	public static InputStream getFileInputStream(String sUri){
		// Returns the body of a GET on sUri as a stream, or null if the URL cannot be parsed or
		// the request fails. The caller is left to close the stream.
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		InputStream is = null;
		try {
			HttpsURL hrl = new HttpsURL(sUri);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);
			is = wdr.getMethodData();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Returns a WebdavFile for sUri with the configured credentials, or null when building the URL
	 * throws.
	 */
	public static File getFile(String sUri){
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		WebdavFile file = null;
		try{
			HttpsURL hrl = new HttpsURL(sUri);
			hrl.setUserinfo(sUser, sPW);
			file = new WebdavFile(hrl);
		} catch (HttpException e){
			e.printStackTrace();
		} catch (NullPointerException e){
			e.printStackTrace();
		}

		return file;	
	}

	/****
	*  
	* injectPasswordIntoUrl
	* 
	* Read the password from config file and inject it
	* into the given http or https url. 
	*
	* @param url: http or https type url without password
	* @return http or https url with password encoded
	*/
	public static String injectPasswordIntoUrl(String url){
		// Unlike initWebDav, a missing or unreadable properties file ends the whole process with
		// exit code 2. This method also does not touch the trust store.
		String result = null;
		Properties properties = new Properties();
		try (FileInputStream fis = new FileInputStream("src/main/resources/config/webdav_access.properties")) {
			properties.load(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger.getRootLogger().error("src/main/resources/config/webdav_access.properties not found.");
			System.exit(2);
		} catch (IOException e) {
			e.printStackTrace();
			Logger.getRootLogger().error("Error while retrieving src/main/resources/config/webdav_access.properties");
			System.exit(2);
		}
		
		if (url.startsWith("http://")){
			String suffix = url.substring("http://".length());
			result = "http://" + properties.getProperty("username")+":"+
				properties.getProperty("password")+ "@" + suffix;			
		} else if (url.startsWith("https://")) {
			String suffix = url.substring("https://".length());
			result = "https://" + properties.getProperty("username")+":"+
				properties.getProperty("password")+ "@" + suffix;			
		} else {
			throw new IllegalArgumentException("URL does not match any known pattern! "+
					"Cannot"+
		"inject password.");
		}
		return result;
	}
	
	public static String[] list(String sUri){
		// Short form that returns bare child names rather than full URIs.
		return list(sUri, false);
	}

	public static String[] list(String sUri, boolean bFullPath){
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		// The folder URI gets a trailing slash, so that a child's URI is sUri followed by its name.
		if (!sUri.endsWith("/")) sUri = sUri + "/";
		String[] tmp = null;
		try {
			HttpsURL hrl = new HttpsURL(sUri);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);

			// Returns null when sUri is missing or is not a collection, after only a warning.
			if(wdr.exists() && wdr.isCollection()){
				tmp = wdr.list();

				if(bFullPath && tmp != null){
					for(int i = 0; i < tmp.length; i++) tmp[i] = sUri + tmp[i];
				}

			} else logger.warn(sUri + " does not exist or is no Collection.");

			// The connection is closed before the second pass, because each isCollection call
			// opens its own resource.
			wdr.close();

//FIXME:	move this into explicit methods: isFile(filter) -> remoteDirectory content minus directories (optional), isDirectory(filter) -> projected list minus documents 
			if(tmp != null){
				for(int i = 0; i < tmp.length; i++){		
					// Each entry costs one more request. Folders get a trailing "/" so callers can
					// tell them from files, e.g. "sub" becomes "sub/". In full-path mode the entry
					// already carries the prefix, so it is not added again.
					if(isCollection((bFullPath ? tmp[i] : sUri + tmp[i]) + "/")) tmp[i] += "/";
				}
			}
			return tmp;
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tmp;
	}

	/**
	 * False is returned both for an absent resource and on any exception, so false alone does not
	 * prove absence.
	 */
	public static boolean exists(String sUri){
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		boolean is = false;
		try {
			HttpsURL hrl = new HttpsURL(sUri);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);
			is = wdr.exists();

			wdr.close();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	public static boolean isCollection(String sUri){
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		boolean is = false;

		try {
			HttpsURL hrl = new HttpsURL(sUri);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);
			is = wdr.isCollection();
			wdr.close();
		} catch (HttpException e) {
			// An HttpException here is treated as "not a collection" without printing, unlike the
			// other exceptions.
			return false;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	//
	// Write.
	//

	public static boolean delete(String sUri){
		// Returns true when the resource was already absent (after a warning), deleteMethod's
		// outcome otherwise, and false on an exception.
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		try{
			HttpsURL hrl = new HttpsURL(sUri);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);
			boolean result = true;
			if(wdr.exists()){
				if(wdr.isCollection()){
					String tmp[] = wdr.list();
					// A collection is deleted together with its contents; the listing is used only
					// for this warning.
					if(tmp != null && tmp.length > 0) logger.warn("Directory to delete contained files, which are deleted automatically as well (" + sUri + ")");
				}
				result = wdr.deleteMethod();

			}	else logger.warn("Directory to delete is not existing (" + sUri + ")");

			wdr.close();
			return result;
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes to the path of the caller's resource; the caller keeps and closes it. Success is not
	 * reported, and exceptions are only printed.
	 */
	public static void putData(WebdavResource wr, InputStream is){
		try{
			wr.putMethod(is);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void putData(WebdavResource wr, String s){
		try{
			wr.putMethod(s);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a fresh resource with the configured credentials and PUTs the stream. The caller keeps
	 * ownership of is, and the outcome of the PUT is not returned.
	 */
	public static void putData(String sUri, InputStream is){
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		try {
			HttpsURL hrl = new HttpsURL(sUri);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);
			wdr.putMethod(is);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void putData(String sUri, String s){
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		try {
			HttpsURL hrl = new HttpsURL(sUri);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);
			wdr.putMethod(s);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the target is an existing directory or the PUT fails. It returns true
	 * when the empty file was written, and also when the folder is missing or not a collection,
	 * because those branches fall through to the final return.
	 */
	public static boolean createEmptyFile(String sUriFolder, String sFile){
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");
		
		// Make sure the folder URL ends with a slash
		if (!sUriFolder.endsWith("/"))
		{
			sUriFolder = sUriFolder + "/";
		}
		
		try {
			HttpsURL hrl = new HttpsURL(sUriFolder);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);
			if(wdr.exists()){
				if(wdr.isCollection()){
					if(exists(sUriFolder + sFile)){

						if(isCollection(sUriFolder + sFile)){
							System.out.println("File " + sUriFolder + sFile + " does already exist but is a directory ... aborting");
							return false;
						} else {
							System.out.println("File " + sUriFolder + sFile + " does already exist > overwritting the old file");
							// An existing plain file is deleted first, so the following PUT starts
							// from nothing.
							delete(sUriFolder + sFile);
						}
					}
					// Writes an empty body, leaving a zero-length file that callers such as
					// copyLocalToWebDavFolder can then fill.
					boolean putMethod = wdr.putMethod(sUriFolder + sFile, "");
					if(!putMethod){
						System.out.println("Error while trying to create a WebDav file");
						return false;
					}
				}
			}
			wdr.close();
			return true;
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean createDirectory(String sUri){
		Properties p = initWebDav();
		String sUser = p.getProperty("username");
		String sPW = p.getProperty("password");

		if(sUri.endsWith("/")) sUri = sUri.substring(0, sUri.length() - 1);
		String sRoot = sUri.substring(0, sUri.lastIndexOf("/") + 1);
		String sFolder = sUri.substring(sUri.lastIndexOf("/") + 1);

		boolean isCreated = false;
		try {
			HttpsURL hrl = new HttpsURL(sRoot);
			hrl.setUserinfo(sUser, sPW);
			WebdavResource wdr = new WebdavResource(hrl);
			String path = wdr.getPath();

			// Returns true if the folder was created or already exists as a collection. It returns
			// false if MKCOL fails or the URI exists as a non-folder.
			if(!exists(sUri)){
				if (!wdr.mkcolMethod(path + sFolder)){
					System.out.println("Folder " + path + sFolder + " could not be created (is already existing, permission denied etc?)");
				} else isCreated = true;
			} else {
				if(isCollection(sUri)){
					System.out.println("Folder " + path + sFolder + " does already exist.");
					isCreated = true;
				} else System.out.println("URL " + path + sFolder + " exists but is no folder.");
			}

			wdr.close();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return isCreated;
	}

	/**
	 * Copies only the top level of localFolder. Every entry first gets an empty remote file, and
	 * then only regular files have their bytes uploaded. Local subdirectories therefore end up as
	 * empty remote files with no contents.
	 */
	public static void copyLocalToWebDavFolder(String localFolder, String remoteFolder){

		// Make sure the folder URL ends with a slash
		if (!remoteFolder.endsWith("/"))
		{
			remoteFolder = remoteFolder + "/";
		}
		
		File folder = new File(localFolder);

		if(folder.exists() && folder.isDirectory()){

			boolean folderExists = true;

			// The remote folder is created only when it is missing or is not a collection. If
			// createDirectory fails, nothing is copied.
			if(!exists(remoteFolder) || !isCollection(remoteFolder)) folderExists = createDirectory(remoteFolder);
						
			if(folderExists){
				// File.list gives names in no guaranteed order, so uploads happen in whatever
				// order the platform returns.
				for(String s : folder.list()){
					
					boolean createEmptyFile = createEmptyFile(remoteFolder, s);
					if(createEmptyFile){
						File file = new File(folder + "/" + s);
						if(!file.isDirectory()){
							// try-with-resources closes the local stream after putData returns,
							// since putData leaves the stream open.
							try (InputStream is = new FileInputStream(file)) {
								putData(remoteFolder + s, is);
							} catch (IOException e) {
								e.printStackTrace();
							}	
						}	
					}
				}
			}	
		} else System.out.println("Copying to WebDav folder (" + remoteFolder + ") failed because source folder (" + localFolder + ") does not exist");
	}
}
