/*
 * Turns raw post text into styled, clickable SpannableStrings and measures or shortens that text
 * for display. The resolveAll paths first replace mention markup with bare names through
 * getOnlyAtContent, recording each name, uid and output offset in a list. They then pass the plain
 * text to EmotionManager for emotion decoding, and layer AT, URL and HASHTAGS spans onto that same
 * SpannableString. URL ranges get a click span plus an image span whose label is a TextView
 * rendered into a bitmap, and setUrlImageSpan swaps that image between pressed and normal looks.
 * getWordCount feeds processLongTweet, which truncates with "..." and backs off so a cut does not
 * split a mention, bracketed emotion, URL or hashtag. Clicks reach IClickContentListener through
 * URLSpanNoUnderline.onClick.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

/**
 * 富文本内容处理工具类
 */
public final class ContentUtils {

    public static final int SMILEY_SIZE = 18;

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ContentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the start of the mention-markup match that straddles currentIndex, meaning it starts
     * strictly before the index and ends at or after it; otherwise returns -1. Matches are scanned
     * in text order, and the scan stops at the first match starting after the index. Example: with
     * a match covering 5..12, index 8 gives 5, while index 5 gives no hit because the start is not
     * below 5.
     */
    private static int findAt(String text, int currentIndex) {
        Pattern p = WbRegexUtils.AT_M_TAG_PATTERN;
        Matcher m = p.matcher(text);
        while (m.find()) {
            if (m.start() <= currentIndex) {
                if (m.start() < currentIndex && m.end() >= currentIndex) {
                    return m.start();
                }
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Applies the same straddle test as findAt, using the hashtag pattern.
     */
    private static int findHashtag(String text, int currentIndex) {
        Pattern p = WbRegexUtils.HASHTAGS_PATTERN;
        Matcher m = p.matcher(text);
        while (m.find()) {
            if (m.start() <= currentIndex) {
                if (m.start() < currentIndex && m.end() >= currentIndex) {
                    return m.start();
                }
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Applies the same straddle test as findAt, using the URL pattern.
     */
    private static int findUrl(String text, int currentIndex) {
        Pattern urlpt = UrlUtils.WEB_URL;
        Matcher m = urlpt.matcher(text);
        while (m.find()) {
            if (m.start() <= currentIndex) {
                if (m.start() < currentIndex && m.end() >= currentIndex) {
                    return m.start();
                }
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 把TextView变成一张bitmap,用bmp产生Drawable
     *
     * @param context {@link Context}
     * @param textView {@link TextView}
     * @return {@link Drawable}
     */
    public static Drawable getImageSpanDrawble(Context context, TextView textView) {

        // UNSPECIFIED specs let the TextView size itself to its content with no width or height
        // limit.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);
        // Lays the view out at its measured size so getWidth and getHeight are set for the bitmap;
        // a zero width or height makes Bitmap.createBitmap throw.
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the canvas by the scroll offset so scrolled content is drawn from the origin.
        canvas.translate(-textView.getScrollX(), -textView.getScrollY());
        textView.draw(canvas);
        // The returned image is a mutable copy of the drawing cache, taken before
        // destroyDrawingCache releases the cache.
        textView.setDrawingCacheEnabled(true);
        Bitmap cacheBmp = textView.getDrawingCache();
        Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
        textView.destroyDrawingCache();

        Drawable drawable = new BitmapDrawable(context.getResources(), viewBmp);
        // Bounds are set to the intrinsic size so ImageSpan lays the label out at the bitmap's
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }

    /**
     * 根据状态不同,生成不同样式的Drawable
     *
     * @param context {@link Context}
     * @param isPressed 是否已按下
     * @param urlText 显示文本，为null时使用默认文本
     * @return {@link Drawable}
     */
    public static Drawable getImageSpanDrawble(Context context, boolean isPressed, String urlText) {
        // Inflates the layout with no parent; its size comes from the unspecified measure in the
        // other overload.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inflater.inflate(R.layout.wblst_url_textview, null);
        // A null urlText shows the default label string resource instead.
        if (urlText == null) {
            textView.setText(R.string.wblst_url_text);
        } else {
            textView.setText(urlText);
        }
        // The pressed background is what setUrlImageSpan shows while a URL is being touched.
        if (isPressed) {
            textView.setBackgroundResource(R.drawable.wblst_url_bg_press);
        } else {
            textView.setBackgroundResource(R.drawable.wblst_url_bg_normal);
        }
        textView.setTextColor(context.getResources().getColor(R.color.social_common_url_text_color));
        return getImageSpanDrawble(context, textView);
    }

    /**
     * 从文本中筛选出名字和id
     *
     * @param sourceText 原始文本
     * @return 名字和对应id列表
     */
    protected static ArrayList<WbAtInfo> getNameIdList(String sourceText) {
        // For each mention-markup match, reads the uid from the opening tag and the user name from
        // the whole match. If either lookup fails, the mention is skipped. A uid that fails to
        // parse is still added, with atUid left as WbAtInfo sets it. Null or empty text gives an
        // empty list.
        ArrayList<WbAtInfo> nameidList = new ArrayList<WbAtInfo>();
        if (!TextUtils.isEmpty(sourceText)) {
            Pattern atPattern = WbRegexUtils.AT_M_TAG_PATTERN;
            Matcher m = atPattern.matcher(sourceText);
            while (m.find()) {
                String at = m.group();
                Pattern mPattern = WbRegexUtils.M_TAG_BEGIN_PATTERN;
                Matcher m2 = mPattern.matcher(at);
                if (m2.find()) {
                    String temp = m2.group();
                    Pattern AtuidPatter = WbRegexUtils.AT_UID_PATTERN;
                    Matcher atuidMatcher = AtuidPatter.matcher(temp);
                    Pattern useridPattern = WbRegexUtils.AT_USER_PATTERN;
                    Matcher atuserMatcher = useridPattern.matcher(at);

                    if (atuserMatcher.find() && atuidMatcher.find()) {
                        WbAtInfo ai = new WbAtInfo();
                        ai.atName = atuserMatcher.group();
                        try {
                            ai.atUid = Long.parseLong(atuidMatcher.group());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        nameidList.add(ai);

                    }
                }
            }

        }
        return nameidList;
    }

    /**
     * 获得不包含url的文本
     * 
     * @param content
     *            原始文本
     * @return 不包含url的文本
     */
    public static String getNotUrlString(String content) {
        // Removes every URL match and keeps the text between matches. Example: on a 20-char string
        // with one match covering 4..14, the result is chars 0..4 followed by chars 14..20.
        // content must not be null, because Pattern.matcher rejects null.
        StringBuilder spannedText = new StringBuilder();
        Pattern urlpt = UrlUtils.WEB_URL;
        Matcher m = urlpt.matcher(content);
        int End = 0;
        // The first match is handled on its own so the text before it can be copied.
        if (m.find()) {
            int Start = m.start();
            End = m.end();
            if (Start > 0) {
                spannedText.append(content.substring(0, Start));
            }
        }
        while (m.find()) {
            int Start = m.start();
            // Adjacent matches, where End equals Start, add nothing between them.
            if (End < Start) {
                spannedText.append(content.substring(End, Start));
            }
            End = m.end();
        }
        // Copies the tail after the last match; with no match End stays 0, so the whole content is
        // copied.
        if (End < content.length()) {
            spannedText.append(content.substring(End));
        }

        return spannedText.toString();
    }

    /**
     * 过滤全文里的@符号
     * 
     * @param originalAtString
     *            要过滤的原始文本
     * @return 结果文本
     */
    public static String getOnlyAtContent(String originalAtString) {
        // This public overload discards the mention details and returns only the stripped text.
        return getOnlyAtContent(originalAtString, null);
    }

    /**
     * 过滤原文中的@号
     * 
     * @param originalAtString
     *            要过滤的原文
     * @param atList
     *            atList（带@和id的信息），此参数需要外部输入，内部会加进列表
     * @return 过滤@后的文本
     * @see {@link WbAtInfo}每往atList里面加上一个 {@link WbAtInfo}为一个@的用户，
     *      其包含@的用户名和用户id
     */
    private static String getOnlyAtContent(String originalAtString, ArrayList<WbAtInfo> atList) {
        // Rebuilds the string, replacing each complete mention markup with its bare name. Each
        // name's offset in the output is stored in beginIndex so resolveAt can place its span.
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(originalAtString)) {
            Pattern p1 = WbRegexUtils.AT_M_TAG_PATTERN;
            Matcher m1 = p1.matcher(originalAtString);
            StringBuffer sb = new StringBuffer();
            int lastEnd = 0;
            while (m1.find()) {
                int start = m1.start();
                int end = m1.end();
                String temp = m1.group();
                Pattern p2 = WbRegexUtils.M_TAG_BEGIN_PATTERN;
                Matcher m2 = p2.matcher(temp);
                if (m2.find()) {
                    String temp2 = m2.group();
                    Pattern AtuidPatter = WbRegexUtils.AT_UID_PATTERN;
                    Matcher atuidMatcher = AtuidPatter.matcher(temp2);
                    Pattern useridPattern = WbRegexUtils.AT_USER_PATTERN;
                    Matcher atuserMatcher = useridPattern.matcher(temp);

                    if (atuserMatcher.find() && atuidMatcher.find()) {
                        WbAtInfo ai = new WbAtInfo();
                        ai.atName = atuserMatcher.group();
                        try {
                            ai.atUid = Long.parseLong(atuidMatcher.group());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Copies the plain text between the previous replaced mention and this
                        // one.
                        if (start != lastEnd) {
                            // In Arabic mode the copied text is wrapped in directional control
                            // characters. They count in sb.length(), so beginIndex already
                            // includes them.
                            if (LanguageUtils.isArabic()) {
                                sb.append("\u200E").append(originalAtString.substring(lastEnd, start)).append("\u202C");
                            } else {
                                sb.append(originalAtString.substring(lastEnd, start));
                            }
                        }
                        ai.beginIndex = sb.length();
                        if (atList != null) {
                            atList.add(ai);
                        }
                        sb.append(ai.atName);
                        // lastEnd advances only for mentions with both a name and a uid, so markup
                        // that failed either lookup stays in the text through the next copy.
                        lastEnd = end;
                    }
                }
            }
            // lastEnd of 0 means no mention was replaced and sb is still empty, so the original
            // string is used whole.
            if (lastEnd == 0) {
                sb.append(originalAtString);
            } else if (lastEnd != originalAtString.length()) {
                sb.append(originalAtString.substring(lastEnd, originalAtString.length()));
            }
            originalAtString = sb.toString();
        }
        return originalAtString;
    }

    /**
     * 计算文本字符数
     * 
     * @param context
     *            要计算的文本
     * @param isCutFlag
     *            是否去除URL和@标记后计数，并计算截取位置的索引
     * @param maxCount
     *            最大字符数
     * @return 返回包含结果为字符数与筛选结果索引的二位数组
     */
    public static float[] getWordCount(String context, boolean isCutFlag, int maxCount) {
        // Returns {count, cutIndex}. Each code point in 0..0xFF counts 0.5 and anything else
        // counts 1; a supplementary character spans two indices and is counted at each. With
        // isCutFlag, counting runs on the text after URL removal and WbAtView.getOnlyAtContent,
        // and cutIndex maps the counted prefix back to the original string.
        String newContext = "";
        // 去除URL的字数计数
        if (isCutFlag) {
            newContext = WbAtView.getOnlyAtContent(getNotUrlString(context));
        } else {
            newContext = context;
        }

        float count = 0;
        float retCount[] = new float[2];
        int indexL = 0;
        for (int i = 0; i < newContext.length(); i++) {
            int code = Character.codePointAt(newContext, i);
            if (code >= 0 && code <= 0xFF) {
                // 占半位
                count = (float) (count + 0.5);
            } else {
                count++;
            }
            // 只有截取的时候用到，用以计算被截位置之前的字符索引
            if (isCutFlag && count <= maxCount) {
                int indexChar = indexL < context.length() ? Character.codePointAt(context, indexL) : -1;
                // If the code point never appears again, indexL runs to the end of the original
                // text.
                while (code != indexChar && indexL < context.length()) {
                    indexL++;
                    indexChar = indexL < context.length() ? Character.codePointAt(context, indexL) : -1;
                }
                if (code == indexChar && indexL < context.length()) {
                    indexL++;
                }

            }

        }
        retCount[1] = indexL;
        retCount[0] = count;
        return retCount;
    }

    /**
     * 处理长推文
     * 
     * @param text
     *            需要处理的文本
     * @param maxCount
     *            最长
     * @return 处理后的文本
     */
    public static String processLongTweet(String text, int maxCount) {
        // 字数超过最大值后显示省略号，忽略标签的起始 ，[],@,##
        if (!TextUtils.isEmpty(text)) {
            // Only text whose count exceeds maxCount is shortened. The cut point is moved back to
            // the start of a mention, short emotion, URL or hashtag it would split, checked in
            // that order with the first hit used, and "..." is appended.
            float wordCount[] = getWordCount(text, true, maxCount);
            try {
                if (!(wordCount[0] <= maxCount)) {
                    StringBuilder mMstringBuffer = new StringBuilder("...");
                    // @
                    int rightIndex = findAt(text, (int) wordCount[1]);
                    // A hit at index 0 is ignored because it would leave an empty prefix, so the
                    // next check runs instead.
                    if (rightIndex > 0) {
                        mMstringBuffer.insert(0, text.substring(0, rightIndex));
                        return mMstringBuffer.toString();
                    }
                    // emotion
                    rightIndex = text.substring(0, (int) wordCount[1]).lastIndexOf("[");
                    if (rightIndex > 0) {
                        int tempIndex = text.substring(rightIndex + 1).indexOf("]") + (rightIndex + 1) + 1;
                        if (tempIndex > wordCount[1] && tempIndex - rightIndex < 6) {
                            mMstringBuffer.insert(0, text.substring(0, rightIndex));
                            return mMstringBuffer.toString();
                        }
                    }
                    // url
                    rightIndex = findUrl(text, (int) wordCount[1]);
                    if (rightIndex > 0) {
                        mMstringBuffer.insert(0, text.substring(0, rightIndex));
                        return mMstringBuffer.toString();
                    }

                    // topic
                    rightIndex = findHashtag(text, (int) wordCount[1]);
                    if (rightIndex > 0) {
                        mMstringBuffer.insert(0, text.substring(0, rightIndex));
                        return mMstringBuffer.toString();
                    }

                    // No structure straddles the cut, so the text is cut at the mapped index.
                    mMstringBuffer.insert(0, text.substring(0, (int) wordCount[1]));
                    text = mMstringBuffer.toString();

                }
            } catch (java.lang.StringIndexOutOfBoundsException e) {
                // 截取位置越界时返回原文
            }

        }
        return text;
    }

    /**
     * 原样返回输入文本
     */
    public static String replaceAllInputAt(String text) {
        return text;
    }

    /**
     * 拼装【@】【表情】【URL】【话题】
     * 
     * @param context
     * @param text
     * @param defaultEmtionCount 表情数量，小于等于0时使用默认值
     * @param defaultEmtionSize 表情大小，小于等于0时使用默认值
     * @param clickContentListener
     * @return {@link SpannableString}
     */
    public static SpannableString resolveAll(Context context, String text, int defaultEmtionCount, int defaultEmtionSize, IClickContentListener clickContentListener) {
        // The order matters: mention stripping gives the plain text and offsets, emotion decoding
        // builds the SpannableString, then AT, URL and HASHTAGS spans are added to that one
        // object. The decode result is cast to SpannableString.
        ArrayList<WbAtInfo> atLt = new ArrayList<WbAtInfo>();
        String showContext = getOnlyAtContent(text, atLt);
        // Values of zero or less fall back to 30 emotions and the emotion-size dimension resource.
        if (defaultEmtionCount <= 0) {
            defaultEmtionCount = 30;
        }
        if (defaultEmtionSize <= 0) {
            defaultEmtionSize = context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size);
        }
        SpannableString spann = (SpannableString) EmotionManager.getInstance().decode(showContext, defaultEmtionCount, defaultEmtionSize);
        spann = resolveAt(context, spann.toString(), spann, atLt, clickContentListener);
        spann = resolveUrl(context, spann.toString(), spann, clickContentListener);
        spann = resolveHashtags(context, spann.toString(), spann, clickContentListener);
        return spann;
    }
    

    /**
     * 拼装【@】【表情】【URL】【话题】
     * 
     * @param context
     * @param text
     * @param clickContentListener
     * @return {@link SpannableString}
     */
    public static SpannableString resolveAll(Context context, String text, IClickContentListener clickContentListener) {
        // Same pipeline as the overload above, with the count fixed at 30 and the size taken from
        // the resource.
        ArrayList<WbAtInfo> atLt = new ArrayList<WbAtInfo>();
        String showContext = getOnlyAtContent(text, atLt);
        SpannableString spann = (SpannableString) EmotionManager.getInstance().decode(showContext, 30,
                context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
        spann = resolveAt(context, spann.toString(), spann, atLt, clickContentListener);
        spann = resolveUrl(context, spann.toString(), spann, clickContentListener);
        spann = resolveHashtags(context, spann.toString(), spann, clickContentListener);
        return spann;
    }

    /**
     * Looks up each name from its recorded beginIndex, so repeated names land on their own
     * occurrence; names not found are skipped. The uid is boxed into the span's extra object for
     * onClick.
     */
    private static SpannableString resolveAt(Context context, String sourceStr, SpannableString spann, ArrayList<WbAtInfo> atLt, IClickContentListener clickContentListener) {

        if (spann == null || TextUtils.isEmpty(sourceStr) || atLt == null || atLt.isEmpty()) {
            return spann;
        }
        if (atLt.size() > 0) {
            for (WbAtInfo ai : atLt) {
                int index = sourceStr.indexOf(ai.atName, ai.beginIndex);
                if (index != -1) {
                    int last = index + ai.atName.length();
                    spann.setSpan(new URLSpanNoUnderline(context, ai.atName, URLSpanNoUnderline.SpanType.AT, Long.valueOf(ai.atUid), clickContentListener), index, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        return spann;
    }

    /**
     * 处理【@】
     * 
     * @param context
     * @param viewText
     *            显示的文本
     * @param showText
     *            包含@标记的原始文本
     * @param spann
     *            原有结果
     * @param clickContentListener
     * @return {@link SpannableString}
     */
    public static SpannableString resolveAt(Context context, String viewText, String showText, SpannableString spann, IClickContentListener clickContentListener) {
        // Names come from the markup in showText and are located in viewText in list order. Each
        // search starts after the previous hit, so duplicate names map to successive occurrences.
        // A null spann is built from viewText.
        ArrayList<WbAtInfo> nameAndUids = getNameIdList(showText);
        if (spann == null) {
            spann = new SpannableString(viewText);
        }
        if (TextUtils.isEmpty(viewText)) {
            return spann;
        }
        int posBeging = 0;
        if (nameAndUids.size() > 0) {
            for (WbAtInfo ai : nameAndUids) {
                int index = viewText.indexOf(ai.atName, posBeging);
                if (index != -1) {
                    posBeging = index + ai.atName.length();

                    spann.setSpan(new URLSpanNoUnderline(context, ai.atName, URLSpanNoUnderline.SpanType.AT, Long.valueOf(ai.atUid), clickContentListener), index, posBeging, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        return spann;
    }

    /**
     * 处理【@】
     * 
     * @param viewText
     * @param showText
     * @param spann
     * @param clickContentListener
     * @return {@link SpannableString}
     */
    public static SpannableString resolveAt(String viewText, String showText, SpannableString spann, IClickContentListener clickContentListener) {
        // With a null context, AT spans fall back to the default color in updateDrawState.
        return resolveAt(null, viewText, showText, spann, clickContentListener);
    }

    /**
     * 根据微博规则，处理【话题】
     * 
     * @param context
     * @param sourceStr
     * @param spann
     * @param clickContentListener
     * @return {@link SpannableString}
     */
    public static SpannableString resolveHashtags(Context context, String sourceStr, SpannableString spann, IClickContentListener clickContentListener) {
        // Marks every hashtag match except those with only whitespace between the first and last
        // character, such as "# #". The span's URL keeps the delimiters, and onClick strips them.
        if (spann == null) {
            spann = new SpannableString(sourceStr);
        }
        Pattern HASHTAGS = WbRegexUtils.HASHTAGS_PATTERN;
        Matcher matcher = HASHTAGS.matcher(sourceStr);
        while (matcher.find()) {
            String tag = matcher.group();
            // 如果##里面什么都没写视为无效
            if (tag.substring(1, tag.length() - 1).trim().length() == 0) {
                continue;
            }
            spann.setSpan(new URLSpanNoUnderline(context, tag, URLSpanNoUnderline.SpanType.HASHTAGS, clickContentListener), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spann;
    }

    /**
     * 根据微博规则，处理【话题】
     * 
     * @param sourceStr
     * @param spann
     * @param clickContentListener
     * @return {@link SpannableString}
     */
    public static SpannableString resolveHashtags(String sourceStr, SpannableString spann, IClickContentListener clickContentListener) {
        // With a null context, hashtag spans use the constant fallback color in updateDrawState.
        return resolveHashtags(null, sourceStr, spann, clickContentListener);
    }

    /**
     * 根据微博规则，处理【表情】
     * 
     * @param context
     * @param text
     * @return {@link SpannableString}
     */
    public static SpannableString resolveSmiley(Context context, String text) {
        // Decodes emotions only, with a fixed count of 30 and the size from the emotion-size
        // dimension resource.
        return (SpannableString) EmotionManager.getInstance().decode(text, 30,
                context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
    }

    /**
     * 根据微博规则，处理【@】【表情】【URL】
     * 
     * @param context
     * @param text
     * @param clickContentListener
     * @return {@link SpannableString}
     */
    public static SpannableString resolveSmileyAtUrl(Context context, String text, IClickContentListener clickContentListener) {
        // Same as resolveAll but without hashtag spans.
        ArrayList<WbAtInfo> atLt = new ArrayList<WbAtInfo>();
        String showContext = getOnlyAtContent(text, atLt);
        SpannableString spann = (SpannableString) EmotionManager.getInstance().decode(showContext, 30,
                context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
        spann = resolveAt(context, spann.toString(), spann, atLt, clickContentListener);
        spann = resolveUrl(context, spann.toString(), spann, clickContentListener);
        return spann;
    }

    /**
     * 根据微博规则，处理【表情】【URL】
     * 
     * @param context
     * @param text
     * @return {@link SpannableString}
     */
    public static SpannableString resolveSmileyUrl(Context context, String text) {
        // Does no mention stripping. URL spans get a null listener, so clicking them does nothing.
        SpannableString spann = (SpannableString) EmotionManager.getInstance().decode(text, 30,
                context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
        spann = resolveUrl(context, spann.toString(), spann);
        return spann;
    }

    /**
     * 设置 URL
     * 
     * @param context
     * @param sourceStr
     * @param spann
     * @return {@link SpannableString}
     */
    public static SpannableString resolveUrl(Context context, String sourceStr, SpannableString spann) {
        return resolveUrl(context, sourceStr, spann, null);
    }

    /**
     * 设置 URL
     * 
     * @param context
     * @param sourceStr
     * @param spann
     * @param clickContentListener
     * @return {@link SpannableString}
     */
    public static SpannableString resolveUrl(Context context, String sourceStr, SpannableString spann, IClickContentListener clickContentListener) {
        // Covers each URL match with two spans: a click span targeting the UrlUtils.makeUrl form
        // of the match, and an image span whose rendered label is drawn in place of the URL text.
        // The image span keeps the raw match through setUrl. A bitmap is rendered for every match,
        // so context must be non-null.
        if (spann == null) {
            spann = new SpannableString(sourceStr);
        }
        Pattern urlpt = UrlUtils.WEB_URL;
        Matcher m = urlpt.matcher(sourceStr);
        while (m.find()) {

            spann.setSpan(new URLImageClickSpan(context, UrlUtils.makeUrl(m.group()), URLSpanNoUnderline.SpanType.URL, clickContentListener), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            UrlImageSpan imageSpan = new UrlImageSpan(getImageSpanDrawble(context, false, null));
            imageSpan.setUrl(m.group());
            spann.setSpan(imageSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spann;
    }

    /**
     * 设置特定url对应的imageSpan样式变化
     * 
     * @param textView
     * @param urlImageSpan
     * @param spannable
     * @param isPressed
     * @param urlText
     * @return 新的imageSpan，原span不在文本中时为null
     */
    public static UrlImageSpan setUrlImageSpan(TextView textView, UrlImageSpan urlImageSpan, Spannable spannable, boolean isPressed, String urlText) {
        // Removes the old span and, if it was attached (getSpanStart returns -1 otherwise),
        // attaches a newly rendered pressed or normal label over the same range. It then resets
        // the TextView's text so the change is drawn.
        int start = spannable.getSpanStart(urlImageSpan);
        int end = spannable.getSpanEnd(urlImageSpan);
        spannable.removeSpan(urlImageSpan);
        UrlImageSpan imageSpan = null;
        if (start != -1 && end != -1) {
            imageSpan = new UrlImageSpan(getImageSpanDrawble(textView.getContext(), isPressed, urlText));
            spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
        return imageSpan;
    }

    /**
     * 自定义URL IMAGE
     * 
     */
    public static class UrlImageSpan extends ImageSpan {
        /**
         * Raw matched URL text, set by resolveUrl.
         */
        private String mUrl;

        public UrlImageSpan(Drawable b) {
            super(b);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

    }

    /**
     * 自定义URL
     * 
     */
    public static class URLImageClickSpan extends URLSpanNoUnderline {

        /**
         * Behaves exactly as URLSpanNoUnderline; resolveUrl uses this type for URL click ranges.
         */
        public URLImageClickSpan(Context context, String url, URLSpanNoUnderline.SpanType spanType, IClickContentListener clickContentListener) {
            super(context, url, spanType, clickContentListener);
        }

        public URLImageClickSpan(String url, URLSpanNoUnderline.SpanType spanType, IClickContentListener clickContentListener) {
            super(url, spanType, clickContentListener);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * 自定义URLSpan
     * 
     * <p>
     * 内容主要包含了对文本对象与监听的包装
     * <p>
     * 这里主要是@#topic#自定义，用span导致系统颜色的改变
     * 
     */
    public static class URLSpanNoUnderline extends URLSpan {
        /**
         * Selects both the onClick callback and the text color.
         */
        public enum SpanType {
            URL, AT, HASHTAGS;

            SpanType() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        /**
         * Null when no listener is given, in which case clicks do nothing.
         */
        private IClickContentListener mListener;
        /**
         * Used only for color lookup; onClick takes its context from the clicked widget.
         */
        private Context mContext;
        protected SpanType mSpanType;
        /**
         * For AT spans this holds the uid as a Long, which onClick requires.
         */
        protected Object mObj;

        public URLSpanNoUnderline(Context context, String url, SpanType spanType, IClickContentListener clickContentListener) {
            this(context, url, spanType, null, clickContentListener);
        }

        /**
         * Every other constructor delegates here; the url is the text passed to URLSpan.
         */
        public URLSpanNoUnderline(Context context, String url, SpanType spanType, Object obj, IClickContentListener clickContentListener) {
            super(url);
            mContext = context;
            mSpanType = spanType;
            mObj = obj;
            mListener = clickContentListener;
        }

        public URLSpanNoUnderline(String url, SpanType spanType, IClickContentListener clickContentListener) {
            this(null, url, spanType, null, clickContentListener);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public URLSpanNoUnderline(String url, SpanType spanType, Object obj, IClickContentListener clickContentListener) {
            this(null, url, spanType, obj, clickContentListener);
        }
        
        /**
         * Two spans are equal when their type and URL match; context, listener and extra object
         * are ignored. hashCode uses the same two fields.
         */
        @Override
        public boolean equals(Object o) {
            boolean isEquals = false;
            if (o instanceof URLSpanNoUnderline) {
                URLSpanNoUnderline urlSpan = (URLSpanNoUnderline) o;
                if (urlSpan.mSpanType.equals(mSpanType) && urlSpan.getURL().equals(getURL())) {
                    isEquals = true;
                }
            }
            return isEquals;
        }

        public SpanType getSpanType() {
            return mSpanType;
        }

        @Override
        public int hashCode() {
            String url = getURL();
            return 31 * (mSpanType == null ? 0 : mSpanType.hashCode()) + (url == null ? 0 : url.hashCode());
        }

        /**
         * HASHTAGS passes the tag without its first and last character, so "#topic#" becomes
         * "topic". AT passes the uid only when mObj is a Long. URL passes the span's URL. Nothing
         * happens without a listener.
         */
        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            String url = getURL();
            switch (mSpanType) {
                case HASHTAGS:
                    // The length check keeps substring(1, length-1) valid for one-character URLs.
                    if (url.length() > 1) {
                        String tag = url.substring(1, url.length() - 1);
                        if (mListener != null) {
                            mListener.clickTag(context, tag);
                        }
                    }
                    break;
                case AT:
                    if (mObj instanceof Long) {
                        long uid = (Long) mObj;
                        if (mListener != null) {
                            mListener.clickAt(context, uid);
                        }
                    }
                    break;
                case URL:
                    if (mListener != null) {
                        mListener.clickUrl(context, url);
                    }
                    break;
            default:
                break;
            }
        }

        /**
         * Removes the underline and sets the color from the color resource for the span type when
         * a context is present. Without a context, HASHTAGS uses its own constant and AT and URL
         * keep the initial constant.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            int color = 0xff3a7383;
            switch (mSpanType) {
                case HASHTAGS:
                    if (mContext != null) {
                        color = mContext.getResources().getColor(R.color.social_common_hashtag_text_color);
                    } else {
                        color = 0xffe76812;
                    }
                    break;
                case AT:
                    if (mContext != null) {
                        color = mContext.getResources().getColor(R.color.social_common_at_text_color);
                    }
                    break;
                case URL:
                    if (mContext != null) {
                        color = mContext.getResources().getColor(R.color.social_common_url_text_color);
                    }
                    break;
            default:
                break;
            }
            ds.setColor(color);
        }
    }

    /**
     * Receives onClick callbacks along with the clicked widget's context.
     */
    public interface IClickContentListener {
        void clickAt(Context context, long uid);

        void clickTag(Context context, String tag);

        void clickUrl(Context context, String url);
    }
}
