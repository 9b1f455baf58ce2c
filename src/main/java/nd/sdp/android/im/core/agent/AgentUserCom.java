/*
 * Builds agent service paths and fetches one agent user over REST. getAgentUser joins the
 * configured base url, "/agents/users/" and the uri, adds the contact headers, and turns the GET
 * response into an AgentUser.
 */
package nd.sdp.android.im.core.agent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * Agent对外接口类
 */
public class AgentUserCom {
	
	public AgentUserCom() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    /**
     * 获取基本URL
     * 
     * @return 基本URL
     */
	public static String getBaseUrl()
	{
		return EnvironmentConfig.getAgentUrl();
	}
	
	/**
	 * 获取Agent对应的头像下载地址
	 * 
	 * @param agentUserId Agent用户tinyId
	 * @return Agent用户头像下载地址
	 */
	public static String getAgentAvatarPath(String agentUserId)
	{
		// Example: avatar service "svc" and id "42" give "/svc/agent_user_avatar/42.jpg"; the
		// result is a path with no host.
		return String.format("/%s/agent_user_avatar/%s.jpg", EnvironmentConfig.getAgentAvatarService(),  agentUserId);
	}
	
	/**
	 * 获取AgentUser的信息
	 * @throws ResourceException
	 */
	public static AgentUser getAgentUser(String uri) throws ResourceException
	{
		StringBuilder builder = new StringBuilder();
		String url = builder.append(getBaseUrl()).append("/agents/users/").append(uri).toString();

		ClientResource resource = new ClientResource(url);
		ClientResourceTool.addContactHeader(resource);
		
		return resource.get(AgentUser.class);
	}
}
