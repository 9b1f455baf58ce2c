/* Stand-in for WbRegexUtils of the maker's SDK (not served): only the members the app calls. */
package utils.wbAtUtils;

public class WbRegexUtils {
}
