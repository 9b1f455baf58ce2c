/*
 * Builds one table that maps system-message command strings to the group processor classes that
 * handle them, and hands it to the core system-message factory. The single shared instance is
 * created eagerly. init() fills the map through five grouped helpers (info, member, level, role,
 * verify) and then injects it. Nothing is registered until init() runs, so it must be called
 * before these commands can be routed. The map holds classes, not instances; the processors shown
 * here take a Context and a SystemMessageImpl in their constructors.
 */
package nd.sdp.android.im.sdk.group.sysMsg;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupCreated;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupIconChanged;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupInfoChanged;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPNtfGroupDismissed;
import nd.sdp.android.im.sdk.group.sysMsg.level.SMPGroupLevelDegrade;
import nd.sdp.android.im.sdk.group.sysMsg.level.SMPGroupLevelUpgrade;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberAdded;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberExit;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupSelfExit;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberGradeChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleNameChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRolePermChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleReset;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInviteAccepted;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInviteRefused;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInvited;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequest;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequestAccepted;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequestRefused;

/**
 * 群体系消息处理类
 */
public class GroupSysMsgProcessorFactory {
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static GroupSysMsgProcessorFactory instance = new GroupSysMsgProcessorFactory();
    /**
     * Keyed by the command string of an incoming system message. A repeated key replaces the
     * earlier class, so calling init twice still leaves the same 23 entries.
     */
    private Map<String, Class> commandProcessors = new HashMap<String, Class>();

    private void registerLevelProcessors() {

        // Level commands: one class for a grade going down and one for a grade going up.
        commandProcessors.put("GRP_GRADE_DOWN", SMPGroupLevelDegrade.class);
        commandProcessors.put("GRP_GRADE_UP", SMPGroupLevelUpgrade.class);
    }

    private void registerRoleProcessors() {

        // Role commands cover changes to a member's grade or role, and changes to a role itself:
        // its name, its permissions, or a reset.
        commandProcessors.put("GRP_MB_GRD_CHANGED", SMPGroupMemberGradeChanged.class);
        commandProcessors.put("GRP_MB_ROLE_CHANGED", SMPGroupMemberRoleChanged.class);
        commandProcessors.put("GRP_ROLE_CHANGED", SMPGroupRoleChanged.class);
        commandProcessors.put("GRP_ROLE_NAME_CHANGED", SMPGroupRoleNameChanged.class);
        commandProcessors.put("GRP_ROLE_PERM_CHANGED", SMPGroupRolePermChanged.class);
        commandProcessors.put("GRP_ROLE_RESET", SMPGroupRoleReset.class);
    }

    private void registerMemberProcessors()
    {

        //member related
        commandProcessors.put("GRP_MB_ADDED", SMPGroupMemberAdded.class);
        // Plain and NTF_ variants of a command are separate keys with separate classes, so each
        // one must be registered on its own.
        commandProcessors.put("GRP_MB_DELETED", SMPGroupMemberDeleted.class);
        commandProcessors.put("GRP_MB_EXIT", SMPGroupMemberExit.class);
        commandProcessors.put("NTF_GRP_MB_DELETED", SMPNtfGroupMemberDeleted.class);
        commandProcessors.put("NTF_GRP_MB_EXIT",SMPNtfGroupSelfExit.class);

    }

    private void registerInfoProcessors()
    {
        //info related
        commandProcessors.put("GRP_CREATED", SMPGroupCreated.class);
        // These two keys come from the Command constants on their own processor classes,
        // "GRP_ICON_CHANGED" and "GRP_INFO_CHANGED", so the key and the class stay in step.
        commandProcessors.put(SMPGroupIconChanged.Command, SMPGroupIconChanged.class);
        commandProcessors.put(SMPGroupInfoChanged.Command, SMPGroupInfoChanged.class);
        commandProcessors.put("NTF_GRP_DISMISSED",SMPNtfGroupDismissed.class);
    }

    private void registerVerifyProcessors() {
        // Verify commands come in invite and request families, each with a plain, an accepted and
        // a refused form.
        commandProcessors.put("NTF_GRP_INVITE_ACCEPTED", SMPNtfGroupInviteAccepted.class);
        commandProcessors.put("NTF_GRP_INVITE", SMPNtfGroupInvited.class);
        commandProcessors.put("NTF_GRP_INVITE_REFUSED", SMPNtfGroupInviteRefused.class);

        commandProcessors.put("NTF_GRP_REQUEST", SMPNtfGroupRequest.class);
        commandProcessors.put("NTF_GRP_REQUEST_ACCEPTED", SMPNtfGroupRequestAccepted.class);
        commandProcessors.put("NTF_GRP_REQUEST_REFUSED", SMPNtfGroupRequestRefused.class);
    }

    /**
     * Returns the eagerly created instance; callers still need init() before the map is handed
     * over.
     */
    public static GroupSysMsgProcessorFactory getInstance() {
        return instance;
    }

    private GroupSysMsgProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册Command和Processor
     */
    public void init() {
        //Info related
        registerInfoProcessors();

        //MemberRelated
        registerMemberProcessors();

        //level related
        registerLevelProcessors();

        //Role related
        registerRoleProcessors();

        //VerifyRelated
        registerVerifyProcessors();

        // Runs only after all five helpers have filled the map, so the container handed to the
        // core factory is complete.
        SysMsgProcessorFactory.getInstance().injectContainer(commandProcessors);
    }


}
