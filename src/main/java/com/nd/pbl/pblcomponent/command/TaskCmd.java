/*
 * Loads and updates a user's task list and task rewards over HTTP and hands each result or failure
 * to a StarCallBack. Each public method wraps its work in an anonymous BaseRequest and passes it
 * with the callback to doHttpCommand. The task list, reward list and reward claim check the
 * "use_task2" component property and, when it is set, switch to a V2 variant that calls the task
 * service under ${_taskUrl}. The two V2 loaders fetch several sources on parallel threads, wait on
 * a latch, rethrow any captured failure, and then rebuild the V2 responses into the older
 * TaskListInfo and TaskRewardInfo shapes. URL templates carry ${...} placeholders that are filled
 * from the parameter map returned by URLParam.getGlobalParam().
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.task.domain.DictInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfoV2;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfoV2;
import com.nd.pbl.pblcomponent.task.domain.UserBasicInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ISO8601Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Raw Map and HashMap types are used throughout, so put calls and casts on them raise unchecked
 * warnings that this annotation silences for the whole class.
 */
@SuppressWarnings("unchecked")
public class TaskCmd extends BaseCmd {
    /** 加载任务页面数据信息 */
    public static void loadTaskListData(final StarCallBack<TaskListInfo> callback) {
        // The property defaults to false, so the older endpoint is used unless the component is
        // configured for task2; the return keeps both requests from running.
        if (LifeComponent.instance().getPropertyBool("use_task2", false)) {
            loadTaskListDataV2(callback);
            return;
        }
        
        doHttpCommand(new BaseRequest<TaskListInfo>() {
            @Override
            public TaskListInfo execute() throws Exception {
                // The global parameter map goes to the DAO with the URL template; its entries,
                // such as _userId, supply the ${...} placeholders in the path and query.
                Map params = URLParam.getGlobalParam();

                return getDao().doGet("${_url}/v0.8/${_orgName}/usertask?uid=${_userId}",
                        params, TaskListInfo.class);
            }
        }, callback);
    }

    /**
     * Builds the same TaskListInfo shape as the older endpoint, but assembles it from four
     * separate sources: the VIP key-value provider, user basic data, the V2 task list and the
     * cycle dictionary. Because the output type does not change, callers of loadTaskListData see
     * no difference whichever branch runs.
     */
    public static void loadTaskListDataV2(final StarCallBack<TaskListInfo> callback) {
        doHttpCommand(new BaseRequest<TaskListInfo>() {
            @Override
            public TaskListInfo execute() throws Exception {
                // The result is filled in stages after all loaders finish: user info first, then
                // the schedule summary and message, then one data object per task.
                TaskListInfo.Result result = new TaskListInfo.Result();
                
                // The application context supplies the package name for drawable URIs and the
                // localized message and date-format strings.
                Context context = AppContextUtils.getContext();
                final Map params = URLParam.getGlobalParam();
                
                // Four threads write into this map at the same time, so it is synchronized; the
                // keys used are vip, userBasic, taskListInfoV2, dictInfo and e for a captured
                // failure.
                final Map map = Collections.synchronizedMap(new HashMap());
                // The count of 4 must match the number of loader threads started below; each
                // thread counts down once, outside its try block, so await returns even if a
                // loader throws. A new loader needs this count raised to match.
                final CountDownLatch downLatch = new CountDownLatch(4);
                
                //加载VIP
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String vip = null;
                            // The provider is looked up by name and may be null; in that case no
                            // vip key is stored, vip is read back as null, and no VIP entry is
                            // added to the user.
                            IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-sync-provider");
                            if (provider != null) {
                                // The value is looked up by the current user id turned into a
                                // string, so a missing _userId becomes the text "null" as the key.
                                vip = provider.getString(String.valueOf(params.get("_userId")));
                                map.put("vip", vip);
                            }
                        } catch (Exception e) {
                            // All loaders share the single key "e", so only one exception is kept;
                            // if several loaders fail, whichever stores last wins.
                            map.put("e", e);
                        }
                        
                        // Counting down after the try/catch rather than inside it is what
                        // guarantees the waiting thread is released on failure as well as success.
                        downLatch.countDown();
                    }
                }).start();
                
                //加载用户基础信息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // User basic data supplies experience, level and the rflowers and gold
                            // balances used in the user block below.
                            UserBasicInfo userBasicInfo = getDao().doGet("${_url}/v0.8/${_orgName}/data/userBasic?uid=${_userId}",
                                    params, UserBasicInfo.class);
                            map.put("userBasic", userBasicInfo);
                        } catch (Exception e) {
                            map.put("e", e);
                        }
                        
                        downLatch.countDown();
                    }
                }).start();
                
                //加载任务列表
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The V2 task list comes from the task service under ${_taskUrl}, not
                            // from the org-scoped ${_url} endpoints used for user data.
                            TaskListInfoV2 taskListInfoV2 = getDao().doGet("${_taskUrl}/v0.1/tasklist/pbl/tasks",
                                    params, TaskListInfoV2.class);
                            map.put("taskListInfoV2", taskListInfoV2);
                        } catch (Exception e) {
                            map.put("e", e);
                        }
                        
                        downLatch.countDown();
                    }
                }).start();
                
                //加载字典信息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The cycle dictionary is requested with an empty body; its items are
                            // later matched to tasks by cycle code to get an icon and display
                            // name.
                            DictInfo dictInfoResult = getDao().doPost("${_taskUrl}/v0.1/dict/cycle/query",
                                    new HashMap(), params, DictInfo.class);
                            map.put("dictInfo", dictInfoResult);
                        } catch (Exception e) {
                            map.put("e", e);
                        }
                    
                        downLatch.countDown();
                    }
                }).start();
                
                // Blocks the thread running execute until all four loaders have counted down;
                // there is no timeout, so a loader that never returns holds this request forever.
                downLatch.await();
                
                // Any single failure aborts the whole load: results from the loaders that
                // succeeded are discarded and the captured exception is rethrown for doHttpCommand
                // to handle.
                if (map.containsKey("e")){
                    throw (Exception) map.get("e");
                }
                
                
                // Each value may be null, because a loader may not have stored its key at all (for
                // example when the VIP provider is missing).
                String vip = (String) map.get("vip");
                UserBasicInfo userInfoV1 = (UserBasicInfo)map.get("userBasic");
                TaskListInfoV2 taskListInfoV2 = (TaskListInfoV2) map.get("taskListInfoV2");
                DictInfo dictInfo = (DictInfo) map.get("dictInfo");
                
                // Indexes dictionary entries by item code so each task can find its cycle in one
                // lookup; null entries are skipped and, if two entries share a code, the later one
                // wins.
                Map<String, DictInfo.Dict> cycleDicts = new HashMap<String, DictInfo.Dict>();
                if (dictInfo != null && dictInfo.getItems() != null) {
                    for (DictInfo.Dict dict : dictInfo.getItems()) {
                        if (dict != null)
                            cycleDicts.put(dict.getItem_code(), dict);
                    }
                }
                
                //根据 VIP 及 用户信息 设置 User 信息
                {
                    // A User object is set on the result even when user basic data is absent, so
                    // consumers always get a user, possibly with no fields set.
                    TaskListInfo.User user = new TaskListInfo.User();
                    result.setUser(user);
                    
                    if (userInfoV1 != null) {
                        user.setExp(userInfoV1.getExp());
                        user.setLevel(userInfoV1.getLevel());
                        
                        // The items array is only set when at least one balance exists; when both
                        // do, rflowers comes before gold, and when neither does the user keeps no
                        // items.
                        if (userInfoV1.getRflowers() != null || userInfoV1.getGold() != null) {
                            List<TaskListInfo.Item> items = new ArrayList<TaskListInfo.Item>();
                            if (userInfoV1.getRflowers() != null) {
                                TaskListInfo.Item item = new TaskListInfo.Item();
                                item.setCode("rflowers");
                                // The icon is an android.resource URI pointing at a drawable
                                // inside this app's own package, built from the runtime package
                                // name.
                                item.setIcon("android.resource://" + context.getPackageName() + "/drawable/mine_top_pic_flower_white");
                                item.setValue(userInfoV1.getRflowers());
                                items.add(item);
                            }
                            
                            if (userInfoV1.getGold() != null) {
                                TaskListInfo.Item item = new TaskListInfo.Item();
                                item.setCode("gold");
                                item.setIcon("android.resource://" + context.getPackageName() + "/drawable/mine_top_pic_money_white");
                                item.setValue(userInfoV1.getGold());
                                items.add(item);
                            }
                            user.setItems(items.toArray(new TaskListInfo.Item[0]));
                        }
                    }
                    
                    // A VIP value counts only when it is non-empty and not "0"; for example "0" or
                    // "" yields no VIP entry. The Vip object added carries no data, so its
                    // presence alone marks the user as VIP.
                    if (vip != null && vip.length() > 0 && !"0".equals(vip)) {
                        TaskListInfo.Vip vipInfo = new TaskListInfo.Vip();
                        user.setVip(new TaskListInfo.Vip[] {vipInfo});
                    }
                }
                
                //根据任务列表信息 设置 schedules 及 message
                if (taskListInfoV2 != null && taskListInfoV2.getItems() != null) {
                    // Counts tasks whose task_status is 1; for three tasks with statuses 1, 2 and
                    // 1 the schedule becomes "2/3".
                    TaskListInfoV2.UserTask[] task2s = taskListInfoV2.getItems();
                    int tmp = 0;
                    for(TaskListInfoV2.UserTask userTask : task2s) {
                        if (userTask.getTask_status() == 1) {
                            tmp++;
                        }
                    }
                    
                    result.setSchedules(tmp + "/" + taskListInfoV2.getItems().length);
                    
                    // The summary message is set only when there is at least one task, so an empty
                    // list yields the schedule "0/0" with no message.
                    if (taskListInfoV2.getItems().length > 0) {
                        result.setMessage(context.getString(R.string.starapp_life_task_schedules_message));
                    }
                }
                
                //根据任务列表 设置 DataItem List
                SimpleDateFormat sdf = new SimpleDateFormat(
                        context.getString(R.string.starapp_life_task_end_date_formatter), 
                        Locale.getDefault());
                // The data object array has the same length and order as the V2 items, so index i
                // in the output always matches task i in the response.
                if (taskListInfoV2 != null && taskListInfoV2.getItems() != null) {
                    result.setDataobj(new TaskListInfo.Dataobj[taskListInfoV2.getItems().length]);
                    TaskListInfo.Dataobj[] dataobjs = result.getDataobj();
                    for(int i = 0; i < dataobjs.length; i++) {
                        TaskListInfo.Dataobj dataobj = new TaskListInfo.Dataobj();
                        dataobjs[i] = dataobj;
                        
                        TaskListInfoV2.UserTask task = taskListInfoV2.getItems()[i];
                        // When a task's cycle code has no dictionary entry, its icon and cycle
                        // name stay unset rather than failing the load.
                        DictInfo.Dict dict = cycleDicts.get(task.getCycle());
                        if (dict != null) {
                            dataobj.setIcon(dict.getIcon());
                            dataobj.setCycle(dict.getName());
                        }
                        dataobj.setDesc(task.getDesc());
                        if (task.getReward_status() == 1) {
                            dataobj.setStatus("done");
                        } else if(task.getTask_status() == 4) {
                            dataobj.setStatus("expire");
                        } else {
                            dataobj.setStatus("todo");
                        }
                        dataobj.setName(task.getTask_name());
                        dataobj.setLink(task.getLink());
                        dataobj.setType(task.getType());
                        
                        try {
                            // The end date is parsed as ISO 8601 and reformatted with the
                            // localized pattern; a missing or unparsable date is swallowed here,
                            // leaving endDate unset for that task only.
                            dataobj.setEndDate(sdf.format(ISO8601Utils.parse(task.getEnd_date())));
                        } catch(Exception e) {}
                        
                        // The schedule is shown only when both the current and maximum values are
                        // present; for example 2 and 5 give "2/5".
                        if (task.getSchedule() != null && task.getMax_schedule() != null) {
                            dataobj.setSchedule(task.getSchedule() + "/" + task.getMax_schedule());
                        }
                        
                        dataobj.setTarget(task.getTask_tag());
                        
                        //设置奖励
                        if (task.getReward_items() != null) {
                            List<TaskListInfo.ActionReward> actionRewardList = new ArrayList<TaskListInfo.ActionReward>();
                            for (TaskListInfoV2.RewardItem item : task.getReward_items()) {
                                TaskListInfo.ActionReward reward = new TaskListInfo.ActionReward();
                                reward.setIcon(item.getIcon());
                                
                                if (item.getNum() != null) {
                                    // A plus sign is added only when the amount has no sign of its
                                    // own: num "5" with name X gives "+5X", while "-2" gives "-2X"
                                    // and "+3" stays "+3X". A null amount leaves the description
                                    // unset.
                                    if (!item.getNum().startsWith("+") && !item.getNum().startsWith("-")) {
                                        reward.setDesc("+" + item.getNum() + item.getName());
                                    } else {
                                        reward.setDesc(item.getNum() + item.getName());
                                    }
                                }
                                
                                actionRewardList.add(reward);
                            }
                            dataobj.setActionRewards(actionRewardList.toArray(new TaskListInfo.ActionReward[0]));
                        }
                        
                        //设置称号
                        if (task.getBonuses() != null) {
                            // Each bonus becomes one title reward whose description joins all of
                            // its reward items that have an amount, name first, then the signed
                            // amount.
                            List<TaskListInfo.AuthReward> reardList = new ArrayList<TaskListInfo.AuthReward>();
                            for (TaskListInfoV2.Bonus bonus : task.getBonuses()) {
                                TaskListInfo.AuthReward reward = new TaskListInfo.AuthReward();
                                reward.setIcon(bonus.getIcon());
                                
                                StringBuilder desc = new StringBuilder();
                                if (bonus.getReward_items() != null) {
                                    for (TaskListInfoV2.RewardItem item : bonus.getReward_items()) {
                                        if (item.getNum() != null) {
                                            // Every part is prefixed with a three-space separator,
                                            // so items (A, "3") and (B, "+1") build "   A+3
                                            // B+1".
                                            desc.append("   ").append(item.getName());
                                            if (!item.getNum().startsWith("+") && !item.getNum().startsWith("-")) {
                                                desc.append("+");
                                            }
                                            desc.append(item.getNum());
                                        }
                                    }
                                }
                                if (desc.length() > 0) {
                                    // Dropping the first separator leaves "A+3   B+1"; when no
                                    // item had an amount the builder stays empty and the
                                    // description is left unset.
                                    reward.setDesc(desc.substring("   ".length()));
                                }
                                
                                reardList.add(reward);
                            }
                            
                            dataobj.setAuthRewards(reardList.toArray(new TaskListInfo.AuthReward[0]));
                        }
                    }
                }
                
                // The result is wrapped in a TaskListInfo to match the shape the older endpoint
                // returns directly.
                TaskListInfo taskListInfo = new TaskListInfo();
                taskListInfo.setResult(result);
                
                return taskListInfo;
            }
        }, callback);
    }

    /** 加载可领取任务奖励列表 */
    public static void loadTaskRewardData(final StarCallBack<TaskRewardInfo> callback) {
        // Same task2 switch as the task list: with the property set, rewards are loaded from the
        // task service instead of the org endpoint.
        if (LifeComponent.instance().getPropertyBool("use_task2", false)) {
            loadTaskRewardDataV2(callback);
            return;
        }
        
        doHttpCommand(new BaseRequest<TaskRewardInfo>() {
            @Override
            public TaskRewardInfo execute() throws Exception {
                Map params = URLParam.getGlobalParam();

                return getDao().doGet("${_url}/v0.8/${_orgName}/rewards/userReward?uid=${_userId}",
                        params, TaskRewardInfo.class);
            }
        }, callback);
    }

    /**
     * Builds a TaskRewardInfo from three sources loaded in parallel: the VIP provider, user basic
     * data and the V2 user reward list. It follows the same fan-out, latch and rethrow pattern as
     * loadTaskListDataV2, but without the cycle dictionary.
     */
    public static void loadTaskRewardDataV2(final StarCallBack<TaskRewardInfo> callback) {
        doHttpCommand(new BaseRequest<TaskRewardInfo>() {
            @Override
            public TaskRewardInfo execute() throws Exception {
                TaskRewardInfo.Result result = new TaskRewardInfo.Result();
                
                Context context = AppContextUtils.getContext();
                final Map params = URLParam.getGlobalParam();
                
                final Map map = Collections.synchronizedMap(new HashMap());
                // The count of 3 matches the three loader threads started below and must change if
                // a loader is added or removed.
                final CountDownLatch downLatch = new CountDownLatch(3);
                
                //加载VIP
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String vip = null;
                            // A null provider means no vip key is stored and the user gets no VIP
                            // entry.
                            IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-sync-provider");
                            if (provider != null) {
                                vip = provider.getString(String.valueOf(params.get("_userId")));
                                map.put("vip", vip);
                            }
                        } catch (Exception e) {
                            // Failures share the key "e", so only the last one stored survives to
                            // be rethrown.
                            map.put("e", e);
                        }
                        
                        // Counted down outside the try so the latch is released whether or not the
                        // lookup failed.
                        downLatch.countDown();
                    }
                }).start();
                
                //加载用户基础信息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UserBasicInfo userBasicInfo = getDao().doGet("${_url}/v0.8/${_orgName}/data/userBasic?uid=${_userId}",
                                    params, UserBasicInfo.class);
                            map.put("userBasic", userBasicInfo);
                        } catch (Exception e) {
                            map.put("e", e);
                        }
                        
                        downLatch.countDown();
                    }
                }).start();
                
                //加载奖励列表
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The V2 reward list is fetched from the task service without a body;
                            // its items drive the data objects built below.
                            TaskRewardInfoV2 rewardInfoV2 = getDao().doGet("${_taskUrl}/v0.1/userrewards",
                                    params, TaskRewardInfoV2.class);
                            map.put("taskRewardInfoV2", rewardInfoV2);
                        } catch (Exception e) {
                            map.put("e", e);
                        }
                        
                        downLatch.countDown();
                    }
                }).start();
                
                // Waits for all three loaders with no timeout before any result is read.
                downLatch.await();
                
                // A single failed loader fails the whole request and discards the other results.
                if (map.containsKey("e")){
                    throw (Exception) map.get("e");
                }
                
                String vip = (String) map.get("vip");
                UserBasicInfo userInfoV1 = (UserBasicInfo)map.get("userBasic");
                TaskRewardInfoV2 rewardInfoV2 = (TaskRewardInfoV2) map.get("taskRewardInfoV2");
                
                //根据 VIP 及 用户信息 设置 User 信息
                {
                    // The reward result reuses TaskListInfo.User, so the user block here is built
                    // exactly as in the task list loader.
                    TaskListInfo.User user = new TaskListInfo.User();
                    result.setUser(user);
                    
                    if (userInfoV1 != null) {
                        user.setExp(userInfoV1.getExp());
                        user.setLevel(userInfoV1.getLevel());
                        
                        // Items are built only when at least one balance is present, rflowers
                        // before gold.
                        if (userInfoV1.getRflowers() != null || userInfoV1.getGold() != null) {
                            List<TaskListInfo.Item> items = new ArrayList<TaskListInfo.Item>();
                            if (userInfoV1.getRflowers() != null) {
                                TaskListInfo.Item item = new TaskListInfo.Item();
                                item.setCode("rflowers");
                                item.setIcon("android.resource://" + context.getPackageName() + "/drawable/mine_top_pic_flower_white");
                                item.setValue(userInfoV1.getRflowers());
                                items.add(item);
                            }
                            
                            if (userInfoV1.getGold() != null) {
                                TaskListInfo.Item item = new TaskListInfo.Item();
                                item.setCode("gold");
                                item.setIcon("android.resource://" + context.getPackageName() + "/drawable/mine_top_pic_money_white");
                                item.setValue(userInfoV1.getGold());
                                items.add(item);
                            }
                            user.setItems(items.toArray(new TaskListInfo.Item[0]));
                        }
                    }
                    
                    // Same rule as the task list: only a non-empty value other than "0" adds the
                    // empty Vip marker.
                    if (vip != null && vip.length() > 0 && !"0".equals(vip)) {
                        TaskListInfo.Vip vipInfo = new TaskListInfo.Vip();
                        user.setVip(new TaskListInfo.Vip[] {vipInfo});
                    }
                }
                
                //根据奖励列表 设置 DataItem List
                SimpleDateFormat sdf = new SimpleDateFormat(
                        context.getString(R.string.starapp_life_reward_end_date_formatter), 
                        Locale.getDefault());
                // One data object is created per V2 reward item, in the same order as the
                // response.
                if (rewardInfoV2 != null && rewardInfoV2.getItems() != null) {
                    result.setDataobj(new TaskRewardInfo.Dataobj[rewardInfoV2.getItems().length]);
                    TaskRewardInfo.Dataobj[] dataobjs = result.getDataobj();
                    for(int i = 0; i < dataobjs.length; i++) {
                        TaskRewardInfo.Dataobj dataobj = new TaskRewardInfo.Dataobj();
                        dataobjs[i] = dataobj;
                        
                        TaskRewardInfoV2.UserTask task = rewardInfoV2.getItems()[i];
                        
                        
                        if (task.getReward_status() == 1) {
                            dataobj.setStatus("done");
                        } else if(task.getReward_status() == 2) {
                            dataobj.setStatus("expire");
                        } else {
                            dataobj.setStatus("todo");
                        }
                        dataobj.setName(task.getTask_name());
                        
                        try {
                            // Uses the reward's expire_time rather than a task end date; a missing
                            // or unparsable value is swallowed and leaves endDate unset.
                            dataobj.setEndDate(sdf.format(ISO8601Utils.parse(task.getExpire_time())));
                        } catch(Exception e) {}
                        
                        dataobj.setTarget(task.getTask_tag());
                        
                        // A count is shown only when more than one reward is pending; a count of 3
                        // gives "×3", and a count of 1 or less shows nothing.
                        if (task.getReward_count() > 1) {
                            dataobj.setNumber("×" + task.getReward_count());
                        }
                        // The reward code is stored on the data object under taskCode.
                        dataobj.setTaskCode(task.getReward_code());
                        
                        //设置奖励
                        if (task.getReward_items() != null) {
                            List<TaskListInfo.ActionReward> actionRewardList = new ArrayList<TaskListInfo.ActionReward>();
                            // Reward items use the TaskListInfoV2 item type and the same sign rule
                            // as the task list: "5" with name X gives "+5X".
                            for (TaskListInfoV2.RewardItem item : task.getReward_items()) {
                                TaskListInfo.ActionReward reward = new TaskListInfo.ActionReward();
                                reward.setIcon(item.getIcon());
                                
                                if (item.getNum() != null) {
                                    if (!item.getNum().startsWith("+") && !item.getNum().startsWith("-")) {
                                        reward.setDesc("+" + item.getNum() + item.getName());
                                    } else {
                                        reward.setDesc(item.getNum() + item.getName());
                                    }
                                }
                                
                                actionRewardList.add(reward);
                            }
                            dataobj.setActionRewards(actionRewardList.toArray(new TaskListInfo.ActionReward[0]));
                        }
                        
                        //设置称号
                        if (task.getBonuses() != null) {
                            List<TaskListInfo.AuthReward> reardList = new ArrayList<TaskListInfo.AuthReward>();
                            // Bonus descriptions are joined with three-space separators and the
                            // leading one is removed, exactly as in the task list loader.
                            for (TaskListInfoV2.Bonus bonus : task.getBonuses()) {
                                TaskListInfo.AuthReward reward = new TaskListInfo.AuthReward();
                                reward.setIcon(bonus.getIcon());
                                
                                StringBuilder desc = new StringBuilder();
                                if (bonus.getReward_items() != null) {
                                    for (TaskListInfoV2.RewardItem item : bonus.getReward_items()) {
                                        if (item.getNum() != null) {
                                            desc.append("   ").append(item.getName());
                                            if (!item.getNum().startsWith("+") && !item.getNum().startsWith("-")) {
                                                desc.append("+");
                                            }
                                            desc.append(item.getNum());
                                        }
                                    }
                                }
                                if (desc.length() > 0) {
                                    reward.setDesc(desc.substring("   ".length()));
                                }
                                
                                reardList.add(reward);
                            }
                            
                            dataobj.setAuthRewards(reardList.toArray(new TaskListInfo.AuthReward[0]));
                        }
                    }
                }
                
                TaskRewardInfo taskInfo = new TaskRewardInfo();
                taskInfo.setResult(result);
                
                return taskInfo;
            }
        }, callback);
    }

    /** 请求领取任务奖励 */
    public static void receiveReward(final StarCallBack<HashMap> callback, final String code, final int number) {
        // With task2 enabled the claim goes to the task service endpoint instead of the org
        // levelUp endpoint.
        if (LifeComponent.instance().getPropertyBool("use_task2", false)) {
            receiveRewardV2(callback, code, number);
            return;
        }
        
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map params = URLParam.getGlobalParam();

                // The older endpoint takes the user id, the task code and the number in the
                // request body.
                Map data = new HashMap();
                data.put("user_id", params.get("_userId"));
                data.put("task_code", code);
                data.put("number", number);

                // The response is returned as a raw HashMap, with no typed model.
                return getDao().doPost("${_url}/v0.8/${_orgName}/drawReward/levelUp", data, params, HashMap.class);
            }
        }, callback);
    }

    /**
     * Claims one reward by code from the task service; only the code is sent, placed in the path,
     * and the number argument is not used in this request.
     */
    public static void receiveRewardV2(final StarCallBack<HashMap> callback, final String code, final int number) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map params = URLParam.getGlobalParam();
                
                // Adding rewardCode to the parameter map is what fills the ${rewardCode}
                // placeholder in the path below; the request body is null.
                params.put("rewardCode", code);
                return getDao().doPost("${_taskUrl}/v0.1/userrewards/${rewardCode}/actions/gain", null, params, HashMap.class);
            }
        }, callback);
    }
    
    /** 清除奖励列表 */
    public static void clearRewards(final StarCallBack<HashMap> callback) {
        // Has no task2 branch, so it always calls the org-scoped endpoint under ${_url} whatever
        // the component property says.
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map params = URLParam.getGlobalParam();

                // Sent as a PATCH with no body; the user and org come from the global parameters.
                return getDao().doPatch("${_url}/v0.8/${_orgName}/readUserRewards", null, params, HashMap.class);
            }
        }, callback);
    }
    
    /** 初始化新用户任务列表 */
    public static void initNewlyTask(final StarCallBack<HashMap> callback){
        // Always calls the task service under ${_taskUrl}, with no task2 check, as a POST with no
        // body.
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map params = URLParam.getGlobalParam();

                return getDao().doPost("${_taskUrl}/v0.1/usertasks/actions/init", null, params, HashMap.class);
            }
        }, callback);
    }
}
