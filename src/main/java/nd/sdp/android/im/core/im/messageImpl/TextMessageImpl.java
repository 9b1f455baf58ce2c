/*
 * Holds a plain text message whose raw content is the text itself. getText returns that content,
 * and the no-argument constructor lets DbUtils.read create it before filling its fields.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * A message that is only text (content type "text/plain").
 */
public class TextMessageImpl extends SDPMessageImpl implements ITextMessage {
    public static final String CONTENT_TYPE = "text/plain";

    public TextMessageImpl() {
    }

    public TextMessageImpl(String text) {
        super(CONTENT_TYPE, text);
    }

    @Override
    public String getText() {
        return rawMessage;
    }
}
