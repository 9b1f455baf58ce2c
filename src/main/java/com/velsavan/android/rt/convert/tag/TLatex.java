/*
 * Rewrites inline LaTeX in the raw markup into img tags whose src carries the formula text under a
 * latex scheme, before the markup is parsed. onPreProcess runs three passes in order: the ${...}$
 * form, then $$...$$, then single $...$. Each pass collects the matches whose content TeXFormula
 * accepts, then substitutes them starting from the last match. The processor is only offered when
 * LatexSupport reports support.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.Spanned;

import com.velsavan.android.rt.convert.process.ITagProcessor;
import com.velsavan.android.rt.module.LatexSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.scilab.forge.jlatexmath.android.core.TeXFormula;

public class TLatex extends BaseConverter<TLatex.Holder> implements ITagProcessor {

    static final String REGEX_MATCHER_1 = "\\$\\$(.*?)\\$\\$";
    static final String REGEX_MATCHER_2 = "\\$\\{(.*?)\\}\\$";
    static final Pattern PATTERN = Pattern.compile(REGEX_MATCHER_1);
    static final Pattern PATTERN_2 = Pattern.compile(REGEX_MATCHER_2);
    static final Pattern PATTERN_BASE = Pattern.compile("\\$(.*?)\\$");
    static final String LATEX_FORMAT = "<img src=\"latex://%s\"/>";

    public TLatex() {
        super("latex", Holder.class);
    }

    /**
     * One accepted match; mStart and mEnd bound it in the string being converted, including its
     * delimiters.
     */
    private static class TexInfo {

        TeXFormula mFormula;
        int mStart;
        int mEnd;

        public TexInfo(TeXFormula mFormula, int mStart, int mEnd) {
            this.mFormula = mFormula;
            this.mStart = mStart;
            this.mEnd = mEnd;
        }
    }

    /**
     * left and right are the delimiter widths removed before wrapping: for "$$x^2$$" at 0..7 with
     * widths 2, sub is "x^2". Working from the last match keeps earlier offsets valid.
     */
    private String buildConvertString(String raw, List<TexInfo> texInfos, int left, int right) {
        int size = texInfos.size();
        for (int i = size - 1; i >= 0; i--) {
            TexInfo info = texInfos.get(i);
            String sub = raw.substring(info.mStart + left, info.mEnd - right);
            String latex = generateLatex(sub);

            raw = raw.substring(0, info.mStart) + latex + raw.substring(info.mEnd);
        }

        return raw;
    }

    private String convertBase(String raw) {
        int start = 0;
        List<TexInfo> texInfos = new ArrayList<>();
        Matcher matcher = PATTERN_BASE.matcher(raw);
        while (matcher.find(start)) {
            start = matcher.end();

            TeXFormula formula = TeXFormula.getPartialTeXFormula(matcher.group(1));
            if (formula != null && !formula.isEmpty()) {
                texInfos.add(new TexInfo(formula, matcher.start(), matcher.end()));
            } else {
                // When the content is not a usable formula, the search restarts one character
                // back, at the closing $, so that $ can open the next match.
                start--;
            }
        }

        return buildConvertString(raw, texInfos, 1, 1);
    }

    private String convertOne(String raw) {
        int start = 0;
        List<TexInfo> texInfos = new ArrayList<>();
        Matcher matcher = PATTERN.matcher(raw);
        while (matcher.find(start)) {
            start = matcher.end();

            TeXFormula formula = TeXFormula.getPartialTeXFormula(matcher.group(1));
            if (formula != null && !formula.isEmpty()) {
                texInfos.add(new TexInfo(formula, matcher.start(), matcher.end()));
            } else {
                // Stepping back two characters lets the rejected closing $$ begin the next
                // candidate.
                start -= 2;
            }
        }

        return buildConvertString(raw, texInfos, 2, 2);
    }

    private String convertTwo(String raw) {
        List<TexInfo> texInfos = new ArrayList<>();
        Matcher matcher = PATTERN_2.matcher(raw);
        while (matcher.find()) {
            TeXFormula formula = TeXFormula.getPartialTeXFormula(matcher.group(1));
            // Unlike the other passes, an empty formula is kept here and the search never steps
            // back.
            if (formula != null) {
                texInfos.add(new TexInfo(formula, matcher.start(), matcher.end()));
            }
        }

        return buildConvertString(raw, texInfos, 2, 2);
    }

    private String generateLatex(String sub) {
        return String.format(LATEX_FORMAT, sub);
    }

    @Override
    protected Holder createMarkObject() {
        return new Holder();
    }

    @Override
    public ITagProcessor getTagProcessor() {
        if (!LatexSupport.HAS_SUPPORT) {
            return super.getTagProcessor();
        }

        return this;
    }

    @Override
    public String onPreProcess(String raw) {

        // The ${...}$ forms are converted first, so their $ signs are gone before the dollar
        // patterns could pair them; $$ goes before $ for the same reason.
        return convertBase(convertOne(convertTwo(raw)));
    }

    @Override
    public Spanned onSufProcess(Spanned spanned) {
        return spanned;
    }

    static class Holder implements ITagHolder {
    }
}
