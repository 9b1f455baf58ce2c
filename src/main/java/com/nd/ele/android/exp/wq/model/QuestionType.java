/*
 * Maps integer question-type codes to constants, each of which also carries a display name taken
 * from string resources. Each name is looked up through AppContextUtil.getString once, while the
 * enum class is initialized on first use, and then stays fixed. fromCode turns a code into its
 * constant by scanning the constants in declaration order and falls back to UNKNOW when none
 * matches. Codes come in blocks: -1, a sparse set from 10 to 50, then 201 to 234 and 401 to 455
 * with no gaps.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.wq.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 题型
 */

public enum QuestionType {
    /**
     * 未知题型
     */
    UNKNOW(-1, AppContextUtil.getString(R.string.ele_exp_wq_question_type_unknow)),

    /**
     * 云专区题型
     */
    CLOUD_SINGLE_CHOICE(10, AppContextUtil.getString(R.string.ele_exp_wq_question_type_single_choice)),
    /**
     * The codes in this block are not consecutive (10, 15, 18, 20, 25, 30, 40, 50). A code that
     * falls in a gap, such as 12 or 35, matches no constant, and fromCode returns UNKNOW for it.
     */
    CLOUD_MULTIPLE_CHOICE(15, AppContextUtil.getString(R.string.ele_exp_wq_question_type_multiple_choice)),
    CLOUD_INDEFINITE_CHOICE(18, AppContextUtil.getString(R.string.ele_exp_wq_question_indefinite_choice)),
    CLOUD_COMPLETION(20, AppContextUtil.getString(R.string.ele_exp_wq_question_type_completion)),
    CLOUD_SUBJECTIVITY(25, AppContextUtil.getString(R.string.ele_exp_wq_question_type_subjectivite)),
    CLOUD_JUDGMENT(30, AppContextUtil.getString(R.string.ele_exp_wq_question_type_judgment)),
    CLOUD_MATCHING(40, AppContextUtil.getString(R.string.ele_exp_wq_question_type_matching)),
    CLOUD_COMPLEX(50, AppContextUtil.getString(R.string.ele_exp_wq_question_type_complex)),


    /**
     * This constant reuses the string resource of CLOUD_SINGLE_CHOICE, and MULTIPLE_CHOICE,
     * JUDGMENT, MATCHING and COMPLETION likewise share theirs with the matching CLOUD_ constant.
     * getName therefore returns the same text for codes 10 and 201, and only getCode or the
     * constant itself tells them apart, so compare constants or codes, never names.
     */
    SINGLE_CHOICE(201, AppContextUtil.getString(R.string.ele_exp_wq_question_type_single_choice)),
    MULTIPLE_CHOICE(202, AppContextUtil.getString(R.string.ele_exp_wq_question_type_multiple_choice)),
    JUDGMENT(203, AppContextUtil.getString(R.string.ele_exp_wq_question_type_judgment)),
    SEQUENCING_QUESTION(204, AppContextUtil.getString(R.string.ele_exp_wq_question_type_sequencing)),
    MATCHING(205, AppContextUtil.getString(R.string.ele_exp_wq_question_type_matching)),
    ESSAY_QUESTION(206, AppContextUtil.getString(R.string.ele_exp_wq_question_type_essay_question)),
    PUZZLE_QUESTION(207, AppContextUtil.getString(R.string.ele_exp_wq_question_type_puzzle)),
    /**
     * COMPOSITE_QUESTION (208) and NEW_COMPOSITE_QUESTION (234) are separate constants with
     * separate resources, and fromCode keeps them apart by code alone.
     */
    COMPOSITE_QUESTION(208, AppContextUtil.getString(R.string.ele_exp_wq_question_type_composite)),
    COMPLETION(209, AppContextUtil.getString(R.string.ele_exp_wq_question_type_completion)),
    HANDWRITE_QUESTION(210, AppContextUtil.getString(R.string.ele_exp_wq_question_type_handwriting)),
    ESSAY(211, AppContextUtil.getString(R.string.ele_exp_wq_question_type_essay)),
    WYSIWYG_TEXT(212, AppContextUtil.getString(R.string.ele_exp_wq_question_type_wysiwyg_text)),
    READING(213, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading)),
    EXPERIMENT_AND_INQUIRY(214, AppContextUtil.getString(R.string.ele_exp_wq_question_type_experiment_inquiry)),
    TABLE_QUESTION(215, AppContextUtil.getString(R.string.ele_exp_wq_question_type_table)),
    MULTI_GAP_FILLING(216, AppContextUtil.getString(R.string.ele_exp_wq_question_type_multi_gap_filling)),
    TEXT_CHOICE(217, AppContextUtil.getString(R.string.ele_exp_wq_question_type_text_choice)),
    COMPREHENSIVE_LEARNING(218, AppContextUtil.getString(R.string.ele_exp_wq_question_type_comprehensive_learning)),
    APPLICATION(219, AppContextUtil.getString(R.string.ele_exp_wq_question_type_application)),
    CALCULATION(220, AppContextUtil.getString(R.string.ele_exp_wq_question_type_calculation)),
    EXPLAIN(221, AppContextUtil.getString(R.string.ele_exp_wq_question_type_explain)),
    READING_COMPREHENSION(222, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_comprehension)),
    PROOF(223, AppContextUtil.getString(R.string.ele_exp_wq_question_type_proof)),
    INFERENCE(224, AppContextUtil.getString(R.string.ele_exp_wq_question_type_inference)),
    VOTE(225, AppContextUtil.getString(R.string.ele_exp_wq_question_type_vote)),
    /**
     * The _BASE constants take codes 226 to 232, while the _V2 constants further down take 436 to
     * 441. For example, fromCode(226) gives APPLICATION_BASE and fromCode(436) gives
     * APPLICATION_BASE_V2, so a V2 code never resolves to its base counterpart.
     */
    APPLICATION_BASE(226, AppContextUtil.getString(R.string.ele_exp_wq_question_type_application_base)),
    PROOF_BASE(227, AppContextUtil.getString(R.string.ele_exp_wq_question_type_proof_base)),
    CALCULATION_BASE(228, AppContextUtil.getString(R.string.ele_exp_wq_question_type_calculation_base)),
    EXPLAIN_BASE(229, AppContextUtil.getString(R.string.ele_exp_wq_question_type_explain_base)),
    READING_BASE(230, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_base)),
    READING_COMPREHENSION_BASE(231, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_comprehension_base)),
    SUBJECTIVE_BASE(232, AppContextUtil.getString(R.string.ele_exp_wq_question_type_subjectivite_base)),
    SUBJECTIVE_DIRECTIVE(233, AppContextUtil.getString(R.string.ele_exp_wq_question_type_subjectivite_directive)),
    /**
     * Closes the 201 to 234 block, in which each code matches exactly one constant. A new type
     * added here needs 235 or another unused code, or fromCode would not reach it.
     */
    NEW_COMPOSITE_QUESTION(234, AppContextUtil.getString(R.string.ele_exp_wq_question_type_new_composite)),

    /**
     * Opens the 401 to 455 block, which also runs without gaps. Codes in the 300s and any code
     * above 455 resolve to UNKNOW.
     */
    LINKUP(401, AppContextUtil.getString(R.string.ele_exp_wq_question_type_linkup)),
    ND_ORDER(402, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_order)),
    ND_TABLE(403, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_table)),
    H5_GAME(404, AppContextUtil.getString(R.string.ele_exp_wq_question_type_h5_game)),
    NATIVE_GAME(405, AppContextUtil.getString(R.string.ele_exp_wq_question_type_native_game)),
    ND_WORDPUZZLE(406, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_wordpuzzle)),
    ND_MEMORYCARD(407, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_memorycard)),
    ND_COUNT(408, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_count)),
    ND_COMPARE(409, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_compare)),
    ND_GUESSWORD(410, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_guessword)),
    ND_MAGICBOX(411, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_magicbox)),
    ND_MULTIPLICATION(412, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_multiplication)),
    ND_CHEMICALEQUATION(413, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_chemicalequation)),
    ND_TEXTCHOOSE(414, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_textchoose)),
    ND_CATEGORY (415, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_category)),
    ND_FRACTION (416, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_fraction)),
    ND_LABLE (417, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_lable)),
    ND_POINTLINE (418, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_pointline)),
    ND_LOGIC (419, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_logic)),
    ND_BINGO (420, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_bingo)),
    ND_CHOOSEWORD (421, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_chooseword)),
    ND_CROSSWORD (422, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_crossword)),
    ND_SEQUENCEFILL (423, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_sequencefill)),
    ND_IMAGEMARK (424, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_imagemark)),
    ND_HIGHLIGHTMARK (425, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_highlightmark)),
    ND_PROBABILITYCARD (426, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_probability_card)),
    ND_CATCHBALL (427, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_catch_ball)),
    ND_SPEECHEVALUATING (428, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_speech_evaluating)),
    ND_BALANCE (429, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_balance)),
    ND_PLANTING (430, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_planting)),
    ND_CLOCK (431, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_clock)),
    ND_LEGO (432, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_lego)),
    /**
     * ND_SENTENCE_EVALUATING (433) and ND_SENTENCE_EVALUAT (434) are two distinct constants with
     * distinct codes and resources, despite their similar names.
     */
    ND_SENTENCE_EVALUATING (433, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_sentence_evaluating)),
    ND_SENTENCE_EVALUAT (434, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_sentence_evaluat)),
    ND_GRAPHICSCUTTING (435, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_graphic_scutting)),
    /**
     * These six _V2 constants reuse none of the _BASE resources; each one has its own _v2 string.
     */
    APPLICATION_BASE_V2(436, AppContextUtil.getString(R.string.ele_exp_wq_question_type_application_base_v2)),
    PROOF_BASE_V2(437, AppContextUtil.getString(R.string.ele_exp_wq_question_type_proof_base_v2)),
    CALCULATION_BASE_V2(438, AppContextUtil.getString(R.string.ele_exp_wq_question_type_calculation_base_v2)),
    EXPLAIN_BASE_V2(439, AppContextUtil.getString(R.string.ele_exp_wq_question_type_explain_base_v2)),
    READING_BASE_V2(440, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_base_v2)),
    READING_COMPREHENSION_BASE_V2(441, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_comprehension_base_v2)),
    ND_PUZZLE(442, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_puzzle)),
    ND_SECTION_EVALUATING(443, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_section_evaluating)),
    ND_ABACUS(444, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_abacus)),
    ND_HANDWRITE_QUESTION(445, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_handwrite)),
    COMIC_DIALOGUE(446, AppContextUtil.getString(R.string.ele_exp_wq_question_type_comic_dialogue)),
    ND_MATHAXIS(447, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_mathaxis)),
    ND_COUNTER(448, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_counter)),
    ND_MAKEWORD(449, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_makeword)),
    ND_MARK_POINT(450, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_mark_point)),
    ND_SPELLPOEM(451, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_spell_poem)),
    ND_INTERVAL_PROBLEM(452, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_interval_problem)),
    ND_MINDJET(453, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_mindjet)),
    ND_OPEN_SHAPE_TOOL(454, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_open_shape_tool)),
    /**
     * The semicolon ends the constant list. Declaration order is the order values() returns, and
     * so it is the order fromCode scans. If two constants ever shared a code, the one declared
     * earlier would always be returned and the later one could never be reached by code.
     */
    ND_CHINESE_CHARACTER_DICTATION(455, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_chinese_character_dictation));

    /**
     * The numeric id that fromCode compares against; it is unique across all the constants as
     * declared.
     */
    private int code;
    /**
     * Holds the display text from resources. This differs from the built-in name(), which returns
     * the constant identifier such as SINGLE_CHOICE.
     */
    private String name;

    /**
     * Runs once for each constant during class initialization. Touching any member of
     * QuestionType, including fromCode, therefore triggers one resource lookup per constant before
     * anything else happens.
     */
    QuestionType(int code, String name) {
        this.code = code;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据code查询题型枚举值
     *
     * @param code 题型code
     * @return 题型枚举
     */
    public static QuestionType fromCode(int code) {
        // values() returns a new array on every call, so each lookup allocates an array and then
        // compares codes one by one, checking every constant when the code is absent. For example,
        // fromCode(209) passes UNKNOW, the eight CLOUD_ constants and the constants for 201 to 208
        // before it returns COMPLETION.
        for (QuestionType type : QuestionType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        // Reached only when no constant matched, for example for 0, 100, 300 or 456, so the method
        // never returns null. fromCode(-1) also yields UNKNOW, but through a match in the loop
        // rather than through this line.
        return QuestionType.UNKNOW;
    }

    /**
     * This is the value fromCode matches on, so fromCode(t.getCode()) returns t for every constant
     * t.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the resource text fixed at initialization, which five pairs of constants share. Use
     * name() or the constant itself when an unambiguous key is needed.
     */
    public String getName() {
        return name;
    }
}
