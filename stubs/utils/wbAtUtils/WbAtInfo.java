/* Stand-in for the microblog mention record of the social library (not served). */
package utils.wbAtUtils;

/** One mention found in a text: the shown "@Name", the user's id, where the name starts. */
public class WbAtInfo {
    public String atName;
    public long atUid;
    public int beginIndex;
}
