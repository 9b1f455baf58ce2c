/*
 * Holds string constants used as parameter keys and type identifiers across the search module. The
 * values are plain literals with no behaviour attached, and the private constructor keeps the
 * class from being instantiated. EleSearchComponent compares the page name against EL_SEARCH to
 * decide whether to open keyword search.
 */
package com.nd.hy.ele.android.search.base;

/**
 * 描述： 参数key列表 <br>
 */
public class BundleKey {

    /**
     * 认证中心
     */
    public static final String E_CERTIFICATE = "e-certificate";

    //绑定课程
    public static final String AUXO_TRAIN = "auxo-train";
    public static final String AUXO_OPEN_COURSE = "auxo-open-course";
    public static final String AUXO_SPECIALTY = "auxo-specialty";
    /**
     * Page name that EleSearchComponent.goPage matches to open the keyword search activity.
     */
    public static final String EL_SEARCH = "el_search";
    /**
     * Evaluates to "auxo-train,auxo-open-course,auxo-exam-center": comma-separated with no spaces.
     * The third part is a literal rather than a constant, and AUXO_SPECIALTY is not included.
     */
    public static final String SEARCH_TYPE_ALL = AUXO_TRAIN+","+AUXO_OPEN_COURSE+","+"auxo-exam-center";
    /**
     * 工学云参数 搜索
     */
    public static final String PLAN = "plan";
    public static final String PK = "pk";
    public static final String SEARCH_NAME = "search_name";
    /**
     * Like SEARCH_NAME above, this is a key name, not a value; whatever reads the parameters
     * supplies the value.
     */
    public static final String SEARCH_TYPE = "search_type";


    /**+====================================== 绑定课程 Start =======================================*/
    public static final String BARRIER = "barrier";

    public static final String COMPETITION = "competition";

    public static final String OPEN_COURSE = "open-course";

    /**+====================================== 绑定课程 End =======================================*/

    /**+======================================考试中心 Start =======================================*/
    public static final String ONLINE_EXAM = "online_exam";

    public static final String STANDARD_EXAM = "standard_exam";

    public static final String BUSINESS_COURSE = "business_course";

    public static final String CUSTOM_EXAM = "custom_exam";

    public static final String PERIODIC_EXAM = "periodic_exam";

    public static final String LECTURER = "lecturer";
    /**
     * 方法论考试api
     */
    public static final String DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam";
    /**
     * 方法论习题
     */
    public static final String DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise";
    /**+====================================== 考试中心 End =======================================*/


    //=========================================================
    //=========                列入提供者搜索              =======
    //=========================================================
    /**
     * key：提供者ID
     */
    public static final String ELE_ALL_PROVIDER_ID = "ele_all_provider_id";
    /**
     * key: 某一个提供者ID
     */
    public static final String ELE_SINGLE_PROVIDE_ID = "ele_single_provider_id";
    /**
     * 提供者门户
     */
    public static final String ELE_PROVIDER_PROTAL = "ele_provider_protal";

    /**
     * Private, so the class serves only as a namespace for the constants.
     */
    private BundleKey() {
    }
}
