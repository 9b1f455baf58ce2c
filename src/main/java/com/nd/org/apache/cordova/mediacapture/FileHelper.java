package com.nd.org.apache.cordova.mediacapture;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * This class provides file and uri convenient methods
 */
public class FileHelper {
    public FileHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * Returns the MIME type from the content resolver for content URIs,
	 * otherwise guesses it from the file extension
	 * @param uri
	 * @param cordova
	 * @return the mime type
	 */
	public static String getMimeType(Uri uri, CordovaInterface cordova) {
		String mimeType = null;
		// Content URIs ask the content resolver; every other scheme, including file, guesses from
		// the path. Either branch may return null when the type is unknown.
		if("content".equals(uri.getScheme())) {
		    mimeType = cordova.getActivity().getContentResolver().getType(uri);
		} else {
	    	mimeType = getMimeTypeForExtension(uri.getPath());
		}
		return mimeType;
	}
	
	/**
	 * This method tries to guess the MIME type from the file extension
	 * @param path
	 * 			the file path
	 * @return the mime type
	 */
	public static String getMimeTypeForExtension(String path) {
	    String extension = path;
		// A path with no dot is looked up whole, so "foo" becomes extension "foo".
		int lastDot = extension.lastIndexOf('.');
		if (lastDot != -1) {
			extension = extension.substring(lastDot + 1);
		}
		// Convert the extension to lower case to ensure compatibility with MimeTypeMap.
		extension = extension.toLowerCase(Locale.getDefault());
		// "3ga" is answered here, before the MimeTypeMap lookup, so it always maps to audio/3gpp.
		if(extension.equals("3ga")) {
			return "audio/3gpp";
		}
		return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

}
