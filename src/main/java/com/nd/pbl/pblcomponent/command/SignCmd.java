/*
 * Each public static method sends one sign-in request: a daily status check, a sign-in, the month
 * calendar, FJT data, star-bean gift data or a gift reward claim. Each builds an anonymous
 * BaseRequest whose execute() reads the global parameter map from URLParam and calls getDao(), and
 * doHttpCommand hands the result or failure to the StarCallBack. When the use_sign2 property is
 * true, the status and calendar queries use the v2.0 signs API instead of v0.8. That API returns a
 * month's signed and filled days as int bit masks, with bit 0 being day 1, and the code converts
 * them into the v0.8 result types. The v2 paths take "today" from getServiceTime rather than
 * straight from the device clock.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.sign.domain.SignCheckInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignFJTInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignModule;
import com.nd.pbl.pblcomponent.sign.domain.SignMonth99uInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignMonth99uInfoV2;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignStarInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.security.Base64;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SignCmd extends BaseCmd {
    public SignCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询签到状态
     */
    public static void checkSignStatus(StarCallBack<SignCheckInfo> callback) {
        // With use_sign2 false, which is the default when the property is unset, the v0.8 data
        // endpoint is queried for the sign field.
        if (LifeComponent.instance().getPropertyBool("use_sign2", false)) {
            checkSignStatusV2(callback);
            return;
        }

        doHttpCommand(new BaseRequest<SignCheckInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SignCheckInfo execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                String url = "${_url}/v0.8/${_orgName}/data?uid=${_userId}&field=sign";
                return getDao().doGet(url, params, SignCheckInfo.class);
            }
        }, callback);
    }

    public static void checkSignStatusV2(StarCallBack<SignCheckInfo> callback) {
        doHttpCommand(new BaseRequest<SignCheckInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SignCheckInfo execute() throws Exception {
                // Today's date comes from getServiceTime, so the bit chosen below follows the
                // estimated server time rather than a device clock the user may have changed.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(getServiceTime());
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                final Map<String, Object> param = URLParam.getGlobalParam();
                // Zero-pads single-digit months so the value reads year-MM, e.g. month 3 gives
                // "-03" after the year and month 11 gives "-11"; this key supplies ${month} in the
                // URL below.
                if (month < 10) {
                    param.put("month", year + "-0" + month);
                } else {
                    param.put("month", year + "-" + month);
                }
                SignMonth99uInfoV2 data = getDao().doGet("${_signUrl}/v2.0/api/signs?month=${month}", param, SignMonth99uInfoV2.class);

                // Filled days count as signed because both masks are ORed. Today's flag is bit
                // day-1, so day 5 shifts by 4 and yields the string "1" or "0".
                int sign = data.getSign_detail() | data.getFill_sign_detail();
                String signProcess = String.valueOf((sign >> (day - 1)) & 0x01);

                // Wraps the single flag in the v0.8 SignCheckInfo shape, so callers get the same
                // type from either path.
                SignCheckInfo checkInfo = new SignCheckInfo();
                checkInfo.setResult(new SignCheckInfo.Result());
                checkInfo.getResult().setSign(signProcess);
                return checkInfo;
            }
        }, callback);
    }

    /**
     * 签到
     */
    public static void doSignV2(StarCallBack<HashMap> callback, final int year, final int month, final int day) {
        doHttpCommand(new BaseRequest<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public HashMap execute() throws Exception {
                final Map<String, Object> param = URLParam.getGlobalParam();
                // The $headers entry of the shared parameter map is cast unchecked and changed in
                // place to carry the Sign header; if it is absent, put throws a
                // NullPointerException and the request fails.
                Map headers = (Map)param.get("$headers");

                String strBody;
                // A positive year posts that date, formatted with Locale.US so the digits stay
                // ASCII (month 3, day 7 gives "...-03-07"); otherwise the body is an empty JSON
                // object.
                if (year > 0) {
                    strBody = String.format(Locale.US, "{\"date\":\"%04d-%02d-%02d\"}", year, month, day);
                } else {
                    strBody = "{}";
                }
                // The nonce is the estimated server time in milliseconds, a colon, then the first
                // 8 characters of a random UUID, so repeated requests in the same millisecond
                // still differ.
                String nonce = getServiceTime() + ":" + UUID.randomUUID().toString().substring(0, 8);
                String userId = String.valueOf(param.get("_userId"));
                // The user id is split after at most three characters, and the salt, body and
                // nonce go between the two halves; shorter ids go wholly before the salt. The
                // hashed body must be the exact string posted below.
                int mid = Math.min(3, userId.length());
                String signStr = "nonce=" + nonce + ",sign=" +
                        MD5.getMD5(userId.substring(0, mid) + "SIGN_SALT_PLACEHOLDER" + strBody + nonce + userId.substring(mid));
                // The header value is the Base64 of "nonce=<nonce>,sign=<md5 hex>".
                headers.put("Sign", Base64.encode(signStr));

                // The response body is discarded and callers always receive {"result":{}}, so
                // success shows only as the absence of an exception.
                getDao().doPost("${_signUrl}/v2.0/api/signs", strBody, param, HashMap.class);

                HashMap result = new HashMap();
                result.put("result", new HashMap());
                return result;
            }
        }, callback);
    }

    /**
     * Estimates server time as the token's server timestamp plus the SystemClock.elapsedRealtime
     * time passed since login; elapsedRealtime is monotonic and ignores wall-clock changes. Any
     * exception, such as no current user or no token, falls back to System.currentTimeMillis.
     */
    private static long getServiceTime() {
        long serviceTime;
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            serviceTime = user.getMacToken().getCurrentTime().getTime() + (SystemClock.elapsedRealtime() - user.getLoginTime());
        } catch (Exception e) {
            serviceTime = System.currentTimeMillis();
        }
        return serviceTime;
    }

    /**
     * 获取签到日历数据
     */
    public static void getSignData(StarCallBack<SignMonth99uInfo> callback) {
        // In v2 mode the calendar of the current server month is loaded; Calendar.MONTH is
        // zero-based, hence the +1.
        if (LifeComponent.instance().getPropertyBool("use_sign2", false)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getServiceTime());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            getSignDataV2(callback, year, month);
            return;
        }

        doHttpCommand(new BaseRequest<SignMonth99uInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SignMonth99uInfo execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                String url = "${_url}/v0.8/${_orgName}/sign?uid=${_userId}&responseCode=signCalendarInfo";
                return getDao().doGet(url, params, SignMonth99uInfo.class);
            }
        }, callback);
    }

    /**
     * Builds a SignMonth99uInfo for the given year and month (1 to 12) from one v2 month response.
     * It holds the resign message, tips, background, a header for today when the month is current,
     * and one CalendarDay per day of the month.
     */
    public static void getSignDataV2(StarCallBack<SignMonth99uInfo> callback, final int year, final int month) {
        doHttpCommand(new BaseRequest<SignMonth99uInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SignMonth99uInfo execute() throws Exception {
                SignMonth99uInfo signData = new SignMonth99uInfo();

                final Map<String, Object> param = URLParam.getGlobalParam();
                if (month < 10) {
                    param.put("month", year + "-0" + month);
                } else {
                    param.put("month", year + "-" + month);
                }
                Context context = AppContextUtils.getContext();
                SignMonth99uInfoV2 data = getDao().doGet("${_signUrl}/v2.0/api/signs?month=${month}", param, SignMonth99uInfoV2.class);
                // The fill_sign_pay value is substituted into the starapp_life_resign_message
                // string resource through the application context.
                signData.setResignMsg(context.getString(R.string.starapp_life_resign_message, data.getFill_sign_pay()));
                // When tips is null the info list is left unset rather than set to an empty array.
                if (null != data.getTips()) {
                    List<SignModule.InfoListImpl> infoLists = new ArrayList<>();
                    for (SignMonth99uInfoV2.Tip tip : data.getTips()) {
                        SignModule.InfoListImpl infoItem = new SignModule.InfoListImpl();
                        infoItem.setIcon(tip.getIcon());
                        infoItem.setText(tip.getText());
                        infoLists.add(infoItem);
                    }
                    signData.setInfoList(infoLists.toArray(new SignModule.InfoListImpl[infoLists.size()]));
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(getServiceTime());
                int curYear = calendar.get(Calendar.YEAR);
                int curMonth = calendar.get(Calendar.MONTH) + 1;
                int curDay = calendar.get(Calendar.DAY_OF_MONTH);
                // The same merge as in the status check: a day counts as signed if either its sign
                // or its fill bit is set.
                int sign = data.getSign_detail() | data.getFill_sign_detail();

                Calendar c = Calendar.getInstance();
                // Day 1 of the requested month, with the month back to zero-based, gives the
                // month's length, e.g. 30 for month 4.
                c.set(year, month - 1, 1);
                int daysNum = c.getActualMaximum(Calendar.DATE);
                // flag sets every bit above the month's days. For 30 days it is -1 << 30, with
                // only bits 30 and 31 set, so sign | flag equals -1 exactly when all 30 day bits
                // are set.
                int flag = (-1) << daysNum;

                SignModule.BackgroundImpl backgroundImpl = new SignModule.BackgroundImpl();
                backgroundImpl.setUrl(data.getBackground_url());
                signData.setBackground(backgroundImpl);

                // Default icons are android.resource URIs into this package's drawable folder, so
                // the named drawables must exist there.
                String imgPath = "android.resource://" + context.getPackageName() + "/drawable";

                // The header with today's date and status is built only when the requested month
                // is the current server month; otherwise signs stays unset.
                if (curYear == year && curMonth == month) {
                    SignMonthInfo.Signs signs = new SignMonthInfo.Signs();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    signs.setDate(format.format(calendar.getTime()));
                    // Reads today's bit, e.g. day 5 reads bit 4.
                    signs.setStatus(String.valueOf((sign >> (curDay - 1)) & 0x01));

                    signs.setIcon(imgPath + "/sign_top_icon_sign_normal"); // 图片需要放在drawable
                    // 本月每天都已签到
                    if ((sign | flag) == -1) {
                        signs.setProcessIcon(imgPath + "/sign_top_icon_attendance_full");
                    } else {
                        signs.setProcessIcon(imgPath + "/sign_top_icon_sign_complete");
                    }
                    signData.setSigns(signs);
                }


                SignMonthInfo.CalendarDay[] arrCalendar = new SignMonthInfo.CalendarDay[daysNum];
                // Special dates are keyed by the integer in the second '-'-separated field of
                // their date string, and the loop below looks up i + 1 in this map. A later entry
                // with the same key replaces an earlier one. A date with no '-' throws
                // ArrayIndexOutOfBoundsException, and a non-numeric field throws
                // NumberFormatException.
                SparseArray<SignMonth99uInfoV2.SpecialDate> specialDateSparseArray = new SparseArray<>();
                if (data.getSpecial_dates() != null) {
                    for (SignMonth99uInfoV2.SpecialDate item : data.getSpecial_dates()) {
                        if (null != item.getDate() && item.getDate().length() > 0) {
                            String[] dates = item.getDate().split("-");
                            specialDateSparseArray.put(Integer.parseInt(dates[1]), item);
                        }
                    }
                }

                // Each day index i (0-based) is classified in order: a set sign bit means
                // "signed", else a set fill_policy bit means "resign", else "unsigned". In every
                // case a special date replaces the default icon, and its remark becomes the text.
                for (int i = 0; i < daysNum; i++) {
                    SignMonthInfo.CalendarDay calendarItem = new SignMonthInfo.CalendarDay();
                    SignMonth99uInfoV2.SpecialDate specialDate = specialDateSparseArray.get(i + 1);
                    int status = (sign >> i) & 0x01;
                    if (status != 0) {
                        calendarItem.setStatus("signed");

                        if (specialDate != null) {
                            calendarItem.setIcon(specialDate.getSigned_icon());
                            // The date becomes "0" only when the special date supplies a non-empty
                            // icon; the default signed icon leaves the date unset, while the
                            // default resign icon below always sets it.
                            if (!TextUtils.isEmpty(calendarItem.getIcon())) {
                                calendarItem.setDate("0");
                            }
                            calendarItem.setText(specialDate.getRemark());
                        } else {
                            calendarItem.setIcon(imgPath + "/sign_calendar_icon_complete"); // 个人签到默认图片
                        }
                    } else if (((data.getFill_policy() >> i) & 0x01) != 0) {
                        calendarItem.setStatus("resign");

                        if (specialDate != null) {
                            calendarItem.setIcon(specialDate.getIcon());
                            if (!TextUtils.isEmpty(calendarItem.getIcon())) {
                                calendarItem.setDate("0");
                            }
                            calendarItem.setText(specialDate.getRemark());
                        } else {
                            calendarItem.setIcon(imgPath + "/sign_calendar_icon_fill");  // 个人补签默认图片
                            calendarItem.setDate("0");
                        }
                    } else {
                        calendarItem.setStatus("unsigned");

                        if (specialDate != null) {
                            calendarItem.setIcon(specialDate.getIcon());
                            if (!TextUtils.isEmpty(calendarItem.getIcon())) {
                                calendarItem.setDate("0");
                            }
                            calendarItem.setText(specialDate.getRemark());
                        } else {
                            // An unsigned day with no special entry gets the unfinished icon only
                            // if it lies before today: an earlier year, an earlier month of this
                            // year, or an earlier day of the current month. Today and later days
                            // get no icon.
                            if ((year < curYear)
                                    || (year == curYear && month < curMonth)
                                    || (year == curYear && month == curMonth && (i + 1) < curDay)) {
                                calendarItem.setIcon(imgPath + "/sign_calendar_icon_unfinished");  // 未签到默认图片
                            }
                        }
                    }

                    arrCalendar[i] = calendarItem;
                }
                signData.setCalendarDays(arrCalendar);

                return signData;
            }
        }, callback);
    }

    /**
     * 获取 FJT 签到数据
     */
    public static void getSignFjtData(StarCallBack<SignFJTInfo> callback) {
        doHttpCommand(new BaseRequest<SignFJTInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SignFJTInfo execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                // The FJT info is read in one v0.8 GET keyed by the user id placeholder.
                String url = "${_url}/v0.8/${_orgName}/clisign?uid=${_userId}&responseCode=signCliffordInfo";
                return getDao().doGet(url, params, SignFJTInfo.class);
            }
        }, callback);
    }

    /**
     * 获取签到日历数据
     */
    public static void getSignMonthData(StarCallBack<SignMonth99uInfo> callback, final int year, final int month) {
        // In v2 mode the requested year and month go directly to the v2 calendar builder.
        if (LifeComponent.instance().getPropertyBool("use_sign2", false)) {
            getSignDataV2(callback, year, month);
            return;
        }

        doHttpCommand(new BaseRequest<SignMonth99uInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SignMonth99uInfo execute() throws Exception {
                final Map<String, Object> param = URLParam.getGlobalParam();
                // Unlike v2, the v0.8 date has no dash: month 3 gives the year followed by "03",
                // and month 11 the year followed by "11". The leading "" keeps the addition a
                // string join rather than integer addition.
                if (month < 10) {
                    param.put("month", year + "0" + month);
                } else {
                    param.put("month", "" + year + month);
                }
                String url = "${_url}/v0.8/${_orgName}/sign?uid=${_userId}&responseCode=signCalendar&date=${month}";
                return getDao().doGet(url, param, SignMonth99uInfo.class);
            }
        }, callback);
    }

    /**
     * 获取星豆礼包数据
     */
    public static void getSignStarData(StarCallBack<SignStarInfo> callback) {
        doHttpCommand(new BaseRequest<SignStarInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SignStarInfo execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                // The gift pack state is fetched with a plain GET, with no date parameter.
                String url = "${_url}/v0.8/${_orgName}/sign/signGiftPack?uid=${_userId}";
                return getDao().doGet(url, params, SignStarInfo.class);
            }
        }, callback);
    }

    /**
     * 领取星豆
     */
    public static void receiveSignStarReward(StarCallBack<HashMap> callback, final String name, final String date) {
        doHttpCommand(new BaseRequest<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                // The posted body is a separate map holding the user id from the global params
                // plus the given name and date. The global params are still passed for the URL
                // placeholders.
                Map<String, String> param = new HashMap<>();
                param.put("user_id", String.valueOf(params.get("_userId")));
                param.put("name", name);
                param.put("date", date);
                String url = "${_url}/v0.8/${_orgName}/sign/signGiftPack/drawReward";
                return getDao().doPost(url, param, params, HashMap.class);
            }
        }, callback);
    }
}
