/* Stand-in for UrlMacroparameterUtils of the maker's SDK (not served): only the members the app calls. */
package utils.urlParam;

public class UrlMacroparameterUtils {
}
