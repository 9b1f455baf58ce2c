/*
 * Each factory method only keeps its arguments in the IMessageCreator it returns; the file checks,
 * scaling, compression and message building wait until create() is called, and any failure comes
 * out of it as an IMException. File-based creators check their path through existing() and name
 * the file's kind through extension(). The host's ICreateThumbCallback, read from _IMManager on
 * each create(), scales pictures and compresses videos when one is set.
 */
package nd.sdp.android.im.sdk.im.message;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;


import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ICreateThumbCallback;

/**
 * Makes the messages the user sends (text, pictures, files, audio and video) and reads messages
 * handed on as JSON ({"content_type": ..., "content": ...}).
 */
public final class MessageFactory {
    private MessageFactory() {
    }

    /** Makes a message once asked: a file that isn't there fails then. */
    public interface IMessageCreator {
        /**
         * Each call builds a new message, so the same creator can be run more than once.
         */
        ISDPMessage create() throws IMException;
    }

    public static IMessageCreator createTextMessage(final String text) {
        return new IMessageCreator() {
            @Override
            public ISDPMessage create() throws IMException {
                // TextUtils.isEmpty is true for null and for "", so both fail here; text of only
                // spaces passes.
                if (TextUtils.isEmpty(text)) {
                    throw new IMException("empty text");
                }
                return new TextMessageImpl(text);
            }
        };
    }

    public static IMessageCreator createPictureMessage(String path) {
        // The one-argument form sends the picture as it is.
        return createPictureMessage(path, true);
    }

    /** A picture; unless original, a copy scaled for sending goes in its place. */
    public static IMessageCreator createPictureMessage(final String path, final boolean isOriginal) {
        return new IMessageCreator() {
            @Override
            public ISDPMessage create() throws IMException {
                File picture = existing(path);
                ICreateThumbCallback thumbCreator = _IMManager.instance.getCreateThumbCallback();
                // Scaling needs both a non-original request and a host callback; with no callback
                // the original is sent even when isOriginal is false.
                if (!isOriginal && thumbCreator != null) {
                    Context context = IMSDKGlobalVariable.getContext();
                    // The copy goes in the app's cache directory, so photo.png becomes
                    // scaled_photo.png.jpg.
                    File scaled = new File(context.getCacheDir(), "scaled_" + picture.getName() + ".jpg");
                    picture = thumbCreator.createThumbFile(context, picture.getPath(), scaled.getPath());
                    // The callback's returned file replaces the picture, so a null from it leaves
                    // nothing to send.
                    if (picture == null) {
                        throw new IMException("picture not scaled: " + path);
                    }
                }
                // The kind is read from the file actually sent: a scaled copy named as above gives
                // "jpg".
                return new PictureMessageImpl(new SDPFileImpl(picture, extension(picture)));
            }
        };
    }

    public static IMessageCreator createFileMessage(final String path) {
        return new IMessageCreator() {
            @Override
            public ISDPMessage create() throws IMException {
                File file = existing(path);
                return new FileMessageImpl(new SDPFileImpl(file, extension(file)));
            }
        };
    }

    /** A video, compressed by the host when it can for sending in its place. */
    public static IMessageCreator createVideoMessage(final String path) {
        return new IMessageCreator() {
            @Override
            public ISDPMessage create() throws IMException {
                File video = existing(path);
                ICreateThumbCallback compressor = _IMManager.instance.getCreateThumbCallback();
                // With no callback the video goes uncompressed; with one, a failed compression is
                // an IMException and the original is not sent instead.
                if (compressor != null) {
                    // The prefix keeps the extension: clip.mp4 becomes compressed_clip.mp4, so the
                    // content type stays video/mp4.
                    File compressed = new File(IMSDKGlobalVariable.getContext().getCacheDir(), "compressed_" + video.getName());
                    try {
                        compressor.compressVideoFile(video.getPath(), compressed.getPath());
                    } catch (IOException e) {
                        throw new IMException("video not compressed: " + path, e);
                    }
                    video = compressed;
                }
                // create() runs at once, so the compressed file passes the same existence check as
                // any media file.
                return createMediaMessage("video/", video.getPath()).create();
            }
        };
    }

    public static IMessageCreator createAudioMessage(String path) {
        return createMediaMessage("audio/", path);
    }

    private static IMessageCreator createMediaMessage(final String kind, final String path) {
        return new IMessageCreator() {
            @Override
            public ISDPMessage create() throws IMException {
                File file = existing(path);
                // The content type joins the kind and the extension, e.g. voice.amr gives
                // audio/amr; a name without a dot gives just "audio/" or "video/".
                return new BaseTransmitMessageImpl(kind + extension(file), new SDPFileImpl(file, extension(file)));
            }
        };
    }

    /** A file already stored, found by its md5; it is sent without uploading it again. */
    public static IMessageCreator createFileMessageByMd5(final MessageFileInfo info) {
        return new IMessageCreator() {
            @Override
            public ISDPMessage create() throws IMException {
                // Only a missing info or md5 fails; name and size go in as they are.
                if (info == null || TextUtils.isEmpty(info.md5)) {
                    throw new IMException("no md5");
                }
                try {
                    // The message is built from a JSON description instead of a local file; mime
                    // is the extension MimeTypeMap reads from the name, e.g. report.pdf gives pdf.
                    FileMessageImpl message = new FileMessageImpl(new JSONObject().put("name", info.name)
                            .put("size", info.size).put("md5", info.md5)
                            .put("mime", MimeTypeMap.getFileExtensionFromUrl(info.name)).toString());
                    // Marks the file as already uploaded; with save false the extra is set without
                    // storing the message.
                    message.addExtValue(BaseTransmitMessageImpl.EXT_UPLOADED, "true", false);
                    return message;
                } catch (JSONException e) {
                    throw new IMException("bad file info", e);
                }
            }
        };
    }

    /** The message a JSON object describes; null when it names no content type. */
    public static ISDPMessage parseFromObject(JSONObject object) {
        // optString gives "" for a missing key, so no content_type yields null, while a missing
        // content is passed on as "".
        if (object == null || TextUtils.isEmpty(object.optString("content_type"))) {
            return null;
        }
        return IMSDKMessageUtils.newMessage(object.optString("content_type"), object.optString("content"));
    }

    /** The message a JSON text describes; null when it isn't one. */
    public static ISDPMessage parseFromString(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON text is caught and yields null.
            return parseFromObject(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static File existing(String path) throws IMException {
        // A directory or a missing file fails just like a null or empty path.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            throw new IMException("file not found: " + path);
        }
        return new File(path);
    }

    /**
     * Takes the text after the last dot, lowercased: Photo.JPG gives jpg, a.tar.gz gives gz, and a
     * name without a dot gives an empty string.
     */
    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
