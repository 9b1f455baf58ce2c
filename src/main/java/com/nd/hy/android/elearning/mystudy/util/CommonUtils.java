/*
 * Turns study-unit and registration records from the service into LearningUnit cards for the card
 * package, giving each card a set of cmp URIs that open the matching detail, continue or exam
 * page. convertData and convertRegistrationData walk their input lists, pick URIs by unit type
 * through the private cmp builders and getExamCmpByUnitType, and serialize each record's extra map
 * and its display extra map to JSON via mapToExtraJson. The study-detail and continue-course
 * prefixes come from ModuleCallFactory's facade, while other targets are literal URIs.
 * formatDecimal, isExam and isCanPage are public helpers, and isExam also decides branches inside
 * the converters.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the constructor only keeps a
     * reference to the Hack class and otherwise does nothing.
     */
    public CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将接口返回的数据适配成卡包需要的数据
     *
     * @param userStudyUnitVos 接口返回的数据
     * @param hideLearning     是否隐藏开始学习按钮
     * @return 卡包需要的数据
     */
    public static List<LearningUnit> convertData(List<UserStudyUnitVo> userStudyUnitVos, boolean hideLearning) {
        // The output keeps input order with one card per record; the input list must not be null,
        // or the loop throws.
        List<LearningUnit> learningUnits = new ArrayList<>();
        for (UserStudyUnitVo userStudyUnitVo : userStudyUnitVos) {
            String cmdStudyDetail = "";
            String cmdStudyContinue = "";
            String cmdLearning;
            String description = "";
            double hadPeriod;
            String startTime = "";
            String endTime = "";
            // The record's own unit type wins; only when it is null or empty is the display info
            // type used, and if that is absent too, no branch below sets a detail or continue
            // command.
            String unit_type = userStudyUnitVo.getUnitType();
            if (TextUtils.isEmpty(unit_type)) {
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    unit_type = displayInfoVo.getType();
                }
            }

            hadPeriod = userStudyUnitVo.getHadPeriod();
            // The period is shown with at most two decimals and trailing zeros dropped, e.g. 1.5
            // becomes "1.5" and 2.0 becomes "2".
            String had_period = formatDecimal(hadPeriod);

            int status = userStudyUnitVo.getStatus();
            int progress = userStudyUnitVo.getProgress();

//            0:	未开始（包括开始时间未到和开始时间已到未开始学习两种情况）
//            1:	进行中（包括开始学习到结束之间和结束时间已到仍未完成两种情况）
//            2:	已完成（未开始学习或已开始学习后续移除不计学时，则会回退到开始状态）

            Map<String, Object> extra = userStudyUnitVo.getExtra();
            // A null extra map is replaced by an empty one so the lookups below and mapToExtraJson
            // get a map; values read from it are cast to String, so they must be strings or
            // absent.
            if (extra == null) {
                extra = new HashMap<>();
            }

            // Train and public-course units get detail and continue commands only while not
            // started or in progress (status 0 or 1); a finished unit (status 2) gets only the
            // detail command, leaving continue empty.
            if ("auxo-train".equals(unit_type) || "open-course".equals(unit_type)) {
                if (status == 0 || status == 1) {
                    cmdStudyDetail = getCmpOfStudyDetail(unit_type, userStudyUnitVo.getUnitId());
                    if ("auxo-train".equals(unit_type)) {
                        // With no recorded last course, continue falls back to the detail command,
                        // so the continue button still opens the unit.
                        if (TextUtils.isEmpty((String) extra.get("last_study_course_id"))) {
                            cmdStudyContinue = cmdStudyDetail;
                        } else {
                            cmdStudyContinue = getCmpOfToLastCourse(unit_type, (String) extra.get("last_study_course_id"));
                        }
                    } else if ("open-course".equals(unit_type)) {
                        if (TextUtils.isEmpty((String) extra.get("last_study_resource_id"))) {
                            cmdStudyContinue = cmdStudyDetail;
                        } else {
                            cmdStudyContinue = getCmpOfToLastCourse(unit_type, userStudyUnitVo.getUnitId());
                        }
                    }
                } else if (status == 2) {
                    cmdStudyDetail = getCmpOfStudyDetail(unit_type, userStudyUnitVo.getUnitId());
                }
            } else if (isExam(unit_type)) {
                cmdStudyDetail = getExamCmpByUnitType(unit_type, userStudyUnitVo.getUnitId());
            } else if ("auxo-specialty".equals(unit_type)) {
                // Specialty units need display info, without which both commands stay empty; the
                // detail URI is built only when node_id is non-empty, and start_year is appended
                // exactly as read.
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    Map<String, Object> specialtyExtra = displayInfoVo.getExtra() != null ? displayInfoVo.getExtra() : new HashMap<String, Object>();
                    String node_id = (String) specialtyExtra.get("node_id");
                    String start_year = (String) specialtyExtra.get("start_year");
                    if (!TextUtils.isEmpty(node_id)) {
                        cmdStudyDetail = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + node_id + "&startYear=" + start_year;
                    }
                    // As in the branches above, an empty last resource id makes continue reuse the
                    // detail command, which may itself be empty.
                    if (TextUtils.isEmpty((String) extra.get("last_study_resource_id"))) {
                        cmdStudyContinue = cmdStudyDetail;
                    } else {
                        cmdStudyContinue = getCmpOfToLastCourse(unit_type, (String) extra.get("last_study_course_id"));
                    }
                }
            } else if ("plan".equals(unit_type)) {
                // Plan units build the detail URI straight from the unit id and need no display
                // info.
                cmdStudyDetail = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + userStudyUnitVo.getUnitId();
                if (TextUtils.isEmpty((String) extra.get("last_study_resource_id"))) {
                    cmdStudyContinue = cmdStudyDetail;
                } else {
                    cmdStudyContinue = getCmpOfToLastCourse(unit_type, (String) extra.get("last_study_course_id"));
                }
            } else if ("mooc-gradecourse".equals(unit_type)) {
                // Graded MOOC courses take title, description and gradecourse_id from display
                // info; description is set only in this branch, so every other card gets an empty
                // description.
                String title = "";
                String id = "";
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    title = displayInfoVo.getTitle();
                    description = displayInfoVo.getDescription();
                    Map<String, Object> displayInfoExtra = displayInfoVo.getExtra();
                    if (displayInfoExtra != null) {
                        id = (String) displayInfoExtra.get("gradecourse_id");
                    }
                }
                cmdStudyDetail = "cmp://com.nd.sdp.component.elearn-mooc/mooc_course_study?course_id=" + id + "&course_name=" + title;
            } else if ("mooc-exam".equals(unit_type) || "mooc-exercise".equals(unit_type)) {
                // The exam_type parameter is "1" for a MOOC exam and "0" for a MOOC exercise; only
                // this branch fills the begin and end times.
                String examType = "";
                if ("mooc-exam".equals(unit_type)) {
                    examType = "1";
                } else if ("mooc-exercise".equals(unit_type)) {
                    examType = "0";
                }

                String id = "";
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    Map<String, Object> displayInfoExtra = displayInfoVo.getExtra();
                    if (displayInfoExtra != null) {
                        id = (String) displayInfoExtra.get("exam_id");
                    }
                    startTime = displayInfoVo.getStartTime();
                    endTime = displayInfoVo.getEndTime();
                }
                cmdStudyDetail = "cmp://com.nd.sdp.component.elearn-exam/eleexamdetails?exam_id=" + id + "&exam_type=" + examType;
            } else if ("barrier".equals(unit_type)) {
                String title = "";
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    title = displayInfoVo.getTitle();
                }
                String id = userStudyUnitVo.getUnitId();
                // The barrier URI carries two further cmp URIs as plain query values, one for the
                // exam response page and one for the analysis page.
                cmdStudyDetail = "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=" + id + "&barrier_project_name=" + title
                        + "&exam_page=" + "cmp://com.nd.hy.e-exam/exam_response" +
                        "&exam_analyse_page=" + "cmp://com.nd.hy.e-exam/exam_analyse";
            }

            // The learning command is dropped for finished units or when the caller hides the
            // start-learning button; otherwise it encodes the card's position in the input list.
            if (status == 2 || hideLearning) {
                cmdLearning = "";
            } else {
                // indexOf returns the first equal element, so the third record gets "learning,2";
                // if two records are equal, both get the first one's index, and each lookup scans
                // the list.
                cmdLearning = "learning," + String.valueOf(userStudyUnitVos.indexOf(userStudyUnitVo));
            }

            // Title, cover and display extra default to empty when display info is missing; a null
            // getExtra() result still reaches mapToExtraJson, which turns null into an empty
            // object.
            Map<String, Object> displayInfoExtra = new HashMap<>();
            String title = "";
            String cover = "";
            DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
            if (displayInfoVo != null) {
                title = displayInfoVo.getTitle();
                cover = displayInfoVo.getCoverUrl();
                displayInfoExtra = displayInfoVo.getExtra();
            }

            // This runs after cmdLearning is chosen: a not-started unit of any non-exam type is
            // shown as in progress, e.g. status 0 for open-course becomes 1, while an exam keeps
            // 0.
            if (status == 0 && !CommonUtils.isExam(unit_type)) {
                status = 1;
            }

            // The three commands are added in a fixed order of detail, continue, learning, and the
            // unit's extra JSON is added before the display extra JSON.
            LearningUnit learningUnit = new LearningUnit.Builder()
                    .setUnitId(userStudyUnitVo.getUnitId())
                    .setUnitType(unit_type)
                    .setTitle(title)
                    .setCover(cover)
                    .setProgress(progress)
                    .setBeginTime(startTime)
                    .setEndTime(endTime)
                    .setHadPeriod(had_period)
                    .setStatus(status)
                    .setDescription(description)
                    .addExtra(mapToExtraJson(extra))
                    .addExtra(mapToExtraJson(displayInfoExtra))
                    .addCmd(cmdStudyDetail)
                    .addCmd(cmdStudyContinue)
                    .addCmd(cmdLearning)
                    .createLearningUnit();
            learningUnits.add(learningUnit);
        }
        return learningUnits;
    }

    /**
     * Builds cards for registration records; each card gets status 3, an empty continue command
     * and a review command, and its first extra is always the empty JSON object "{}".
     */
    public static List<LearningUnit> convertRegistrationData(List<Registration> registrations) {
        List<LearningUnit> learningUnits = new ArrayList<>();
        for (Registration registration : registrations) {
            String customType = "";

            String objectType = registration.getObjectType();

            String cmdStudyDetail = "";
            // Exam types are checked first; training units open the training certification page
            // directly rather than going through the facade prefix used in convertData.
            if (isExam(registration.getObjectType())) {
                cmdStudyDetail = getExamCmpByUnitType(registration.getObjectType(), registration.getUnitId());
            } else if ("auxo-train".equals(objectType)) {
                cmdStudyDetail = "cmp://com.nd.elearning.train/etraincert?trainId=" + registration.getUnitId();
            } else if ("auxo-specialty".equals(objectType)) {
                DisplayInfoVo displayInfoVo = registration.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    Map<String, Object> specialtyExtra = displayInfoVo.getExtra() != null ? displayInfoVo.getExtra() : new HashMap<String, Object>();
                    String node_id = (String) specialtyExtra.get("node_id");
                    String start_year = (String) specialtyExtra.get("start_year");
                    if (!TextUtils.isEmpty(node_id)) {
                        cmdStudyDetail = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + node_id + "&startYear=" + start_year;
                    }
                }
            } else if ("open-course".equals(objectType) || "business_course".equals(objectType)) {
                cmdStudyDetail = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + registration.getUnitId();
            }
            String cmdStudyContinue = "";
            // Uses the same index scheme as the learning command, so the second registration
            // yields "review,1".
            String cmdReview = "review," + String.valueOf(registrations.indexOf(registration));

            Map<String, Object> displayInfoExtra = new HashMap<>();
            String title = "";
            String cover = "";
            DisplayInfoVo displayInfoVo = registration.getDisplayInfoVo();
            if (displayInfoVo != null) {
                title = displayInfoVo.getTitle();
                cover = displayInfoVo.getCoverUrl();
                displayInfoExtra = displayInfoVo.getExtra();
            }

            // The label comes from getCustomType, not the object type; only auxo-train and
            // open-course map to localized strings, and any other value leaves it empty.
            if ("auxo-train".equals(registration.getCustomType())) {
                customType = AppContextUtil.getString(R.string.ele_mystudy_train_auth);
            } else if ("open-course".equals(registration.getCustomType())) {
                customType = AppContextUtil.getString(R.string.ele_mystudy_public_course);
            }

            LearningUnit learningUnit = new LearningUnit.Builder()
                    .setUnitId(registration.getUnitId())
                    .setUnitType(objectType)
                    .setTitle(title)
                    .setCustomType(customType)
                    .setCover(cover)
                    .setStatus(3)
                    .addExtra(mapToExtraJson(new HashMap<String, Object>()))
                    .addExtra(mapToExtraJson(displayInfoExtra))
                    .addCmd(cmdStudyDetail)
                    .addCmd(cmdStudyContinue)
                    .addCmd(cmdReview)
                    .createLearningUnit();
            learningUnits.add(learningUnit);
        }
        return learningUnits;
    }

    /**
     * 保留两位小数
     *
     * @param number 被转换的数字
     * @return 保留两位小数的string
     */
    public static String formatDecimal(double number) {
        // The pattern #.## rounds to at most two fraction digits with DecimalFormat's default
        // half-even mode, e.g. 3.456 gives "3.46" and 0 gives "0".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    /**
     * 根据单元类型和单元id拼出学习详情的cmp
     *
     * @param unitType 单元类型
     * @param unitId   单元id
     * @return 学习详情的cmp
     */
    private static String getCmpOfStudyDetail(String unitType, String unitId) {
        // The facade supplies a URI prefix and the unit id is appended directly with no separator;
        // for an unknown or empty type the result is the bare id, e.g. "42".
        String cmd = "";
        if (!TextUtils.isEmpty(unitType)) {
            if (unitType.equals("auxo-train")) {
                cmd = ModuleCallFactory.getMyStudyFacade().getTrainCertification().getCmpUri();
            } else if (unitType.equals("open-course")) {
                cmd = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
            } else if (unitType.equals("exam")) {
                cmd = ModuleCallFactory.getMyStudyFacade().getExamReady().getCmpUri();
            }
        }
        // An empty or null id leaves just the prefix, and when both are empty the result is an
        // empty string.
        if (!TextUtils.isEmpty(unitId)) {
            cmd += unitId;
        }
        return cmd;
    }

    /**
     * 根据单元类型和课程id拼出进入上次学习课程的cmp
     *
     * @param unitType 单元类型
     * @param courseId 课程id
     * @return 进入上次学习课程的cmp
     */
    private static String getCmpOfToLastCourse(String unitType, String courseId) {
        // Every supported type uses the same continue-course prefix from getCourseStudy(true), and
        // the course id is appended as in getCmpOfStudyDetail.
        String cmd = "";
        if (!TextUtils.isEmpty(unitType)) {
            if (unitType.equals("auxo-train")) {
                cmd = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).getCmpUri();
            } else if (unitType.equals("open-course")) {
                cmd = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).getCmpUri();
            } else if (unitType.equals("auxo-specialty") || "plan".equals(unitType)) {
                cmd = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).getCmpUri();
            }
        }
        if (!TextUtils.isEmpty(courseId)) {
            cmd += courseId;
        }
        return cmd;
    }

    /**
     * @param unitType 考试类型
     * @param id       考试id
     * @return 进入考试的cmp地址
     */
    public static String getExamCmpByUnitType(String unitType, String id) {
        // Ids are concatenated without encoding; any type outside the listed ones returns an empty
        // string, which callers pass on as an empty command.
        String cmd = "";
        if ("exam".equals(unitType) || "standard_exam".equals(unitType)
                || "custom_exam".equals(unitType)) {
            cmd = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + id;
        } else if ("competition".equals(unitType)) {
            cmd = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + id;
        } else if ("exercise".equals(unitType)) {
            cmd = "cmp://com.nd.hy.e-exam/exercise_preparation?exercise_id=" + id;
        }
        return cmd;
    }

    /**
     * 是否是考试类型
     *
     * @param unit_type 任务单元类型
     * @return true 考试类型
     */
    public static boolean isExam(String unit_type) {
        // Shares its type list with getExamCmpByUnitType; a new exam type must be added to both so
        // that exam branches still get a URI.
        return "standard_exam".equals(unit_type) || "custom_exam".equals(unit_type)
                || "exercise".equals(unit_type) || "competition".equals(unit_type) || "exam".equals(unit_type);
    }

    /**
     * 比较请求的页数与总页数
     *
     * @param pageNum   请求的页数
     * @param totalpage 总页数
     * @return 请求的页数是否大于总页数
     */
    public static boolean isCanPage(int pageNum, int totalpage) {
        // Returns true only when the requested page is beyond the total, e.g. pageNum 3 with
        // totalpage 2 gives true, while equal values give false.
        return pageNum > totalpage;
    }

    /**
     * map转json
     *
     * @param map 需要转换的map
     * @return 转换后的jsons
     */
    private static String mapToExtraJson(Map<String, Object> map) {
        // A null map yields "{}".
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (String jsonKey : map.keySet()) {
                try {
                    // A key whose put fails with JSONException is printed and skipped, so the rest
                    // of the map is still serialized; a null value leaves the key out.
                    jsonObject.put(jsonKey, map.get(jsonKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }

}
